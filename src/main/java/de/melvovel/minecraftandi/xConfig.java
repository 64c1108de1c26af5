/*
 * Holds the plugin's settings as public static fields read from xLevel.yml in the plugin data
 * folder, so other classes read them directly. startup must store the plugin instance and
 * initialize must record the folder before reload runs, because reload uses both. Every key is
 * read with a default, and config.save is called after loading. reload also fetches the
 * Permissions plugin's handler into xLevel.permissionHandler and turns usePermissions off when
 * that plugin is absent.
 */
package de.melvovel.minecraftandi;

import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class xConfig {

    // Setup variables
    private static final String settingsFile = "xLevel.yml";
    /**
     * Set by initialize so that reload can build the same file path. It stays null until
     * initialize runs.
     */
    private static File settingsFolder = null;

 // Config settings
    public static boolean usePermissions, opIsAdmin, playersCanChooseClass, playersCanReset, playersCanSeeOthers, saveCooldowns, saveLastUsedSkill, needItems, opNoCooldown, logSaving;
    public static int saveInterval;
	
    /**
     * Set by startup; reload uses it to reach the server's plugin manager.
     */
    private static xLevel plugin;
    
    /**
     * Stores the plugin instance
     */
    
    public static void startup(xLevel instance)
    {
    	plugin = instance;     
    }
        
    /**
     * Sets up the settings
     * 
     * @param dataFolder
     */

    public static void initialize(File dataFolder) 
    {
        // Creates the folder tree first so that the config file can be placed inside it.
        if (!dataFolder.exists())
        {
            dataFolder.mkdirs();
        }
        settingsFolder = dataFolder;

        File configFile = new File(dataFolder, settingsFile);
        BetterConfig config = new BetterConfig(configFile);
        config.load();
        // Each getter supplies the value used when the key is missing; for example, saveInterval
        // falls back to 300.
        usePermissions = config.getBoolean("usePermissions", true);
        opIsAdmin = config.getBoolean("opIsAdmin", false);
        playersCanChooseClass = config.getBoolean("playersCanChooseClass", true);
        playersCanReset = config.getBoolean("playersCanReset", true);
        playersCanSeeOthers = config.getBoolean("playersCanSeeOthers", false);
        saveInterval = config.getInt("saveInterval", 300);
        logSaving = config.getBoolean("logSaving", false);
        saveCooldowns = config.getBoolean("saveCooldowns", false);
        saveLastUsedSkill = config.getBoolean("saveLastUsedSkill", true);
        needItems = config.getBoolean("needItems", true);
        opNoCooldown = config.getBoolean("opNoCooldown", false);
        config.save();
    
    }
    
	public static boolean reload()
	{
		File configFile = new File(settingsFolder, settingsFile);
        BetterConfig config = new BetterConfig(configFile);
		config.load();
		
		usePermissions = config.getBoolean("usePermissions", true);
		// The handler is cleared before the lookup, so a missing Permissions plugin leaves it null
		// rather than holding an old handler.
		if(usePermissions)
		{
			xLevel.permissionHandler = null;
        	Plugin p = plugin.getServer().getPluginManager().getPlugin("Permissions");
        	if (p != null)
        	{
        		xLevel.permissionHandler = ((Permissions)p).getHandler();
        	}
        	else
        	{
        		// When the plugin is absent, permissions are switched off in memory even if the
        		// file says true.
        		usePermissions = false;
        	}
    	}
        else 
        {
        	xLevel.permissionHandler = null;
        }
        opIsAdmin = config.getBoolean("opIsAdmin", false);
		playersCanChooseClass = config.getBoolean("playersCanChooseClass", true);
		playersCanReset = config.getBoolean("playersCanReset", true);
		playersCanSeeOthers = config.getBoolean("playersCanSeeOthers", false);
		saveInterval = config.getInt("saveInterval", 300);
		logSaving = config.getBoolean("logSaving", false);
		saveCooldowns = config.getBoolean("saveCooldowns", false);
		saveLastUsedSkill = config.getBoolean("saveLastUsedSkill", true);
		needItems = config.getBoolean("needItems", true);
		opNoCooldown = config.getBoolean("opNoCooldown", false);
		config.save();
		return true;
	}
}
