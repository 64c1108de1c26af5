// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** The stand-in server's state: one world, the players online, the operators and the plug-ins. */
public class Server {
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private int lastEntityId;

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld() {
		return world;
	}

	public void addPlayer(Player player) {
		players.put(player.getName(), player);
		print(player + " joined as entity " + player.getEntityId());
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
	}

	public void op(String name) {
		ops.add(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public int nextEntityId() {
		return ++lastEntityId;
	}

	/** What the server shows on its console. */
	public void print(String line) {
		System.out.println(line);
	}
}
