// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
	public PlayerMoveEvent(Player player) {
		super(Type.PLAYER_MOVE, player);
	}

	protected PlayerMoveEvent(Type type, Player player) {
		super(type, player);
	}
}
