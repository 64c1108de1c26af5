/*
 * Checks which commands are refused under three setups: default settings with Permissions nodes,
 * opIsAdmin, and usePermissions false.
 */
package de.melvovel.minecraftandi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 19: who may run each command. */
public class CommandPermissionsTest extends XLevelConsole
{
	private static final String REFUSED = "You don't have permission to do that!";

	@Test
	public void job19_permissionNodesDecideWhoRunsACommand() throws Exception
	{
		// bob is an operator without nodes, so under default settings his status, get and save are
		// all refused; alice's single node lets only her status through.
		String printed = console("join alice", "join bob", "op bob", "grant alice xlevel.player.status",
				"alice /xl status", "bob /xl status", "bob /xl get alice", "bob /xl save");
		assertSees(printed, "[alice]  Class: Commoner", "[bob] " + REFUSED);
		assertNotSees(printed, "[bob]  Class:", "[bob]  Player: alice", "All playerdata saved!");
	}

	@Test
	public void opIsAdminLetsOperatorsRunEveryCommand() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "opIsAdmin: true\nplayersCanChooseClass: false\n");
		player("bob", "Commoner 1 0");
		String printed = console("join bob", "op bob", "bob /xl setlevel bob 2", "bob /xl class Archer", "bob /xl reload");
		assertSees(printed, "[bob]  Level of bob set to 2!", "[bob]  You chose Archer as your class!",
				"[bob]  The config was successfully reloaded!");
		assertNotSees(printed, REFUSED);
	}

	@Test
	public void withoutPermissionsAdminCommandsAreForOperatorsAndSeeingOthersIsASetting() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\n");
		String printed = console("join bob", "bob /xl status", "bob /xl admin", "bob /xl setexp bob 5",
				"bob /xl get bob", "bob /xl reload");
		assertSees(printed, "[bob]  Class: Commoner");
		// Of the five commands only status runs; admin, setexp, get and reload are refused, four
		// in all.
		assertEquals(4, printed.split(REFUSED).length - 1);
		// The second run reads the rewritten config: get now works for bob, while class is refused
		// because players may not choose it.
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\nplayersCanSeeOthers: true\nplayersCanChooseClass: false\n");
		printed = console("join bob", "bob /xl get bob", "bob /xl class Archer");
		assertSees(printed, "[bob]  Player: bob", "[bob] " + REFUSED);
	}
}
