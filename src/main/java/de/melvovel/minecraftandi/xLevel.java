/*
 * Starts and stops the plug-in. onEnable first hands the plug-in to each static manager, then
 * reads the settings from the data folder and loads player data. It loads cooldowns and last-used
 * skills only when saveCooldowns or saveLastUsedSkill is on, and finally registers four listeners
 * for player, command, block and entity events. onDisable saves the same stores under the same two
 * flags, which it reads again at shutdown.
 */
package de.melvovel.minecraftandi;

import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

/**
 * xLevel main class: the server starts and stops the plug-in here.
 */
public class xLevel extends JavaPlugin
{
	/**
	 * Public and static, so other classes share one handler; this class never assigns it.
	 */
	public static PermissionHandler permissionHandler;

	/**
	 * Built together with the plug-in object, each holding this plug-in, but they get no events
	 * until onEnable registers them.
	 */
	private final xPlayerListener playerListener = new xPlayerListener(this);
	private final xCommandListener commandListener = new xCommandListener(this);
	private final xBlockListener blockListener = new xBlockListener(this);
	private final xEntityListener entityListener = new xEntityListener(this);

	public void onEnable()
	{
		// The startup calls come first, so each manager has the plug-in before any initialize or
		// load call runs.
		xConfig.startup(this);
		xDataManager.startup(this);
		xSkillManager.startup(this);
		xSettingsManager.startup(this);
		xEffectManager.startup(this);
		xArcher.startup(this);

		//Read the settings, then hook Permissions
		xConfig.initialize(getDataFolder());
		xConfig.reload();

		//Load the saved data
		xDataManager.initialize();
		xDataManager.loadData();
		// This check follows reload(), so the flag is tested after the settings have been read.
		if (xConfig.saveCooldowns)
		{
			xSkillManager.initialize();
			xSkillManager.loadData();
		}
		if (xConfig.saveLastUsedSkill)
		{
			xSettingsManager.initialize();
			xSettingsManager.loadData();
		}

		PluginManager pm = getServer().getPluginManager();
		// One listener serves several event types, all at Normal priority;
		// PLAYER_COMMAND_PREPROCESS lets the command listener see typed commands before the server
		// handles them.
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_MOVE, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_RESPAWN, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_TELEPORT, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_COMMAND_PREPROCESS, commandListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.ENTITY_DAMAGE, entityListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.ENTITY_DEATH, entityListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.ENTITY_TARGET, entityListener, Event.Priority.Normal, this);

		PluginDescriptionFile pdfFile = getDescription();
		System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] is enabled!");
	}

	public void onDisable()
	{
		// Player data is saved unconditionally; the other two stores only under the same flags as
		// in onEnable.
		xDataManager.saveData();
		if (xConfig.saveCooldowns)
		{
			xSkillManager.saveData();
		}
		if (xConfig.saveLastUsedSkill)
		{
			xSettingsManager.saveData();
		}
		PluginDescriptionFile pdfFile = getDescription();
		System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] is disabled!");
	}
}
