// Stand-in for the Permissions plug-in, which no registry serves: a plug-in named Permissions whose handler grants nodes.
package com.nijikokun.bukkit.Permissions;

import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

public class Permissions extends JavaPlugin {
	private final PermissionHandler handler = new PermissionHandler();

	public PermissionHandler getHandler() {
		return handler;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
