// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener {
	public void onEntityDamage(EntityDamageEvent event) {
	}

	public void onEntityDeath(EntityDeathEvent event) {
	}

	public void onEntityTarget(EntityTargetEvent event) {
	}
}
