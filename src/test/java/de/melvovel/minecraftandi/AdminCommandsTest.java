/*
 * Runs the admin commands through the XLevelConsole script as an operator named root, with
 * usePermissions false in the config. Tests seed players with player(), check the chat lines each
 * command prints and compare the saved PLAYERDATA text. The assertions show that text as class,
 * level and EXP separated by spaces.
 */
package de.melvovel.minecraftandi;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Jobs 10 to 16: the admin commands, here run by an operator with Permissions not used. */
public class AdminCommandsTest extends XLevelConsole
{
	/**
	 * Runs before each test, so every script starts with this config file in place.
	 */
	@Before
	public void withoutPermissions() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\n");
	}

	/**
	 * Puts "op root" and "join root" ahead of the commands and prefixes each command with "root ".
	 * For example, admin("/xl admin") runs op root, join root, root /xl admin; the array is
	 * therefore two lines longer than the command list.
	 */
	private static String admin(String... commands) throws Exception
	{
		String[] lines = new String[commands.length + 2];
		lines[0] = "op root";
		lines[1] = "join root";
		for (int i = 0; i < commands.length; i++)
		{
			lines[i + 2] = "root " + commands[i];
		}
		return console(lines);
	}

	@Test
	public void job10_adminListsTheAdminCommands() throws Exception
	{
		assertSees(admin("/xl admin"), "[root]  /xl setclass [player] [class] - set player class",
				"[root]  /xl resetall [player] - reset status information of [player]",
				"[root]  /xl reload - reloads the xLevel config");
	}

	@Test
	public void job11_setClassNeedsAnEntryLevelOneAndAClass() throws Exception
	{
		// carol has no entry, alice is still level 0 and Knight is not a class, so only the last
		// command changes a file, and bob keeps level 4 and EXP 10.
		player("alice", "Commoner 0 0");
		player("bob", "Commoner 4 10");
		String printed = admin("/xl setclass carol Archer", "/xl setclass alice Archer", "/xl setclass bob Knight",
				"/xl setclass bob Magician");
		assertSees(printed, "[root]  carol is not in the database!", "[root]  alice has not yet reached level 1!",
				"[root]  Knight was not registered!", "[root]  Class of bob set to Magician!");
		assertEquals("Commoner 0 0", read("plugins/xLevel/players/alice.PLAYERDATA"));
		assertEquals("Magician 4 10", read("plugins/xLevel/players/bob.PLAYERDATA"));
	}

	@Test
	public void job12_setLevelTakesZeroToTwentyAndZeroMakesACommoner() throws Exception
	{
		player("alice", "Archer 4 10");
		player("bob", "Archer 4 10");
		String printed = admin("/xl setlevel alice 21", "/xl setlevel alice -1", "/xl setlevel alice five",
				"/xl setlevel alice 20", "/xl setlevel bob 0", "/xl setlevel carol 3");
		// Splitting on the message and subtracting one counts how often it appears; here that is
		// the three rejected values 21, -1 and five.
		assertEquals(3, printed.split("\\[level\\] has to be an number between 0 and 20!").length - 1);
		assertSees(printed, "[root]  Level of alice set to 20!", "[root]  Class of bob set to Commoner!",
				"[root]  carol is not in the database!");
		// A level change keeps the EXP, and level 0 also makes bob a Commoner.
		assertEquals("Archer 20 10", read("plugins/xLevel/players/alice.PLAYERDATA"));
		assertEquals("Commoner 0 10", read("plugins/xLevel/players/bob.PLAYERDATA"));
	}

	@Test
	public void job13_setExpTakesZeroToWhatTheLevelNeeds() throws Exception
	{
		player("alice", "Priest 2 10");
		String printed = admin("/xl setexp alice 901", "/xl setexp alice x", "/xl setexp alice 900");
		// The bound at level 2 is 900, which is 300 times the next level 3; 901 and x are both
		// rejected.
		assertEquals(2, printed.split("\\[exp\\] has to be an number between 0 and900!").length - 1);
		assertSees(printed, "[root]  Exp of alice set to 900!");
		assertEquals("Priest 2 900", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}

	@Test
	public void job14_getShowsAnotherPlayersStatus() throws Exception
	{
		player("alice", "Priest 3 70");
		String printed = admin("/xl get alice", "/xl get carol");
		// At level 3 the bound shown is 1200 = 300 × 4.
		assertSees(printed, "[root]  Player: alice", "[root]  Class: Priest", "[root]  Level: 3",
				"[root]  Exp: 70/1200", "[root]  carol is not in the database!");
	}

	@Test
	public void job15_newCreatesAnEntryOnce() throws Exception
	{
		String printed = admin("/xl new carol", "/xl new carol");
		assertSees(printed, "[root]  Database entry for carol has been created!", "[root] carol is already in the database!");
		// A new entry starts as Commoner at level 0 with 0 EXP.
		assertEquals("Commoner 0 0", read("plugins/xLevel/players/carol.PLAYERDATA"));
	}

	@Test
	public void job16_resetAllResetsAnExistingEntry() throws Exception
	{
		player("alice", "Warrior 9 5");
		String printed = admin("/xl resetall alice", "/xl resetall carol");
		assertSees(printed, "[root]  Database entry for alice has been reset!", "[root] carol is not in the database!");
		assertEquals("Commoner 0 0", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}
}
