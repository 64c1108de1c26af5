/*
 * Maps a block's material to the experience a player earns for breaking or placing it.
 * xBlockListener adds the returned number straight onto the stored exp. Materials not listed
 * return 0, which the listener treats as earning nothing.
 */
package de.melvovel.minecraftandi;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class xBlockExpMultiplier
{

	/**
	 * Returns the EXP multiplier for a Block Break event.
	 * 
	 * @param block - Block being broken
	 * @return EXP multiplier
	 */
	public static int getBlockBreakExpMultiplier(Block block)
	{
		// Common terrain yields 1, while ores and rare blocks yield more: diamond ore adds 18,
		// lapis ore 22 and a mob spawner 30. Redstone ore counts 15 in both its normal and glowing
		// states.
		if (block.getType() == Material.STONE)
			return 1;
		else if (block.getType() == Material.GRASS)
			return 1;
		else if (block.getType() == Material.DIRT)
			return 1;
		else if (block.getType() == Material.SAND)
			return 1;
		else if (block.getType() == Material.GRAVEL)
			return 1;
		else if (block.getType() == Material.GOLD_ORE)
			return 12;
		else if (block.getType() == Material.IRON_ORE)
			return 7;
		else if (block.getType() == Material.COAL_ORE)
			return 5;
		else if (block.getType() == Material.LOG)
			return 1;
		else if (block.getType() == Material.LEAVES)
			return 1;
		else if (block.getType() == Material.MOSSY_COBBLESTONE)
			return 2;
		else if (block.getType() == Material.OBSIDIAN)
			return 10;
		else if (block.getType() == Material.MOB_SPAWNER)
			return 30;
		else if (block.getType() == Material.REDSTONE_ORE)
			return 15;
		else if (block.getType() == Material.GLOWING_REDSTONE_ORE)
			return 15;
		else if (block.getType() == Material.PUMPKIN)
			return 1;
		else if (block.getType() == Material.NETHERRACK)
			return 1;
		else if (block.getType() == Material.SOUL_SAND)
			return 1;
		else if (block.getType() == Material.GLOWSTONE)
			return 5;
		else if (block.getType() == Material.JACK_O_LANTERN)
			return 1;
		else if (block.getType() == Material.LAPIS_ORE)
			return 22;
		else if (block.getType() == Material.SANDSTONE)
			return 1;
		else if (block.getType() == Material.DIAMOND_ORE)
			return 18;
		else
			return 0;
	}

	/**
	 * Returns the EXP multiplier for a Block Place event.
	 * 
	 * @param block Block being placed
	 * @return EXP multiplier
	 */
	public static int getBlockPlaceExpMultiplier(Block block)
	{
		// Placing uses its own list: obsidian gives 5 here but 10 when broken, and dirt or stone
		// are absent, so placing them earns 0.
		if (block.getType() == Material.COBBLESTONE)
			return 1;
		else if (block.getType() == Material.WOOD)
			return 1;
		else if (block.getType() == Material.GLASS)
			return 1;
		else if (block.getType() == Material.WOOL)
			return 1;
		else if (block.getType() == Material.DIAMOND_BLOCK)
			return 5;
		else if (block.getType() == Material.GOLD_BLOCK)
			return 3;
		else if (block.getType() == Material.IRON_BLOCK)
			return 2;
		else if (block.getType() == Material.OBSIDIAN)
			return 5;
		else if (block.getType() == Material.DOUBLE_STEP)
			return 2;
		else if (block.getType() == Material.STEP)
			return 2;
		else if (block.getType() == Material.BRICK)
			return 5;
		else if (block.getType() == Material.BOOKSHELF)
			return 2;
		else if (block.getType() == Material.WOOD_STAIRS)
			return 1;
		else if (block.getType() == Material.COBBLESTONE_STAIRS)
			return 1;
		else if (block.getType() == Material.WOOD_DOOR)
			return 2;
		else if (block.getType() == Material.IRON_DOOR)
			return 4;
		else
			return 0;
	}
}
