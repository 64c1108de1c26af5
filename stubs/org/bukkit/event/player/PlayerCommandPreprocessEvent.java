// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player types a command, before the server runs it. */
public class PlayerCommandPreprocessEvent extends PlayerChatEvent {
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(Type.PLAYER_COMMAND_PREPROCESS, player, message);
	}
}
