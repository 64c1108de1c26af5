// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-ins, enables and disables them, and hands each event to the listeners registered for its type. */
public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Registration> registrations = new ArrayList<Registration>();

	private static class Registration {
		final Event.Type type;
		final Listener listener;
		final Plugin plugin;

		Registration(Event.Type type, Listener listener, Plugin plugin) {
			this.type = type;
			this.listener = listener;
			this.plugin = plugin;
		}
	}

	/** Gives a plug-in classes of its own, as each server start loads it anew; the server's API comes from the server. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader server) {
			super(new URL[] { url }, server);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null && !name.matches("(java|javax|org\\.bukkit|net\\.minecraft|com\\.nijiko(kun)?|org\\.yaml)\\..*")) {
					try {
						c = findClass(name);
					} catch (ClassNotFoundException e) {
						// not the plug-in's own
					}
				}
				return c != null ? c : super.loadClass(name, resolve);
			}
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plug-in in a jar or a class folder from its plugin.yml. */
	public Plugin loadPlugin(File file) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
				String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
		return addPlugin((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(),
				description);
	}

	public Plugin addPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.initialize(server, description, new File("plugins", description.getName()));
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugins() {
		for (Plugin plugin : plugins.values()) {
			plugin.onEnable();
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : plugins.values()) {
			plugin.onDisable();
		}
	}

	/** The listeners hear of an event in the order they were registered. */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		// The priority is ignored in this stub, so listeners hear an event only in the order they
		// were registered; Bukkit instead orders them by priority, from Lowest through Monitor.
		registrations.add(new Registration(type, listener, plugin));
	}

	public void callEvent(Event event) {
		// Every registration of the event's type is called here, whether or not its plug-in is
		// enabled; Bukkit passes events only to listeners of enabled plug-ins.
		for (Registration r : new ArrayList<Registration>(registrations)) {
			if (r.type != event.getType()) {
				continue;
			}
			try {
				switch (event.getType()) {
				case PLAYER_JOIN: ((PlayerListener) r.listener).onPlayerJoin((PlayerJoinEvent) event); break;
				case PLAYER_QUIT: ((PlayerListener) r.listener).onPlayerQuit((PlayerQuitEvent) event); break;
				case PLAYER_RESPAWN: ((PlayerListener) r.listener).onPlayerRespawn((PlayerRespawnEvent) event); break;
				case PLAYER_MOVE: ((PlayerListener) r.listener).onPlayerMove((PlayerMoveEvent) event); break;
				case PLAYER_TELEPORT: ((PlayerListener) r.listener).onPlayerTeleport((PlayerTeleportEvent) event); break;
				case PLAYER_INTERACT: ((PlayerListener) r.listener).onPlayerInteract((PlayerInteractEvent) event); break;
				case PLAYER_COMMAND_PREPROCESS:
					((PlayerListener) r.listener).onPlayerCommandPreprocess((PlayerCommandPreprocessEvent) event);
					break;
				case BLOCK_BREAK: ((BlockListener) r.listener).onBlockBreak((BlockBreakEvent) event); break;
				case BLOCK_PLACE: ((BlockListener) r.listener).onBlockPlace((BlockPlaceEvent) event); break;
				case ENTITY_DAMAGE: ((EntityListener) r.listener).onEntityDamage((EntityDamageEvent) event); break;
				case ENTITY_DEATH: ((EntityListener) r.listener).onEntityDeath((EntityDeathEvent) event); break;
				case ENTITY_TARGET: ((EntityListener) r.listener).onEntityTarget((EntityTargetEvent) event); break;
				}
			} catch (RuntimeException e) {
				server.print("Could not pass event " + event.getType() + " to " + r.plugin.getDescription().getName() + ": " + e);
				e.printStackTrace();
			}
		}
	}
}
