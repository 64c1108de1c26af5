// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerQuit(PlayerQuitEvent event) {
	}

	public void onPlayerRespawn(PlayerRespawnEvent event) {
	}

	public void onPlayerMove(PlayerMoveEvent event) {
	}

	public void onPlayerTeleport(PlayerTeleportEvent event) {
	}

	public void onPlayerInteract(PlayerInteractEvent event) {
	}

	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
	}
}
