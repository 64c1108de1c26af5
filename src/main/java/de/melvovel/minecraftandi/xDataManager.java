/*
 * Keeps each player's progress as one space-separated string (class, level, experience) in a
 * shared in-memory map keyed by player name, and mirrors it to one file per player in a fixed
 * folder. startup must run before loadData or saveData, because both read the plugin description
 * for their log lines; initialize creates the folder. loadData fills the map from the first line
 * of each matching file, and saveData writes every entry back, throttled by checkSaveData. getData
 * returns the placeholder "none" for players without an entry.
 */
package de.melvovel.minecraftandi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.PluginDescriptionFile;

public class xDataManager {
	private static xLevel plugin;
	private final static String dataFolder = "plugins/xLevel/players/";
	/**
	 * Milliseconds held as a double, set when the class loads, so the first save comes one
	 * interval after that.
	 */
	private static double lastTimeSaved = System.currentTimeMillis();
	/**
	 * Shared by every caller, and ConcurrentHashMap lets event handlers and saves use it at the
	 * same time. Values look like "Commoner 0 0".
	 */
	public static ConcurrentHashMap<String,String> playerDatas = new ConcurrentHashMap<String, String>();	
	public static void startup(xLevel p){
		plugin = p;
	}
	public static void initialize(){
        
        File folder = new File(dataFolder);
        if (!folder.exists())
            folder.mkdirs();        
	}	
	public static void NewEntry(String playername){
		if(!playerDatas.containsKey(playername)){
			//default entry
			playerDatas.put(playername,"Commoner 0 0"); 
		}		
	}	
	public static void loadData(){
		File folder = new File(dataFolder);
		File[] fileList = folder.listFiles();  
		
		PluginDescriptionFile pdfFile = plugin.getDescription();		
		System.out.println("[" +pdfFile.getName()+"] version [" + pdfFile.getVersion()+"] loading playerdata...");
		int entries = 0;
		
		for(int i=0;i<fileList.length;i++){
			String fileName = fileList[i].getName();
			// Only names with exactly one dot pass, so "Steve.playerdata" maps to key "Steve"
			// while "a.b.playerdata" is skipped.
			String[] split = fileName.split("\\.");
			if(split.length == 2
					&& (fileName.endsWith(".playerdata")
						|| fileName.endsWith(".PLAYERDATA"))){				
				try {														
					Scanner scan = new Scanner(fileList[i]);
					String playerData = "none";
					if (scan.hasNextLine()) {				
						playerData = scan.nextLine();				    
					}	
					scan.close();
					// Empty files keep the placeholder and add no entry.
					if(!playerData.equalsIgnoreCase("none")){
						playerDatas.put(split[0], playerData);
						entries += 1;
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}														
			}
		}
		System.out.println("[" +pdfFile.getName()+"] version [" + pdfFile.getVersion()+"] loaded "+entries+" playerdata entries!");
	}
	public static String getData(String playername){
		if(playerDatas.containsKey(playername)) {
			return playerDatas.get(playername);		
		} else {
			return "none";
		}
	}
	public static void setData(String playername, String playerDataSet){
			playerDatas.put(playername,playerDataSet);		
	}
	public static void resetAll(String playername){		
		playerDatas.put(playername,"Commoner 0 0");		
	}
	public static void saveData(){
		Set<String> keys = playerDatas.keySet();
		String[] strKeys = keys.toArray(new String[keys.size()]);
		
		int entries = 0;
		for(int i=0;i<strKeys.length;i++){
			// The keys were copied first, so an entry removed in the meantime is skipped here.
			if(playerDatas.containsKey(strKeys[i])) {
				try {										
					// Always writes the upper-case extension, which loadData also accepts; the
					// stored string replaces the whole file content.
					File dataFile = new File(dataFolder + strKeys[i] + ".PLAYERDATA");
					dataFile.createNewFile();
					FileWriter fw = new FileWriter(dataFile);
					try {
						fw.write(playerDatas.get(strKeys[i]));
					} finally {
						fw.close();
					}
					entries += 1;
				} catch (IOException ex) {
					ex.printStackTrace();
				}	
			} 
		}
		PluginDescriptionFile pdfFile = plugin.getDescription();
		if (xConfig.logSaving == true){
			System.out.println("[" +pdfFile.getName()+"] version [" + pdfFile.getVersion()+"] saved "+entries+" playerdata entries!");
		}
	}
	public static void checkSaveData(){
		double now = System.currentTimeMillis();
		double timeDiverse = (now - lastTimeSaved);
		// saveInterval is in seconds: with 300, a save happens once 300000 ms have passed.
		if(timeDiverse >= xConfig.saveInterval*1000) {
			lastTimeSaved= System.currentTimeMillis(); 
			saveData();
		}		
	}
}
