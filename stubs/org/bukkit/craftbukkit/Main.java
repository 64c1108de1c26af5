// Stand-in for the CraftBukkit server, which no registry serves: it loads Permissions and the plug-ins named on its
// command line, enables them, turns each line typed on its console into what a player does, and disables them on stop.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Creature;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.Vector;

import com.nijikokun.bukkit.Permissions.Permissions;

public class Main {
	private final Server server = new Server();
	private final World world = server.getWorld();
	private final Permissions permissions = new Permissions();

	/** Starts the server with the plug-ins (jars or class folders) named, reading the console from standard input. */
	public static void main(String[] args) throws Exception {
		// Real CraftBukkit's main parses server options and loads plug-ins from a plugins folder.
		// This stub takes each argument as the path of a plug-in to load. It runs no game server
		// and instead turns the console lines into scripted player and world actions.
		run(new BufferedReader(new InputStreamReader(System.in)), args);
	}

	public static void run(BufferedReader console, String... plugins) throws Exception {
		Main main = new Main();
		PluginManager pm = main.server.getPluginManager();
		pm.addPlugin(main.permissions, new PluginDescriptionFile("Permissions", "stand-in", Permissions.class.getName()));
		for (String plugin : plugins) {
			pm.loadPlugin(new File(plugin));
		}
		pm.enablePlugins();
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			try {
				if (!line.isBlank() && !main.dispatch(line.trim())) {
					main.server.print("Can't read: " + line);
				}
			} catch (RuntimeException | InterruptedException e) {
				main.server.print("Can't read: " + line + " (" + e + ")");
			}
		}
		pm.disablePlugins();
	}

	private boolean dispatch(String line) throws InterruptedException {
		String[] w = line.split("\\s+");
		if (w.length > 1 && w[1].startsWith("/")) {
			call(new PlayerCommandPreprocessEvent(player(w[0]), line.substring(w[0].length()).trim()));
			return true;
		}
		switch (w[0] + " " + w.length) {
		case "join 2": {
			Player player = new CraftPlayer(world, w[1]);
			server.addPlayer(player);
			call(new PlayerJoinEvent(player));
			return true;
		}
		case "quit 2": {
			Player player = player(w[1]);
			call(new PlayerQuitEvent(player));
			server.removePlayer(player);
			return true;
		}
		case "respawn 2":
			player(w[1]).setHealth(20);
			call(new PlayerRespawnEvent(player(w[1])));
			return true;
		case "op 2":
			server.op(w[1]);
			return true;
		case "grant 3":
			permissions.getHandler().grant(w[1], w[2]);
			return true;
		case "give 3":
		case "give 4":
			player(w[1]).getInventory().addItem(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			return true;
		case "hold 3":
			player(w[1]).getInventory().setItem(0, new ItemStack(material(w[2]), 1));
			return true;
		case "look 5": {
			Player player = player(w[1]);
			Location at = player.getLocation();
			Vector view = new Vector(number(w[2]) - at.getX(), number(w[3]) - at.getY() - Player.EYE_HEIGHT,
					number(w[4]) - at.getZ());
			player.setLocation(new Location(world, at.getX(), at.getY(), at.getZ(), view.normalize()));
			return true;
		}
		case "click 3":
			call(new PlayerInteractEvent(player(w[1]), Action.valueOf(w[2].toUpperCase())));
			return true;
		case "move 5":
			moveTo(new PlayerMoveEvent(player(w[1])), w);
			return true;
		case "teleport 5":
			moveTo(new PlayerTeleportEvent(player(w[1])), w);
			return true;
		case "sneak 3":
			player(w[1]).setSneaking(w[2].equals("on"));
			return true;
		case "block 5":
			block(w, 1).setType(material(w[4]));
			return true;
		case "break 5": {
			Block block = block(w, 2);
			if (!call(new BlockBreakEvent(block, player(w[1])))) {
				block.setType(Material.AIR);
			}
			return true;
		}
		case "place 6": {
			Block block = block(w, 2);
			Material was = block.getType();
			block.setType(material(w[5]));
			if (call(new BlockPlaceEvent(block, player(w[1])))) {
				block.setType(was);
			}
			return true;
		}
		case "spawn 5":
			world.spawnCreature(location(w, 2, null), CreatureType.valueOf(w[1].toUpperCase()));
			return true;
		case "hit 4": {
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(entity(w[1]), entity(w[2]),
					DamageCause.ENTITY_ATTACK, Integer.parseInt(w[3]));
			if (!call(hit)) {
				((LivingEntity) hit.getEntity()).damage(hit.getDamage());
			}
			return true;
		}
		case "target 3": {
			Creature creature = (Creature) entity(w[1]);
			if (!call(new EntityTargetEvent(creature, player(w[2])))) {
				creature.setTarget(player(w[2]));
			}
			return true;
		}
		case "wait 2":
			Thread.sleep(Long.parseLong(w[1]));
			return true;
		default:
			return false;
		}
	}

	/** Hands the event to the listeners; true if one of them cancelled it. */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/** The player stands there, unless a listener cancelled the move or teleported the player elsewhere. */
	private void moveTo(PlayerMoveEvent event, String[] w) {
		Location from = event.getPlayer().getLocation();
		if (!call(event) && event.getPlayer().getLocation() == from) {
			event.getPlayer().setLocation(location(w, 2, event.getPlayer().getLocation().getDirection()));
		}
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** A player by name or a creature by id. */
	private Entity entity(String nameOrId) {
		Entity entity = nameOrId.matches("\\d+") ? world.getEntity(Integer.parseInt(nameOrId)) : player(nameOrId);
		if (entity == null) {
			throw new IllegalArgumentException("no creature " + nameOrId);
		}
		return entity;
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase());
	}

	private static double number(String s) {
		return Double.parseDouble(s);
	}

	private Location location(String[] w, int i, Vector direction) {
		Location at = new Location(world, number(w[i]), number(w[i + 1]), number(w[i + 2]));
		return direction == null ? at : new Location(world, at.getX(), at.getY(), at.getZ(), direction);
	}

	private Block block(String[] w, int i) {
		return location(w, i, null).getBlock();
	}
}
