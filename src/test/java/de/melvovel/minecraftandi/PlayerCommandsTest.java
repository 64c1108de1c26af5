/*
 * Runs the commands every player has, with usePermissions false before each test, and checks the
 * chat lines and the saved PLAYERDATA.
 */
package de.melvovel.minecraftandi;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Jobs 4 to 9: the commands every player has, here with Permissions not used. */
public class PlayerCommandsTest extends XLevelConsole
{
	@Before
	public void withoutPermissions() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\n");
	}

	@Test
	public void job04_xlAndXlHelpShowTheHelp() throws Exception
	{
		String printed = console("join alice", "alice /xl", "alice /xl help");
		// Both /xl and /xl help print the help, so its status line appears twice.
		assertEquals(2, printed.split("\\[alice\\]  /xl status - displays your status information").length - 1);
		assertSees(printed, "[alice] [xLevel Help]", "[alice]  /xl class [class] - set your class",
				"[alice]  /xl admin - displays admin help menu");
	}

	@Test
	public void job05_statusShowsClassLevelAndExp() throws Exception
	{
		player("alice", "Warrior 2 40");
		String printed = console("join alice", "alice /xl status");
		assertSees(printed, "[alice]  Player: alice", "[alice]  Class: Warrior", "[alice]  Level: 2",
				"[alice]  Exp: 40/900");
	}

	@Test
	public void job06_classesListsTheFourClasses() throws Exception
	{
		String printed = console("join alice", "alice /xl classes");
		assertSees(printed, "[alice]  The classes are: ", "[alice]  Archer", "[alice]  Warrior", "[alice]  Magician",
				"[alice]  Priest", "[alice]  using /xl class [classname]");
	}

	@Test
	public void job07_seeShowsEachClassSkills() throws Exception
	{
		String printed = console("join alice", "alice /xl see archer", "alice /xl see warrior",
				"alice /xl see magician", "alice /xl see priest");
		// The see output lists each skill followed by the level it needs in parentheses.
		assertSees(printed, "[alice] [xLevel - Archer]", "critical arrow (3), hook (4), poisoned arrow (5)",
				"[alice] [xLevel - Warrior]", "block (4), skullsplitter (5)", "[alice] [xLevel - Magician]",
				"leaves jail (4), lightning strike (5)", "[alice] [xLevel - Priest]", "strength buff (4), speed buff (5)");
	}

	@Test
	public void job08_classIsChosenOnceFromLevelOne() throws Exception
	{
		player("bob", "Commoner 0 0");
		player("alice", "Commoner 1 30");
		String printed = console("join alice", "join bob", "bob /xl class Archer", "alice /xl class Knight",
				"alice /xl class archer", "alice /xl class Priest", "alice /xl class Warrior");
		// bob at level 0 can't choose, and class names must match exactly, so Knight and lowercase
		// archer fail. Priest is taken and the later Warrior is refused, leaving alice at Priest 1
		// 30.
		assertSees(printed, "[bob]  You have not yet reached level 1!", "[alice]  Knight was not registered!",
				"[alice]  archer was not registered!", "[alice]  You chose Priest as your class!",
				"[alice]  You have already set your class!");
		assertEquals("Priest 1 30", read("plugins/xLevel/players/alice.PLAYERDATA"));
		assertEquals("Commoner 0 0", read("plugins/xLevel/players/bob.PLAYERDATA"));
	}

	@Test
	public void job09_resetAsksFirstThenResets() throws Exception
	{
		player("alice", "Magician 7 250");
		String printed = console("join alice", "alice /xl reset", "alice /xl status", "alice /xl reset yes");
		// reset without yes only warns, as the unchanged class in status shows; reset yes sets the
		// entry to Commoner 0 0.
		assertSees(printed, "[alice]  restart leveling! If you are really sure to reset, use",
				"[alice]  Class: Magician", "[alice]  Your database entry has been reset!");
		assertEquals("Commoner 0 0", read("plugins/xLevel/players/alice.PLAYERDATA"));
	}
}
