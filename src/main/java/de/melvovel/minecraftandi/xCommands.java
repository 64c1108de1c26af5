/*
 * Handles the chat subcommands of /xl. Each static method takes the chat event, finds the sending
 * player and answers with colored message lines. The methods that read or change a player's record
 * go through xDataManager. A record is one space-separated string of class, level and exp, and
 * getData returns the literal "none" for a missing player, so those methods check for "none"
 * before splitting. Argument counts come from splitting the whole message on spaces: for example
 * "/xl class Archer" gives three words, with the argument at index 2. Saving and reloading hand
 * off to the data, skill and settings managers and to xConfig.
 */
package de.melvovel.minecraftandi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;

public class xCommands {

    /**
     * Lists the player subcommands as fixed text. The admin line only points to the admin menu;
     * nothing here checks a permission.
     */
    public static void xCommandHelp(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
        player.sendMessage(ChatColor.YELLOW + "[" + "xLevel Help" + "]");
        player.sendMessage(ChatColor.LIGHT_PURPLE+" /xl help"+ChatColor.GRAY+" - displays this player help menu");
        player.sendMessage(ChatColor.LIGHT_PURPLE+" /xl status"+ChatColor.GRAY+" - displays your status information");
        player.sendMessage(ChatColor.LIGHT_PURPLE+" /xl classes"+ChatColor.GRAY+" - displays all avaiable classes");
        player.sendMessage(ChatColor.LIGHT_PURPLE+" /xl see [class]"+ChatColor.GRAY+" - see information about [class]");
        player.sendMessage(ChatColor.LIGHT_PURPLE+" /xl class [class]"+ChatColor.GRAY+" - set your class");
        player.sendMessage(ChatColor.LIGHT_PURPLE+" /xl reset"+ChatColor.GRAY+" - reset your character (class, level, exp)");
        player.sendMessage(ChatColor.DARK_RED+" /xl admin"+ChatColor.GRAY+" - displays admin help menu");
    }

    /**
     * Lists the admin subcommands as fixed text. Each usage line matches the word count its
     * handler below requires; for example setlevel needs exactly four words.
     */
    public static void xCommandAdmin(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
        player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
        player.sendMessage(ChatColor.DARK_RED+" /xl setclass [player] [class]"+ChatColor.GRAY+" - set player class");
        player.sendMessage(ChatColor.DARK_RED+" /xl setlevel [player] [level]"+ChatColor.GRAY+" - set player level");
        player.sendMessage(ChatColor.DARK_RED+" /xl setexp [player] [exp]"+ChatColor.GRAY+" - set player exp");
        player.sendMessage(ChatColor.DARK_RED+" /xl get [player]"+ChatColor.GRAY+" - displays status information of [player]");
        player.sendMessage(ChatColor.DARK_RED+" /xl new [player]"+ChatColor.GRAY+" - create new database entry for [player]");
        player.sendMessage(ChatColor.DARK_RED+" /xl resetall [player]"+ChatColor.GRAY+" - reset status information of [player]");
        player.sendMessage(ChatColor.DARK_RED+" /xl save"+ChatColor.GRAY+" - save all data");
        player.sendMessage(ChatColor.DARK_RED+" /xl reload"+ChatColor.GRAY+" - reloads the xLevel config");
        
    }

    /**
     * Shows the sender's own record. getData is called once for the "none" check and again to get
     * the text that is displayed.
     */
    public static void xCommandStatus(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	 player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
    	if(xDataManager.getData(player.getName()).equalsIgnoreCase("none"))
        {
        	player.sendMessage(ChatColor.GRAY+" You are not in the database! Please report an Admin!!");
        }
            else
            {   
                String playerData = xDataManager.getData(player.getName());
                // The fields are split[0] class, split[1] level and split[2] exp. A record with
                // fewer than three fields throws here, and this method catches nothing.
                String[] split = playerData.split(" ");
                player.sendMessage(ChatColor.GRAY+" Player: "+player.getName());
                player.sendMessage(ChatColor.GRAY+" Class: "+split[0]);
                player.sendMessage(ChatColor.GRAY+" Level: "+split[1]);
                // The shown cap is 300 times (level+1), so level 2 shows exp/900. xCommandSetExp
                // enforces the same bound.
                player.sendMessage(ChatColor.GRAY+" Exp: "+split[2]+"/"+300*(Integer.parseInt(split[1])+1));
    		}   
    }
     
    /**
     * The four listed names are the exact, case-sensitive strings that xCommandClass accepts.
     */
    public static void xCommandClasses(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	 player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
    	 player.sendMessage(ChatColor.GRAY+" The classes are: ");
    	 player.sendMessage(ChatColor.GOLD+" Archer");
    	 player.sendMessage(ChatColor.GOLD+" Warrior");
    	 player.sendMessage(ChatColor.GOLD+" Magician");
    	 player.sendMessage(ChatColor.GOLD+" Priest");
    	 player.sendMessage(ChatColor.GRAY+" Get detailed information with "+ChatColor.LIGHT_PURPLE+"/xl see [classname]");
    	 player.sendMessage(ChatColor.GRAY+" When you reach level 1 you can choose your class");
    	 player.sendMessage(ChatColor.GRAY+" using "+ChatColor.LIGHT_PURPLE+"/xl class [classname]");
    }
    
    /**
     * Prints fixed description text only. No record is read, so this reply works even for a player
     * who is not in the database.
     */
    public static void xCommandSeeArcher(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	player.sendMessage(ChatColor.YELLOW + "[" + "xLevel - Archer" + "]");
    	player.sendMessage(ChatColor.GRAY+" "+"Select skill: arrow (rightlick)");
        player.sendMessage(ChatColor.GRAY+" "+"Use skill: bow (leftlick)");
        player.sendMessage(ChatColor.GRAY+" Skills: "+ChatColor.GOLD+"fire arrow (1), invisible (2, use feather!),");
        player.sendMessage(ChatColor.GOLD+" critical arrow (3), hook (4), poisoned arrow (5)");
        player.sendMessage(ChatColor.GRAY+" All skill cooldowns are shorten form level 6 to 10.");
        player.sendMessage(ChatColor.GRAY+" All skills are getting better from level 11 to 20.");
    }

    public static void xCommandSeeWarrior(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	player.sendMessage(ChatColor.YELLOW + "[" + "xLevel - Warrior" + "]");
    	player.sendMessage(ChatColor.GRAY+" Select skill: bone (rightlick)");
        player.sendMessage(ChatColor.GRAY+" Activate skill: sword (rightlick)");
        player.sendMessage(ChatColor.GRAY+" Use skill: sword (leftlick)");
        player.sendMessage(ChatColor.GRAY+" Skills: "+ChatColor.GOLD+"pushing (1), sprint (2), crippling (3),");
        player.sendMessage(ChatColor.GOLD+" block (4), skullsplitter (5)");
        player.sendMessage(ChatColor.GRAY+" All skill cooldowns are shorten form level 6 to 10.");
        player.sendMessage(ChatColor.GRAY+" All skills are getting better from level 11 to 20.");
    }

    public static void xCommandSeeMagician(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
        player.sendMessage(ChatColor.YELLOW + "[" + "xLevel - Magician" + "]");
        player.sendMessage(ChatColor.GRAY+" Select skill: book (rightlick)");
        player.sendMessage(ChatColor.GRAY+" Use skill: stick (leftlick)");
        player.sendMessage(ChatColor.GRAY+" Skills: "+ChatColor.GOLD+"energy wave (1), teleport (2), icy wind (3),");
        player.sendMessage(ChatColor.GOLD+" leaves jail (4), lightning strike (5)");
        player.sendMessage(ChatColor.GRAY+" All skill cooldowns are shorten form level 6 to 10.");
        player.sendMessage(ChatColor.GRAY+" All skills are getting better from level 11 to 20.");
    }

    public static void xCommandSeePriest(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	player.sendMessage(ChatColor.YELLOW + "[" + "xLevel - Priest" + "]");
    	player.sendMessage(ChatColor.GRAY+" Select skill: book (rightlick)");
        player.sendMessage(ChatColor.GRAY+" Use skill: axe (rightlick)");
        player.sendMessage(ChatColor.GRAY+" Skills: "+ChatColor.GOLD+"heal (1), summon wolves (2), defense buff (3),");
        player.sendMessage(ChatColor.GOLD+" strength buff (4), speed buff (5)");
        player.sendMessage(ChatColor.GRAY+" All skill cooldowns are shorten form level 6 to 10.");
        player.sendMessage(ChatColor.GRAY+" All skills are getting better from level 11 to 20.");
    }
    
    /**
     * Lets a player choose a class once. It succeeds only when the record exists, the name is one
     * of four exact spellings, the stored class is Commoner and the stored level is not 0.
     */
    public static void xCommandClass(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String playername            = player.getName();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
    	// Requires exactly three words, as in "/xl class Archer". Any other word count gets no
    	// reply at all.
    	if(split.length == 3)
    	{
    	 player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
    	 // Declared outside the try so the catch can print it. It is still null when the failure
    	 // happens before split[2] is read.
    	 String playerclass = null;
     	try { 
    			//Get Data
    			String playerData = xDataManager.getData(playername);
    			if(playerData.equalsIgnoreCase("none"))
    			{
    				player.sendMessage(ChatColor.GRAY+" You are not in the database! Please report an Admin!!");
    			}
        		else
        		{	
        			playerclass = split[2];
                    // equals is case-sensitive, so "archer" takes the not-registered branch.
                    if(playerclass.equals("Archer") || playerclass.equals("Warrior") || playerclass.equals("Magician") || playerclass.equals("Priest"))
                    {
                    	// split2 holds the stored record; split holds the words the player typed.
                    	String[] split2 = playerData.split(" ");
                		//Set Class
                    	if(split2[0].equalsIgnoreCase("Commoner"))
                    	{
                    		// Level 0 means the player has not reached level 1 yet. A stored level
                    		// that is not a number makes parseInt throw, and the catch below
                    		// handles it.
                    		if(Integer.parseInt(split2[1]) != 0)
                    		{
                    			// Only the class field changes; level and exp are copied. For
                    			// example, "Commoner 3 120" becomes "Archer 3 120".
                    			playerData = playerclass+" "+split2[1]+" "+split2[2];
                    			xDataManager.setData(playername,playerData);
                    			player.sendMessage(ChatColor.GRAY+" You chose "+playerclass+" as your class!");
                    		}
                    		else
                    		{
                    			player.sendMessage(ChatColor.GRAY+" You have not yet reached level 1!");
                    			player.sendMessage(ChatColor.GRAY+" See you level and exp using "+ChatColor.LIGHT_PURPLE+"/xl status"+ChatColor.GRAY+"!");
                    		}
                    	}
                    	else
                    	{
                    		player.sendMessage(ChatColor.GRAY+" You have already set your class!");
                    		player.sendMessage(ChatColor.GRAY+" If you want an other class, use "+ChatColor.LIGHT_PURPLE+"/xl reset"+ChatColor.GRAY+"!");
                    	}
                    	
                    }
                    else
                	{
                		player.sendMessage(ChatColor.GRAY+" "+playerclass+" was not registered!");
                		player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl classes"+ChatColor.GRAY+" to see all classes!");
                	}
                }
     		}catch(Exception E){
            	// Every exception in the try ends here, including one from a malformed stored
            	// record. All of them are reported with the same unregistered-class text.
            	player.sendMessage(ChatColor.GRAY+" "+playerclass+" was not registered!");
        		player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl classes"+ChatColor.GRAY+" to see all classes!");
            }
    	}
    }
    
    
    /**
     * Only prints the confirmation prompt for the two-word form. The record is cleared by
     * xCommandResetYes when a third word is added.
     */
    public static void xCommandReset(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
    	if(split.length == 2)
    	{
    		player.sendMessage(ChatColor.YELLOW+"[xLevel]");
    		player.sendMessage(ChatColor.GRAY+" This will delete your character and you will have to");
    		player.sendMessage(ChatColor.GRAY+" restart leveling! If you are really sure to reset, use");
    		player.sendMessage(ChatColor.GRAY+" "+ChatColor.LIGHT_PURPLE+"/xl reset yes"+ChatColor.GRAY+", if not do nothing!");			
    	}
    }
    
    /**
     * Needs exactly three words. The third word's value is not compared here.
     */
    public static void xCommandResetYes(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
    	if(split.length == 3)
    	{
    		player.sendMessage(ChatColor.YELLOW+"[xLevel]");
    		// resetAll is reached only when a record exists, so this path never calls it for a
    		// missing player.
    		if(!xDataManager.getData(player.getName()).equalsIgnoreCase("none"))
            {
    			xDataManager.resetAll(player.getName());
        		player.sendMessage(ChatColor.GRAY+" Your database entry has been reset!");			
            }
    		else
    		{
    			player.sendMessage(ChatColor.GRAY+" You are not in the database! Please report an admin!");		
    		}
    	}
    }
    
    /**
     * Admin form of class selection. It targets the player named in the third word and also
     * accepts Commoner. It does not check whether a class was already chosen, but it still refuses
     * a target at level 0.
     */
    public static void xCommandSetClass(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
      	if(split.length == 4)
    	{
    		player.sendMessage(ChatColor.YELLOW+"[xLevel]");
    		String playerclass = null;
         	try {
         			//Get Data
        			String playerData = xDataManager.getData(split[2]);
        			// split[2] is the target player's name as typed, not the sender's name.
        			if(playerData.equalsIgnoreCase("none"))
        			{
        				player.sendMessage(ChatColor.GRAY+" "+split[2]+" is not in the database!");
        				player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl new [player]"+ChatColor.GRAY+" to create a new entry!");
        			}
            		else
            		{	
            			playerclass = split[3];
                        if(playerclass.equals("Commoner") || playerclass.equals("Archer") || playerclass.equals("Warrior") || playerclass.equals("Magician") || playerclass.equals("Priest"))
                        {
                        	String[] split2 = playerData.split(" ");
                    		//Set Class
                        	if(Integer.parseInt(split2[1]) != 0)
                    		{
                    			// Replaces only the class and keeps the stored level and exp.
                    			playerData = playerclass+" "+split2[1]+" "+split2[2];
                    			xDataManager.setData(split[2],playerData);
                    			player.sendMessage(ChatColor.GRAY+" Class of "+split[2]+" set to "+playerclass+"!");
                    		}
                    		else
                    		{
                    			player.sendMessage(ChatColor.GRAY+" "+split[2]+" has not yet reached level 1!");
                    			player.sendMessage(ChatColor.GRAY+" First set "+split[2]+"'s level at least to 1 using ");
                    			player.sendMessage(ChatColor.GRAY+" "+ ChatColor.LIGHT_PURPLE+"/xl setlevel [player] [level]" + ChatColor.GRAY+"!");
                    		}                    	
                        }
                        else
                    	{
                    		player.sendMessage(ChatColor.GRAY+" "+playerclass+" was not registered!");
                    		player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl classes"+ChatColor.GRAY+" to see all classes!");
                    	}
                    }
         		}catch(Exception E){
                	// Any exception, including a non-numeric stored level, gets the
                	// unregistered-class reply. playerclass may still be null at this point.
                	player.sendMessage(ChatColor.GRAY+" "+playerclass+" was not registered!");
            		player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl classes"+ChatColor.GRAY+" to see all classes!");
                }
    	}
    }
    
    /**
     * Sets a target's level, accepted only in the range 0 to 20. Class and exp are kept, except
     * that level 0 also resets the class to Commoner.
     */
    public static void xCommandSetLevel(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
      	if(split.length == 4)
    	{
    		player.sendMessage(ChatColor.YELLOW+"[xLevel]");
    		int level                = 0;
    		try {
    			//Get Data
    			String playerData = xDataManager.getData(split[2]);
    			if(playerData.equalsIgnoreCase("none"))
    			{
    				player.sendMessage(ChatColor.GRAY+" "+split[2]+" is not in the database!");
    				player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl new [player]"+ChatColor.GRAY+" to create a new entry!");
    			}
        		else
        		{	

        				// A non-numeric level throws NumberFormatException. The catch below sends
        				// the same range message as an out-of-range number, so "abc" and "25"
        				// produce the same reply.
        				level = Integer.parseInt(split[3]);
                    	if((level>=0) && (level<=20))
                    	{
                    		String[] split2 = playerData.split(" ");
                    		// The confirmation goes out before setData runs.
                    		player.sendMessage(ChatColor.GRAY+" Level of "+split[2]+" set to "+split[3]+"!");
                    		playerData = split2[0]+" "+level+" "+split2[2];
                    		// Level 0 replaces the class with Commoner. For example, "Archer 5 40"
                    		// set to 0 becomes "Commoner 0 40"; exp is carried over unchanged.
                    		if(level == 0)
                    		{
                    			playerData = "Commoner "+level+" "+split2[2];
                    			player.sendMessage(ChatColor.GRAY+" Class of "+split[2]+" set to Commoner!");
                    		}
                    		xDataManager.setData(split[2], playerData);
                    	}
        				else
        				{
         					player.sendMessage(ChatColor.GRAY+" [level] has to be an number between 0 and 20!");
         				}
        				
        		}
     		}catch(Exception E){
     			player.sendMessage(ChatColor.GRAY+" [level] has to be an number between 0 and 20!");
            }
    		
    	}
    }
    
    /**
     * Sets a target's exp. The allowed range is 0 to 300*(level+1), using the level already stored
     * for that player.
     */
    public static void xCommandSetExp(PlayerChatEvent event)
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
      	if(split.length == 4)
    	{
      		player.sendMessage(ChatColor.YELLOW+"[xLevel]");
      		int exp                = 0;
      		try {
    			//Get Data
    			String playerData = xDataManager.getData(split[2]);
    			if(playerData.equalsIgnoreCase("none"))
    			{
    				player.sendMessage(ChatColor.GRAY+" "+split[2]+" is not in the database!");
    				player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl new [player]"+ChatColor.GRAY+" to create a new entry!");
    			}
        		else
        		{	
        			// The new value is parsed before the record is split, so a non-numeric exp
        			// goes straight to the catch.
        			exp = Integer.parseInt(split[3]);
             		String[] split2 = playerData.split(" ");
                	// Both bounds are inclusive. For example, a stored level of 4 allows 0 to
                	// 1500, and 1500 itself is accepted.
                	if((exp>=0) && (exp<=300*(Integer.parseInt(split2[1])+1)))
                	{
                		// Class and level are kept; only the exp field is replaced.
                		playerData = split2[0]+" "+split2[1]+" "+exp;
                		xDataManager.setData(split[2], playerData);
                		player.sendMessage(ChatColor.GRAY+" Exp of "+split[2]+" set to "+split[3]+"!");
                	}
    				else
    				{
     					player.sendMessage(ChatColor.GRAY+" [exp] has to be an number between 0 and"+300*(Integer.parseInt(split2[1])+1)+"!");
     					
     				}
        				
        		}
     		}catch(Exception E){
     			// The catch reads the record again to build the range message, because split2 from
     			// the try is out of scope here.
     			String playerData = xDataManager.getData(split[2]);
         		String[] split2 = playerData.split(" ");
     			player.sendMessage(ChatColor.GRAY+" [exp] has to be an number between 0 and"+300*(Integer.parseInt(split2[1])+1)+"!");
            }
    		
    	}
    }

    /**
     * The header is sent before the word count is checked, so a wrong count still gets the header
     * line.
     */
    public static void xCommandGet(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
    	if(split.length == 3)
    	{
    		// Looks up the named target rather than the sender. The display below mirrors
    		// xCommandStatus.
    		String playerData = xDataManager.getData(split[2]);
	    	if(playerData.equalsIgnoreCase("none"))
	    	{
	    		player.sendMessage(ChatColor.GRAY+" "+split[2]+" is not in the database!");
	    		player.sendMessage(ChatColor.GRAY+" Use "+ChatColor.LIGHT_PURPLE+"/xl new [player]"+ChatColor.GRAY+" to create a new entry!");
	    	}
	        else
	        {   
	            playerData = xDataManager.getData(split[2]);
	            String[] split2 = playerData.split(" ");
	            player.sendMessage(ChatColor.GRAY+" Player: "+split[2]);
	            player.sendMessage(ChatColor.GRAY+" Class: "+split2[0]);
	            player.sendMessage(ChatColor.GRAY+" Level: "+split2[1]);
	            // Uses the same 300*(level+1) cap as the status display and the setexp check.
	            player.sendMessage(ChatColor.GRAY+" Exp: "+split2[2]+"/"+300*(Integer.parseInt(split2[1])+1));
	    	}
    	}
    }

    /**
     * Creates an entry only when getData reports "none", so running it again for an existing name
     * reports that name as already present.
     */
    public static void xCommandNew(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
    	if(split.length == 3)
    	{
    		player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
    		if(xDataManager.getData(split[2]).equalsIgnoreCase("none"))
	    	{
    			xDataManager.NewEntry(split[2]);
    			player.sendMessage(ChatColor.GRAY+" Database entry for "+split[2]+" has been created!");
	    	}
	        else
	        {   
	        	player.sendMessage(ChatColor.GRAY+split[2]+" is already in the database!");
	    	}
    	}    	
    }

    /**
     * Admin counterpart of xCommandResetYes for a named player. It runs resetAll only when that
     * player already has an entry.
     */
    public static void xCommandResetAll(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
    	String command               = event.getMessage();
    	String[] split               = command.split(" ");
    	if(split.length == 3)
    	{
    		player.sendMessage(ChatColor.YELLOW + "[" + "xLevel" + "]");
    		if(!xDataManager.getData(split[2]).equalsIgnoreCase("none"))
	    	{
    			xDataManager.resetAll(split[2]);
    			player.sendMessage(ChatColor.GRAY+" Database entry for "+split[2]+" has been reset!");
	    	}
	        else
	        {   
	        	player.sendMessage(ChatColor.GRAY+split[2]+" is not in the database!");
	    	}
    	}    	
    }
    
    /**
     * Player data is saved on every call. Cooldowns and last used skills are saved only when their
     * xConfig flags are set, and the reply lines follow the order of the saves.
     */
    public static void xCommandSave(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
         player.sendMessage(ChatColor.YELLOW+"[xLevel]");
         xDataManager.saveData();
         player.sendMessage(ChatColor.GRAY+" All playerdata saved!");
	    // The flags are read when the command runs, so an earlier /xl reload changes what is saved
	    // here.
	    if(xConfig.saveCooldowns)
	    {
	    	xSkillManager.saveData();
	    	player.sendMessage(ChatColor.GRAY+" All cooldowns saved!");           
	    }
	    if(xConfig.saveLastUsedSkill)
	    {
	       xSettingsManager.saveData();
	       player.sendMessage(ChatColor.GRAY+" All last used skills saved!");
  		}
    	 	
    }
    
    /**
     * The reply depends only on the boolean that xConfig.reload returns. An exception thrown
     * inside reload is not caught here.
     */
    public static void xCommandReload(PlayerChatEvent event) 
    {
    	Player player                = event.getPlayer();
         player.sendMessage(ChatColor.YELLOW+"[xLevel]");
          if(xConfig.reload())
        	 {
        	 	player.sendMessage(ChatColor.GRAY+" The config was successfully reloaded!");         
        	 }
        	 else
        	 {
        	 	player.sendMessage(ChatColor.GRAY+" The was an error while reloading the config!");            
        	 }    
    }
  
}
