// Stand-in for the Minecraft server internals (net.minecraft.server), which no registry serves: only what xLevel calls.
package net.minecraft.server;

import org.bukkit.entity.Player;

public class EntityPlayer {
	final Player player;
	public final Container activeContainer;
	public final NetServerHandler netServerHandler;

	public EntityPlayer(Player player) {
		this.player = player;
		activeContainer = new Container(player);
		netServerHandler = new NetServerHandler(player);
	}
}
