/*
 * Hooks player join, respawn, quit, teleport, move and click events into the plugin's shared
 * static managers (xDataManager, xSkillManager, xSettingsManager, xEffectManager) and its config
 * flags. Joins register the player in all three data managers. Joins, quits and every move run the
 * save checks. Joins, respawns and teleports re-apply archer invisibility to every online player
 * whose effect is active. Moves adjust velocity for active effects and poll the effect manager.
 * Clicks are routed by action and held item, either to cycle the selected skill or to cast it
 * through the class handlers, then record its cooldown. Player data is read as a space-separated
 * string whose first part is the class and second the level.
 */
package de.melvovel.minecraftandi;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.util.Vector;

/**
 * xLevel PlayerListener
 */
public class xPlayerListener extends PlayerListener {
    /**
     * Used only to reach the server's list of online players in the join, respawn and teleport
     * handlers.
     */
    private final xLevel plugin;

    /**
     * Keeps the plugin instance so the handlers can call getServer() later.
     */
    public xPlayerListener(xLevel instance) {
	plugin = instance;
    }

    // Register player in data systems
    @Override
    public void onPlayerJoin(PlayerJoinEvent event) {
	Player player = event.getPlayer();
	String playername = player.getName();

	// New player send welcome message
	if (xDataManager.getData(playername).equalsIgnoreCase("none")) {
	    // The "none" check runs before the NewEntry calls below, so a player who has no data entry
	    // yet still reads as "none" here and gets the greeting.
	    player.sendMessage(ChatColor.YELLOW + "[xLevel Help]");
	    player.sendMessage(ChatColor.GRAY + " Welcome new player!");
	    player.sendMessage(ChatColor.GRAY + " This server runs xLevel!"
		    + " For more information use" + ChatColor.LIGHT_PURPLE
		    + " /xl help" + ChatColor.GRAY + "!");
	}

	// Add player to data systems if not already available
	xDataManager.NewEntry(playername);
	// Each manager is called with the same player name; the interact handler later looks the
	// player up in the data and settings managers under that name.
	xSkillManager.NewEntry(playername);
	xSettingsManager.NewEntry(playername);

	// check cooldowns is they should also be saved
	if (xConfig.saveCooldowns) {
	    // Cooldown and last-used-skill saves are optional and controlled by config flags, while
	    // the data manager save check below runs unconditionally; the same three-step sequence is
	    // repeated on quit and on every move.
	    xSkillManager.checkSaveData();
	}

	// check last used skill is they should also be saved
	if (xConfig.saveLastUsedSkill) {
	    xSettingsManager.checkSaveData();
	}

	// save register players
	xDataManager.checkSaveData();

	// Handle archer invisible
	Player playerlist[] = plugin.getServer().getOnlinePlayers();
	// Every online player with an active archer invisible effect gets xArcher.setInvisible again.
	// The permission tested is the joining player's, not the invisible player's. When
	// usePermissions is false, the || short-circuits and the permission handler is never
	// consulted, so invisibility is always re-applied.
	for (Player p : playerlist) {
	    if (xEffectManager.getArcherEffectInvisible(p.getName())) {
		if (!xConfig.usePermissions
			|| !xLevel.permissionHandler.has(player,
				"xlevel.admin.seeinvisibles")) {
		    xArcher.setInvisible(p);
		}
	    }
	}
    }

    // Respawn reset
    @Override
    public void onPlayerRespawn(PlayerRespawnEvent event) {
	Player player = event.getPlayer();

	// Reset last died player entity id check
	if (player.getEntityId() == xEntityListener.lastDiedP) {
	    // -1 is the cleared value. The reset only happens when the respawning player's entity id
	    // matches, so a death record for a different player stays in place.
	    xEntityListener.lastDiedP = -1;
	}

	// Handle archer invisible
	Player playerlist[] = plugin.getServer().getOnlinePlayers();
	// Same re-apply loop as on join, with the permission checked on the respawning player.
	for (Player p : playerlist) {
	    if (xEffectManager.getArcherEffectInvisible(p.getName())) {
		if (!xConfig.usePermissions
			|| !xLevel.permissionHandler.has(player,
				"xlevel.admin.seeinvisibles")) {
		    xArcher.setInvisible(p);
		}
	    }
	}
    }

    // The player leaves the game, remove invisible if using archer invisible
    // and save data (if it is used)
    @Override
    public void onPlayerQuit(PlayerQuitEvent event) {
	Player player = event.getPlayer();
	String playername = player.getName();

	// Only the quitting player's own invisibility is removed, and only if their effect is active;
	// other players' effects are left untouched.
	if (xEffectManager.getArcherEffectInvisible(playername)) {
	    xArcher.removeInvisible(player);
	}

	// check cooldowns is they should also be saved
	if (xConfig.saveCooldowns) {
	    // Same optional save checks as on join, followed by the unconditional data save.
	    xSkillManager.checkSaveData();
	}

	// check last used skill is they should also be saved
	if (xConfig.saveLastUsedSkill) {
	    xSettingsManager.checkSaveData();
	}

	xDataManager.checkSaveData();
    }

    // The player teleports, check if they should be invisible
    @Override
    public void onPlayerTeleport(PlayerTeleportEvent event) {
	// Re-applies invisibility for all invisible players, with the permission checked on the
	// teleporting player from event.getPlayer().
	Player playerlist[] = plugin.getServer().getOnlinePlayers();
	for (Player p : playerlist) {
	    if (xEffectManager.getArcherEffectInvisible(p.getName())) {
		if (!xConfig.usePermissions
			|| !xLevel.permissionHandler.has(event.getPlayer(),
				"xlevel.admin.seeinvisibles")) {
		    xArcher.setInvisible(p);
		}
	    }
	}
    }

    // The player moves, checks effects and stuff
    @Override
    public void onPlayerMove(PlayerMoveEvent event) {
	// Runs on every PlayerMoveEvent, so every check and save call below repeats for each movement
	// update.
	Player player = event.getPlayer();
	String playername = player.getName();

	// Check archer invisible
	if (xEffectManager.getArcherEffectInvisible(playername)) {
	    // Bukkit's Vector.multiply scales the vector in place and returns it, so newVector and
	    // oldVector are the same object. Example: a velocity of (0.4, 0, 0.2) becomes (0.2, 0,
	    // 0.1).
	    Vector oldVector = player.getVelocity();
	    Vector newVector = oldVector.multiply(0.5D);
	    player.setVelocity(newVector);
	}

	// Handle the icy wind effect (slower)
	if (xEffectManager.getMagicianEffectIcyWind(playername)) {
	    // The slowdowns stack. With invisible and icy wind both active the velocity is halved
	    // twice, to a quarter. If crippling is also active it is halved a third time, to an
	    // eighth.
	    Vector oldVector = player.getVelocity();
	    Vector newVector = oldVector.multiply(0.5D);
	    player.setVelocity(newVector);
	}

	// Check magician leaves jail
	xEffectManager.getMagicianEffectLeavesJail(playername);

	// Check priest summon wolf
	xEffectManager.getPriestEffectSummonWolves(playername);

	// Check priest buff
	xEffectManager.getPriestEffectDefBuff(playername);
	// The return values of these two calls and the three calls above are discarded; this handler
	// relies only on the calls being made.
	xEffectManager.getPriestEffectStrBuff(playername);
	// The forward boost applies only while the player is sneaking.
	if (xEffectManager.getPriestEffectSpeedBuff(playername)) {
	    if (player.isSneaking()) {
		// getDirection gives the facing as a unit vector. It is scaled by 0.6 and its Y is zeroed
		// so the push stays horizontal. Example: facing flat along X, (1, 0, 0) adds 0.6 to X.
		// Looking 45 degrees up, about (0.707, 0.707, 0) adds only about 0.42, because pitch takes
		// length away from the horizontal part.
		Vector vel = player.getVelocity();
		vel = vel.add((player.getLocation().getDirection().multiply(0.6))
			.setY(0));
		player.setVelocity(vel);
	    }
	}

	// Check archer effects
	xEffectManager.checkArcherEffectFireArrow(playername);
	// Return values are discarded. Fire and poisoned arrow each get a check call followed by a get
	// call; critical arrow and hook only get a check call.
	xEffectManager.getArcherEffectFireArrow(playername);
	xEffectManager.checkArcherEffectCriticalArrow(playername);
	xEffectManager.checkArcherEffectHook(playername);
	xEffectManager.checkArcherEffectPoisonedArrow(playername);
	xEffectManager.getArcherEffectPoisonedArrow(playername);

	// Check getWarriorEffectSprint
	if (xEffectManager.getWarriorEffectSprint(playername)) {
	    // Same sneaking boost as the priest speed buff. With both effects active, the two boosts
	    // add up to 1.2 times the facing direction in one move event.
	    if (player.isSneaking()) {
		Vector vel = player.getVelocity();
		vel = vel.add((player.getLocation().getDirection().multiply(0.6))
			.setY(0));
		player.setVelocity(vel);
	    }
	}

	// Handle warrior crippling effect
	if (xEffectManager.checkWarriorEffectCrippling(playername)) {
	    // Crippling uses a check method whose boolean result decides whether to halve the
	    // velocity, again mutating the vector in place.
	    Vector oldVector = player.getVelocity();
	    Vector newVector = oldVector.multiply(0.5D);
	    player.setVelocity(newVector);
	}

	// check cooldowns is they should also be saved
	if (xConfig.saveCooldowns) {
	    // These save checks fire on every movement update, not only on join and quit.
	    xSkillManager.checkSaveData();
	}

	// check last used skill is they should also be saved
	if (xConfig.saveLastUsedSkill) {
	    xSettingsManager.checkSaveData();
	}

	xDataManager.checkSaveData();
    }

    // The player clicks, let the skills handle with events
    @Override
    public void onPlayerInteract(PlayerInteractEvent event) {
	Player player = event.getPlayer();
	String playername = player.getName();

	// Remove possible invisible if using archer invisible
	if (event.getAction() == Action.LEFT_CLICK_AIR
		|| event.getAction() == Action.LEFT_CLICK_BLOCK) {
	    // The feather is exempt because a left click in air with a feather casts archer skill 2
	    // further down; removing invisibility first would undo that branch.
	    if (player.getItemInHand().getType() != Material.FEATHER) {
		if (xEffectManager.getArcherEffectInvisible(playername)) {
		    xArcher.removeInvisible(player);
		}
	    }
	}

	// Magician and priest change used skill with book
	if (event.getAction() == Action.RIGHT_CLICK_AIR
		|| event.getAction() == Action.RIGHT_CLICK_BLOCK) {
	    // The book and the arrow selection blocks are separate ifs, not part of the else-if
	    // casting chain below, so they run before any casting branch is tested.
	    if (event.getMaterial() == Material.BOOK) {
		String playerData = xDataManager.getData(playername);
		if (playerData != "none") {
		    // The data must split on spaces into exactly three parts, or nothing happens. The
		    // first part is the class and the second the level; Integer.parseInt throws
		    // NumberFormatException if the level part is not numeric.
		    String[] split = playerData.split(" ");
		    if (split.length == 3) {
			if (split[0].equalsIgnoreCase("Magician")
				|| split[0].equalsIgnoreCase("Priest")) {
			    int playerlevel = Integer.parseInt(split[1]);
			    String playerclass = split[0];
			    int usedSkill = xSettingsManager
				    .getSettingUsedSkill(playername);
			    // The level caps the highest selectable skill at the level itself, with 5 as the
			    // ceiling, and wraps back to 0 meaning no skill. Example: at level 3, selection 3
			    // becomes 4, which is over 3, so it resets to 0. The cycle is 0, 1, 2, 3, 0. A
			    // level above 5 behaves like 5. A level of 0 or below matches no branch, so the
			    // stored value is written back unchanged.
			    if (playerlevel > 4) {
				usedSkill++;
				if (usedSkill > 5) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 3) {
				usedSkill++;
				if (usedSkill > 4) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 2) {
				usedSkill++;
				if (usedSkill > 3) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 1) {
				usedSkill++;
				if (usedSkill > 2) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 0) {
				usedSkill++;
				if (usedSkill > 1) {
				    usedSkill = 0;
				}
			    }
			    // The new selection is stored before the message so the message always reflects
			    // the saved setting.
			    xSettingsManager.setSettingUsedSkill(playername,
				    usedSkill);
			    if (usedSkill == 0) {
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You are now using no skill!");
			    } else {
				// The name is looked up by the class string from the data and the skill index.
				String usedSkillName = xSkillManager
					.getSkillName(playerclass, usedSkill);
				player.sendMessage(ChatColor.YELLOW + "[xL]"
					+ ChatColor.GRAY + " You are now using "
					+ usedSkillName + "!");
			    }
			}
		    }
		}
	    }
	}

	// Archer change used skill with arrow (skill 2 is skipped)
	if (event.getAction() == Action.RIGHT_CLICK_AIR
		|| event.getAction() == Action.RIGHT_CLICK_BLOCK) {
	    // Archer selection skips 2 because skill 2 is cast with the feather instead. Example at
	    // level 3: 0, 1, then 2 bumps to 3, then 3 goes to 4 and wraps to 0. Level 5 cycles 0, 1,
	    // 3, 4, 5. Level 2 has no branch of its own and falls to the level-above-0 branch,
	    // toggling only between 0 and 1.
	    if (event.getMaterial() == Material.ARROW) {
		String playerData = xDataManager.getData(playername);
		if (playerData != "none") {
		    String[] split = playerData.split(" ");
		    if (split.length == 3) {
			if (split[0].equalsIgnoreCase("Archer")) {
			    int playerlevel = Integer.parseInt(split[1]);
			    String playerclass = split[0];
			    int usedSkill = xSettingsManager
				    .getSettingUsedSkill(playername);
			    if (playerlevel > 4) {
				usedSkill++;
				if (usedSkill == 2) {
				    usedSkill++;
				}
				if (usedSkill > 5) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 3) {
				usedSkill++;
				if (usedSkill == 2) {
				    usedSkill++;
				}
				if (usedSkill > 4) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 2) {
				usedSkill++;
				if (usedSkill == 2) {
				    usedSkill++;
				}
				if (usedSkill > 3) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 0) {
				usedSkill++;
				if (usedSkill > 1) {
				    usedSkill = 0;
				}
			    }
			    xSettingsManager.setSettingUsedSkill(playername,
				    usedSkill);
			    if (usedSkill == 0) {
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You are now using no skill!");
			    } else {
				String usedSkillName = xSkillManager
					.getSkillName(playerclass, usedSkill);
				player.sendMessage(ChatColor.YELLOW + "[xL]"
					+ ChatColor.GRAY + " You are now using "
					+ usedSkillName + "!");
			    }
			}
		    }
		}
	    }
	}

	// Use normal skills
	// Magic
	if (event.getAction() == Action.LEFT_CLICK_AIR
		&& event.getMaterial() == Material.STICK) {
	    // Magician casting requires a left click in air with a stick; clicking a block does not
	    // cast. The casting branches form one else-if chain, so at most one class branch runs per
	    // click.
	    String playerData = xDataManager.getData(playername);
	    if (playerData != "none") {
		String[] split = playerData.split(" ");
		if (split.length == 3) {
		    if (split[0].equalsIgnoreCase("Magician")) {
			int playerlevel = Integer.parseInt(split[1]);
			int usedSkill = xSettingsManager
				.getSettingUsedSkill(playername);
			// 0 means no skill is selected, and the range check also guards against stored values
			// outside 1 to 5.
			if (usedSkill > 0 && usedSkill < 6) {
			    // Cooldown is checked before the level is matched. A selected skill above the
			    // player's current level passes this check but matches no branch below, so nothing
			    // happens.
			    if (xSkillManager.getSkillCanUse(playername,
				    usedSkill)) {
				if (playerlevel > 4 && usedSkill == 5) {
				    // The skill method returns whether the cast happened, and the cooldown is
				    // recorded only when it returns true. With usePermissions on, holders of
				    // xlevel.admin.nocooldown skip the cooldown and opNoCooldown is ignored.
				    // Otherwise, with opNoCooldown on, operators skip it. Otherwise it is always
				    // recorded.
				    if (xMagician.skill5(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 3 && usedSkill == 4) {
				    if (xMagician.skill4(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 2 && usedSkill == 3) {
				    if (xMagician.skill3(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 1 && usedSkill == 2) {
				    if (xMagician.skill2(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 0 && usedSkill == 1) {
				    if (xMagician.skill1(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				}
			    } else {
				// The division binds before the string concatenation, so the number is divided by
				// 1000 first. The message presents the result as seconds. If the value is a
				// whole-number type, the division truncates, so 4999 would show as 4.
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You have to wait "
					+ ChatColor.RED
					+ xSkillManager.getSkillTimeToCanUse(
						playername, usedSkill) / 1000
					+ ChatColor.GRAY
					+ " more seconds to cast this skill again!");
			    }
			}
		    }
		}
	    }
	} // Priest
	else if (event.getAction() == Action.RIGHT_CLICK_AIR
		&& (event.getMaterial() == Material.WOOD_AXE
			|| event.getMaterial() == Material.STONE_AXE
			|| event.getMaterial() == Material.IRON_AXE || event
			.getMaterial() == Material.DIAMOND_AXE)) {
	    // Priest casting requires a right click in air with one of the four axes; right-clicking a
	    // block does not cast.
	    String playerData = xDataManager.getData(playername);
	    if (playerData != "none") {
		String[] split = playerData.split(" ");
		if (split.length == 3) {
		    if (split[0].equalsIgnoreCase("Priest")) {
			int playerlevel = Integer.parseInt(split[1]);
			int usedSkill = xSettingsManager
				.getSettingUsedSkill(playername);
			if (usedSkill > 0 && usedSkill < 6) {
			    if (xSkillManager.getSkillCanUse(playername,
				    usedSkill)) {
				if (playerlevel > 4 && usedSkill == 5) {
				    // Same cast-then-cooldown pattern and the same three-way cooldown exemption as
				    // the magician branches.
				    if (xPriest.skill5(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 3 && usedSkill == 4) {
				    if (xPriest.skill4(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 2 && usedSkill == 3) {
				    if (xPriest.skill3(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 1 && usedSkill == 2) {
				    if (xPriest.skill2(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 0 && usedSkill == 1) {
				    if (xPriest.skill1(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				}
			    } else {
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You have to wait "
					+ ChatColor.RED
					+ xSkillManager.getSkillTimeToCanUse(
						playername, usedSkill) / 1000
					+ ChatColor.GRAY
					+ " more seconds to cast this skill again!");
			    }
			}
		    }
		}
	    }
	}// Archer Long Range
	else if (event.getAction() == Action.LEFT_CLICK_AIR
		&& event.getMaterial() == Material.BOW) {
	    // Archer casting uses a left click in air with a bow. Skill 2 has no branch here because
	    // the feather branch casts it, so a stored selection of 2 passes the cooldown check but
	    // does nothing.
	    String playerData = xDataManager.getData(playername);
	    if (playerData != "none") {
		String[] split = playerData.split(" ");
		if (split.length == 3) {
		    if (split[0].equalsIgnoreCase("Archer")) {
			int playerlevel = Integer.parseInt(split[1]);
			int usedSkill = xSettingsManager
				.getSettingUsedSkill(playername);
			if (usedSkill > 0 && usedSkill < 6) {
			    if (xSkillManager.getSkillCanUse(playername,
				    usedSkill)) {
				if (playerlevel > 4 && usedSkill == 5) {
				    if (xArcher.skill5(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 3 && usedSkill == 4) {
				    if (xArcher.skill4(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 2 && usedSkill == 3) {
				    if (xArcher.skill3(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 0 && usedSkill == 1) {
				    if (xArcher.skill1(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				}
			    } else {
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You have to wait "
					+ ChatColor.RED
					+ xSkillManager.getSkillTimeToCanUse(
						playername, usedSkill) / 1000
					+ ChatColor.GRAY
					+ " more seconds to cast this skill again!");
			    }
			}
		    }
		}
	    }
	} // Archer Invisible
	else if (event.getAction() == Action.LEFT_CLICK_AIR
		&& event.getMaterial() == Material.FEATHER) {
	    // The feather always casts skill 2 regardless of the selected skill. The cooldown is
	    // checked before the level, so the wait message can appear even when the level is too low
	    // to cast.
	    String playerData = xDataManager.getData(playername);
	    if (playerData != "none") {
		String[] split = playerData.split(" ");
		if (split.length == 3) {
		    if (split[0].equalsIgnoreCase("Archer")) {
			int playerlevel = Integer.parseInt(split[1]);
			if (xSkillManager.getSkillCanUse(playername, 2)) {
			    if (playerlevel > 1) {
				if (xArcher.skill2(event)) {
				    if (xConfig.usePermissions) {
					if (!xLevel.permissionHandler.has(player,
						"xlevel.admin.nocooldown")) {
					    xSkillManager.setSkillLastUsed(
						    playername, 2);
					}
				    } else if (xConfig.opNoCooldown) {
					if (!player.isOp()) {
					    xSkillManager.setSkillLastUsed(
						    playername, 2);
					}
				    } else {
					xSkillManager.setSkillLastUsed(
						playername, 2);
				    }
				}
			    }
			} else {
			    player.sendMessage(ChatColor.YELLOW
				    + "[xL]"
				    + ChatColor.GRAY
				    + " You have to wait "
				    + ChatColor.RED
				    + xSkillManager
					    .getSkillTimeToCanUse(playername,
						    2) / 1000 + ChatColor.GRAY
				    + " more seconds to cast this skill again!");
			}
		    }
		}
	    }
	} // Warrior
	else if ((event.getAction() == Action.RIGHT_CLICK_AIR || event
		.getAction() == Action.RIGHT_CLICK_BLOCK)
		&& (event.getMaterial() == Material.WOOD_SWORD
			|| event.getMaterial() == Material.STONE_SWORD
			|| event.getMaterial() == Material.IRON_SWORD || event
			.getMaterial() == Material.DIAMOND_SWORD)) {
	    // Warrior casting accepts a right click in air or on a block with any of the four swords.
	    // Skill 4 has no branch, matching the bone cycle that skips it.
	    String playerData = xDataManager.getData(playername);
	    if (playerData != "none") {
		String[] split = playerData.split(" ");
		if (split.length == 3) {
		    if (split[0].equalsIgnoreCase("Warrior")) {
			int playerlevel = Integer.parseInt(split[1]);
			int usedSkill = xSettingsManager
				.getSettingUsedSkill(playername);
			if (usedSkill > 0 && usedSkill < 6) {
			    if (xSkillManager.getSkillCanUse(playername,
				    usedSkill)) {
				if (playerlevel > 4 && usedSkill == 5) {
				    // Only activate skullsplitter if this player
				    // not already using it
				    if (!xEffectManager.warriorEffectSkullSplitterPlayer
					    .containsKey(playername)) {
					// Cooldown handling is the same as in the other casting branches.
					if (xWarrior.skill5(event)) {
					    if (xConfig.usePermissions) {
						if (!xLevel.permissionHandler.has(
							player,
							"xlevel.admin.nocooldown")) {
						    xSkillManager
							    .setSkillLastUsed(
								    playername,
								    usedSkill);
						}
					    } else if (xConfig.opNoCooldown) {
						if (!player.isOp()) {
						    xSkillManager.setSkillLastUsed(
							    playername,
							    usedSkill);
						}
					    } else {
						xSkillManager.setSkillLastUsed(
							playername, usedSkill);
					    }
					}
					player.sendMessage(ChatColor.GRAY
						+ "*** You activated skullsplitter!");
				    } else {
					player.sendMessage(ChatColor.GRAY
						+ "*** Skullsplitter is still activated!");
				    }
				} else if (playerlevel > 2 && usedSkill == 3) {
				    // Only activate crippling if this player not
				    // already using it
				    if (!xEffectManager.warriorEffectCripplingPlayer
					    .containsKey(playername)) {
					// Crippling uses its own map with the same refuse-while-active rule as
					// skullsplitter.
					if (xWarrior.skill3(event)) {
					    if (xConfig.usePermissions) {
						if (!xLevel.permissionHandler.has(
							player,
							"xlevel.admin.nocooldown")) {
						    xSkillManager
							    .setSkillLastUsed(
								    playername,
								    usedSkill);
						}
					    } else if (xConfig.opNoCooldown) {
						if (!player.isOp()) {
						    xSkillManager.setSkillLastUsed(
							    playername,
							    usedSkill);
						}
					    } else {
						xSkillManager.setSkillLastUsed(
							playername, usedSkill);
					    }
					}
					player.sendMessage(ChatColor.GRAY
						+ "*** You activated crippling!");
				    } else {
					player.sendMessage(ChatColor.GRAY
						+ "*** Crippling is still activated!");
				    }
				} else if (playerlevel > 1 && usedSkill == 2) {
				    // Skill 2 has no active-effect map guard, so it can be cast again as soon as
				    // its cooldown allows.
				    if (xWarrior.skill2(event)) {
					if (xConfig.usePermissions) {
					    if (!xLevel.permissionHandler.has(
						    player,
						    "xlevel.admin.nocooldown")) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else if (xConfig.opNoCooldown) {
					    if (!player.isOp()) {
						xSkillManager
							.setSkillLastUsed(
								playername,
								usedSkill);
					    }
					} else {
					    xSkillManager.setSkillLastUsed(
						    playername, usedSkill);
					}
				    }
				} else if (playerlevel > 0 && usedSkill == 1) {
				    // Only activate push if this player not
				    // already using it
				    if (!xEffectManager.warriorEffectPushPlayer
					    .containsKey(playername)) {
					// Push is guarded by its own map in the same way as skullsplitter and
					// crippling.
					if (xWarrior.skill1(event)) {
					    if (xConfig.usePermissions) {
						if (!xLevel.permissionHandler.has(
							player,
							"xlevel.admin.nocooldown")) {
						    xSkillManager
							    .setSkillLastUsed(
								    playername,
								    usedSkill);
						}
					    } else if (xConfig.opNoCooldown) {
						if (!player.isOp()) {
						    xSkillManager.setSkillLastUsed(
							    playername,
							    usedSkill);
						}
					    } else {
						xSkillManager.setSkillLastUsed(
							playername, usedSkill);
					    }
					}
					player.sendMessage(ChatColor.GRAY
						+ "*** You activated push!");
				    } else {
					player.sendMessage(ChatColor.GRAY
						+ "*** Push is still activated!");
				    }
				}
			    } else {
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You have to wait "
					+ ChatColor.RED
					+ xSkillManager.getSkillTimeToCanUse(
						playername, usedSkill) / 1000
					+ ChatColor.GRAY
					+ " more seconds to cast this skill again!");
			    }
			}
		    }
		}
	    }
	} // Warrior change used skill (skill 4 is skipped)
	else if (event.getAction() == Action.RIGHT_CLICK_AIR
		|| event.getAction() == Action.RIGHT_CLICK_BLOCK) {
	    // The bone cycle is the last else-if in the casting chain, so it is reached only when no
	    // casting branch above matched. Unlike the book and arrow, it does not run alongside them
	    // as a separate if.
	    if (event.getMaterial() == Material.BONE) {
		String playerData = xDataManager.getData(playername);
		if (playerData != "none") {
		    String[] split = playerData.split(" ");
		    if (split.length == 3) {
			if (split[0].equalsIgnoreCase("Warrior")) {
			    int playerlevel = Integer.parseInt(split[1]);
			    String playerclass = split[0];
			    int usedSkill = xSettingsManager
				    .getSettingUsedSkill(playername);
			    // Skill 4 is skipped. Example at level 5: 3 goes to 4, is bumped to 5, and 5 then
			    // wraps to 0, giving 0, 1, 2, 3, 5. At level 4, 3 becomes 5, which is over 4, so
			    // it resets to 0 and the cycle is 0, 1, 2, 3.
			    if (playerlevel > 4) {
				usedSkill++;
				if (usedSkill == 4) {
				    usedSkill++;
				}
				if (usedSkill > 5) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 3) {
				usedSkill++;
				if (usedSkill == 4) {
				    usedSkill++;
				}
				if (usedSkill > 4) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 2) {
				usedSkill++;
				if (usedSkill == 4) {
				    usedSkill++;
				}
				if (usedSkill > 3) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 1) {
				usedSkill++;
				if (usedSkill == 4) {
				    usedSkill++;
				}
				if (usedSkill > 2) {
				    usedSkill = 0;
				}
			    } else if (playerlevel > 0) {
				usedSkill++;
				if (usedSkill > 1) {
				    usedSkill = 0;
				}
			    }
			    // As with the other selection items, the value is saved first and then announced,
			    // with 0 reported as no skill.
			    xSettingsManager.setSettingUsedSkill(playername,
				    usedSkill);
			    if (usedSkill == 0) {
				player.sendMessage(ChatColor.YELLOW
					+ "[xL]"
					+ ChatColor.GRAY
					+ " You are now using no skill!");
			    } else {
				String usedSkillName = xSkillManager
					.getSkillName(playerclass, usedSkill);
				player.sendMessage(ChatColor.YELLOW + "[xL]"
					+ ChatColor.GRAY + " You are now using "
					+ usedSkillName + "!");
			    }
			}
		    }
		}
	    }
	}
    }
}
