/*
 * Keeps each player's skill cooldowns in memory, loads them from one file per player and writes
 * them back, and decides whether a class skill can be used yet. Each entry is a string of five
 * space-separated millisecond timestamps, one per skill slot from 1 to 5; the getters and setters
 * split that string and rebuild it. The cooldown checks take the time elapsed since the stored
 * timestamp and compare it with a per-class, per-skill cooldown, using the class and level read
 * from xDataManager's player data string. startup must run before loadData or saveData, because
 * both read the plugin description, and initialize creates the folder that loadData lists.
 * checkSaveData limits saveData to one run per configured interval by keeping a static last-save
 * time.
 */
package de.melvovel.minecraftandi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.PluginDescriptionFile;

public class xSkillManager {
    /**
     * Set by startup; loadData and saveData call getDescription on it, so calling either before
     * startup throws a NullPointerException.
     */
    private static xLevel plugin;
    /**
     * A relative path, so it is resolved against the process working directory; saveData writes
     * files named "<player>.COOLDOWNS" here.
     */
    private static final String dataFolder = "plugins/xLevel/players/";
    /**
     * Epoch milliseconds held as a double, set when the class loads, so checkSaveData's first save
     * comes one interval after class load rather than on its first call.
     */
    private static double lastTimeSaved = System.currentTimeMillis();
    // player name -> five space-separated last-use timestamps, one per skill
    public static ConcurrentHashMap<String, String> skillDatas = new ConcurrentHashMap<>();

    public static void startup(xLevel plugin){
        xSkillManager.plugin = plugin;
    }

    /**
     * Creates the whole folder chain if it is missing and ignores mkdirs' result. Run it before
     * loadData, because listFiles returns null for a folder that does not exist.
     */
    public static void initialize(){
        File folder = new File(dataFolder);
        if(!folder.exists()){
            folder.mkdirs();
        }
    }

    /**
     * Adds an all-zero entry only when none exists, so a player who already has cooldowns keeps
     * them. A zero timestamp makes the elapsed time equal to the current epoch milliseconds, so
     * every cooldown check passes at once.
     */
    public static void NewEntry(String playername){
        if(!skillDatas.containsKey(playername)){
            skillDatas.put(playername, "0 0 0 0 0");
        }
    }

    public static void loadData(){
        File folder = new File(dataFolder);
        File[] fileList = folder.listFiles();
        PluginDescriptionFile pdfFile = plugin.getDescription();
        System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] loading cooldowns...");
        int entries = 0;
        // Each file in the folder is looked at once. Subfolders are caught by the name checks
        // below only if their names happen to match.
        for(int i=0; i < fileList.length; i ++){
            String fileName = fileList[i].getName();
            // Splits on a literal dot, and only names with exactly two parts go on; for example
            // "Steve.COOLDOWNS" gives ["Steve", "COOLDOWNS"] and the key "Steve", while
            // "a.b.cooldowns" is skipped.
            String[] split = fileName.split("\\.");
            if(split.length == 2){
                // Accepts only the all-lowercase or all-uppercase extension (saveData writes the
                // uppercase one); a mixed-case name such as ".Cooldowns" is ignored.
                if(fileName.endsWith(".cooldowns") || fileName.endsWith(".COOLDOWNS")){
                    try{
                            Scanner scan = new Scanner(fileList[i]);

                            // "none" marks an empty file. A file whose first line reads "none" in
                            // any letter case is skipped too.
                            String playerData = "none";

                            // Only the first line is read; any later lines are ignored.
                            if (scan.hasNextLine()) {
                                playerData = scan.nextLine();
                            }

                            scan.close();

                            if(!playerData.equalsIgnoreCase("none")){
                                // The line is stored as it is, without checking that it has five
                                // fields; the per-skill accessors treat a malformed entry as
                                // having no data.
                                skillDatas.put(split[0], playerData);
                                entries ++;
                            }
                    }catch(IOException ex){
                        // The Scanner constructor throws FileNotFoundException, a subclass of
                        // IOException, when a file can't be opened; that file is skipped and
                        // loading goes on with the rest.
                        ex.printStackTrace();
                    }
                }
            }
        }
        System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] loaded " + entries + " cooldowns entries!");
    }

    /**
     * Returns the raw five-timestamp string, or the sentinel "none" when the player has no entry.
     */
    public static String getData(String playername){
        if(skillDatas.containsKey(playername)) return skillDatas.get(playername);
        else return "none";
    }

    /**
     * skill is 1-based and is turned into an array index. It returns "0" when the player has no
     * entry or the entry does not split into exactly five fields. With a valid entry, skill must
     * be 1 to 5, or the array access throws.
     */
    public static String getSkillLastUsed(String playername, int skill){
        String skillData = "none";
        String lastUsed = "0";
        skill = skill - 1;
        if(skillDatas.containsKey(playername)){
            skillData = skillDatas.get(playername);
            String[] split = skillData.split(" ");
            if(split.length == 5){
                lastUsed = split[skill];
            }
        }
        return lastUsed;
    }
    /**
     * Puts the current time into one slot and rebuilds the five-field string, keeping the other
     * slots. Nothing changes if the player is missing, the entry is malformed, or skill is outside
     * 1 to 5. Example: "0 0 0 0 0" with skill 3 at now=1000 becomes "0 0 1000 0 0".
     */
    public static void setSkillLastUsed(String playername, int skill){
        if(skillDatas.containsKey(playername)){
            String skillData = skillDatas.get(playername);
            String[] split = skillData.split(" ");
            if(split.length == 5){
                long now = System.currentTimeMillis();
                switch(skill){
                    case 1:
                        setData(playername, now + " " +split[1] + " " +split[2] + " " +split[3] + " " +split[4]);
                    break;
                    case 2:
                        setData(playername, split[0] + " " + now + " " +split[2] + " " +split[3] + " " +split[4]);
                    break;
                    case 3:
                        setData(playername, split[0] + " " +split[1] + " " + now + " " +split[3] + " " +split[4]);
                    break;
                    case 4:
                        setData(playername, split[0] + " " +split[1] + " " +split[2] + " " + now + " " +split[4]);
                    break;
                    case 5:
                        setData(playername, split[0] + " " +split[1] + " " +split[2] + " " +split[3] + " " + now);
                    break;
                }
            }
        }
    }
      /**
       * Same slot rebuild as the one-argument overload, but with a time given by the caller. For
       * example, passing 0 makes that skill ready at once, because the elapsed time then equals
       * the current epoch milliseconds.
       */
      public static void setSkillLastUsed(String playername, int skill, long time){
        if(skillDatas.containsKey(playername)){
            String skillData = skillDatas.get(playername);
            String[] split = skillData.split(" ");
            if(split.length == 5){
                switch(skill){
                    case 1:
                        setData(playername, time + " " +split[1] + " " +split[2] + " " +split[3] + " " +split[4]);
                    break;
                    case 2:
                        setData(playername, split[0] + " " + time + " " +split[2] + " " +split[3] + " " +split[4]);
                    break;
                    case 3:
                        setData(playername, split[0] + " " +split[1] + " " + time + " " +split[3] + " " +split[4]);
                    break;
                    case 4:
                        setData(playername, split[0] + " " +split[1] + " " +split[2] + " " + time + " " +split[4]);
                    break;
                    case 5:
                        setData(playername, split[0] + " " +split[1] + " " +split[2] + " " +split[3] + " " + time);
                    break;
                }
            }
        }
    }

    /**
     * Elapsed milliseconds since the skill was last used. A missing player or malformed entry
     * gives lastUsed "0", so the result is the current epoch time. A slot holding non-numeric text
     * makes parseLong throw NumberFormatException.
     */
    public static long getSkillGetTimeDiverse(String playername, int skill){
        long timeDiverse = 0;
        long now = System.currentTimeMillis();
        long lastUsed = Long.parseLong(getSkillLastUsed(playername, skill));
        timeDiverse = now - lastUsed;
        return timeDiverse;
    }

    /**
     * The player data from xDataManager must split into exactly three space-separated fields: the
     * first is the class name and the second the level, and the third is not used here. The result
     * stays false when the data is "none", has another field count, names another class, or has no
     * case for the skill. For each class, skill n gets the shorter cooldown at level n+5 or
     * higher.
     */
    public static boolean getSkillCanUse(String playername, int skill){
        long timeDiverse = 0;
        boolean canUse = false;
        timeDiverse = getSkillGetTimeDiverse(playername,skill);
        String playerData = xDataManager.getData(playername);
        if(playerData != "none"){
            String[] split = playerData.split(" ");
            if(split.length == 3){
                // A level field that is not an integer throws NumberFormatException here.
                int playerlevel = Integer.parseInt(split[1]);

                // Class names are matched ignoring case here. Example: an Archer at level 7 using
                // skill 1 meets level >= 6, so it needs 25000 ms; if 20000 ms have passed the
                // result is false, and at level 5 the threshold would be 35000 ms.
                if(split[0].equalsIgnoreCase("Archer")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                if(timeDiverse >= 25000) canUse = true;
                            }else{ if(timeDiverse >= 35000) canUse = true;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                if(timeDiverse >= 15000) canUse = true;
                            }else{ if(timeDiverse >= 20000) canUse = true;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                if(timeDiverse >= 15000) canUse = true;
                            }else{ if(timeDiverse >= 20000) canUse = true;}
                        break;
                        case 4:
                            if(playerlevel >= 9){
                                if(timeDiverse >= 30000) canUse = true;
                            }else{ if(timeDiverse >= 45000) canUse = true;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                if(timeDiverse >= 25000) canUse = true;
                            }else{ if(timeDiverse >= 35000) canUse = true;}
                        break;
                    }
                }

                if(split[0].equalsIgnoreCase("Warrior")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                if(timeDiverse >= 15000) canUse = true;
                            }else{ if(timeDiverse >= 20000) canUse = true;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                if(timeDiverse >= 45000) canUse = true;
                            }else{ if(timeDiverse >= 60000) canUse = true;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                if(timeDiverse >= 20000) canUse = true;
                            }else{ if(timeDiverse >= 30000) canUse = true;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                if(timeDiverse >= 30000) canUse = true;
                            }else{ if(timeDiverse >= 40000) canUse = true;}
                        break;
                    }
                }
                // Magician skill 1 has the shortest cooldown in the table: 3000 ms from level 6,
                // otherwise 6000 ms.
                if(split[0].equalsIgnoreCase("Magician")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                if(timeDiverse >= 3000) canUse = true;
                            }else{ if(timeDiverse >= 6000) canUse = true;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                if(timeDiverse >= 30000) canUse = true;
                            }else{ if(timeDiverse >= 40000) canUse = true;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                if(timeDiverse >= 12000) canUse = true;
                            }else{ if(timeDiverse >= 20000) canUse = true;}
                        break;
                        case 4:
                            if(playerlevel >= 9){
                                if(timeDiverse >= 30000) canUse = true;
                            }else{ if(timeDiverse >= 40000) canUse = true;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                if(timeDiverse >= 35000) canUse = true;
                            }else{ if(timeDiverse >= 45000) canUse = true;}
                        break;
                    }
                }
                // Priest skills 3 to 5 share the same cooldown, 60000 ms at or above their level
                // threshold and 90000 ms below it.
                if(split[0].equalsIgnoreCase("Priest")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                if(timeDiverse >= 15000) canUse = true;
                            }else{ if(timeDiverse >= 20000) canUse = true;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                if(timeDiverse >= 30000) canUse = true;
                            }else{ if(timeDiverse >= 45000) canUse = true;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                if(timeDiverse >= 60000) canUse = true;
                            }else{ if(timeDiverse >= 90000) canUse = true;}
                        break;
                        case 4:
                            if(playerlevel >= 9){
                                if(timeDiverse >= 60000) canUse = true;
                            }else{ if(timeDiverse >= 90000) canUse = true;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                if(timeDiverse >= 60000) canUse = true;
                            }else{ if(timeDiverse >= 90000) canUse = true;}
                        break;
                    }
                }
            }
        }
        return canUse;
    }

    /**
     * Uses the same class, level and skill table as getSkillCanUse and returns the cooldown minus
     * the elapsed time, so the numbers in both methods must change together. The result is
     * negative once the skill is ready, and 0 when no row matches, including for missing or
     * malformed player data.
     */
    public static long getSkillTimeToCanUse(String playername, int skill){
        long timeDiverse = 0;
        long timeToCanUse = 0;
        timeDiverse = getSkillGetTimeDiverse(playername,skill);
        // Same three-field player data rule as in getSkillCanUse: class first, then an integer
        // level.
        String playerData = xDataManager.getData(playername);
        if(playerData != "none"){
            String[] split = playerData.split(" ");
            if(split.length == 3){
                int playerlevel = Integer.parseInt(split[1]);

                if(split[0].equalsIgnoreCase("Archer")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                timeToCanUse = 25000 -timeDiverse;
                            }else{ timeToCanUse = 35000 -timeDiverse;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                timeToCanUse = 15000 -timeDiverse;
                            }else{ timeToCanUse = 20000 -timeDiverse;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                timeToCanUse = 15000 -timeDiverse;
                            }else{ timeToCanUse = 20000 -timeDiverse;}
                        break;
                        case 4:
                            if(playerlevel >= 9){
                                timeToCanUse = 30000 -timeDiverse;
                            }else{ timeToCanUse = 45000 -timeDiverse;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                timeToCanUse = 25000 -timeDiverse;
                            }else{ timeToCanUse = 35000 -timeDiverse;}
                        break;
                    }
                }

                if(split[0].equalsIgnoreCase("Warrior")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                timeToCanUse = 15000 -timeDiverse;
                            }else{ timeToCanUse = 20000 -timeDiverse;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                timeToCanUse = 45000 -timeDiverse;
                            }else{ timeToCanUse = 60000 -timeDiverse;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                timeToCanUse = 20000 -timeDiverse;
                            }else{ timeToCanUse = 30000 -timeDiverse;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                timeToCanUse = 30000 -timeDiverse;
                            }else{ timeToCanUse = 40000 -timeDiverse;}
                        break;
                    }
                }
                if(split[0].equalsIgnoreCase("Magician")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                timeToCanUse = 3000 -timeDiverse;
                            }else{ timeToCanUse = 6000 -timeDiverse;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                timeToCanUse = 30000 -timeDiverse;
                            }else{ timeToCanUse = 40000 -timeDiverse;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                timeToCanUse = 12000 -timeDiverse;
                            }else{ timeToCanUse = 20000 -timeDiverse;}
                        break;
                        case 4:
                            if(playerlevel >= 9){
                                timeToCanUse = 30000 -timeDiverse;
                            }else{ timeToCanUse = 40000 -timeDiverse;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                timeToCanUse = 35000 -timeDiverse;
                            }else{ timeToCanUse = 45000 -timeDiverse;}
                        break;
                    }
                }
                if(split[0].equalsIgnoreCase("Priest")){
                    switch (skill){
                        case 1:
                            if(playerlevel >= 6){
                                timeToCanUse = 15000 -timeDiverse;
                            }else{ timeToCanUse = 20000 -timeDiverse;}
                        break;
                        case 2:
                            if(playerlevel >= 7){
                                timeToCanUse = 30000 -timeDiverse;
                            }else{ timeToCanUse = 45000 -timeDiverse;}
                        break;
                        case 3:
                            if(playerlevel >= 8){
                                timeToCanUse = 60000 -timeDiverse;
                            }else{ timeToCanUse = 90000 -timeDiverse;}
                        break;
                        // Example: a Priest at level 9 using skill 4 gets 60000 ms; with 45000 ms
                        // elapsed this returns 15000, and with 70000 ms elapsed it returns -10000.
                        case 4:
                            if(playerlevel >= 9){
                                timeToCanUse = 60000 -timeDiverse;
                            }else{ timeToCanUse = 90000 -timeDiverse;}
                        break;
                        case 5:
                            if(playerlevel >= 10){
                                timeToCanUse = 60000 -timeDiverse;
                            }else{ timeToCanUse = 90000 -timeDiverse;}
                        break;
                    }
                }
            }
        }
        return timeToCanUse;
    }

    /**
     * Replaces the player's whole cooldown string without checking it. A value that doesn't split
     * into five fields makes the slot getters return "0" and the setters do nothing.
     */
    public static void setData(String playername, String playerDataSet){
        skillDatas.put(playername, playerDataSet);
    }

    /**
     * Creates or overwrites the entry with zeros, which makes every skill ready at once for this
     * player.
     */
    public static void resetAll(String playername){
        skillDatas.put(playername, "0 0 0 0 0");
    }

    /**
     * Matches the class name exactly, with letter case counting, unlike the cooldown checks, which
     * ignore case. It returns "ERROR" for any other class or for a skill outside 1 to 5.
     */
    public static String getSkillName(String playerclass, int skill){
        if(playerclass.equals("Archer")){
            switch(skill){
                case 1:
                    return "fire arrow";
                case 2:
                    return "invisibility";
                case 3:
                    return "critical arrow";
                case 4:
                    return "hook";
                case 5:
                    return "poisoned arrow";
            }
        }
        if(playerclass.equals("Warrior")){
            switch(skill){
                case 1:
                    return "push";
                case 2:
                    return "sprint";
                case 3:
                    return "crippling";
                case 4:
                    return "block";
                case 5:
                    return "skullsplitter";
            }
        }
        if(playerclass.equals("Magician")){
            switch(skill){
                case 1:
                    return "energy wave";
                case 2:
                    return "teleport";
                case 3:
                    return "icy wind";
                case 4:
                    return "leaves jail";
                case 5:
                    return "lightning strike";
            }
        }
        if(playerclass.equals("Priest")){
            switch(skill){
                case 1:
                    return "heal";
                case 2:
                    return "summon wolves";
                case 3:
                    return "defense buff";
                case 4:
                    return "strength buff";
                case 5:
                    return "speed buff";
            }
        }
        return "ERROR";
    }

    public static void saveData(){
        // The keys are copied into an array so the loop runs over a fixed snapshot even if other
        // threads add or remove players during the save.
        Set<String> keys = skillDatas.keySet();
        String[] strKeys = keys.toArray(new String[keys.size()]);
        for(int i=0; i < strKeys.length; i++){
            // Checks again that the key is still present, since the player may have been removed
            // after the snapshot was taken.
            if(skillDatas.containsKey(strKeys[i])){
                try {
                    // Always writes the uppercase extension. FileWriter truncates the file, so the
                    // content is replaced and not appended.
                    File dataFile = new File(dataFolder + strKeys[i] + ".COOLDOWNS");
                    dataFile.createNewFile();
                    FileWriter fw = new FileWriter(dataFile);
                    try {
                        fw.write(skillDatas.get(strKeys[i]));
                    } finally {
                        fw.close();
                    }
                } catch (IOException ex) { ex.printStackTrace();
                }
            }
        }

        PluginDescriptionFile pdfFile = plugin.getDescription();
        // A "saved" line is printed only when xConfig.logSaving is set.
        if(xConfig.logSaving){
        System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] saved skilldata!");
        }
    }
    /**
     * Saves only when at least xConfig.saveInterval seconds have passed since the last save; for
     * example, an interval of 300 needs 300000 ms.
     */
    public static void checkSaveData(){
        double now = System.currentTimeMillis();
        double timeDiverse = now - xSkillManager.lastTimeSaved;
        if(timeDiverse >= xConfig.saveInterval *1000){
            // The timestamp is updated before saving, so a save that fails still waits a full
            // interval before the next try.
            xSkillManager.lastTimeSaved = System.currentTimeMillis();
            xSkillManager.saveData();
        }
    }

}
