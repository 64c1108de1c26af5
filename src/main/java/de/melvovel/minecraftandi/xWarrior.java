package de.melvovel.minecraftandi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Warrior skill handlers. Each reads the player's record as "class level exp" split on single
 * spaces, applies an effect scaled by the level before this use, then adds experience and writes
 * the record back.
 */
public class xWarrior {

	public static boolean skill1(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		String playername = p.getName();
		boolean canUse = false;

		/*
		 * CHECK SKILL USAGE AND USE IT
		 */

		// get current level
		String currentdata = xDataManager.getData(playername);
		String[] splitted = currentdata.split(" ");
		// A record with fewer than three fields, or a non-numeric level, throws here before any
		// effect is applied.
		int level = Integer.parseInt(splitted[1]);
		// apply
		int height = 4;
		// Push height is 4 below level 11, 8 from level 11 and 12 from level 16.
		if (level >= 16) {
			height = 12;
		} else if (level >= 11) {
			height = 8;
		}
		xEffectManager.setWarriorEffectPush(playername, height);
		// add EXP
		canUse = true; // skill was used

		/*
		 * SET EXPERIENCE FOR THIS CLASS
		 */
		if (canUse) {
			// get current exp
			int exp = Integer.parseInt(splitted[2]);
			exp = exp + 10; // define EXP gain here
			// A level-up needs 300 times the next level, so level 5 needs 1800. Any surplus is
			// dropped, because exp is set to 0 rather than reduced by the threshold.
			if (exp >= (300 * (level + 1))) {
				exp = 0;
				// Level is capped at 20. At 20, exp still resets once it reaches 6300, and the
				// messages below are sent again.
				if (level < 20)
					level++;
				p.sendMessage(ChatColor.YELLOW + "[xLevel]");
				p.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				if (splitted[0].equalsIgnoreCase("Commoner"))
					p.sendMessage(
							ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				if (level == 20)
					p.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
			}
			// set new EXP
			currentdata = splitted[0] + " " + level + " " + exp;
			xDataManager.setData(playername, currentdata);
		}

		// This is always true here; a bad record surfaces as an exception instead.
		return canUse;
	}

	public static boolean skill2(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		String playername = p.getName();
		boolean canUse = false;

		/*
		 * CHECK SKILL USAGE AND USE IT
		 */

		// get current level
		String currentdata = xDataManager.getData(playername);
		String[] splitted = currentdata.split(" ");
		int level = Integer.parseInt(splitted[1]);
		// apply
		Long timefactor = 5000L; // 5 sec per default
		// Sprint lasts 5000, 10000 or 15000 ms, with tiers starting at levels 12 and 17.
		if (level >= 17) {
			timefactor = 15000L;// 15 sec
		} else if (level >= 12) {
			timefactor = 10000L;// 10 sec
		}
		xEffectManager.setWarriorEffectSprint(playername, timefactor);
		// add EXP
		canUse = true; // skill was used

		/*
		 * SET EXPERIENCE FOR THIS CLASS
		 */
		if (canUse) {
			// get current exp
			int exp = Integer.parseInt(splitted[2]);
			exp = exp + 15; // define EXP gain here
			if (exp >= (300 * (level + 1))) {
				exp = 0;
				if (level < 20)
					level++;
				p.sendMessage(ChatColor.YELLOW + "[xLevel]");
				p.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				if (splitted[0].equalsIgnoreCase("Commoner"))
					p.sendMessage(
							ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				if (level == 20)
					p.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
			}
			// set new EXP
			currentdata = splitted[0] + " " + level + " " + exp;
			xDataManager.setData(playername, currentdata);
		}

		return canUse;
	}

	public static boolean skill3(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		String playername = p.getName();
		boolean canUse = false;

		/*
		 * CHECK SKILL USAGE AND USE IT
		 */

		// get current level
		String currentdata = xDataManager.getData(playername);
		String[] splitted = currentdata.split(" ");
		int level = Integer.parseInt(splitted[1]);
		// apply
		Long timefactor = 2000L; // 2 sec per default
		// Crippling lasts 2000, 4000 or 6000 ms, with tiers starting at levels 13 and 18.
		if (level >= 18) {
			timefactor = 6000L;// 6 sec
		} else if (level >= 13) {
			timefactor = 4000L;// 4 sec
		}
		xEffectManager.setWarriorEffectCrippling(playername, timefactor);
		// add EXP
		canUse = true; // skill was used

		/*
		 * SET EXPERIENCE FOR THIS CLASS
		 */
		if (canUse) {
			// get current exp
			int exp = Integer.parseInt(splitted[2]);
			exp = exp + 20; // define EXP gain here
			if (exp >= (300 * (level + 1))) {
				exp = 0;
				if (level < 20)
					level++;
				p.sendMessage(ChatColor.YELLOW + "[xLevel]");
				p.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				if (splitted[0].equalsIgnoreCase("Commoner"))
					p.sendMessage(
							ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				if (level == 20)
					p.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
			}
			// set new EXP
			currentdata = splitted[0] + " " + level + " " + exp;
			xDataManager.setData(playername, currentdata);
		}

		return canUse;
	}

	public static boolean skill5(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		String playername = p.getName();
		boolean canUse = false;

		/*
		 * CHECK SKILL USAGE AND USE IT
		 */

		// get current level
		String currentdata = xDataManager.getData(playername);
		String[] splitted = currentdata.split(" ");
		int level = Integer.parseInt(splitted[1]);
		// apply
		int newdamage = 0;
		// Below level 15 the effect is given 0.
		if (level >= 20) {
			newdamage = 4;
		} else if (level >= 15) {
			newdamage = 2;
		}
		xEffectManager.setWarriorEffectSkullSplitter(playername, newdamage);
		// add EXP
		canUse = true; // skill was used

		/*
		 * SET EXPERIENCE FOR THIS CLASS
		 */
		if (canUse) {
			// get current exp
			int exp = Integer.parseInt(splitted[2]);
			exp = exp + 20; // define EXP gain here
			if (exp >= (300 * (level + 1))) {
				exp = 0;
				if (level < 20)
					level++;
				p.sendMessage(ChatColor.YELLOW + "[xLevel]");
				p.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				if (splitted[0].equalsIgnoreCase("Commoner"))
					p.sendMessage(
							ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				if (level == 20)
					p.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
			}
			// set new EXP
			currentdata = splitted[0] + " " + level + " " + exp;
			xDataManager.setData(playername, currentdata);
		}

		return canUse;
	}

}
