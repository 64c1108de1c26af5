/*
 * Intercepts every chat command before the server runs it and routes the "/xl" subcommands to the
 * matching static handler in xCommands, passing along the whole event. Each subcommand gets the
 * same gate. When xConfig.usePermissions is set, the player needs a permission node checked
 * through xLevel.permissionHandler, or must be an op while xConfig.opIsAdmin is on. Otherwise
 * player subcommands are open or gated by a config flag, and admin subcommands need op. Any
 * matched subcommand, allowed or refused, ends with the event cancelled.
 */
package de.melvovel.minecraftandi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerListener;

/**
 * Bukkit calls the handler below for each player command once this listener is registered; the
 * listener holds no fields of its own.
 */
public class xCommandListener extends PlayerListener {

    /**
     * The plugin instance is accepted but not stored, so every decision below reads the static
     * fields of xConfig and xLevel.
     */
    public xCommandListener(xLevel instance) {
    }
	
	/**
	 * The chain of checks is independent ifs rather than else-ifs, so one message can reach more
	 * than one handler when several patterns match it; the patterns are chosen so that they do not
	 * overlap for the "/xl" forms they list.
	 */
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String command = event.getMessage();
		// Set by every matching block, whether the handler ran or the player was refused, and read
		// by the cancellation checks further down.
		boolean xlCommand = false;
		
		// Exact, case-insensitive match, so "/XL HELP" counts but "/xl help 2" does not.
		if(command.equalsIgnoreCase("/xl") || command.equalsIgnoreCase("/xl help")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.help")) {
					xCommands.xCommandHelp(event);
				}
				else {
					// Op fallback is reached only when the permission check fails, so with
					// usePermissions on and opIsAdmin off an op without the node is refused.
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandHelp(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				// Without a permission plugin the informational subcommands are open to every
				// player.
				xCommands.xCommandHelp(event);
			}
			// Marking the command even on refusal means the denial message is the only reply the
			// player gets.
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl status")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.status")) {
					xCommands.xCommandStatus(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandStatus(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				xCommands.xCommandStatus(event);
			}
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl classes")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.classes")) {
					xCommands.xCommandClasses(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandClasses(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				xCommands.xCommandClasses(event);
			}
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl see archer")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.see.archer")) {
					xCommands.xCommandSeeArcher(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSeeArcher(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				xCommands.xCommandSeeArcher(event);
			}
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl see warrior")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.see.warrior")) {
					xCommands.xCommandSeeWarrior(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSeeWarrior(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				xCommands.xCommandSeeWarrior(event);
			}
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl see magician")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.see.magician")) {
					xCommands.xCommandSeeMagician(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSeeMagician(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				xCommands.xCommandSeeMagician(event);
			}
			xlCommand = true;
		}

		if(command.equalsIgnoreCase("/xl see priest")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.see.priest")) {
					xCommands.xCommandSeePriest(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSeePriest(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				xCommands.xCommandSeePriest(event);
			}
			xlCommand = true;
		}
		// Unlike the exact matches above, startsWith is case-sensitive and matches any text after
		// the prefix: "/xl class warrior" matches, "/XL class warrior" does not, and "/xl classes"
		// is excluded here because its own block handles it.
		if(command.startsWith("/xl class") && !command.equalsIgnoreCase("/xl classes")) {
			if(xConfig.usePermissions) {
				// Both the node and playersCanChooseClass are needed, but the op fallback below
				// does not check the flag, so with opIsAdmin an op can choose a class even when
				// players may not.
				if(xLevel.permissionHandler.has(player, "xlevel.player.class") && xConfig.playersCanChooseClass) {
					xCommands.xCommandClass(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandClass(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				// With permissions off there is no op fallback for this subcommand;
				// playersCanChooseClass alone decides, for ops too.
				if(xConfig.playersCanChooseClass) {
					xCommands.xCommandClass(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl reset")) {
			if(xConfig.usePermissions) {
				// Same double gate as class choice: node plus playersCanReset, with ops bypassing
				// the flag only through opIsAdmin.
				if(xLevel.permissionHandler.has(player, "xlevel.player.reset") && xConfig.playersCanReset) {
					xCommands.xCommandReset(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandReset(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(xConfig.playersCanReset) {
					xCommands.xCommandReset(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		// The confirming form is a separate exact match, so "/xl reset" alone never reaches
		// xCommandResetYes; it uses the same node and flag as the plain reset.
		if(command.equalsIgnoreCase("/xl reset yes")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.player.reset") && xConfig.playersCanReset) {
					xCommands.xCommandResetYes(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandResetYes(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(xConfig.playersCanReset) {
					xCommands.xCommandResetYes(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		
		if(command.equalsIgnoreCase("/xl admin")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.help")) {
					xCommands.xCommandAdmin(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandAdmin(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				// Admin subcommands with permissions off require op regardless of opIsAdmin.
				if(player.isOp()) {
					xCommands.xCommandAdmin(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}

		// Prefix match, so the arguments stay in the event message for xCommandSetClass to parse.
		if(command.startsWith("/xl setclass")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.setclass")) {
					xCommands.xCommandSetClass(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSetClass(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandSetClass(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}

		// Same prefix pattern and op rule as setclass, with its own admin node.
		if(command.startsWith("/xl setlevel")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.setlevel")) {
					xCommands.xCommandSetLevel(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSetLevel(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandSetLevel(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}

		if(command.startsWith("/xl setexp")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.setexp")) {
					xCommands.xCommandSetExp(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSetExp(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandSetExp(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		
		// The gate is an OR: when playersCanSeeOthers is true anyone can look up other players,
		// node or not.
		if(command.startsWith("/xl get")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.get") || xConfig.playersCanSeeOthers) {
					xCommands.xCommandGet(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandGet(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				// Without permissions the lookup is allowed to ops or, when the flag is set, to
				// everyone.
				if(player.isOp() || xConfig.playersCanSeeOthers) {
					xCommands.xCommandGet(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}

		// Prefix match as well, so any message starting with "/xl new" is routed here.
		if(command.startsWith("/xl new")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.new")) {
					xCommands.xCommandNew(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandNew(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandNew(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}

		// "/xl resetall" is not caught by the exact "/xl reset" check above, so only this block
		// handles it.
		if(command.startsWith("/xl resetall")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.resetall")) {
					xCommands.xCommandResetAll(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandResetAll(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandResetAll(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		
		// Cancelling stops the server from processing the command further, for example reporting
		// it as unknown. The flag never goes back to false, so a later check cancels again without
		// harm.
		if(xlCommand == true) {
			event.setCancelled(true);
		}
		
		// Save is matched after the first cancellation point, yet it is still cancelled by the
		// check that follows it.
		if(command.equalsIgnoreCase("/xl save")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.save")) {
					xCommands.xCommandSave(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandSave(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandSave(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		
		// Repeats the cancellation for a save command, which the earlier check could not see.
		if(xlCommand == true) {
			event.setCancelled(true);
		}

		// Reload uses the same admin gate as save, with its own node.
		if(command.equalsIgnoreCase("/xl reload")) {
			if(xConfig.usePermissions) {
				if(xLevel.permissionHandler.has(player, "xlevel.admin.reload")) {
					xCommands.xCommandReload(event);
				}
				else {
					if(xConfig.opIsAdmin && player.isOp()) {
						xCommands.xCommandReload(event);
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					}
				}
			}
			else {
				if(player.isOp()) {
					xCommands.xCommandReload(event);
				}
				else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				}
			}
			xlCommand = true;
		}
		
		// Final check, covering reload and every block above it.
		if(xlCommand == true) {
			event.setCancelled(true);
		}
	}
}
