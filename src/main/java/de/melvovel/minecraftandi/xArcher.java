/*
 * Implements the archer class's five skills and the invisibility they use. Each skillN checks for
 * a required item (arrows, or a feather for skill2). It then reads the player's stored "class
 * level exp" record from xDataManager, scales the skill's strength in three level tiers and
 * registers the effect with xEffectManager. Finally it removes one item and, in every skill except
 * skill4, adds experience and may raise the level. setInvisible and removeInvisible send entity
 * packets to nearby online players to hide or re-show the player. startup must run before either
 * of them, because both reach the server through the static plugin field.
 */
package de.melvovel.minecraftandi;

import net.minecraft.server.Packet20NamedEntitySpawn;
import net.minecraft.server.Packet29DestroyEntity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class xArcher
{
	/**
	 * Set only by startup; setInvisible and removeInvisible read it to list online players, so it
	 * must be assigned before invisibility is used.
	 */
	private static xLevel plugin;

	/**
	 * Startup.
	 * 
	 * @param plugin the plugin
	 */
	public static void startup(xLevel plugin)
	{
		xArcher.plugin = plugin;
	}

	/**
	 * Fire Arrow.
	 * 
	 * @param event the PlayerInteractEvent
	 * @return true if the skill could be used
	 */
	public static boolean skill1(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.ARROW;
		boolean hasItem = false;
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;

		// first gives the lowest slot holding arrows, or -1 when there are none; -1 is the only
		// case in which the skill is refused and false is returned.
		int itemSlot = playerInventory.first(itemNeeded);
		if (itemSlot != -1)
			hasItem = true;

		boolean canUse = false;

		if (hasItem)
		{
			// The record holds space-separated fields: index 0 is the class name, 1 the level and
			// 2 the exp, so at least three fields are expected here.
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);

			// Three tiers: below 11 gives 3000, 11 to 15 gives 5000, and 16 or more gives 8000, so
			// a level 12 player passes 5000 to the effect manager.
			int fireDuration = 3000;

			if (level >= 16)
				fireDuration = 8000;
			else if (level >= 11)
				fireDuration = 5000;

			// The arrow is shot first, and that arrow object is handed to the effect manager
			// together with the fire duration under the player's name.
			Arrow arrow = player.shootArrow();
			xEffectManager.setArcherEffectFireArrow(playername, arrow, fireDuration);

			canUse = true;
			if (canUse)
			{
				// The stack in the first arrow slot pays for the shot: a single arrow is cleared
				// through the contents array, and larger stacks are decremented.
				ItemStack item = playerInventory.getItem(itemSlot);
				amount = item.getAmount();

				if (amount == 1)
				{
					ItemStack[] contents = playerInventory.getContents();

					boolean remove = true;
					// Turns the first single-item arrow stack into AIR; the remove flag stops
					// later single arrows from being cleared as well. Because itemSlot is the
					// lowest arrow slot and holds exactly one, the first match is itemSlot itself.
					for (int i = 0; i < contents.length; i++)
					{
						if (playerInventory.getItem(i).getType() == itemNeeded)
						{
							int itemAmount = playerInventory.getItem(i).getAmount();
							if (itemAmount == 1)
							{
								if (remove)
								{
									contents[i].setType(Material.AIR);
									remove = false;
								}
							}
						}
					}
					// The edited array only takes effect once it is written back with setContents,
					// and that write comes before the container's a() call.
					playerInventory.setContents(contents);
					((CraftPlayer) player).getHandle().activeContainer.a();
				}
				else
				{
					// Stacks above one shrink in place, e.g. 64 arrows become 63.
					item.setAmount(amount - 1);
				}

				// EXP
				int exp = Integer.parseInt(split[2]);
				// Fire Arrow earns 10 exp per use.
				exp += 10;

				// The threshold is 300 × (level + 1): at level 4 it is 1500, so with 1495 stored
				// one more shot reaches 1505, exp drops to 0 and the level becomes 5. Any excess
				// over the threshold is discarded.
				if (exp >= 300 * (level + 1))
				{
					exp = 0;
					// Level stops at 20, but at that level exp still resets to 0 on reaching 6300,
					// and the messages are sent again.
					if (level < 20)
						level++;
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					// A class name of "Commoner", in any case, also gets the hint to pick a class.
					if (split[0].equalsIgnoreCase("Commoner"))
						player.sendMessage(ChatColor.GRAY + " You can choose your class using "
								+ ChatColor.LIGHT_PURPLE + "/xl classes");
					if (level == 20)
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				}

				//Set new data
				playerData = split[0] + " " + level + " " + exp;
				// The record is rebuilt in the same "class level exp" order, so the other skills
				// and the block listener parse it the same way.
				xDataManager.setData(playername, playerData);
			}
		}

		return canUse;
	}

	/**
	 * Disappear.
	 * 
	 * @param event the PlayerInteractEvent
	 * @return true if the skill could be used
	 */
	public static boolean skill2(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		String playername = player.getName();
		// Disappear consumes a feather instead of an arrow; the find, consume and exp steps
		// otherwise match skill1.
		Material itemNeeded = Material.FEATHER;
		boolean hasItem = false;
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;

		int itemSlot = playerInventory.first(itemNeeded);
		if (itemSlot != -1)
			hasItem = true;

		boolean canUse = false;

		if (hasItem)
		{
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);

			// Invisibility lasts 10000 below level 11, 15000 at 11 to 15, and 20000 from 16, e.g.
			// 15000 at level 14.
			int duration = 10000;

			if (level >= 16)
				duration = 20000;
			else if (level >= 11)
				duration = 15000;

			//Hide the player
			player.sendMessage(ChatColor.GRAY + "*** You have used your invisibility skill!");
			// The player is hidden before the duration is registered under their name;
			// removeInvisible later clears those entries.
			setInvisible(player);
			xEffectManager.setArcherEffectInvisible(playername, duration);

			canUse = true;
			if (canUse)
			{
				ItemStack item = playerInventory.getItem(itemSlot);
				amount = item.getAmount();

				if (amount == 1)
				{
					ItemStack[] contents = playerInventory.getContents();

					boolean remove = true;
					for (int i = 0; i < contents.length; i++)
					{
						if (playerInventory.getItem(i).getType() == itemNeeded)
						{
							int itemAmount = playerInventory.getItem(i).getAmount();
							if (itemAmount == 1)
							{
								if (remove)
								{
									contents[i].setType(Material.AIR);
									remove = false;
								}
							}
						}
					}
					playerInventory.setContents(contents);
					((CraftPlayer) player).getHandle().activeContainer.a();
				}
				else
				{
					item.setAmount(amount - 1);
				}

				// EXP
				int exp = Integer.parseInt(split[2]);
				// Disappear earns 15 exp per use.
				exp += 15;

				if (exp >= 300 * (level + 1))
				{
					exp = 0;
					if (level < 20)
						level++;
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner"))
						player.sendMessage(ChatColor.GRAY + " You can choose your class using "
								+ ChatColor.LIGHT_PURPLE + "/xl classes");
					if (level == 20)
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				}

				//Set new data
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
			}
		}

		return canUse;
	}

	/**
	 * Set a player invisible.
	 * Effect to all players except those having the admin.seeinvisibles permission.
	 * 
	 * @param player the player who becomes invisible
	 */
	public static void setInvisible(Player player)
	{
		//Get online players
		Player[] playerList = plugin.getServer().getOnlinePlayers();

		// Each online player other than the invisible one, within 512 blocks, is sent a
		// destroy-entity packet with the player's entity id, so their client stops showing that
		// entity.
		for (Player hideFromPlayer : playerList)
		{
			Location loc1 = player.getLocation();
			Location loc2 = hideFromPlayer.getLocation();

			double distance = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2)
					+ Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));

			// Names are compared ignoring case, to leave out the player himself.
			if (hideFromPlayer.getName().equalsIgnoreCase(player.getName()) || distance >= 512)
			{
				//Don't hide the player from himself or from players far away
			}
			else
			{
				CraftPlayer hide = (CraftPlayer) player;
				CraftPlayer hideFrom = (CraftPlayer) hideFromPlayer;

				// With permissions off in xConfig everyone in range gets the packet and
				// permissionHandler is not consulted. Otherwise, viewers holding
				// xlevel.admin.seeinvisibles keep seeing the player.
				if (!xConfig.usePermissions
						|| xLevel.permissionHandler.has(hideFromPlayer, "xlevel.admin.seeinvisibles") == false)
				{
					hideFrom.getHandle().netServerHandler.sendPacket(new Packet29DestroyEntity(hide
							.getEntityId()));
				}
			}
		}
	}

	/**
	 * Removes the invisibility skill.
	 * 
	 * @param player the player who is invisible
	 */
	public static void removeInvisible(Player player)
	{
		String playername = player.getName();

		//Clear the map
		xEffectManager.archerEffectInvisibleSkillUseTime.remove(playername);
		// Both effect maps are keyed by player name, and the entries are removed before any packet
		// is sent.
		xEffectManager.archerEffectInvisibleSkillDuration.remove(playername);

		//Send a message
		player.sendMessage(ChatColor.GRAY + "Your invisibility effect has gone!");

		//Get online players
		Player[] playerList = plugin.getServer().getOnlinePlayers();

		// Uses the same self and 512-block filter as setInvisible but no permission check. Every
		// nearby viewer gets a named-entity spawn packet built from the player's handle, including
		// viewers who were never sent a destroy packet.
		for (Player unhideFromPlayer : playerList)
		{
			Location loc1 = player.getLocation();
			Location loc2 = unhideFromPlayer.getLocation();

			double distance = Math.sqrt(Math.pow(loc1.getX() - loc2.getX(), 2)
					+ Math.pow(loc1.getY() - loc2.getY(), 2) + Math.pow(loc1.getZ() - loc2.getZ(), 2));

			if (unhideFromPlayer.getName().equalsIgnoreCase(player.getName()) || distance >= 512)
			{
				//Don't unhide the player from himself or from players far away
			}
			else
			{
				CraftPlayer unhide = (CraftPlayer) player;
				CraftPlayer unhideFrom = (CraftPlayer) unhideFromPlayer;

				unhideFrom.getHandle().netServerHandler.sendPacket(new Packet20NamedEntitySpawn(unhide.getHandle()));
			}
		}
	}

	/**
	 * Critical Arrow.
	 * 
	 * @param event the PlayerInteractEvent
	 * @return true if the skill could be used
	 */
	public static boolean skill3(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.ARROW;
		boolean hasItem = false;
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;

		int itemSlot = playerInventory.first(itemNeeded);
		if (itemSlot != -1)
			hasItem = true;

		boolean canUse = false;

		if (hasItem)
		{
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);

			// Bonus damage passed to the effect manager is 2 below level 11, 3 at 11 to 15, and 4
			// from 16.
			int damage = 2;

			if (level >= 16)
				damage = 4;
			else if (level >= 11)
				damage = 3;

			Arrow arrow = player.shootArrow();
			xEffectManager.setArcherEffectCriticalArrow(playername, arrow, damage);

			canUse = true;
			if (canUse)
			{
				ItemStack item = playerInventory.getItem(itemSlot);
				amount = item.getAmount();

				if (amount == 1)
				{
					ItemStack[] contents = playerInventory.getContents();

					boolean remove = true;
					for (int i = 0; i < contents.length; i++)
					{
						if (playerInventory.getItem(i).getType() == itemNeeded)
						{
							int itemAmount = playerInventory.getItem(i).getAmount();
							if (itemAmount == 1)
							{
								if (remove)
								{
									contents[i].setType(Material.AIR);
									remove = false;
								}
							}
						}
					}
					playerInventory.setContents(contents);
					((CraftPlayer) player).getHandle().activeContainer.a();
				}
				else
				{
					item.setAmount(amount - 1);
				}

				// EXP
				int exp = Integer.parseInt(split[2]);
				// Critical Arrow earns 20 exp per use.
				exp += 20;

				if (exp >= 300 * (level + 1))
				{
					exp = 0;
					if (level < 20)
						level++;
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner"))
						player.sendMessage(ChatColor.GRAY + " You can choose your class using "
								+ ChatColor.LIGHT_PURPLE + "/xl classes");
					if (level == 20)
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				}

				//Set new data
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
			}
		}

		return canUse;
	}

	/**
	 * Hook.
	 * 
	 * @param event the PlayerInteractEvent
	 * @return true if the skill could be used
	 */
	public static boolean skill4(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.ARROW;
		boolean hasItem = false;
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;

		int itemSlot = playerInventory.first(itemNeeded);
		if (itemSlot != -1)
			hasItem = true;

		boolean canUse = false;

		if (hasItem)
		{
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);

			// The hook distance passed on is 10, 15 or 20 for the same level tiers used by the
			// other skills.
			int distance = 10;

			if (level >= 16)
				distance = 20;
			else if (level >= 11)
				distance = 15;

			Arrow arrow = player.shootArrow();

			xEffectManager.setArcherEffectHook(playername, arrow, distance);

			canUse = true;
			// Unlike the other skills, Hook only consumes the arrow: it grants no exp and never
			// writes the stored record back.
			if (canUse)
			{
				ItemStack item = playerInventory.getItem(itemSlot);
				amount = item.getAmount();

				if (amount == 1)
				{
					ItemStack[] contents = playerInventory.getContents();

					boolean remove = true;
					for (int i = 0; i < contents.length; i++)
					{
						if (playerInventory.getItem(i).getType() == itemNeeded)
						{
							int itemAmount = playerInventory.getItem(i).getAmount();
							if (itemAmount == 1)
							{
								if (remove)
								{
									contents[i].setType(Material.AIR);
									remove = false;
								}
							}
						}
					}
					playerInventory.setContents(contents);
					((CraftPlayer) player).getHandle().activeContainer.a();
				}
				else
				{
					item.setAmount(amount - 1);
				}
			}
		}

		return canUse;
	}

	/**
	 * Poisoned Arrow.
	 * 
	 * @param event  the PlayerInteractEvent
	 * @return true if the skill could be used
	 */
	public static boolean skill5(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		String playername = player.getName();
		Material itemNeeded = Material.ARROW;
		boolean hasItem = false;
		PlayerInventory playerInventory = player.getInventory();
		int amount = 0;

		int itemSlot = playerInventory.first(itemNeeded);
		if (itemSlot != -1)
			hasItem = true;

		boolean canUse = false;

		if (hasItem)
		{
			String playerData = xDataManager.getData(playername);
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);

			// Poison strikes passed on are 3 below level 11, 5 at 11 to 15, and 8 from 16.
			int poisonStrikes = 3;

			if (level >= 16)
				poisonStrikes = 8;
			else if (level >= 11)
				poisonStrikes = 5;

			Arrow arrow = player.shootArrow();

			xEffectManager.setArcherEffectPoisonedArrow(playername, arrow, poisonStrikes);

			canUse = true;
			if (canUse)
			{
				ItemStack item = playerInventory.getItem(itemSlot);
				amount = item.getAmount();

				if (amount == 1)
				{
					ItemStack[] contents = playerInventory.getContents();

					boolean remove = true;
					for (int i = 0; i < contents.length; i++)
					{
						if (playerInventory.getItem(i).getType() == itemNeeded)
						{
							int itemAmount = playerInventory.getItem(i).getAmount();
							if (itemAmount == 1)
							{
								if (remove)
								{
									contents[i].setType(Material.AIR);
									remove = false;
								}
							}
						}
					}
					playerInventory.setContents(contents);
					((CraftPlayer) player).getHandle().activeContainer.a();
				}
				else
				{
					item.setAmount(amount - 1);
				}

				// EXP
				int exp = Integer.parseInt(split[2]);
				// Poisoned Arrow earns 30 exp per use, the most of the five skills.
				exp += 30;

				if (exp >= 300 * (level + 1))
				{
					exp = 0;
					if (level < 20)
						level++;
					player.sendMessage(ChatColor.YELLOW + "[xLevel]");
					player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
					if (split[0].equalsIgnoreCase("Commoner"))
						player.sendMessage(ChatColor.GRAY + " You can choose your class using "
								+ ChatColor.LIGHT_PURPLE + "/xl classes");
					if (level == 20)
						player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
				}

				//Set new data
				playerData = split[0] + " " + level + " " + exp;
				xDataManager.setData(playername, playerData);
			}
		}

		return canUse;
	}
}
