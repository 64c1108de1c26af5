// Stand-in for the Minecraft server internals (net.minecraft.server), which no registry serves: only what xLevel calls.
package net.minecraft.server;

import org.bukkit.entity.Player;

/** The connection to a player. */
public class NetServerHandler {
	private final Player player;

	public NetServerHandler(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.getServer().print("[" + player + "] packet: " + packet);
	}
}
