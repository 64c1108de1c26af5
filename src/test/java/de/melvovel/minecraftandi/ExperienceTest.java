/*
 * Feeds block, hit, click and target events through the console script and checks EXP, levels,
 * damage and targeting from the printed lines and the saved PLAYERDATA. In hit and target
 * commands, numbers are entity ids, which follow the order of joins and spawns. For example, the
 * first zombie after two joins is 3.
 */
package de.melvovel.minecraftandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 20 to 22: EXP for blocks and fights, the damage rules, and creatures that don't see an invisible archer. */
public class ExperienceTest extends XLevelConsole
{
	@Test
	public void job20_blocksBrokenAndPlacedGiveExpAndLevels() throws Exception
	{
		player("alice", "Commoner 0 295");
		String printed = console("join alice", "block 0 63 1 GOLD_ORE", "break alice 0 63 1", "place alice 0 64 2 OBSIDIAN",
				"break alice 0 63 3", "place alice 0 64 4 TORCH", "break alice 0 64 4");
		// 295 plus the 11 EXP of the five actions is 306: 300 buy level 1 and 6 remain, as the
		// saved file shows.
		assertSees(printed, "[alice]  You have reached level 1!", "[alice]  You can choose your class using /xl classes",
				"block 0 63 1 AIR");
		assertEquals("Commoner 1 6", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}

	@Test
	public void levelUpNeedsThreeHundredTimesTheNextLevelAndStopsAtTwenty() throws Exception
	{
		player("alice", "Archer 3 1199");
		player("bob", "Warrior 20 6299");
		// Level 3 to 4 needs 300 × 4 = 1200, so alice's two breaks take her from 1199 to level 4
		// with 1 left. bob reaches 300 × 21 = 6300 but stays at level 20 with 0 EXP.
		String printed = console("join alice", "join bob", "break alice 0 63 0", "break alice 0 63 1", "break bob 0 63 2");
		assertSees(printed, "[alice]  You have reached level 4!", "[bob]  You have reached level 20!",
				"[bob]  Congratulations! You reached the highest level!");
		// Reaching level 4 brings no class prompt.
		assertNotSees(printed, "[alice]  You can choose your class");
		assertEquals("Archer 4 1", read("plugins/xLevel/players/alice.PLAYERDATA"));
		assertEquals("Warrior 20 0", read("plugins/xLevel/players/bob.PLAYERDATA"));
	}

	@Test
	public void job21_killsGiveExpAndDyingCostsExp() throws Exception
	{
		player("alice", "Commoner 0 0");
		player("bob", "Commoner 0 12");
		// The zombie, id 3, dies on the third hit (15 + 5 + 5 = 25 against 20 health) and bob on
		// one 20-damage hit. alice ends with 25 EXP, and bob loses 5 of his 12 on dying.
		String printed = console("join alice", "join bob", "spawn zombie 0 64 3", "hit alice 3 15", "hit alice 3 5",
				"hit alice 3 5", "hit alice bob 20");
		assertSees(printed, "zombie 3 died", "bob died");
		assertEquals("Commoner 0 25", read("plugins/xLevel/players/alice.PLAYERDATA"));
		assertEquals("Commoner 0 7", read("plugins/xLevel/players/bob.PLAYERDATA"));
	}

	@Test
	public void aCancelledHitGivesNoExp() throws Exception
	{
		player("alice", "Archer 2 0");
		player("k", "Commoner 0 0");
		// The feather left click is alice's invisibility skill (see job22); after it, k's hit on
		// her prints no health line and gives k no EXP.
		String printed = console("join alice", "join k", "hold alice FEATHER", "click alice LEFT_CLICK_AIR", "hit k alice 20");
		assertNotSees(printed, "alice health");
		assertEquals("Commoner 0 0", read("plugins/xLevel/players/k.PLAYERDATA"));
	}

	@Test
	public void aKillMadeByTheStrengthBuffGivesExp() throws Exception
	{
		player("pri", "Priest 5 0");
		// Four book clicks choose the strength buff, and looking at 0 100 0 aims at no one, so pri
		// buffs herself. Her 19 damage plus the buff's 1 kills both the zombie and bob at 20
		// health.
		String printed = console("join pri", "hold pri BOOK", "click pri RIGHT_CLICK_AIR", "click pri RIGHT_CLICK_AIR",
				"click pri RIGHT_CLICK_AIR", "click pri RIGHT_CLICK_AIR", "give pri WOOL", "hold pri IRON_AXE",
				"look pri 0 100 0", "click pri RIGHT_CLICK_AIR", "spawn zombie 5 64 5", "join bob", "hit pri 2 19",
				"hit pri bob 19");
		assertSees(printed, "[pri] *** You buffed yourself for strength!", "zombie 2 died", "bob died");
		assertEquals("Priest 5 35", read("plugins/xLevel/players/pri.PLAYERDATA"));
	}

	@Test
	public void warriorsFromLevelFourBlockSomeAttacks() throws Exception
	{
		player("bob", "Warrior 4 0");
		// Three setup lines and 300 pairs make 600 hits, alternating alice and the zombie; at 0
		// damage bob never dies.
		String[] lines = new String[603];
		lines[0] = "join alice";
		lines[1] = "join bob";
		lines[2] = "spawn zombie 0 64 3";
		for (int i = 3; i < lines.length; i += 2)
		{
			lines[i] = "hit alice bob 0";
			lines[i + 1] = "hit 3 bob 0";
		}
		String printed = console(lines);
		assertSees(printed, "[alice] *** bob blocked your attack!", "[bob] *** You blocked an attack from alice!",
				"[bob] *** You blocked an attack from a mob!");
		int blocked = printed.split("blocked an attack").length - 1;
		// Blocks happen by chance, so the test only asks that more than 10 and fewer than 120 of
		// the 600 hits are blocked. Only bob's messages contain "blocked an attack", so each block
		// counts once.
		assertTrue(blocked + " of 600", blocked > 10 && blocked < 120);
	}

	@Test
	public void priestBuffsChangeTheDamage() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "needItems: false\n");
		player("alice", "Priest 4 0");
		// Defense takes 1 off a hit and strength adds 1. The zombie's 3 on defended bob does 2 (20
		// -> 18), alice's 4 on the zombie does 5 (20 -> 15), and her 3 on bob does 3 (18 -> 15) as
		// both apply.
		String printed = console("join alice", "join bob", "move bob 0 64 5", "spawn zombie 0 64 9", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR",
				"hold alice IRON_AXE", "look alice 0 64 5", "click alice RIGHT_CLICK_AIR", "hit 3 bob 3", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "look alice 0 64 -5", "click alice RIGHT_CLICK_AIR",
				"hit alice 3 4", "hit alice bob 3");
		assertSees(printed, "[bob] *** You have been buffed by alice for defense!", "bob health 20 -> 18",
				"[alice] *** You buffed yourself for strength!", "zombie 3 health 20 -> 15", "bob health 18 -> 15");
	}

	@Test
	public void job22_creaturesDoNotTargetAnInvisibleArcher() throws Exception
	{
		player("alice", "Archer 2 0");
		String printed = console("join alice", "spawn zombie 0 64 5", "target 2 alice", "hold alice FEATHER",
				"click alice LEFT_CLICK_AIR", "target 2 alice");
		assertSees(printed, "[alice] *** You have used your invisibility skill!");
		// The zombie targets alice once, before she turns invisible; the second target command
		// prints nothing.
		assertEquals(1, printed.split("zombie 2 targets alice").length - 1);
	}
}
