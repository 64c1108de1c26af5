/*
 * Scripts each class's skills through the console. Right clicks with the class item held choose a
 * skill, and clicks with the weapon use it. The tests check chat lines, packets, block and health
 * changes, and the EXP saved afterwards. Several grant xlevel.admin.nocooldown or set needItems
 * false so that repeated casts are not stopped. Entity ids follow the order of joins and spawns.
 */
package de.melvovel.minecraftandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Jobs 23 to 30: choosing and using the skills of the four classes, cooldowns, effects and invisibility. */
public class SkillsTest extends XLevelConsole
{
	/**
	 * Pattern.quote makes brackets and asterisks literal, and limit -1 keeps trailing empty
	 * strings so a match at the very end still counts: count("a\nb\na", "a") splits into three
	 * pieces and returns 2.
	 */
	private static int count(String printed, String line)
	{
		return printed.split(Pattern.quote(line), -1).length - 1;
	}

	@Test
	public void job23_theUsedSkillIsChosenWithBookArrowAndBoneUpToTheLevel() throws Exception
	{
		player("alice", "Magician 2 0");
		player("bob", "Archer 3 0");
		player("carol", "Warrior 5 0");
		player("dave", "Commoner 5 0");
		String printed = console("join alice", "join bob", "join carol", "join dave", "hold alice BOOK", "hold bob ARROW",
				"hold carol BONE", "hold dave BOOK", "click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_BLOCK",
				"click alice RIGHT_CLICK_AIR", "click bob RIGHT_CLICK_AIR", "click bob RIGHT_CLICK_AIR",
				"click bob RIGHT_CLICK_AIR", "click carol RIGHT_CLICK_AIR", "click carol RIGHT_CLICK_AIR",
				"click carol RIGHT_CLICK_AIR", "click carol RIGHT_CLICK_AIR", "click carol RIGHT_CLICK_AIR",
				"click carol LEFT_CLICK_AIR", "click dave RIGHT_CLICK_AIR");
		// Each right click, on air or on a block, steps to the next skill the level allows, then
		// to no skill: Magician 2 has two skills, Archer 3 two and Warrior 5 four. The single
		// contains check also fixes the order of the lines.
		assertTrue(printed.contains("[alice] [xL] You are now using energy wave!\n"
				+ "[alice] [xL] You are now using teleport!\n[alice] [xL] You are now using no skill!\n"
				+ "[bob] [xL] You are now using fire arrow!\n[bob] [xL] You are now using critical arrow!\n"
				+ "[bob] [xL] You are now using no skill!\n[carol] [xL] You are now using push!\n"
				+ "[carol] [xL] You are now using sprint!\n[carol] [xL] You are now using crippling!\n"
				+ "[carol] [xL] You are now using skullsplitter!\n[carol] [xL] You are now using no skill!\n"));
		// dave is a Commoner, so his book click prints nothing.
		assertNotSees(printed, "[dave] [xL]");
	}

	@Test
	public void job24_archerSkillsUseArrowsShotWithTheBow() throws Exception
	{
		player("alice", "Archer 5 0");
		// Four arrows and four shots: fire arrow at bob, critical arrow after bob moves, hook
		// aimed at 0 64 -8, then poisoned arrow. The last click, with no arrows left, shoots
		// nothing.
		String printed = console("join alice", "join bob", "grant alice xlevel.admin.nocooldown", "move bob 0 64 5",
				"look alice 0 64 5", "give alice ARROW 4", "hold alice ARROW", "click alice RIGHT_CLICK_AIR",
				"hold alice BOW", "click alice LEFT_CLICK_AIR", "wait 150", "move alice 0 64 0", "move bob 5 64 0",
				"look alice 5 64 0", "hold alice ARROW", "click alice RIGHT_CLICK_AIR", "hold alice BOW",
				"click alice LEFT_CLICK_AIR", "wait 150", "move alice 0 64 0", "hold alice ARROW",
				"click alice RIGHT_CLICK_AIR", "hold alice BOW", "look alice 0 64 -8", "click alice LEFT_CLICK_AIR",
				"wait 150", "move alice 0 64 0", "hold alice ARROW", "click alice RIGHT_CLICK_AIR", "hold alice BOW",
				"look alice 5 64 0", "click alice LEFT_CLICK_AIR", "wait 150", "move alice 0 64 -9",
				"click alice LEFT_CLICK_AIR");
		assertSees(printed, "block 0 64 5 FIRE", "[alice] *** You have used fire arrow!",
				"[bob] *** You have been hit by a fire arrow!", "[bob] *** You have been hit by a critical arrow!",
				"bob health 20 -> 18", "[alice] *** You have yourself hooked!", "alice teleported to 0 64 -9",
				"[alice] *** You have used poisoned arrow!", "[bob] *** You have been hit by a poisoned arrow!",
				"bob health 18 -> 17", "[alice] inventory [1 BOW]");
		// Critical arrow does 2 and poisoned arrow 1; no alice health line means no shot hurt her.
		assertNotSees(printed, "alice health");
		assertEquals(4, count(printed, "alice shoots"));
		assertEquals("Archer 5 85", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}

	@Test
	public void job25_warriorSkillsActivateWithTheSwordAndWorkOnTheNextHit() throws Exception
	{
		player("alice", "Warrior 5 0");
		// Each skill is chosen with the bone and armed with a sword right click, then takes effect
		// on a later hit or move. A second right click while push is armed only reports that it is
		// still active.
		String printed = console("join alice", "join bob", "grant alice xlevel.admin.nocooldown", "move bob 0 64 1",
				"spawn zombie 0 64 2", "hold alice BONE", "click alice RIGHT_CLICK_AIR", "hold alice IRON_SWORD",
				"click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR", "hit alice bob 1", "hold alice BONE",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_SWORD", "look alice 0 64 5", "click alice RIGHT_CLICK_AIR",
				"sneak alice on", "move alice 0 64 0", "hold alice BONE", "click alice RIGHT_CLICK_AIR",
				"hold alice IRON_SWORD", "click alice RIGHT_CLICK_AIR", "hit alice bob 1", "move bob 0 64 1",
				"hold alice BONE", "click alice RIGHT_CLICK_AIR", "hold alice IRON_SWORD", "click alice RIGHT_CLICK_BLOCK",
				"hit alice 3 1");
		// Push lifts bob from y 64 to 68, and sprint moves alice along +z toward where she looks.
		// Crippling stops bob, and skullsplitter drops the zombie from y 64 to 62.
		assertSees(printed, "[alice] *** Push is still activated!", "bob teleported to 0 68 1",
				"[bob] *** You have been hit by alice's push!", "[alice] *** You used your sprint effect! Crouch down!",
				"alice velocity 0 0 0.57", "[bob] *** You have been crippled!", "bob velocity 0 0 0",
				"[alice] *** You activated skullsplitter!", "zombie 3 teleported to 0 62 2",
				"[alice] *** You have used skullsplitter!");
		assertEquals("Warrior 5 65", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}

	@Test
	public void job26_magicianSkillsAreCastWithTheStick() throws Exception
	{
		player("alice", "Magician 5 0");
		// The casts use up the four given items, leaving only the stick, and a second energy wave
		// without a torch is refused.
		String printed = console("join alice", "join bob", "grant alice xlevel.admin.nocooldown", "move bob 0 64 5",
				"give alice TORCH", "give alice SNOW_BALL", "give alice SAPLING", "give alice REDSTONE_TORCH_ON",
				"look alice 0 64 5", "hold alice BOOK", "click alice RIGHT_CLICK_AIR", "hold alice STICK",
				"click alice LEFT_CLICK_AIR", "click alice LEFT_CLICK_AIR", "hold alice BOOK", "click alice RIGHT_CLICK_AIR",
				"hold alice STICK", "look alice 0 64 -5", "click alice LEFT_CLICK_AIR", "look alice 0 64 5",
				"hold alice BOOK", "click alice RIGHT_CLICK_AIR", "hold alice STICK", "click alice LEFT_CLICK_AIR",
				"hold alice BOOK", "click alice RIGHT_CLICK_AIR", "hold alice STICK", "click alice LEFT_CLICK_AIR",
				"move bob 6 64 -5", "look alice 6 64 -5", "hold alice BOOK", "click alice RIGHT_CLICK_AIR",
				"hold alice STICK", "click alice LEFT_CLICK_AIR");
		// Teleport aimed at 0 64 -5 lands at 0 64 -6, energy wave and icy wind each cost bob 2
		// health, and lightning lands one block below bob at 6 64 -5.
		assertSees(printed, "[bob] *** You have been hit by an energy wave!", "bob health 20 -> 18",
				"[alice] [xL] You need a TORCH to cast this spell!", "[alice] *** You have yourself teleported!",
				"alice teleported to 0 64 -6", "[bob] *** You have been hit by an icy wind!", "bob health 18 -> 16",
				"block 0 64 4 SNOW", "[bob] *** You have been imprisoned in a leaves jail!", "block 0 65 1 LEAVES",
				"[alice] *** You have cast a lightning strike!", "lightning at 6 63 -5",
				"[bob] *** You have been hit by an lightning strike!", "[alice] inventory [1 STICK]");
		assertEquals("Magician 5 100", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}

	@Test
	public void job27_priestSkillsAreCastWithTheAxe() throws Exception
	{
		player("alice", "Priest 5 0");
		// bob first takes 5 damage (20 -> 15) so that the heal can bring him back to 20. The book
		// clicks step through heal, wolves, defense, strength and speed, each cast with the axe,
		// and the three wool are gone by the final cast.
		String printed = console("join alice", "join bob", "grant alice xlevel.admin.nocooldown", "move bob 0 64 5",
				"hit alice bob 5", "give alice PORK", "give alice WOOL 3", "look alice 0 64 5", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "sneak bob on",
				"move bob 0 64 5", "click alice RIGHT_CLICK_AIR");
		assertSees(printed, "bob health 15 -> 20", "[bob] *** You have been healed by alice!",
				"[bob] *** Wolves have been hunted to you!", "wolf 3 is tamed by alice", "wolf 3 health 20 -> 2",
				"wolf 4 targets bob", "[bob] *** You have been buffed by alice for defense!",
				"[bob] *** You have been buffed by alice for strength!",
				"[bob] *** You have been buffed by alice for speed! Crouch down!", "bob velocity 0 0 0.60",
				"[alice] [xL] You need a WOOL to cast this spell!");
		assertEquals("Priest 5 55", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}

	@Test
	public void priestBuffsReachEveryPlayerNearTheTarget() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "needItems: false\n");
		player("alice", "Priest 5 0");
		// carol stands one block from bob, so a buff aimed at bob reaches her too. Defense turns
		// the zombie's 3 into 2, strength turns their 4 into 5 (20 -> 15 -> 10), and speed gives
		// both the same velocity.
		String printed = console("join alice", "join bob", "join carol", "grant alice xlevel.admin.nocooldown",
				"move bob 0 64 5", "move carol 1 64 5", "spawn zombie 0 64 9", "look alice 0 64 5", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR",
				"hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "hit 4 bob 3", "hit 4 carol 3", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE", "click alice RIGHT_CLICK_AIR", "hit bob 4 4",
				"hit carol 4 4", "hold alice BOOK", "click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE",
				"click alice RIGHT_CLICK_AIR", "sneak bob on", "move bob 0 64 5", "sneak carol on", "move carol 1 64 5");
		assertSees(printed, "bob health 20 -> 18", "carol health 20 -> 18", "zombie 4 health 20 -> 15",
				"zombie 4 health 15 -> 10", "bob velocity 0 0 0.60", "carol velocity 0 0 0.60");
	}

	@Test
	public void job28_cooldownsMakePlayersWaitButNotThoseExempt() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "needItems: false\n");
		player("alice", "Magician 1 0");
		player("bob", "Magician 6 0");
		player("carol", "Magician 1 0");
		// The template chooses the first Magician skill, energy wave, aims, casts, waits 10 and
		// casts again; NAME is replaced for each player and all lines are joined into one script
		// string.
		String[] cast = { "hold NAME BOOK", "click NAME RIGHT_CLICK_AIR", "hold NAME STICK", "look NAME 0 64 1",
				"click NAME LEFT_CLICK_AIR", "wait 10", "click NAME LEFT_CLICK_AIR" };
		StringBuilder lines = new StringBuilder("join alice\njoin bob\njoin carol\ngrant carol xlevel.admin.nocooldown");
		for (String name : new String[] { "alice", "bob", "carol" })
		{
			lines.append("\n").append(String.join("\n", cast).replace("NAME", name));
		}
		String printed = console(lines.toString());
		// After the short wait alice at level 1 has 5 seconds left, while bob at level 6 has only
		// 2; carol is exempt and casts twice.
		assertSees(printed, "[alice] [xL] You have to wait 5 more seconds to cast this skill again!",
				"[bob] [xL] You have to wait 2 more seconds to cast this skill again!");
		// each cast hits the three players standing together
		assertEquals(2 * 3, count(printed, "[carol] *** You have cast an energy wave!"));
		assertNotSees(printed, "[carol] [xL] You have to wait");
	}

	@Test
	public void operatorsSkipCooldownsWhereTheSettingSaysSoAndSavedCooldownsStillRun() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\nopNoCooldown: true\nsaveCooldowns: true\n");
		player("alice", "Priest 1 0");
		player("bob", "Priest 1 0");
		// bob's COOLDOWNS file dates his first cooldown 12 seconds back, and after loading it
		// still runs with 7 seconds left. The SKILL files preselect skill 1, the heal, so no book
		// clicks are needed, and opNoCooldown lets the operator alice heal twice in a row.
		write("plugins/xLevel/players/bob.COOLDOWNS", (System.currentTimeMillis() - 12000) + " 0 0 0 0");
		write("plugins/xLevel/players/bob.SKILL", "1");
		write("plugins/xLevel/players/alice.SKILL", "1");
		String printed = console("join alice", "join bob", "op alice", "hold alice IRON_AXE", "hold bob IRON_AXE",
				"click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR", "click bob RIGHT_CLICK_AIR");
		assertEquals(2, count(printed, "[alice] *** You healed yourself!"));
		assertSees(printed, "[bob] [xL] You have to wait 7 more seconds to cast this skill again!");
	}

	@Test
	public void job29_effectsRunOutAndPutTheWorldBack() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "needItems: false\n");
		player("alice", "Magician 4 0");
		player("carol", "Priest 2 0");
		// carol stands far off at 20 64 0. alice casts icy wind and leaves jail at bob, and carol
		// summons wolves. The moves after the 20100 wait are where the lines about ended effects
		// are expected.
		String printed = console("join alice", "join bob", "join carol", "move bob 0 64 5", "move carol 20 64 0",
				"look alice 0 64 5", "hold alice BOOK", "click alice RIGHT_CLICK_AIR", "click alice RIGHT_CLICK_AIR",
				"click alice RIGHT_CLICK_AIR", "hold alice STICK", "click alice LEFT_CLICK_AIR", "hold alice BOOK",
				"click alice RIGHT_CLICK_AIR", "hold alice STICK", "click alice LEFT_CLICK_AIR", "hold carol BOOK",
				"click carol RIGHT_CLICK_AIR", "click carol RIGHT_CLICK_AIR", "hold carol IRON_AXE",
				"click carol RIGHT_CLICK_AIR", "move bob 0 64 5", "move carol 20 64 0", "wait 20100", "move bob 0 64 5",
				"move carol 20 64 0");
		assertSees(printed, "[bob] Your icy wind effect has gone!", "[bob] Your leaves jail effect has gone!",
				"wolf 4 died", "wolf 5 died", "[carol] Your wolves died - if they haven't already!");
		// The icy wind end is reported once although bob moves more than once after it.
		assertEquals(1, count(printed, "[bob] Your icy wind effect has gone!"));
		// Each SNOW or LEAVES block placed must later be set back to AIR at the same coordinates;
		// 120 such blocks are placed in all.
		Matcher placed = Pattern.compile("block (\\S+ \\S+ \\S+) (SNOW|LEAVES)\n").matcher(printed);
		int blocks = 0;
		for (; placed.find(); blocks++)
		{
			// Searching from the end of the match finds the AIR line only if it comes after the
			// placement.
			assertTrue(placed.group(1), printed.indexOf("block " + placed.group(1) + " AIR", placed.end()) > 0);
		}
		assertEquals(120, blocks);
	}

	@Test
	public void job30_anInvisibleArcherIsHiddenUntilActing() throws Exception
	{
		player("alice", "Archer 2 0");
		// One script entry of three newline-separated lines, which gives, holds and uses the
		// feather for invisibility.
		String feather = "give alice FEATHER\nhold alice FEATHER\nclick alice LEFT_CLICK_AIR";
		// dave's seeinvisibles grant keeps every destroy packet from him. Breaking, hitting,
		// placing, shooting with the bow and quitting each end one invisibility, five endings for
		// five uses.
		String printed = console("join alice", "join bob", "join dave", "grant dave xlevel.admin.seeinvisibles",
				"grant alice xlevel.admin.nocooldown", feather, "join carol", "teleport bob 0 64 3", "respawn bob",
				"break alice 0 63 9", feather, "hit alice bob 1", feather, "place alice 0 64 9 WOOD", feather,
				"hold alice BOW", "click alice LEFT_CLICK_AIR", feather, "quit alice");
		assertEquals(5, count(printed, "[alice] *** You have used your invisibility skill!"));
		assertEquals(5, count(printed, "[alice] Your invisibility effect has gone!"));
		// bob gets more destroy packets than the five uses because his teleport and respawn while
		// alice is hidden send more; carol, joining after the first use, gets one fewer.
		assertEquals(8, count(printed, "[bob] packet: destroy entity 1"));
		assertEquals(7, count(printed, "[carol] packet: destroy entity 1"));
		assertEquals(5, count(printed, "[bob] packet: spawn named entity 1 alice"));
		assertFalse(printed.contains("[dave] packet: destroy"));
	}

	@Test
	public void invisibilityIsRefreshedOnJoinTeleportAndRespawnWithoutPermissions() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\n");
		player("alice", "Archer 2 0");
		String printed = console("join alice", "join bob", "hold alice FEATHER", "click alice LEFT_CLICK_AIR", "join carol",
				"teleport bob 0 64 3", "respawn bob");
		// One use, yet bob gets four destroy packets and carol three, because carol's join and
		// bob's teleport and respawn send them again.
		assertEquals(4, count(printed, "[bob] packet: destroy entity 1"));
		assertEquals(3, count(printed, "[carol] packet: destroy entity 1"));
	}
}
