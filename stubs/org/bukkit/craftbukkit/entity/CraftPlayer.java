// Stand-in for CraftBukkit's player, which no registry serves: the Player with its net.minecraft.server handle.
package org.bukkit.craftbukkit.entity;

import net.minecraft.server.EntityPlayer;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(World world, String name) {
		super(world, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
