/*
 * Implements five priest spells, each a static handler that takes the caster's interact event and
 * returns whether the spell went off. Each reads the caster's record from xDataManager as
 * space-separated class, level and experience, finds the block the caster is aiming at, and treats
 * every online player within 3 blocks of that block as a target. Skills 2 to 5 first take one
 * reagent item from the inventory when xConfig.needItems is set. Skills 3 to 5 register their
 * effect through xEffectManager, with the caster as the target when nobody is near. Every
 * successful cast adds experience and writes the updated record back.
 */
package de.melvovel.minecraftandi;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class xPriest {
	/**
	 * Heals every player near the aimed-at block, or the caster when nobody is near, so it always
	 * ends with canUse true and grants 10 experience.
	 */
	public static boolean skill1(PlayerInteractEvent event) { //Heal
		//PRIEST SKILL 1
		Player player = event.getPlayer();
		String playername = player.getName();
		String playerData = xDataManager.getData(playername);
		// The record is split on single spaces: index 0 is the class name, 1 the level, 2 the
		// experience; a missing or non-numeric field makes parseInt or the array access throw.
		String[] split = playerData.split(" ");
		int level = Integer.parseInt(split[1]);
		// Reach in blocks along the line of sight: 15, or 25 once the caster is level 11 or
		// higher.
		int distance = 15;
		if (level >= 11) {
			distance = 25;
		}
		// Health points restored per target: 6, or 10 from level 16, always capped at the full
		// value of 20.
		int healAmount = 6;
		if (level >= 16) {
			healAmount = 10;
		}
		// With a null transparency set only air is looked through, so this is the first solid
		// block within reach, or the last block at full reach if none is solid.
		Block targetBlock = player.getTargetBlock(null, distance);
		Player[] playerList = player.getServer().getOnlinePlayers();
		boolean canUse = false;
		for (Player victim : playerList) {
			Location loc1 = targetBlock.getLocation();
			Location loc2 = victim.getLocation();
			// Straight-line distance between the block's corner and the player; for a block at
			// (10,64,10) and a player at (11,65,11) it is sqrt(3), about 1.73, so that player
			// counts as a target, and the caster counts too when standing that close.
			double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
			if (!(distanceAway >= 3)) {
				int healthVictim = victim.getHealth();
				// Clamps to 20: a victim at 17 healed by 6 would reach 23, so health is set to 20
				// instead.
				if (victim.getHealth() + healAmount <= 20) {
					victim.setHealth(healthVictim + healAmount);
				} else {
					victim.setHealth(20);
				}
				player.sendMessage(ChatColor.GRAY + "*** You healed " + victim.getName() + "!");
				victim.sendMessage(ChatColor.GRAY + "*** You have been healed by " + player.getName() + "!");
				canUse = true;
			}
		}
		// No player was close enough, so the heal falls back to the caster.
		if (canUse == false) {
			int healthPlayer = player.getHealth();
			if (player.getHealth() + healAmount <= 20) {
				player.setHealth(healthPlayer + healAmount);
			} else {
				player.setHealth(20);
			}
			player.sendMessage(ChatColor.GRAY + "*** You healed yourself!");
			canUse = true;
		}
		//increase exp
		if (canUse) {
			// Experience needed for the next level is 300 times (level + 1); at level 4 that is
			// 1500, and reaching it resets experience to 0, discarding any surplus.
			int exp = Integer.parseInt(split[2]);
			exp += 10;
			if (exp >= 300 * (level + 1)) {
				exp = 0;
				// Level stops at 20, but at 20 the threshold of 6300 still resets experience and
				// repeats the level-up messages.
				if (level < 20) {
					level++;
				}
				player.sendMessage(ChatColor.YELLOW + "[xLevel]");
				player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				// The hint is sent only while the record's class field is Commoner, compared
				// without case.
				if (split[0].equalsIgnoreCase("Commoner")) {
					player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				}
				if (level == 20) {
					player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				}
			}
			// Rebuilds the record from the first three fields only, so anything after the
			// experience field is dropped on save.
			playerData = split[0] + " " + level + " " + exp;
			xDataManager.setData(playername, playerData);
			//PRIEST SKILL 1
		}
		return canUse;
		
	}
	/**
	 * Takes one PORK when items are required, spawns two wolves owned by the caster above the
	 * aimed-at block and sets them on nearby players; once the item check passes it always
	 * succeeds and grants 15 experience.
	 */
	public static boolean skill2(PlayerInteractEvent event) { //Summon wolves
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.PORK;
		boolean hasItem = false;
		// With item requirements switched off the spell is free and the inventory is never
		// touched.
		if (xConfig.needItems == false) {
			hasItem = true;
		}
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;
		// first returns -1 when the inventory holds no PORK, which leaves hasItem false and leads
		// to the warning at the end.
		int itemSlot = playerInventory.first(itemNeeded);
		if (!(itemSlot == -1) && xConfig.needItems) {
			ItemStack item = playerInventory.getItem(itemSlot);
			amount = item.getAmount();
			// A stack of exactly one cannot be decremented to zero, so the slot is turned into AIR
			// instead.
			if (amount == 1) {
				ItemStack[] contents = playerInventory.getContents();
				boolean remove = true;
				// The scan runs in slot order, so the first PORK slot it meets is the one found by
				// first, and since that stack holds one item it is the one cleared; the remove
				// flag stops any later single-item stack from being cleared as well.
				for (int i = 0; i < contents.length; i++) {
					if (playerInventory.getItem(i).getType() == itemNeeded) {
						int itemAmount = playerInventory.getItem(i).getAmount();
						if (itemAmount == 1) {
							if (remove) {
								contents[i].setType(Material.AIR);
								remove = false;
							}
						}
					}
				}
				// Writes the edited contents array back so the cleared slot takes effect.
				playerInventory.setContents(contents);
				((CraftPlayer) player).getHandle().activeContainer.a();
			} else {
				// Larger stacks just lose one item in place.
				item.setAmount(amount - 1);
			}
			hasItem = true;
		}
		if (hasItem == true) {
			//PRIEST SKILL 2
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);
			int distance = 15;
			if (level >= 11) {
				distance = 25;
			}
			// Health given to each summoned wolf: 2, or 4 from level 16.
			int wolfHealth = 2;
			if (level >= 16) {
				wolfHealth = 4;
			}
			Block targetBlock = player.getTargetBlock(null, distance);
			Player[] playerList = player.getServer().getOnlinePlayers();
			// Starts true because summoning does not depend on finding a target.
			boolean canUse = true;
			player.sendMessage(ChatColor.GRAY + "*** You have summoned wolves!");
			for (Player victim : playerList) {
				Location loc1 = targetBlock.getLocation();
				Location loc2 = victim.getLocation();
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				// Players near the target only get a warning here; the wolves are aimed at them
				// below.
				if (!(distanceAway >= 3)) {
					victim.sendMessage(ChatColor.GRAY + "*** Wolves have been hunted to you!");
				}
			}
			ArrayList<Wolf> wolfList = new ArrayList<Wolf>();
			// Runs twice, giving exactly two wolves per cast.
			for (int i = 1; i <= 2; i++) {
				// Spawns on the block above the target so the wolf is not placed inside the solid
				// block.
				Wolf wolf = (Wolf) player.getWorld().spawnCreature(targetBlock.getRelative(BlockFace.UP).getLocation(), CreatureType.WOLF);
                wolf.setOwner(player);
                wolf.setHealth(wolfHealth);
                wolfList.add(wolf);
				for (Player victim : playerList) {
					Location loc1 = targetBlock.getLocation();
					Location loc2 = victim.getLocation();
					double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
					if (!(distanceAway >= 3)) {
						// Each matching player overwrites the previous target, so each wolf keeps
						// the last matching player in the online list.
						wolf.setTarget(victim);
					}
				}
			}
			// The spawned wolves are passed to xEffectManager under the caster's name.
			xEffectManager.setPriestEffectSummonWolves(player.getName(), wolfList);
			//increase exp
			if (canUse) {
				int exp = Integer.parseInt(split[2]);
				exp += 15;
				if (exp >= 300 * (level + 1)) {
					exp = 0;
					if (level < 20) {
						level++;
					}
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner")) {
						player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
					}
					if (level == 20) {
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
					}
				}
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
				//PRIEST SKILL 2
			}
			return canUse;
		} else {
			// The message shows the Material constant's name, here PORK.
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
		}
		return false;
	}
	/**
	 * Costs one WOOL when items are required and registers a defense buff from the caster on each
	 * player near the aimed-at block, or on the caster alone; grants 10 experience.
	 */
	public static boolean skill3(PlayerInteractEvent event) { //Defense buff
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.WOOL;
		boolean hasItem = false;
		if (xConfig.needItems == false) {
			hasItem = true;
		}
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;
		int itemSlot = playerInventory.first(itemNeeded);
		// Same reagent handling as the wolf spell, with WOOL as the item.
		if (!(itemSlot == -1) && xConfig.needItems) {
			ItemStack item = playerInventory.getItem(itemSlot);
			amount = item.getAmount();
			if (amount == 1) {
				ItemStack[] contents = playerInventory.getContents();
				boolean remove = true;
				for (int i = 0; i < contents.length; i++) {
					if (playerInventory.getItem(i).getType() == itemNeeded) {
						int itemAmount = playerInventory.getItem(i).getAmount();
						if (itemAmount == 1) {
							if (remove) {
								contents[i].setType(Material.AIR);
								remove = false;
							}
						}
					}
				}
				playerInventory.setContents(contents);
				((CraftPlayer) player).getHandle().activeContainer.a();
			} else {
				item.setAmount(amount - 1);
			}
			hasItem = true;
		}
		if (hasItem == true) {
			//PRIEST SKILL 3
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);
			int distance = 15;
			if (level >= 11) {
				distance = 25;
			}
			Block targetBlock = player.getTargetBlock(null, distance);
			Player[] playerList = player.getServer().getOnlinePlayers();
			boolean canUse = false;
			for (Player victim : playerList) {
				Location loc1 = targetBlock.getLocation();
				Location loc2 = victim.getLocation();
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				if (!(distanceAway >= 3)) {
					// Called once for each player in range, each time keyed by the caster's name.
					xEffectManager.setPriestEffectDefBuff(player.getName(), victim);
					player.sendMessage(ChatColor.GRAY + "*** You buffed " + victim.getName() + " for defense!");
					victim.sendMessage(ChatColor.GRAY + "*** You have been buffed by " + player.getName() + " for defense!");
					canUse = true;
				}
			}
			// Self-buff only when no other player was found, so a successful item check always
			// ends in a cast.
			if (canUse == false) {
				xEffectManager.setPriestEffectDefBuff(player.getName(), player);
				player.sendMessage(ChatColor.GRAY + "*** You buffed yourself for defense!");
				canUse = true;
			}
			//increase exp
			if (canUse) {
				int exp = Integer.parseInt(split[2]);
				exp += 10;
				// Same level-up rule as the heal: 300 times (level + 1), experience reset to 0,
				// level capped at 20.
				if (exp >= 300 * (level + 1)) {
					exp = 0;
					if (level < 20) {
						level++;
					}
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner")) {
						player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
					}
					if (level == 20) {
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
					}
				}
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
				//PRIEST SKILL 3
			}
			return canUse;
		} else {
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
		}
		return false;
	}
	/**
	 * Same flow as the defense buff, with one WOOL as the cost, setPriestEffectStrBuff as the
	 * effect and 10 experience.
	 */
	public static boolean skill4(PlayerInteractEvent event) { //Strength buff
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.WOOL;
		boolean hasItem = false;
		if (xConfig.needItems == false) {
			hasItem = true;
		}
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;
		int itemSlot = playerInventory.first(itemNeeded);
		if (!(itemSlot == -1) && xConfig.needItems) {
			ItemStack item = playerInventory.getItem(itemSlot);
			amount = item.getAmount();
			if (amount == 1) {
				ItemStack[] contents = playerInventory.getContents();
				boolean remove = true;
				for (int i = 0; i < contents.length; i++) {
					if (playerInventory.getItem(i).getType() == itemNeeded) {
						int itemAmount = playerInventory.getItem(i).getAmount();
						if (itemAmount == 1) {
							if (remove) {
								contents[i].setType(Material.AIR);
								remove = false;
							}
						}
					}
				}
				playerInventory.setContents(contents);
				((CraftPlayer) player).getHandle().activeContainer.a();
			} else {
				item.setAmount(amount - 1);
			}
			hasItem = true;
		}
		if (hasItem == true) {
			//PRIEST SKILL 4
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);
			int distance = 15;
			if (level >= 11) {
				distance = 25;
			}
			Block targetBlock = player.getTargetBlock(null, distance);
			Player[] playerList = player.getServer().getOnlinePlayers();
			boolean canUse = false;
			for (Player victim : playerList) {
				Location loc1 = targetBlock.getLocation();
				Location loc2 = victim.getLocation();
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				if (!(distanceAway >= 3)) {
					// Registers the strength effect for each player within 3 blocks of the target.
					xEffectManager.setPriestEffectStrBuff(player.getName(), victim);
					player.sendMessage(ChatColor.GRAY + "*** You buffed " + victim.getName() + " for strength!");
					victim.sendMessage(ChatColor.GRAY + "*** You have been buffed by " + player.getName() + " for strength!");
					canUse = true;
				}
			}
			// Falls back to the caster when nobody was in range.
			if (canUse == false) {
				xEffectManager.setPriestEffectStrBuff(player.getName(), player);
				player.sendMessage(ChatColor.GRAY + "*** You buffed yourself for strength!");
				canUse = true;
			}
			//increase exp
			if (canUse) {
				int exp = Integer.parseInt(split[2]);
				exp += 10;
				if (exp >= 300 * (level + 1)) {
					exp = 0;
					if (level < 20) {
						level++;
					}
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner")) {
						player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
					}
					if (level == 20) {
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
					}
				}
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
				//PRIEST SKILL 4
			}
			return canUse;
		} else {
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
		}
		return false;
	}
	/**
	 * Same flow as the defense buff, with one WOOL as the cost, setPriestEffectSpeedBuff as the
	 * effect and 10 experience.
	 */
	public static boolean skill5(PlayerInteractEvent event) { //Speed buff
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.WOOL;
		boolean hasItem = false;
		if (xConfig.needItems == false) {
			hasItem = true;
		}
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;
		int itemSlot = playerInventory.first(itemNeeded);
		if (!(itemSlot == -1) && xConfig.needItems) {
			ItemStack item = playerInventory.getItem(itemSlot);
			amount = item.getAmount();
			if (amount == 1) {
				ItemStack[] contents = playerInventory.getContents();
				boolean remove = true;
				for (int i = 0; i < contents.length; i++) {
					if (playerInventory.getItem(i).getType() == itemNeeded) {
						int itemAmount = playerInventory.getItem(i).getAmount();
						if (itemAmount == 1) {
							if (remove) {
								contents[i].setType(Material.AIR);
								remove = false;
							}
						}
					}
				}
				playerInventory.setContents(contents);
				((CraftPlayer) player).getHandle().activeContainer.a();
			} else {
				item.setAmount(amount - 1);
			}
			hasItem = true;
		}
		if (hasItem == true) {
			//PRIEST SKILL 5
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);
			int distance = 15;
			if (level >= 11) {
				distance = 25;
			}
			Block targetBlock = player.getTargetBlock(null, distance);
			Player[] playerList = player.getServer().getOnlinePlayers();
			boolean canUse = false;
			for (Player victim : playerList) {
				Location loc1 = targetBlock.getLocation();
				Location loc2 = victim.getLocation();
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				if (!(distanceAway >= 3)) {
					// Registers the speed effect for each player within 3 blocks of the target.
					xEffectManager.setPriestEffectSpeedBuff(player.getName(), victim);
					player.sendMessage(ChatColor.GRAY + "*** You buffed " + victim.getName() + " for speed!");
					victim.sendMessage(ChatColor.GRAY + "*** You have been buffed by " + player.getName() + " for speed! Crouch down!");
					canUse = true;
				}
			}
			// Falls back to the caster when nobody was in range.
			if (canUse == false) {
				xEffectManager.setPriestEffectSpeedBuff(player.getName(), player);
				player.sendMessage(ChatColor.GRAY + "*** You buffed yourself for speed! Crouch down!");
				canUse = true;
			}
			//increase exp
			if (canUse) {
				int exp = Integer.parseInt(split[2]);
				exp += 10;
				if (exp >= 300 * (level + 1)) {
					exp = 0;
					if (level < 20) {
						level++;
					}
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner")) {
						player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
					}
					if (level == 20) {
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
					}
				}
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
				//PRIEST SKILL 5
			}
			return canUse;
		} else {
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
		}
		return false;
	}
}
