// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Material material;

	/** The player clicks with the item in hand. */
	public PlayerInteractEvent(Player player, Action action) {
		super(Type.PLAYER_INTERACT, player);
		this.action = action;
		material = player.getItemInHand().getType();
	}

	public Action getAction() {
		return action;
	}

	/** The type of the item in hand. */
	public Material getMaterial() {
		return material;
	}
}
