/*
 * Implements five magician spells as static handlers. Each takes the PlayerInteractEvent and
 * returns whether the spell took effect. Each handler reads the caster's record from xDataManager
 * as space-separated class, level and experience, and derives range and strength from the level.
 * It then aims at the block in the caster's line of sight, acts on every online player within 3
 * blocks of it, and writes back the record with added experience. All but Teleport need a reagent
 * item, removed from the inventory when xConfig.needItems is set; Icy Wind and Leaves Jail pass
 * the blocks they placed to xEffectManager.
 */
package de.melvovel.minecraftandi;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Only static methods and no fields, so calls share no state here; all persistent state lives in
 * xDataManager and xEffectManager.
 */
public class xMagician {
	
	// MAGICIAN CLASS
	
	// Energy Wave
	
	public static boolean skill1 (PlayerInteractEvent event) {
		
		
		
		// GET PLAYER
		
		Player player = event.getPlayer();
		
		// The player name is the key for both reading and writing the stored record.
		String playername = player.getName();
		
		// GET NEEDED ITEM
		
		Material itemNeeded = Material.TORCH;
		
		// CHECK IF NEEDED ITEMS ARE ENABLED
		
		boolean hasItem = false;
		
		// With reagents switched off the spell runs even when itemSlot below ends up -1; later
		// uses of itemSlot are guarded by xConfig.needItems, so that -1 is never read.
		if (xConfig.needItems == false) {
			
			hasItem = true;
			
		}
		
		// GET PLAYER INVENTORY
		
		PlayerInventory playerInventory = player.getInventory();
		
		// INITIATE AMOUNT VARIABLE
		
		int amount = 0;
		
		// GET FIRST ITEM SLOT OF NEEDED ITEM
		
		int itemSlot = playerInventory.first(itemNeeded);
		
		// ENABLE SPELL, IF PLAYER HAS SPELL ITEM
		
		if (itemSlot != -1) {
			
			// first returns -1 when no slot holds the material, so any torch anywhere in the
			// inventory enables the spell.
			hasItem = true;
			
		}
		
		// ACTIVATE THE SPELL
		
		if (hasItem) {
			
			// GET LEVEL
			
			String playerData = xDataManager.getData(playername);
			
			// The record is "class level exp", for example "Magician 12 450"; split[1] and later
			// split[2] throw if the record has fewer fields, and parseInt throws on a non-numeric
			// level.
			String[] split = playerData.split(" ");
			
			int level = Integer.parseInt(split[1]);
			
		
			
			// SET SPELL DISTANCE
			
			int distance = 20;
			
			// Range rises from 20 to 30 blocks at level 11; for example level 10 gets 20 and level
			// 11 gets 30.
			if (level >= 11) {
				
				distance = 30;
				
			}
			
			// SET SPELL DAMAGE
			
			int damage = 2;
			
			if (level >= 16) {
				
				// Damage rises from 2 to 3 at level 16, independent of the range threshold above.
				damage = 3;
				
			}
			
			
			
			// INITIATE BLOCK FOR ENERGY WAVE
			
			Block targetBlock = player.getTargetBlock(null, distance);
			
			// GET ONLINE PLAYER LIST
			
			Player[] playerList = player.getServer().getOnlinePlayers();
			
			// INITIATE CANUSE
			
			boolean canUse = false;
			
			// CHECK IF ENEMY IS ON BLOCK
			
			for (Player victim : playerList) {
				
				// Every online player is tested, the caster included, so anyone standing near the
				// target block can be hit.
				Location loc1 = targetBlock.getLocation();
				
				Location loc2 = victim.getLocation();
				
				// Plain 3D distance from the block's corner coordinates to the victim's position,
				// e.g. block (100,64,200) and victim (101.5,65,200.5) give sqrt(2.25+1+0.25) ≈
				// 1.87.
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				
				// True for any distance under 3, so the 1.87 example is a hit while a victim
				// exactly 3 away is not.
				if (!(distanceAway >= 3)) {
				
				// DAMAGE PLAYER
				
				victim.damage(damage);
				
				// SPELL EFFECT
				
				player.sendMessage(ChatColor.GRAY + "*** You have cast an energy wave!");
				
				// These messages go out once per victim, so hitting two players sends the caster
				// two cast messages.
				victim.sendMessage(ChatColor.GRAY + "*** You have been hit by an energy wave!");
				
				// SET CAN USE VARIABLE
				
				canUse = true;
				
				}
				
			}
			
			// COMPLETELY USE THIS SPELL
			
			if (canUse) {
				
				// REMOVE AN ITEM
				
				if (xConfig.needItems) {
					
					// itemSlot is still the first torch slot found earlier, so its stack is the
					// one consumed.
					ItemStack item = playerInventory.getItem(itemSlot);
					
					amount = item.getAmount();
					
					// A stack of one is emptied by rewriting the whole contents array rather than
					// by lowering its amount to zero.
					if (amount == 1) {
						
						ItemStack[] contents = playerInventory.getContents();
						
						boolean remove = true;
						
						for (int i = 0; i < contents.length; i++) {
							
							// Scanning from slot 0, the first slot of this material is itemSlot
							// itself, and its amount is 1 here, so that slot is the one turned to
							// air.
							if (playerInventory.getItem(i).getType() == itemNeeded) {
								
								int itemAmount = playerInventory.getItem(i).getAmount();
								
								// The remove flag stops later single-item stacks of the same
								// material from being cleared in the same pass.
								if ((itemAmount == 1) && (remove == true)) {
									
									contents[i].setType(Material.AIR);
									
									remove = false;
									
								}
							
							}
						
						}
						
						// Changes to the contents array only take effect once it is written back
						// to the inventory.
						playerInventory.setContents(contents);
						
						((CraftPlayer) player).getHandle().activeContainer.a();
						
					} else {
						
						// Larger stacks just lose one, e.g. 5 torches become 4.
						item.setAmount(amount - 1);
						
					}
					
				}
				
				// ADD EXP TO PLAYER
				
				int exp = Integer.parseInt(split[2]);
				
				// Energy Wave is worth 10 experience per successful cast.
				exp = exp + 10;
				
			// Level-up threshold is 300 times the next level: at level 5 with 1795 exp, 1805
			// reaches 1800, so exp resets to 0 and level becomes 6; the 5 points over are dropped.
			if (exp >= 300 * (level + 1)) {
				
				exp = 0;
				
				// ADD ONE TO LEVEL
				
				if (level < 20) {
					
					// Level is capped at 20, but at level 20 the threshold 6300 still resets exp
					// and repeats both messages.
					level = level + 1;
					
				}
				
				// SEND MESSAGE
				
				player.sendMessage(ChatColor.YELLOW + "[xLevel]");
				
				player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				
				// Compared without case, so "commoner" in the stored record also triggers the
				// class hint.
				if (split[0].equalsIgnoreCase("Commoner")) {
					
					player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
					
				}
				
				// Also true on every later rollover at the cap, not just the first time level 20
				// is reached.
				if (level == 20) {
					
					player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
					
				}
				
			}
				
				// WRITE DATA
				
				String newdata = split[0] + " " + level + " " + exp;
				
				// The class field is written back unchanged; only level and exp change.
				xDataManager.setData(playername, newdata);
				
			}
			
			// Reaching this point with no player hit returns false after the item check passed,
			// leaving inventory and record untouched.
			return canUse;
			
		} else {
			
			// Concatenating the Material prints its enum name, such as TORCH.
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
			
			return false;
			
		}
		
	}
	
	// Teleport
	
	public static boolean skill2 (PlayerInteractEvent event) {
		
		// GET PLAYER
		
		Player player = event.getPlayer();
		
		// Teleport needs no reagent, so it reads the record straight away.
		String playername = player.getName();
		
		// GET LEVEL
		
		String playerData = xDataManager.getData(playername);
		
		// Same "class level exp" format as the other spells; a short record throws here.
		String[] split = playerData.split(" ");
		
		int level = Integer.parseInt(split[1]);
		
		// SET LEVEL VARIABLES
		
		int distance = 10;
		
		// Range steps from 10 to 20 at level 12 and to 30 at level 17; the later check overrides
		// the earlier.
		if (level >= 12) {
			
			distance = 20;
			
		}
		
		if (level >= 17) {
			
			distance = 30;
			
		}
		
		// INITIATE VARIABLE
		
		boolean canUse = false;
		
		// FIND BLOCK
		
		Block targetBlock = player.getTargetBlock(null, distance);
		
		// TEST IF THE AIR IS FREE
		
		Block oneAbove = targetBlock.getRelative(BlockFace.UP);
		
		// The target block is the floor and the two blocks above it must be air, giving room for a
		// two-block-tall player to stand.
		Block twoAbove = oneAbove.getRelative(BlockFace.UP);
		
		// CHECK IF AIR IS FREE
		
		if ((targetBlock.getType() != Material.AIR) && (oneAbove.getType() == Material.AIR) && (twoAbove.getType() == Material.AIR)) {
			
			// TEST DISTANCE
			
			Location loc1 = player.getLocation();
			
			// The distance is measured from the player's position to the block's corner, not along
			// the sight line getTargetBlock used, so targets near the limit can fail the range
			// check below.
			Location loc2 = targetBlock.getLocation();
			
			// Same 3D distance as the attack spells, e.g. a block 6, 2 and 9 away on each axis
			// gives sqrt(36+4+81) = 11.
			double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
			
			// SET DISTANCE AFTER TEST
			
			switch (distance) {
			
			// Each case compares against the range chosen by level, so at level 12 (range 20) the
			// 11-block example succeeds while at level 5 (range 10) it is too far.
			case 10:
				
				// Teleports onto the block above the floor, that block's corner coordinates being
				// the destination.
				if (distanceAway <= 10) {
					
					player.sendMessage(ChatColor.GRAY + "*** You have yourself teleported!");
					
					canUse = true;
					
					// TELEPORT PLAYER
					
					player.teleport(targetBlock.getRelative(BlockFace.UP).getLocation());
					
				} else {
					
					player.sendMessage(ChatColor.GRAY + "*** You can not teleport that far!");
					
				}
				
				break;
			
			case 20:
				
				if (distanceAway <= 20) {
					
					player.sendMessage(ChatColor.GRAY + "*** You have yourself teleported!");
					
					canUse = true;
					
					// TELEPORT PLAYER
					
					player.teleport(targetBlock.getRelative(BlockFace.UP).getLocation());
					
				} else {

					player.sendMessage(ChatColor.GRAY + "*** You can not teleport that far!");
					
				}
				
				break;
				
			case 30:
				
				if (distanceAway <= 30) {
					
					player.sendMessage(ChatColor.GRAY + "*** You have yourself teleported!");
					
					canUse = true;
					
					// TELEPORT PLAYER
					
					player.teleport(targetBlock.getRelative(BlockFace.UP).getLocation());
					
				} else {
					
					player.sendMessage(ChatColor.GRAY + "*** You can not teleport that far!");
					
				}
				
				break;
				
			default:
				
				// Reached only if distance is something other than 10, 20 or 30, which the level
				// thresholds above never produce.
				player.sendMessage(ChatColor.GRAY + "*** You found a bug! Please report an admin!");
				
				break;
				
			}
			
		} else {
			
			// An air target, as well as one with anything but air in the two blocks above, ends
			// here with canUse still false.
			player.sendMessage(ChatColor.GRAY + "*** You can not teleport there!");
			
		}
		
		// ADD EXPERIENCE
		
		if (canUse) {
			
			// Experience is only written when the teleport happened; a failed attempt leaves the
			// record untouched.
			int exp = Integer.parseInt(split[2]);
			
			// Teleport is worth 15 experience per use.
			exp = exp + 15;
			
		// Same rollover rule as the other spells: exp reaching 300 times the next level resets to
		// 0 and raises the level, capped at 20.
		if (exp >= 300 * (level + 1)) {
			
			exp = 0;
			
			// ADD ONE TO LEVEL
			
			if (level < 20) {
				
				level = level + 1;
				
			}
			
			// SEND MESSAGE
			
			player.sendMessage(ChatColor.YELLOW + "[xLevel]");
			
			player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
			
			if (split[0].equalsIgnoreCase("Commoner")) {
				
				player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				
			}
			
			if (level == 20) {
				
				player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				
			}
			
		}
			
			// WRITE DATA
			
			String newdata = split[0] + " " + level + " " + exp;
			
			// Record is rewritten with the unchanged class and the new level and exp.
			xDataManager.setData(playername, newdata);
			
		}
		
		// Unlike the reagent spells, failure here gives no item message, only the teleport
		// messages above.
		return canUse;
	
	}
	
	// Icy Wind
	
	public static boolean skill3 (PlayerInteractEvent event) {

		// GET PLAYER
		
		Player player = event.getPlayer();
		
		String playername = player.getName();
		
		// GET NEEDED ITEM
		
		Material itemNeeded = Material.SNOW_BALL;
		
		// CHECK IF NEEDED ITEMS ARE ENABLED
		
		boolean hasItem = false;
		
		// Reagents off means the snowball check below is bypassed and itemSlot may stay -1 unused.
		if (xConfig.needItems == false) {
			
			hasItem = true;
			
		}
		
		// GET PLAYER INVENTORY
		
		PlayerInventory playerInventory = player.getInventory();
		
		// INITIATE AMOUNT VARIABLE
		
		int amount = 0;
		
		// GET FIRST ITEM SLOT OF NEEDED ITEM
		
		int itemSlot = playerInventory.first(itemNeeded);
		
		// ENABLE SPELL, IF PLAYER HAS SPELL ITEM
		
		if (itemSlot != -1) {
			
			hasItem = true;
			
		}
		
		// ACTIVATE THE SPELL
		
		if (hasItem) {
		
		// GET LEVEL
		
		String playerData = xDataManager.getData(playername);
		
		// Level parsing happens only after the item check passes, so a caster without snowballs
		// never touches the record.
		String[] split = playerData.split(" ");
		
		int level = Integer.parseInt(split[1]);
		
		// SET DISTANCE BY LEVEL
		
		int distance = 20;
		
		// Range rises from 20 to 30 at level 13.
		if (level >= 13) {
			
			distance = 30;
			
		}
		
		// SET DAMAGE BY LEVEL
		
		int damage = 2;
		
		// Damage doubles from 2 to 4 at level 18.
		if (level >= 18) {
			
			damage = 4;
			
		}
		
		// INITIATE CANUSE
		
		boolean canUse = false;
		
		// INITIATE ARRAYLIST
		
		ArrayList<Block> blockList = new ArrayList<Block>();
		
		// GET ONLINE PLAYER LIST
		
		Player[] playerList = player.getServer().getOnlinePlayers();
		
		// FIND BLOCK
		
		Block targetBlock = player.getTargetBlock(null, distance);
		
		// DEFINE SURROUNDING BLOCKS
		
		Block eastBlock = targetBlock.getRelative(BlockFace.EAST);
		
		// The eight blocks around the target on its own layer, i.e. a 3x3 ring centred on the
		// target.
		Block westBlock = targetBlock.getRelative(BlockFace.WEST);
		
		Block northBlock = targetBlock.getRelative(BlockFace.NORTH);
		
		Block southBlock = targetBlock.getRelative(BlockFace.SOUTH);
		
		Block northEastBlock = targetBlock.getRelative(BlockFace.NORTH_EAST);
		
		Block northWestBlock = targetBlock.getRelative(BlockFace.NORTH_WEST);
		
		Block southEastBlock = targetBlock.getRelative(BlockFace.SOUTH_EAST);
		
		Block southWestBlock = targetBlock.getRelative(BlockFace.SOUTH_WEST);
		
		
		
		// The layer above the target and its ring is where snow is placed, one block up from each
		// ground block.
		Block targetUp = targetBlock.getRelative(BlockFace.UP);
		
		Block eastUp = eastBlock.getRelative(BlockFace.UP);
		
		Block westUp = westBlock.getRelative(BlockFace.UP);
		
		Block northUp = northBlock.getRelative(BlockFace.UP);
		
		Block southUp = southBlock.getRelative(BlockFace.UP);
		
		Block northEastUp = northEastBlock.getRelative(BlockFace.UP);
		
		Block northWestUp = northWestBlock.getRelative(BlockFace.UP);
		
		Block southEastUp = southEastBlock.getRelative(BlockFace.UP);
		
		Block southWestUp = southWestBlock.getRelative(BlockFace.UP);
		
		
		
		// CHECK IF PLAYER IS HIT
		
		for (Player victim : playerList) {
			
			// Each online player, the caster included, is compared against the target block's
			// corner.
			Location loc1 = targetBlock.getLocation();
			
			Location loc2 = victim.getLocation();
			
			double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
			
			// Hit when closer than 3 blocks, the same radius as the other spells.
			if (!(distanceAway >= 3)) {
			
			// SPELL EFFECT
			
			player.sendMessage(ChatColor.GRAY + "*** You have cast an icy wind!");
			
			victim.sendMessage(ChatColor.GRAY + "*** You have been hit by an icy wind!");
			
			// HURT THE PLAYER
			
			victim.damage(damage);
			
			// PLACE SNOW
			
			if ((targetBlock.getRelative(BlockFace.UP).getType() == Material.AIR) && (targetBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR)) {
				
				// Snow is placed above the target only if that space is air and the target itself
				// stands on something solid.
				targetBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
				
				// The targetUp reference itself is stored so the contains check below matches it
				// whatever equality Block uses.
				blockList.add(targetUp);
				
				// Marks the cast as used once the centre snow is placed.
				canUse = true;
				
			}
			
			// TEST BLOCKS
			
			if (blockList.contains(targetUp)) {
				
				// EAST BLOCK
				
				if (eastBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					// Each neighbour above the ground ring gets snow only where it is air; no
					// solid-floor check is made for the neighbours.
					eastBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(eastUp);
					
					
					
				}
				
				// WEST BLOCK
				
				if (westBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					westBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(westUp);
					
				}
				
				// NORTH BLOCK
				
				if (northBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					northBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(northUp);
					
				}
				
				// SOUTH BLOCK
				
				if (southBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					southBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(southUp);
					
				}
				
				// NORTHEAST BLOCK
				
				if (northEastBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					northEastBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(northEastUp);
					
				}
				
				// NORTHWEST BLOCK
				
				if (northWestBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					northWestBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(northWestUp);
					
				}
				
				// SOUTHEAST BLOCK
				
				if (southEastBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					southEastBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(southEastUp);
					
				}
				
				// SOUTHWEST BLOCK
				
				if (southWestBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					
					southWestBlock.getRelative(BlockFace.UP).setType(Material.SNOW);
					
					blockList.add(southWestUp);
					
				}
				
			}
			
			// ADD SPELL EFFECTS
			
			canUse = true;
			
			// The same list object is passed for every victim, so later victims' registrations
			// include blocks placed for earlier ones.
			xEffectManager.setMagicianEffectIcyWind(victim.getName(), blockList);
			
			}
			
		}
		
		
		
		// CANUSE
		
		if (canUse) {
			
			// REMOVE AN ITEM
			
			if (xConfig.needItems) {
				
				// Reagent removal mirrors Energy Wave: a single snowball slot is cleared via the
				// contents array, larger stacks drop by one.
				ItemStack item = playerInventory.getItem(itemSlot);
				
				amount = item.getAmount();
				
				if (amount == 1) {
					
					ItemStack[] contents = playerInventory.getContents();
					
					boolean remove = true;
					
					for (int i = 0; i < contents.length; i++) {
						
						if (playerInventory.getItem(i).getType() == itemNeeded) {
							
							int itemAmount = playerInventory.getItem(i).getAmount();
							
							if ((itemAmount == 1) && (remove == true)) {
								
								contents[i].setType(Material.AIR);
								
								remove = false;
								
							}
						
						}
					
					}
					
					playerInventory.setContents(contents);
					
					((CraftPlayer) player).getHandle().activeContainer.a();
					
				} else {
					
					item.setAmount(amount - 1);
					
				}
				
			}
			
			// ADD EXP TO PLAYER
			
			int exp = Integer.parseInt(split[2]);
			
			// Icy Wind is worth 20 experience per successful cast.
			exp = exp + 20;
			
		// Rollover at 300 times the next level, e.g. level 13 needs 4200.
		if (exp >= 300 * (level + 1)) {
			
			exp = 0;
			
			// ADD ONE TO LEVEL
			
			if (level < 20) {
				
				level = level + 1;
				
			}
			
			// SEND MESSAGE
			
			player.sendMessage(ChatColor.YELLOW + "[xLevel]");
			
			player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
			
			if (split[0].equalsIgnoreCase("Commoner")) {
				
				player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				
			}
			
			if (level == 20) {
				
				player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				
			}
			
		}
			
			// WRITE DATA
			
			String newdata = split[0] + " " + level + " " + exp;
			
			// Only reached when canUse is true, so the record changes only on a hit.
			xDataManager.setData(playername, newdata);
			
		}
			
		// The return sits inside the item branch, so false comes either from no hit here or from
		// the missing-item branch below.
		return canUse;
			
		} else {
			
			// Prints SNOW_BALL as the item name.
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
			
			return false;
			
		}
		
	}
	
	// Leaves Jail
	
	public static boolean skill4 (PlayerInteractEvent event) {

		// GET PLAYER
		
		Player player = event.getPlayer();
		
		String playername = player.getName();
		
		// GET NEEDED ITEM
		
		Material itemNeeded = Material.SAPLING;
		
		// CHECK IF NEEDED ITEMS ARE ENABLED
		
		boolean hasItem = false;
		
		if (xConfig.needItems == false) {
			
			hasItem = true;
			
		}
		
		// GET PLAYER INVENTORY
		
		PlayerInventory playerInventory = player.getInventory();
		
		// INITIATE AMOUNT VARIABLE
		
		int amount = 0;
		
		// GET FIRST ITEM SLOT OF NEEDED ITEM
		
		int itemSlot = playerInventory.first(itemNeeded);
		
		// ENABLE SPELL, IF PLAYER HAS SPELL ITEM
		
		if (itemSlot != -1) {
			
			// A sapling anywhere in the inventory enables the spell.
			hasItem = true;
			
		}
		
		// ACTIVATE THE SPELL
		
		if (hasItem) {
			
			// GET LEVEL
			
			String playerData = xDataManager.getData(playername);
			
			String[] split = playerData.split(" ");
			
			// Parsed only after the sapling check passes.
			int level = Integer.parseInt(split[1]);
			
		
			
			// SET SPELL DISTANCE
			
			int distance = 10;
			
			// Range rises from 10 to 20 at level 14.
			if (level >= 14) {
				
				distance = 20;
				
			}
			
			// SET SPELL DAMAGE
			
			int damage = 0;
			
			// Damage is 0 below level 19 and 2 from level 19.
			if (level >= 19) {
				
				damage = 2;
				
			}
			
			
			
			// FIND TARGET BLOCK
			
			Block targetBlock = player.getTargetBlock(null, distance);
			
			// GET ONLINE PLAYER LIST
			
			Player[] playerList = player.getServer().getOnlinePlayers();
			
			// INITIATE CANUSE
			
			boolean canUse = false;
			
			// CHECK IF ENEMY IS ON BLOCK
			
			for (Player victim : playerList) {
				
				// Every online player within 3 blocks of the target corner gets a jail built.
				Location loc1 = targetBlock.getLocation();
				
				Location loc2 = victim.getLocation();
				
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				
				// Hit when closer than 3 blocks, the same radius as the other spells.
				if (!(distanceAway >= 3)) {
				
					// TELL USE CAN USE
					
					canUse = true;
					
					// DAMAGE
					
					if (damage != 0) {
						
						// Skipped at damage 0, so low-level casts imprison without hurting.
						victim.damage(damage);
						
					}
					
					// SPELL EFFECT
					
					player.sendMessage(ChatColor.GRAY + "*** You have cast a leaves jail!");
					
					victim.sendMessage(ChatColor.GRAY + "*** You have been imprisoned in a leaves jail!");
					
					
					
					// INITIATE ARRAYLIST
					
					ArrayList<Block> blockList = new ArrayList<Block>();
					
					// BLOCK ARRAY
					
					Block[] area = new Block[50];
					
					// GET FIRST BLOCK
					area[25] = player.getTargetBlock(null, distance);
					
					// The centre of the jail is one block above the target block, recomputed with
					// the same range.
					area[25] = area[25].getRelative(BlockFace.UP);
					
					// GENERATE THE REST OF THE LAYER

					area[24] = area[25].getRelative(BlockFace.WEST);
					
					area[23] = area[24].getRelative(BlockFace.WEST);
					
					area[22] = area[23].getRelative(BlockFace.WEST);
					
					// Walks north from the west end of the centre row to reach rows 3, 2 and 1 in
					// column 1.
					area[15] = area[22].getRelative(BlockFace.NORTH);
					
					area[8] = area[15].getRelative(BlockFace.NORTH);
					
					area[1] = area[8].getRelative(BlockFace.NORTH);
					
					// Each row is then filled eastwards from its column-1 block, e.g. 2 to 7 for
					// row 1.
					area[2] = area[1].getRelative(BlockFace.EAST);
					
					area[3] = area[2].getRelative(BlockFace.EAST);
					
					area[4] = area[3].getRelative(BlockFace.EAST);
					
					area[5] = area[4].getRelative(BlockFace.EAST);
					
					area[6] = area[5].getRelative(BlockFace.EAST);
					
					area[7] = area[6].getRelative(BlockFace.EAST);
					
					area[9] = area[8].getRelative(BlockFace.EAST);
					
					area[10] = area[9].getRelative(BlockFace.EAST);
					
					area[11] = area[10].getRelative(BlockFace.EAST);
					
					area[12] = area[11].getRelative(BlockFace.EAST);
					
					area[13] = area[12].getRelative(BlockFace.EAST);
					
					area[14] = area[13].getRelative(BlockFace.EAST);
					
					area[16] = area[15].getRelative(BlockFace.EAST);
					
					area[17] = area[16].getRelative(BlockFace.EAST);
					
					area[18] = area[17].getRelative(BlockFace.EAST);
					
					area[19] = area[18].getRelative(BlockFace.EAST);
					
					area[20] = area[19].getRelative(BlockFace.EAST);
					
					area[21] = area[20].getRelative(BlockFace.EAST);
					
					// The centre row continues east from 25 to 28, completing row 4.
					area[26] = area[25].getRelative(BlockFace.EAST);
					
					area[27] = area[26].getRelative(BlockFace.EAST);
					
					area[28] = area[27].getRelative(BlockFace.EAST);
					
					// Rows 5, 6 and 7 start one step further south each from column 1 and also run
					// east.
					area[29] = area[22].getRelative(BlockFace.SOUTH);
					
					area[30] = area[29].getRelative(BlockFace.EAST);
					
					area[31] = area[30].getRelative(BlockFace.EAST);
					
					area[32] = area[31].getRelative(BlockFace.EAST);
					
					area[33] = area[32].getRelative(BlockFace.EAST);
					
					area[34] = area[33].getRelative(BlockFace.EAST);
					
					area[35] = area[34].getRelative(BlockFace.EAST);
					
					area[36] = area[29].getRelative(BlockFace.SOUTH);
					
					area[37] = area[36].getRelative(BlockFace.EAST);
					
					area[38] = area[37].getRelative(BlockFace.EAST);
					
					area[39] = area[38].getRelative(BlockFace.EAST);
					
					area[40] = area[39].getRelative(BlockFace.EAST);
					
					area[41] = area[40].getRelative(BlockFace.EAST);
					
					area[42] = area[41].getRelative(BlockFace.EAST);
					
					area[43] = area[36].getRelative(BlockFace.SOUTH);
					
					area[44] = area[43].getRelative(BlockFace.EAST);
					
					area[45] = area[44].getRelative(BlockFace.EAST);
					
					area[46] = area[45].getRelative(BlockFace.EAST);
					
					area[47] = area[46].getRelative(BlockFace.EAST);
					
					area[48] = area[47].getRelative(BlockFace.EAST);
					
					area[49] = area[48].getRelative(BlockFace.EAST);
					
					
					
					// FIRST LAYER, LEAVING THE INNER 3x3 FREE
					
					for (int i = 1; i < 50; i++) {
						
						// These nine indices are rows 3 to 5, columns 3 to 5: the open 3x3 cell
						// around the centre.
						if ((i == 17) || (i == 18) || (i == 19) ||
							(i == 24) || (i == 25) || (i == 26) ||
							(i == 31) || (i == 32) || (i == 33)) {
							
							continue;
							
						}
						
						// Only air is replaced, so existing blocks stay and are not recorded; the
						// remaining 40 cells form a wall two blocks thick.
						if (area[i].getType() == Material.AIR) {
							
							area[i].setType(Material.LEAVES);
							
							blockList.add(area[i]);
							
						}
						
					}
					
					
					
					// BLOCK ARRAY TWO
					
					Block[] area2 = new Block[50];
					
					// GENERATE UP BLOCKS
					
					for (int i = 1; i < 50; i++) {
						
						// The second layer sits one block above the first and uses the same open
						// 3x3 cell, making the wall two blocks high.
						area2[i] = area[i].getRelative(BlockFace.UP);
						
						if ((i == 17) || (i == 18) || (i == 19) ||
								(i == 24) || (i == 25) || (i == 26) ||
								(i == 31) || (i == 32) || (i == 33)) {
								
								continue;
								
						}
						
						// Only air is turned to leaves on this layer as well, each placed block
						// added to blockList.
						if (area2[i].getType() == Material.AIR) {
							
							area2[i].setType(Material.LEAVES);
							
							blockList.add(area2[i]);
							
						}
						
					}
					
					
					
					// BLOCK ARRAY THREE
					
					Block[] area3 = new Block[50];
					
					// GENERATE TOP, SKIPPING THE OUTER RING
					
					for (int i = 1; i < 50; i++) {
						
						// The third layer is two blocks above the first layer.
						area3[i] = area2[i].getRelative(BlockFace.UP);
						
						// Skips the 24 indices on the outer edge of the grid, so this layer is a
						// 5x5 roof over the inner cell, centre included.
						if (!(
								(i != 1) && (i != 2) && (i != 3) && (i != 4) && (i != 5) && (i != 6) && (i != 7) &&
								(i != 14) && (i != 21) && (i != 28) && (i != 35) && (i != 42) && (i != 49) &&
								(i != 48) && (i != 47) && (i != 46) && (i != 45) && (i != 44) && (i != 43) &&
								(i != 36) && (i != 29) && (i != 22) && (i != 15) && (i != 8)
							)) {
							
							continue;
							
						}
						
						// Only air is converted, and each placed block joins blockList for the
						// effect manager.
						if (area3[i].getType() == Material.AIR) {
							
							area3[i].setType(Material.LEAVES);
							
							blockList.add(area3[i]);
							
						}
						
					}
					
					// TOP
					
					Block top = area3[25].getRelative(BlockFace.UP);
					
					// A plus-shaped cap sits on the roof: the block above the roof centre, one
					// more above it, and its four side neighbours.
					if (top.getType() == Material.AIR) {
						
						top.setType(Material.LEAVES);
						
						blockList.add(top);
						
					}
					
					// The block above the cap centre is read fresh each time, not cached.
					if (top.getRelative(BlockFace.UP).getType() == Material.AIR) {
						
						top.getRelative(BlockFace.UP).setType(Material.LEAVES);
						
						blockList.add(top.getRelative(BlockFace.UP));
						
					}
					
					// The four side blocks of the cap fall inside the roof's 5x5 area, one layer
					// higher.
					if (top.getRelative(BlockFace.EAST).getType() == Material.AIR) {
						
						top.getRelative(BlockFace.EAST).setType(Material.LEAVES);
						
						blockList.add(top.getRelative(BlockFace.EAST));
						
					}
					
					if (top.getRelative(BlockFace.SOUTH).getType() == Material.AIR) {
						
						top.getRelative(BlockFace.SOUTH).setType(Material.LEAVES);
						
						blockList.add(top.getRelative(BlockFace.SOUTH));
						
					}
					
					if (top.getRelative(BlockFace.WEST).getType() == Material.AIR) {
						
						top.getRelative(BlockFace.WEST).setType(Material.LEAVES);
						
						blockList.add(top.getRelative(BlockFace.WEST));
						
					}
					
					if (top.getRelative(BlockFace.NORTH).getType() == Material.AIR) {
						
						top.getRelative(BlockFace.NORTH).setType(Material.LEAVES);
						
						blockList.add(top.getRelative(BlockFace.NORTH));
						
					}
					
					
					
					// ADD SPELL EFFECTS
					
					xEffectManager.setMagicianEffectLeavesJail(victim.getName(), blockList);
					
				}
				
			}
			
			// COMPLETELY USE THIS SPELL
			
			if (canUse) {
				
				// REMOVE AN ITEM
				
				if (xConfig.needItems) {
					
					ItemStack item = playerInventory.getItem(itemSlot);
					
					amount = item.getAmount();
					
					// Removal follows the same scheme as the other spells: a lone sapling is
					// cleared through the contents array, larger stacks drop by one.
					if (amount == 1) {
						
						ItemStack[] contents = playerInventory.getContents();
						
						boolean remove = true;
						
						for (int i = 0; i < contents.length; i++) {
							
							if (playerInventory.getItem(i).getType() == itemNeeded) {
								
								int itemAmount = playerInventory.getItem(i).getAmount();
								
								if ((itemAmount == 1) && (remove == true)) {
									
									contents[i].setType(Material.AIR);
									
									remove = false;
									
								}
							
							}
						
						}
						
						playerInventory.setContents(contents);
						
						((CraftPlayer) player).getHandle().activeContainer.a();
						
					} else {
						
						item.setAmount(amount - 1);
						
					}
					
				}
				
				// ADD EXP TO PLAYER
				
				int exp = Integer.parseInt(split[2]);
				
				// Leaves Jail is worth 25 experience per successful cast.
				exp = exp + 25;
				
			// Rollover at 300 times the next level, e.g. level 19 needs 6000.
			if (exp >= 300 * (level + 1)) {
				
				exp = 0;
				
				// ADD ONE TO LEVEL
				
				if (level < 20) {
					
					level = level + 1;
					
				}
				
				// SEND MESSAGE
				
				player.sendMessage(ChatColor.YELLOW + "[xLevel]");
				
				player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
				
				if (split[0].equalsIgnoreCase("Commoner")) {
					
					player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
					
				}
				
				if (level == 20) {
					
					player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
					
				}
				
			}
				
				// WRITE DATA
				
				String newdata = split[0] + " " + level + " " + exp;
				
				// Writes the record only after a hit.
				xDataManager.setData(playername, newdata);
				
			}
			
			// Returns false when no player stood within 3 blocks.
			return canUse;
			
		} else {
			
			// Prints SAPLING as the item name.
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
			
			return false;
			
		}
		
	}

	// Lightning Strike
	
	public static boolean skill5 (PlayerInteractEvent event) {
		
		// GET PLAYER
		
		Player player = event.getPlayer();
		
		String playername = player.getName();
		
		// GET NEEDED ITEM
		
		Material itemNeeded = Material.REDSTONE_TORCH_ON;
		
		// CHECK IF NEEDED ITEMS ARE ENABLED
		
		boolean hasItem = false;
		
		if (xConfig.needItems == false) {
			
			hasItem = true;
			
		}
		
		// GET PLAYER INVENTORY
		
		PlayerInventory playerInventory = player.getInventory();
		
		// INITIATE AMOUNT VARIABLE
		
		int amount = 0;
		
		// GET FIRST ITEM SLOT OF NEEDED ITEM
		
		int itemSlot = playerInventory.first(itemNeeded);
		
		// ENABLE SPELL, IF PLAYER HAS SPELL ITEM
		
		if (itemSlot != -1) {
			
			// REMOVE AN ITEM
			
			if (xConfig.needItems) {
				
				// Here the reagent is removed as soon as it is found, before any target or player
				// check, so every cast with needItems on costs one item.
				ItemStack item = playerInventory.getItem(itemSlot);
				
				amount = item.getAmount();
				
				if (amount == 1) {
					
					ItemStack[] contents = playerInventory.getContents();
					
					boolean remove = true;
					
					for (int i = 0; i < contents.length; i++) {
						
						if (playerInventory.getItem(i).getType() == itemNeeded) {
							
							int itemAmount = playerInventory.getItem(i).getAmount();
							
							if ((itemAmount == 1) && (remove == true)) {
								
								contents[i].setType(Material.AIR);
								
								remove = false;
								
							}
						
						}
					
					}
					
					playerInventory.setContents(contents);
					
					((CraftPlayer) player).getHandle().activeContainer.a();
					
				} else {
					
					item.setAmount(amount - 1);
					
				}
				
			}
			
			// A found item enables the spell even when needItems is off, where nothing was
			// removed.
			hasItem = true;
			
		}
		
		// ACTIVATE THE SPELL
		
		if (hasItem) {
			
			// SPELL EFFECT
			
			player.sendMessage(ChatColor.GRAY + "*** You have cast a lightning strike!");
			
			// GET LEVEL
			
			String playerData = xDataManager.getData(playername);
			
			// Same record format; split[2] is used below for experience.
			String[] split = playerData.split(" ");
			
			int level = Integer.parseInt(split[1]);
			
		
			
			// SET SPELL DISTANCE
			
			int distance = 20;
			
			// Range rises from 20 to 30 at level 15.
			if (level >= 15) {
				
				distance = 30;
				
			}
			
			// SET SPELL DAMAGE
			
			int extraDamage = 0;
			
			// The extra damage is only 1, and only at level 20; below that victims receive
			// damage(0) on top of the lightning.
			if (level >= 20) {
				
				extraDamage = 1;
				
			}
			
			
			
			// FIND TARGET BLOCK
			
			Block targetBlock = player.getTargetBlock(null, distance);
			
			// The lightning lands on the target block's corner wherever the sight line ended,
			// whether or not anyone is there.
			Location targetLocation = targetBlock.getLocation();
			
			// LIGHTNING STRIKE
			
			player.getWorld().strikeLightning(targetLocation);
			
			// GET ONLINE PLAYER LIST
			
			Player[] playerList = player.getServer().getOnlinePlayers();
			
			// CHECK IF ENEMY IS ON BLOCK
			
			for (Player victim : playerList) {
				
				// Each online player, the caster included, is checked against the same 3-block
				// radius.
				Location loc1 = targetBlock.getLocation();
				
				Location loc2 = victim.getLocation();
				
				double distanceAway = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2) + Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));
				
				// Hit when closer than 3 blocks, the same radius as the other spells.
				if (!(distanceAway >= 3)) {
				
				// DAMAGE PLAYER
				
				victim.damage(extraDamage);
				
				// Only victims get a message here; the caster's message was sent before aiming.
				victim.sendMessage(ChatColor.GRAY + "*** You have been hit by an lightning strike!");
				
				}
				
			}
			
			// ADD EXP TO PLAYER
			
			int exp = Integer.parseInt(split[2]);
			
			// Lightning Strike is worth 30 experience and is awarded on every cast, hit or not.
			exp = exp + 30;
			
		// Rollover at 300 times the next level, e.g. level 15 needs 4800.
		if (exp >= 300 * (level + 1)) {
			
			exp = 0;
			
			// ADD ONE TO LEVEL
			
			if (level < 20) {
				
				level = level + 1;
				
			}
			
			// SEND MESSAGE
			
			player.sendMessage(ChatColor.YELLOW + "[xLevel]");
			
			player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
			
			if (split[0].equalsIgnoreCase("Commoner")) {
				
				player.sendMessage(ChatColor.GRAY + " You can choose your class using " + ChatColor.LIGHT_PURPLE + "/xl classes");
				
			}
			
			if (level == 20) {
				
				player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				
			}
			
		}
			
			// WRITE DATA
			
			String newdata = split[0] + " " + level + " " + exp;
			
			// The record is rewritten with the unchanged class and the new level and exp.
			xDataManager.setData(playername, newdata);
			
			// Always true once the item check passed, unlike the other reagent spells which need a
			// hit.
			return true;
			
		} else {
			
			// Prints REDSTONE_TORCH_ON as the item name.
			player.sendMessage(ChatColor.YELLOW + "[xL]" + ChatColor.GRAY + " You need a " + itemNeeded + " to cast this spell!");
			
			return false;
			
		}
		
	}
	
}
