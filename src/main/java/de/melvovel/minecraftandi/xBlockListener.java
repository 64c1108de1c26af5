/*
 * Turns each block break or place into experience for the acting player. Both handlers first end
 * an active archer invisibility. Then, unless the stored record is "none", they add the material's
 * value from xBlockExpMultiplier, apply the same threshold and level cap as the xArcher skills,
 * and save the record back through xDataManager.
 */
package de.melvovel.minecraftandi;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * xLevel block listener.
 */
public class xBlockListener extends BlockListener
{
	/**
	 * @param plugin the plugin
	 */
	public xBlockListener(final xLevel plugin)
	{
	}

	public void onBlockBreak(BlockBreakEvent event)
	{
		Player player = event.getPlayer();
		Block block = event.getBlock();
		String name = player.getName();

		//If player is invisible, remove it
		if (xEffectManager.getArcherEffectInvisible(name))
		{
			// Any break ends invisibility, even when the block earns no exp.
			xArcher.removeInvisible(player);
		}

		String playerData = xDataManager.getData(name);
		// A record of "none", in any case, marks a player without data; such players get no exp
		// and nothing is written.
		if (playerData.equalsIgnoreCase("none") == false)
		{
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);
			int exp = Integer.parseInt(split[2]);

			int multiplier = xBlockExpMultiplier.getBlockBreakExpMultiplier(block);

			// A multiplier of 0 skips both the level check and the save.
			if (multiplier != 0)
			{
				exp += multiplier;

				// At level 0 the threshold is 300: with 299 exp, breaking stone (1) reaches 300,
				// so exp resets to 0 and the level becomes 1.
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
				xDataManager.setData(name, playerData);
			}

		}

	}

	/**
	 * Follows onBlockBreak step by step, but scores the block with the placement table.
	 */
	public void onBlockPlace(BlockPlaceEvent event)
	{
		Player player = event.getPlayer();
		Block block = event.getBlock();
		String name = player.getName();

		//If player is invisible, remove it
		if (xEffectManager.getArcherEffectInvisible(name))
		{
			xArcher.removeInvisible(player);
		}

		String playerData = xDataManager.getData(name);

		if (playerData.equalsIgnoreCase("none") == false)
		{
			String[] split = playerData.split(" ");
			int level = Integer.parseInt(split[1]);
			int exp = Integer.parseInt(split[2]);

			// Placing cobblestone adds 1 and a diamond block 5; unlisted blocks return 0 and leave
			// the record untouched.
			int multiplier = xBlockExpMultiplier.getBlockPlaceExpMultiplier(block);

			if (multiplier != 0)
			{
				exp += multiplier;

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
				xDataManager.setData(name, playerData);
			}
		}
	}
}
