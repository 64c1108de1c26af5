/*
 * Keeps each player's last-used skill number as a decimal string in a shared concurrent map, loads
 * it from one file per player under plugins/xLevel/players/ and writes it back on save. startup
 * must run before loadData or saveData, which both read the plugin description through the stored
 * reference, and initialize must create the folder before loadData lists it. checkSaveData saves
 * only once the configured interval has passed since the last save.
 */
package de.melvovel.minecraftandi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.PluginDescriptionFile;

public class xSettingsManager {
	
	/**
	 * Set by startup and used only to read the name and version printed in log lines.
	 */
	private static xLevel plugin;
	private final static String dataFolder = "plugins/xLevel/players/";
	/**
	 * Millisecond timestamp of the last save, starting at class load.
	 */
	private static double lastTimeSaved = System.currentTimeMillis();
	/**
	 * Player name mapped to the skill number as text, for example "3".
	 */
	public static ConcurrentHashMap<String, String> settingsDatas = new ConcurrentHashMap<String, String>();
	
	public static void startup(xLevel ref) {
		plugin = ref;
	}
	public static void initialize() {
		File folder = new File(dataFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}
	/**
	 * Adds the default "0" only for unknown names, so an existing value is never overwritten.
	 */
	public static void NewEntry(String playername) {
		if (!(settingsDatas.containsKey(playername))) {
				settingsDatas.put(playername, "0");
		}
	}
	public static void loadData() {
		File folder = new File(dataFolder);
		// listFiles returns null for a missing directory, so this depends on initialize having
		// created the folder.
		File[] fileList = folder.listFiles();
		PluginDescriptionFile pdfFile = plugin.getDescription();
		System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] loading last used skills...");
		int entries = 0;
		for (int i = 0; i < fileList.length; i++) {
			String fileName = fileList[i].getName();
			// Only names with exactly one dot pass: "bob.skill" becomes key "bob", while
			// "bob.old.skill" is skipped.
			String[] split = fileName.split("\\.");
			if (split.length == 2) {
				// Accepts the extension only in all lower case or all upper case.
				if (fileName.endsWith(".skill") || fileName.endsWith(".SKILL")) {
					try {
						Scanner scan = new Scanner(fileList[i]);
						// An empty file keeps the placeholder "none" and is skipped, as is a file
						// whose first line reads none in any case.
						String playerData = "none";
						if (scan.hasNextLine()) {
							playerData = scan.nextLine();
						}
						scan.close();
						if (!(playerData.equalsIgnoreCase("none"))) {
							settingsDatas.put(split[0], playerData);
							entries++;
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] loaded " + entries + " settings entries!");
	}
	public static String getData(String playername) {
		// Unknown players get "none", which differs from the "0" default that NewEntry stores.
		if (settingsDatas.containsKey(playername)) {
			return settingsDatas.get(playername);
		}
		return "none";
	}
	public static int getSettingUsedSkill(String playername) {
		int usedSkill = 0;
		// A player with no entry makes get return null and parseInt throw, so NewEntry or loadData
		// must have created the entry first.
		usedSkill = Integer.parseInt(settingsDatas.get(playername));
		return usedSkill;
	}
	public static void setSettingUsedSkill(String playername, int usedSkill) {
		setData(playername, Integer.toString(usedSkill));
	}
	public static void setData(String playername, String playerDataSet) {
		settingsDatas.put(playername, playerDataSet);
	}
	/**
	 * Restores the same "0" default that NewEntry stores.
	 */
	public static void resetAll(String playername) {
		settingsDatas.put(playername, "0");
	}
	public static void saveData() {
		Set<String> key = settingsDatas.keySet();
		// Works on a snapshot of the keys; the containsKey check skips names removed from the map
		// while saving runs.
		String[] strKeys = key.toArray(new String[key.size()]);
		int entries = 0;
		for (int i = 0; i < strKeys.length; i++) {
			if (settingsDatas.containsKey(strKeys[i])) {
				try {
					// Writes with the upper-case .SKILL extension, which loadData accepts;
					// FileWriter truncates an existing file, so each save replaces the previous
					// value.
					File dataFile = new File(dataFolder + strKeys[i] + ".SKILL");
					dataFile.createNewFile();
					FileWriter fw = new FileWriter(dataFile);
					try {
						fw.write(settingsDatas.get(strKeys[i]));
					} finally {
						// Closes the writer even when the write fails; a failure for one player is
						// logged and the rest are still saved.
						fw.close();
					}
					entries++;
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		PluginDescriptionFile pdfFile = plugin.getDescription();
		if (xConfig.logSaving) {
			System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] saved " + entries + " last-used skills!");
		}
	}
	public static void checkSaveData() {
		double now = System.currentTimeMillis();
		double timeDiverse = now - lastTimeSaved;
		// saveInterval is in seconds: with 300 a save happens once at least 300000 ms have passed.
		if (timeDiverse >= xConfig.saveInterval * 1000) {
			// Resets the timer before saving, so a save that throws is not retried on the next
			// check.
			lastTimeSaved = System.currentTimeMillis();
			saveData();
		}
	}
}
