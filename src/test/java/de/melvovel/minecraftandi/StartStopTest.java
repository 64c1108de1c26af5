/*
 * Runs the xLevel plug-in on a scripted console through XLevelConsole and checks what it prints
 * and the files it keeps under plugins/xLevel. A test prepares files before the server starts:
 * player writes a PLAYERDATA line of class, level and exp, and write puts in an xLevel.yml holding
 * only some keys. It then types its lines and reads the files after the server stops, or inside a
 * check that runs while the server is still up. removeSavedData empties plugins before each test,
 * so any file a test does not write must come from the plug-in.
 */
package de.melvovel.minecraftandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Jobs 1, 2, 3, 17 and 18: start, stop, join, /xl save and /xl reload, and the settings in xLevel.yml. */
public class StartStopTest extends XLevelConsole
{
	@Test
	public void job01_enableWritesDefaultSettingsAndLoadsSavedPlayers() throws Exception
	{
		player("alice", "Archer 5 100");
		String printed = console("grant alice xlevel.player.status", "join alice", "alice /xl status");
		assertSees(printed, "loaded 1 playerdata entries!", "[alice]  Class: Archer", "[alice]  Level: 5",
				"[alice]  Exp: 100/1800");
		// The PLAYERDATA file written above makes alice a known player, so the first-join greeting
		// must not appear.
		assertNotSees(printed, "Welcome new player!");
		// Neither the folder nor xLevel.yml is written by this test, so both must be made when the
		// plug-in is enabled.
		assertTrue(new File("plugins/xLevel/players").isDirectory());
		assertSees(read("plugins/xLevel/xLevel.yml"), "usePermissions: true", "opIsAdmin: false",
				"playersCanChooseClass: true", "playersCanReset: true", "playersCanSeeOthers: false", "saveInterval: 300",
				"logSaving: false", "saveCooldowns: false", "saveLastUsedSkill: true", "needItems: true",
				"opNoCooldown: false");
	}

	@Test
	public void settingsKeepWhatTheFileSaysAndAddWhatItLacks() throws Exception
	{
		// The file holds only two keys; the asserts below expect both kept and a missing key such
		// as opNoCooldown added with its default.
		write("plugins/xLevel/xLevel.yml", "usePermissions: false\nplayersCanReset: false\n");
		String printed = console("join alice", "alice /xl reset");
		// alice is granted nothing, so with usePermissions false the refusal is expected to come
		// from playersCanReset: false.
		assertSees(printed, "[alice] You don't have permission to do that!");
		String settings = read("plugins/xLevel/xLevel.yml");
		assertSees(settings, "usePermissions: false", "playersCanReset: false", "opNoCooldown: false");
	}

	@Test
	public void job02_disableSavesPlayersCooldownsAndLastUsedSkills() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "saveCooldowns: true\n");
		player("alice", "Priest 1 0");
		// The files are read only after console returns, so the values checked are the ones
		// written when the plug-in is disabled at stop.
		console("join alice", "hold alice BOOK", "click alice RIGHT_CLICK_AIR", "hold alice IRON_AXE",
				"click alice RIGHT_CLICK_AIR");
		assertEquals("Priest 1 10", read("plugins/xLevel/players/alice.PLAYERDATA"));
		assertEquals("1", read("plugins/xLevel/players/alice.SKILL"));
		assertTrue(read("plugins/xLevel/players/alice.COOLDOWNS").matches("\\d{13} 0 0 0 0"));
	}

	@Test
	public void cooldownsAndLastUsedSkillsAreSavedOnlyWhereTheSettingsSaySo() throws Exception
	{
		// saveCooldowns is left out, so its default false applies together with saveLastUsedSkill
		// false, and only PLAYERDATA may be written.
		write("plugins/xLevel/xLevel.yml", "saveLastUsedSkill: false\n");
		console("join alice");
		assertTrue(new File("plugins/xLevel/players/alice.PLAYERDATA").exists());
		assertFalse(new File("plugins/xLevel/players/alice.SKILL").exists());
		assertFalse(new File("plugins/xLevel/players/alice.COOLDOWNS").exists());
	}

	@Test
	public void job03_joinWelcomesNewPlayerAndSavesPeriodically() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "saveInterval: 0\n");
		// The check runs while the server is still up, so these files must already exist before
		// the stop-time save.
		String printed = console(() -> {
			assertEquals("Commoner 0 0", read("plugins/xLevel/players/alice.PLAYERDATA"));
			assertEquals("0", read("plugins/xLevel/players/alice.SKILL"));
		}, "join alice", "check");
		assertSees(printed, "[alice]  Welcome new player!",
				"[alice]  This server runs xLevel! For more information use /xl help!");
	}

	@Test
	public void job17_saveWritesPlayerDataWhileTheServerRuns() throws Exception
	{
		write("plugins/xLevel/xLevel.yml", "saveCooldowns: true\n");
		String printed = console(() -> {
			assertEquals("Commoner 3 0", read("plugins/xLevel/players/alice.PLAYERDATA"));
			// No skill was used, so every cooldown field is still 0.
			assertEquals("0 0 0 0 0", read("plugins/xLevel/players/alice.COOLDOWNS"));
			assertEquals("0", read("plugins/xLevel/players/alice.SKILL"));
		}, "join alice", "grant alice xlevel.admin.setlevel", "grant alice xlevel.admin.save",
				"alice /xl setlevel alice 3", "alice /xl save", "check");
		assertSees(printed, "[alice]  All playerdata saved!", "[alice]  All cooldowns saved!",
				"[alice]  All last used skills saved!");
	}

	@Test
	public void job18_reloadReadsTheChangedSettings() throws Exception
	{
		player("alice", "Commoner 1 0");
		// The plug-in reads xLevel.yml at enable, before this check overwrites it. The first class
		// choice is therefore still allowed, and only /xl reload picks up playersCanChooseClass:
		// false.
		String printed = console(() -> write("plugins/xLevel/xLevel.yml", "playersCanChooseClass: false\n"),
				"join alice", "grant alice xlevel.admin.reload", "grant alice xlevel.player.class", "check",
				"alice /xl class Archer", "alice /xl reload", "alice /xl class Archer");
		assertSees(printed, "[alice]  You chose Archer as your class!", "[alice]  The config was successfully reloaded!",
				"[alice] You don't have permission to do that!");
		// Both lines must show up in this order: allowed before the reload, refused after it.
		assertTrue(printed.indexOf("You chose") < printed.indexOf("permission"));
	}
}
