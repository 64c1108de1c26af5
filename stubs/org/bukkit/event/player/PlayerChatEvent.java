// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	private final String message;

	protected PlayerChatEvent(Type type, Player player, String message) {
		super(type, player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
