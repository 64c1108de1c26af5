// Stand-in for the Minecraft server internals (net.minecraft.server), which no registry serves: only what xLevel calls.
package net.minecraft.server;

import org.bukkit.entity.Player;

/** The inventory window a player has open. */
public class Container {
	private final Player player;

	public Container(Player player) {
		this.player = player;
	}

	/** Sends the inventory to the player. */
	public void a() {
		player.getServer().print("[" + player + "] inventory " + player.getInventory());
	}
}
