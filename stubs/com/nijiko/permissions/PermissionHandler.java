// Stand-in for the Permissions plug-in, which no registry serves: a plug-in named Permissions whose handler grants nodes.
package com.nijiko.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class PermissionHandler {
	private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();

	/** Grants the node to the player of that name. */
	public void grant(String playername, String node) {
		nodes.computeIfAbsent(playername, name -> new HashSet<String>()).add(node);
	}

	/** True for the nodes granted to the player, false for all others. */
	public boolean has(Player player, String node) {
		// Only exact nodes match, unlike the real handler's groups and wildcards.
		return nodes.getOrDefault(player.getName(), new HashSet<String>()).contains(node);
	}
}
