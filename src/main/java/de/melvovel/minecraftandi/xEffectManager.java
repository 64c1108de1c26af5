/*
 * Tracks timed per-player skill effects for a Bukkit plugin, storing every piece of state in
 * static concurrent maps keyed by player name. Most effects pair a set method, which records a
 * start time plus the blocks, entities or parameters involved, with a get or check method that
 * callers poll. The polled method reports whether the effect is still active. Once it has expired,
 * it undoes the world changes, clears the player's entries and tells the player. Arrow effects
 * count an arrow as landed once its velocity has stayed unchanged for over 100 ms, then act at its
 * block; fire and poisoned arrows hand off to a second, timed stage. startup must run before any
 * method that reaches the server through plugin.
 */
package de.melvovel.minecraftandi;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.util.Vector;

/**
 * All members are static, so every caller shares one set of maps. The maps for one effect stay
 * consistent only because its set method writes them together and its expiry path removes them
 * together.
 */
public class xEffectManager {

	/**
	 * Stays null until startup assigns it; every message, player lookup and online-player scan
	 * goes through it.
	 */
	private static xLevel plugin;

	/**
	 * Has nothing to initialise, since all state lives in static fields.
	 */
	public xEffectManager() {

	}

	/**
	 * Must be called once before any get, check or set method that messages a player or looks one
	 * up; until then plugin is null and those calls throw.
	 */
	public static void startup(xLevel plugin) {
		xEffectManager.plugin = plugin;
	}

	/* MAGICIAN EFFECT - Icy Wind */
	public final static int magicianEffectIcyWindDuration = 5000;
	/**
	 * Holds the blocks placed for each player's icy wind. The list is stored as passed, so later
	 * changes the caller makes to it are seen at cleanup.
	 */
	public static ConcurrentHashMap<String, ArrayList<Block>> magicianEffectIcyWindLocation = new ConcurrentHashMap<String, ArrayList<Block>>();
	/**
	 * Records the System.currentTimeMillis value at which the effect was set; the presence of this
	 * entry is what marks the effect as running.
	 */
	public static ConcurrentHashMap<String, Long> magicianEffectIcyWindSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * Returns true while no more than magicianEffectIcyWindDuration ms have passed since the set
	 * call. For example, set at t=1000 and polled at t=6000 gives a difference of 5000, which is
	 * still active; at t=6001 the effect expires and is cleaned up. Expired or unknown players get
	 * false.
	 */
	public static boolean getMagicianEffectIcyWind(String playername) {
		if (magicianEffectIcyWindSkillUseTime.containsKey(playername)) {
			long skillUseTime = magicianEffectIcyWindSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			// The comparison is inclusive, so the effect is still active at exactly 5000 ms.
			if (timeDiverse <= magicianEffectIcyWindDuration)
				return true;
			else {
				ArrayList<Block> removeList;
				// Cleanup and entry removal only happen when a block list is stored; both maps are
				// filled together by setMagicianEffectIcyWind.
				if (magicianEffectIcyWindLocation.containsKey(playername)) {
					removeList = magicianEffectIcyWindLocation.get(playername);
					for (int j = 0; j < removeList.size(); j++) {
						Block remove = removeList.get(j);
						// Only blocks that are still snow are cleared, so a block that something
						// else has replaced in the meantime keeps its new type.
						if (remove.getType() == Material.SNOW) {
							remove.setType(Material.AIR);
						}
					}
					// Removing both entries makes later polls fail the first containsKey check, so
					// the blocks are cleared and the message is sent only once per use.
					magicianEffectIcyWindSkillUseTime.remove(playername);
					magicianEffectIcyWindLocation.remove(playername);
					plugin.getServer().getPlayer(playername)
							.sendMessage(
									ChatColor.GRAY + "Your icy wind effect has gone!");
				}
			}
		}
		return false;
	}

	/**
	 * Overwrites any earlier entry for the player and restarts the timer. Blocks from an earlier
	 * list that is replaced this way are no longer tracked by this class.
	 */
	public static void setMagicianEffectIcyWind(String playername, ArrayList<Block> location) {
		long now = System.currentTimeMillis();
		magicianEffectIcyWindLocation.put(playername, location);
		magicianEffectIcyWindSkillUseTime.put(playername, now);
	}
	
	
	/* MAGICIAN EFFECT - LeavesJail */
	public final static int magicianEffectLeavesJailDuration = 8000;
	/**
	 * Holds the blocks placed for each player's leaves jail; it follows the same lifecycle as the
	 * icy wind maps, with an 8000 ms duration.
	 */
	public static ConcurrentHashMap<String, ArrayList<Block>> magicianEffectLeavesJailLocation = new ConcurrentHashMap<String, ArrayList<Block>>();
	/**
	 * Start time in milliseconds; its presence marks the leaves jail as running.
	 */
	public static ConcurrentHashMap<String, Long> magicianEffectLeavesJailSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * Same polling rule as icy wind: true for up to 8000 ms inclusive, then a single cleanup on
	 * the first poll after that.
	 */
	public static boolean getMagicianEffectLeavesJail(String playername) {
		if (magicianEffectLeavesJailSkillUseTime.containsKey(playername)) {
			long skillUseTime = magicianEffectLeavesJailSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			if (timeDiverse <= magicianEffectLeavesJailDuration)
				return true;
			else {
				ArrayList<Block> removeList;
				if (magicianEffectLeavesJailLocation.containsKey(playername)) {
					removeList = magicianEffectLeavesJailLocation.get(playername);
					for (int j = 0; j < removeList.size(); j++) {
						Block remove = removeList.get(j);
						// Only blocks that are still leaves are turned to air, leaving blocks that
						// have since changed untouched.
						if (remove.getType() == Material.LEAVES) {
							remove.setType(Material.AIR);
						}
					}
					// Clearing both maps means the cleanup and the message run once.
					magicianEffectLeavesJailSkillUseTime.remove(playername);
					magicianEffectLeavesJailLocation.remove(playername);
					plugin.getServer().getPlayer(playername)
							.sendMessage(
									ChatColor.GRAY + "Your leaves jail effect has gone!");
				}
			}
		}
		return false;
	}

	/**
	 * Starts or restarts the 8000 ms window and replaces any tracked block list.
	 */
	public static void setMagicianEffectLeavesJail(String playername, ArrayList<Block> location) {
		long now = System.currentTimeMillis();
		magicianEffectLeavesJailLocation.put(playername, location);
		magicianEffectLeavesJailSkillUseTime.put(playername, now);
	}	
	
	/* PRIEST EFFECT - summonWolves */
	public final static int priestEffectSummonWolvesDuration = 20000;
	/**
	 * Holds the wolves summoned by each player; they are damaged when the 20000 ms window ends.
	 */
	public static ConcurrentHashMap<String, ArrayList<Wolf>> priestEffectSummonWolvesEntities = new ConcurrentHashMap<String, ArrayList<Wolf>>();
	/**
	 * Start time in milliseconds of each player's wolf summon.
	 */
	public static ConcurrentHashMap<String, Long> priestEffectSummonWolvesSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * Returns true for up to 20000 ms after setPriestEffectSummonWolves. On the first poll after
	 * that, it damages every stored wolf, clears both maps and messages the owner once.
	 */
	public static boolean getPriestEffectSummonWolves(String playername) {
		if (priestEffectSummonWolvesSkillUseTime.containsKey(playername)) {
			long skillUseTime = priestEffectSummonWolvesSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			if (timeDiverse <= priestEffectSummonWolvesDuration)
				return true;
			else {
				ArrayList<Wolf> removeList;
				if (priestEffectSummonWolvesEntities.containsKey(playername)) {
					removeList = priestEffectSummonWolvesEntities.get(playername);
					for (int j = 0; j < removeList.size(); j++) {
						Wolf remove = removeList.get(j);
						// Each wolf takes 20 damage whether or not it is still alive, which is why
						// the message allows for wolves that have already died.
						remove.damage(20);
					}
					priestEffectSummonWolvesSkillUseTime.remove(playername);
					priestEffectSummonWolvesEntities.remove(playername);
					plugin.getServer().getPlayer(playername)
							.sendMessage(
									ChatColor.GRAY + "Your wolves died - if they haven't already!");
				}
			}
		}
		return false;
	}

	/**
	 * Stores the wolf list as passed and restarts the 20000 ms window.
	 */
	public static void setPriestEffectSummonWolves(String playername, ArrayList<Wolf> wolfList) {
		long now = System.currentTimeMillis();
		priestEffectSummonWolvesEntities.put(playername, wolfList);
		priestEffectSummonWolvesSkillUseTime.put(playername, now);
	}	
	
	/* PRIEST EFFECT - defBuff */
	public final static int priestEffectDefBuffDuration = 30000;
	/**
	 * Holds the player each defense buff was set for, keyed by that player's name.
	 */
	public static ConcurrentHashMap<String, Player> priestEffectDefBuffPlayer = new ConcurrentHashMap<String, Player>();
	/**
	 * Start time in milliseconds of each defense buff.
	 */
	public static ConcurrentHashMap<String, Long> priestEffectDefBuffSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * Returns true for up to 30000 ms inclusive. Expiry changes nothing in the world; it only
	 * removes both entries and messages the player, once.
	 */
	public static boolean getPriestEffectDefBuff(String playername) {
		if (priestEffectDefBuffSkillUseTime.containsKey(playername)) {
			long skillUseTime = priestEffectDefBuffSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			if (timeDiverse <= priestEffectDefBuffDuration)
				return true;
			else {
				// Removal depends on the Player map holding the name. A use-time entry without a
				// matching Player entry would stay, and every later poll would return false.
				if (priestEffectDefBuffPlayer.containsKey(playername)) {					
					priestEffectDefBuffSkillUseTime
							.remove(playername);
					priestEffectDefBuffPlayer.remove(playername);
					plugin.getServer().getPlayer(playername)
							.sendMessage(ChatColor.GRAY + "Your defense buff has gone!");
				}
			}
		}
		return false;
	}

	/**
	 * Both maps are keyed by player.getName() and the playername argument is ignored, so polls
	 * only find the buff under the Player object's own name.
	 */
	public static void setPriestEffectDefBuff(String playername, Player player) {
		long now = System.currentTimeMillis();
		priestEffectDefBuffPlayer.put(player.getName(), player);
		priestEffectDefBuffSkillUseTime.put(player.getName(), now);
	}	
	
	
	/* PRIEST EFFECT - strBuff */
	public final static int priestEffectStrBuffDuration = 30000;
	/**
	 * Holds the player each strength buff was set for; same lifecycle as the defense buff.
	 */
	public static ConcurrentHashMap<String, Player> priestEffectStrBuffPlayer = new ConcurrentHashMap<String, Player>();
	/**
	 * Start time in milliseconds of each strength buff.
	 */
	public static ConcurrentHashMap<String, Long> priestEffectStrBuffSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * True for up to 30000 ms; the first poll after that removes both entries and sends the expiry
	 * message.
	 */
	public static boolean getPriestEffectStrBuff(String playername) {
		if (priestEffectStrBuffSkillUseTime.containsKey(playername)) {
			long skillUseTime = priestEffectStrBuffSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			if (timeDiverse <= priestEffectStrBuffDuration)
				return true;
			else {
				if (priestEffectStrBuffPlayer.containsKey(playername)) {					
					priestEffectStrBuffSkillUseTime
							.remove(playername);
					priestEffectStrBuffPlayer.remove(playername);
					plugin.getServer().getPlayer(playername)
							.sendMessage(ChatColor.GRAY + "Your strength buff has gone!");
				}
			}
		}
		return false;
	}

	/**
	 * Keys both maps by player.getName(), not by the playername argument.
	 */
	public static void setPriestEffectStrBuff(String playername, Player player) {
		long now = System.currentTimeMillis();
		priestEffectStrBuffPlayer.put(player.getName(), player);
		priestEffectStrBuffSkillUseTime.put(player.getName(), now);
	}		
	
	/* PRIEST EFFECT - speedBuff */
	public final static int priestEffectSpeedBuffDuration = 30000;
	/**
	 * Holds the player each speed buff was set for; same lifecycle as the defense buff.
	 */
	public static ConcurrentHashMap<String, Player> priestEffectSpeedBuffPlayer = new ConcurrentHashMap<String, Player>();
	/**
	 * Start time in milliseconds of each speed buff.
	 */
	public static ConcurrentHashMap<String, Long> priestEffectSpeedBuffSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * True for up to 30000 ms; the first poll after that removes both entries and sends the expiry
	 * message.
	 */
	public static boolean getPriestEffectSpeedBuff(String playername) {
		if (priestEffectSpeedBuffSkillUseTime.containsKey(playername)) {
			long skillUseTime = priestEffectSpeedBuffSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			if (timeDiverse <= priestEffectSpeedBuffDuration)
				return true;
			else {
				if (priestEffectSpeedBuffPlayer.containsKey(playername)) {					
					priestEffectSpeedBuffSkillUseTime
							.remove(playername);
					priestEffectSpeedBuffPlayer.remove(playername);
					plugin.getServer().getPlayer(playername)
							.sendMessage(ChatColor.GRAY + "Your speed buff has gone!");
				}
			}
		}
		return false;
	}

	/**
	 * Keys both maps by player.getName(), not by the playername argument.
	 */
	public static void setPriestEffectSpeedBuff(String playername, Player player) {
		long now = System.currentTimeMillis();
		priestEffectSpeedBuffPlayer.put(player.getName(), player);
		priestEffectSpeedBuffSkillUseTime.put(player.getName(), now);
	}
	
	/* ARCHER EFFECT - fireArrow */
	/* If the velocity stays the same Vector for more than 100 milliseconds, the arrow has landed and the effect is applied; 
	 * if there is a change, then reset the time stamp for the same velocity vector. */
	public static ConcurrentHashMap<String, Integer> archerEffectFireArrowFireDuration = new ConcurrentHashMap<String, Integer>();
	/**
	 * Holds the single fire arrow in flight per shooter; a new set call replaces any arrow still
	 * tracked.
	 */
	public static ConcurrentHashMap<String, Arrow> archerEffectFireArrowArrow = new ConcurrentHashMap<String, Arrow>();
	/**
	 * Holds the arrow's velocity as it was last seen changing, and is compared with Vector.equals
	 * on every poll.
	 */
	public static ConcurrentHashMap<String, Vector> archerEffectFireArrowVector = new ConcurrentHashMap<String, Vector>();
	/**
	 * Holds the time at which the tracked velocity last changed; the landing test measures from
	 * this timestamp.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectFireArrowLastTimeSameVector = new ConcurrentHashMap<String, Long>();
	
	/**
	 * Polled while a fire arrow is tracked. A velocity equal to the stored one for over 100 ms
	 * counts as landed: fire is placed, nearby players are told, and the timed fire stage starts.
	 * A changed velocity restarts the window. For example, set at t=0 with velocity v, seen as v2
	 * at t=50 (window restarts at 50), then still v2 at t=160 gives 110 > 100, so the arrow has
	 * landed.
	 */
	public static void checkArcherEffectFireArrow(String playername){
		if (archerEffectFireArrowArrow.containsKey(playername)) {
			Arrow arrow = archerEffectFireArrowArrow.get(playername);
			long now = System.currentTimeMillis();
			if (arrow.getVelocity().equals(
					archerEffectFireArrowVector.get(playername))
					&& now
							- archerEffectFireArrowLastTimeSameVector.get(
									playername).longValue() > 100) {
				// The landing block is the block containing the arrow's position, and it is the
				// centre of the 3x3 area of columns that may receive fire.
				Block targetBlock = arrow.getLocation().getBlock();
				ArrayList<Block> blockList = new ArrayList<Block>();
				Block eastBlock = targetBlock.getRelative(BlockFace.EAST);
				Block westBlock = targetBlock.getRelative(BlockFace.WEST);
				Block northBlock = targetBlock.getRelative(BlockFace.NORTH);
				Block southBlock = targetBlock.getRelative(BlockFace.SOUTH);
				Block northEastBlock = targetBlock
						.getRelative(BlockFace.NORTH_EAST);
				Block northWestBlock = targetBlock
						.getRelative(BlockFace.NORTH_WEST);
				Block southEastBlock = targetBlock
						.getRelative(BlockFace.SOUTH_EAST);
				Block southWestBlock = targetBlock
						.getRelative(BlockFace.SOUTH_WEST);
				// Each column places at most one fire block. It goes in the block itself if that
				// block is air over a non-air floor; otherwise below it if the block below is air;
				// otherwise above it if the block above is air; otherwise nowhere. An air block
				// over air therefore puts the fire one block lower. blockList ends with 0 to 9
				// entries.
				if (targetBlock.getType() == Material.AIR
						&& targetBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR) {
					targetBlock.setType(Material.FIRE);
					blockList.add(targetBlock);
				} else if (targetBlock.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					targetBlock.getRelative(BlockFace.DOWN).setType(Material.FIRE);
					blockList.add(targetBlock.getRelative(BlockFace.DOWN));
				} else if (targetBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					targetBlock.getRelative(BlockFace.UP).setType(Material.FIRE);
					blockList.add(targetBlock.getRelative(BlockFace.UP));
				}

				// The eight neighbour columns repeat the centre rule in the order E, W, N, S, NE,
				// NW, SE, SW; each column is decided on its own.
				if (eastBlock.getType() == Material.AIR
						&& eastBlock.getRelative(BlockFace.DOWN)
								.getType() != Material.AIR) {
					eastBlock.setType(Material.FIRE);
					blockList.add(eastBlock);
				} else if (eastBlock.getRelative(BlockFace.DOWN)
						.getType() == Material.AIR) {
					eastBlock.getRelative(BlockFace.DOWN).setType(
							Material.FIRE);
					blockList.add(eastBlock.getRelative(BlockFace.DOWN));
				} else if (eastBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					eastBlock.getRelative(BlockFace.UP)
							.setType(Material.FIRE);
					blockList.add(eastBlock.getRelative(BlockFace.UP));
				}

				if (westBlock.getType() == Material.AIR
						&& westBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR) {
					westBlock.setType(Material.FIRE);
					blockList.add(westBlock);
				} else if (westBlock.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					westBlock.getRelative(BlockFace.DOWN).setType(Material.FIRE);
					blockList.add(westBlock.getRelative(BlockFace.DOWN));
				} else if (westBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					westBlock.getRelative(BlockFace.UP).setType(Material.FIRE);
					blockList.add(westBlock.getRelative(BlockFace.UP));
				}

				if (northBlock.getType() == Material.AIR
						&& northBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR) {
					northBlock.setType(Material.FIRE);
					blockList.add(northBlock);
				} else if (northBlock.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					northBlock.getRelative(BlockFace.DOWN).setType(Material.FIRE);
					blockList.add(northBlock.getRelative(BlockFace.DOWN));
				} else if (northBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					northBlock.getRelative(BlockFace.UP).setType(Material.FIRE);
					blockList.add(northBlock.getRelative(BlockFace.UP));
				}

				if (southBlock.getType() == Material.AIR
						&& southBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR) {
					southBlock.setType(Material.FIRE);
					blockList.add(southBlock);
				} else if (southBlock.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					southBlock.getRelative(BlockFace.DOWN).setType(Material.FIRE);
					blockList.add(southBlock.getRelative(BlockFace.DOWN));
				} else if (southBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					southBlock.getRelative(BlockFace.UP).setType(Material.FIRE);
					blockList.add(southBlock.getRelative(BlockFace.UP));
				}

				if (northEastBlock.getType() == Material.AIR
						&& northEastBlock.getRelative(BlockFace.DOWN)
								.getType() != Material.AIR) {
					northEastBlock.setType(Material.FIRE);
					blockList.add(northEastBlock);
				} else if (northEastBlock.getRelative(BlockFace.DOWN)
						.getType() == Material.AIR) {
					northEastBlock.getRelative(BlockFace.DOWN).setType(
							Material.FIRE);
					blockList.add(northEastBlock.getRelative(BlockFace.DOWN));
				} else if (northEastBlock.getRelative(BlockFace.UP).getType() == Material.AIR) {
					northEastBlock.getRelative(BlockFace.UP).setType(
							Material.FIRE);
					blockList.add(northEastBlock.getRelative(BlockFace.UP));
				}

				if (northWestBlock.getType() == Material.AIR
						&& northWestBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR) {
					northWestBlock.setType(Material.FIRE);
					blockList.add(northWestBlock);
				} else if (northWestBlock.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					northWestBlock.getRelative(BlockFace.DOWN).setType(
							Material.FIRE);
					blockList.add(northWestBlock.getRelative(BlockFace.DOWN));
				} else if (northWestBlock.getRelative(BlockFace.UP)
						.getType() == Material.AIR) {
					northWestBlock.getRelative(BlockFace.UP).setType(
							Material.FIRE);
					blockList.add(northWestBlock.getRelative(BlockFace.UP));
				}

				if (southEastBlock.getType() == Material.AIR
						&& southEastBlock.getRelative(BlockFace.DOWN)
								.getType() != Material.AIR) {
					southEastBlock.setType(Material.FIRE);
					blockList.add(southEastBlock);
				} else if (southEastBlock.getRelative(BlockFace.DOWN)
						.getType() == Material.AIR) {
					southEastBlock.getRelative(BlockFace.DOWN).setType(
							Material.FIRE);
					blockList
							.add(southEastBlock.getRelative(BlockFace.DOWN));
				} else if (southEastBlock.getRelative(BlockFace.UP)
						.getType() == Material.AIR) {
					southEastBlock.getRelative(BlockFace.UP).setType(
							Material.FIRE);
					blockList.add(southEastBlock.getRelative(BlockFace.UP));
				}

				if (southWestBlock.getType() == Material.AIR
						&& southWestBlock.getRelative(BlockFace.DOWN).getType() != Material.AIR) {
					southWestBlock.setType(Material.FIRE);
					blockList.add(southWestBlock);
				} else if (southWestBlock.getRelative(BlockFace.DOWN).getType() == Material.AIR) {
					southWestBlock.getRelative(BlockFace.DOWN).setType(
							Material.FIRE);
					blockList.add(southWestBlock.getRelative(BlockFace.DOWN));
				} else if (southWestBlock.getRelative(BlockFace.UP)
						.getType() == Material.AIR) {
					southWestBlock.getRelative(BlockFace.UP).setType(
							Material.FIRE);
					blockList.add(southWestBlock.getRelative(BlockFace.UP));
				}

				// Takes a snapshot array of the online players at landing time.
				Player[] playerList = plugin.getServer()
						.getOnlinePlayers();
				plugin.getServer().getPlayer(playername)
						.sendMessage(
								ChatColor.GRAY
										+ "*** You have used fire arrow!");

				// Every online player, the shooter included, whose position lies strictly within 2
				// blocks of the landing block's corner gets a message; fire arrow deals no direct
				// damage here. Only x, y and z are compared, not the world.
				for (Player victim : playerList) {
					Location loc1 = targetBlock.getLocation();
					Location loc2 = victim.getLocation();
					// Euclidean distance. For example, a victim at (10.5, 64, 10.5) and a block
					// corner at (10, 64, 10) give sqrt(0.25 + 0 + 0.25) ≈ 0.71, which counts as
					// hit.
					double distanceAway = Math.sqrt(Math.pow(
							loc1.getX() - loc2.getX(), 2)
							+ Math.pow(loc1.getY() - loc2.getY(), 2)
							+ Math.pow(loc1.getZ() - loc2.getZ(), 2));
					if (!(distanceAway >= 2)) {
						victim.sendMessage(ChatColor.GRAY
								+ "*** You have been hit by a fire arrow!");
					}
				}
				// Starts the timed stage with the placed blocks and the fire duration stored at
				// launch. getArcherEffectFireArrow compares that duration against elapsed
				// milliseconds.
				setArcherEffectFireArrow(playername, blockList, archerEffectFireArrowFireDuration.get(playername));
				// Removing only the arrow entry stops further landing checks; the vector,
				// timestamp and duration entries stay until the next set call overwrites them.
				archerEffectFireArrowArrow.remove(playername);
			} else if (!arrow.getVelocity().equals(
					archerEffectFireArrowVector.get(playername))) {
				// The velocity changed, so the 100 ms stillness window restarts from now with the
				// new vector.
				archerEffectFireArrowLastTimeSameVector.put(playername,
						now);
				archerEffectFireArrowVector.put(playername,
						arrow.getVelocity());
			}
		}
	}

	/**
	 * Arms the landing check. All four flight maps are written together, so
	 * checkArcherEffectFireArrow can read the vector and timestamp without them being missing.
	 */
	public static void setArcherEffectFireArrow(String playername,
			Arrow arrow, int fireDuration) {		
		long now = System.currentTimeMillis();
		archerEffectFireArrowArrow.put(playername, arrow);
		archerEffectFireArrowFireDuration.put(playername, fireDuration);
		archerEffectFireArrowLastTimeSameVector.put(playername, now);
		archerEffectFireArrowVector.put(playername, arrow.getVelocity());
	}		
	
	/**
	 * Fire duration in milliseconds for each player's timed fire stage.
	 */
	public static ConcurrentHashMap<String, Integer> archerEffectFireArrowSkillDuration = new ConcurrentHashMap<String, Integer>();
	/**
	 * Start time in milliseconds of each player's fire stage.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectFireArrowSkillUseTime = new ConcurrentHashMap<String, Long>();	
	/**
	 * Holds the blocks that keep being reset to fire while the stage lasts.
	 */
	public static ConcurrentHashMap<String, ArrayList<Block>> archerEffectFireArrowSkillLocation = new ConcurrentHashMap<String, ArrayList<Block>>();
	
	
	/**
	 * While within the stored duration, it resets every listed block that is no longer fire back
	 * to fire on each poll, so how quickly extinguished fire returns depends on the polling rate.
	 * On the first poll after expiry, only blocks that are still fire become air, all three
	 * entries are removed and the shooter is messaged.
	 */
	public static boolean getArcherEffectFireArrow(String playername) {		
		if (archerEffectFireArrowSkillUseTime.containsKey(playername)) {
			long skillUseTime = archerEffectFireArrowSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			// Unboxes the stored duration; setArcherEffectFireArrow writes it alongside the use
			// time, so it is present whenever the use time is.
			if (timeDiverse <= archerEffectFireArrowSkillDuration.get(playername).intValue()) {
				// keep the fire burning while the effect lasts
				ArrayList<Block> replaceList = archerEffectFireArrowSkillLocation.get(playername);
				for (int j = 0; j < replaceList.size(); j++) {
					Block replace = replaceList.get(j);
					if (replace.getType() != Material.FIRE) {
						replace.setType(Material.FIRE);
					}
				}
				return true;
			} else {
				ArrayList<Block> removeList;
				if (archerEffectFireArrowSkillLocation.containsKey(playername)) {
					removeList = archerEffectFireArrowSkillLocation.get(playername);
					for (int j = 0; j < removeList.size(); j++) {
						Block remove = removeList.get(j);
						if (remove.getType() == Material.FIRE) {
							remove.setType(Material.AIR);
						}
					}
					archerEffectFireArrowSkillDuration.remove(playername);
					archerEffectFireArrowSkillUseTime.remove(playername);
					archerEffectFireArrowSkillLocation.remove(playername);
					plugin.getServer().getPlayer(playername)
					.sendMessage(
							ChatColor.GRAY
									+ "Your fire arrow effect has gone!");
				}
			}
		}
		return false;
	}

	/**
	 * This overload, which takes a block list rather than an Arrow, starts the timed fire stage;
	 * it is called at landing and restarts any fire stage already running for the player.
	 */
	public static void setArcherEffectFireArrow(String playername,
			ArrayList<Block> blockList, int fireDuration) {		
		long now = System.currentTimeMillis();
		archerEffectFireArrowSkillDuration.put(playername, fireDuration);
		archerEffectFireArrowSkillLocation.put(playername, blockList);
		archerEffectFireArrowSkillUseTime.put(playername, now);
	}		
	
	/* ARCHER EFFECT - invisible */
	public static ConcurrentHashMap<String, Integer> archerEffectInvisibleSkillDuration = new ConcurrentHashMap<String, Integer>();
	/**
	 * Start time in milliseconds of each player's invisibility, read together with the per-player
	 * duration map.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectInvisibleSkillUseTime = new ConcurrentHashMap<String, Long>();	
	
	/**
	 * True while the elapsed time is within the stored duration. Once the duration has passed it
	 * calls xArcher.removeInvisible. The maps are not cleared here, so each later poll repeats
	 * that call for as long as the entries remain.
	 */
	public static boolean getArcherEffectInvisible(String playername) {		
		if (archerEffectInvisibleSkillUseTime.containsKey(playername)) {
			long skillUseTime = archerEffectInvisibleSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			if (timeDiverse <= archerEffectInvisibleSkillDuration.get(playername).intValue())
				return true;
			else {
				if (archerEffectInvisibleSkillUseTime.containsKey(playername)) {
					xArcher.removeInvisible(plugin.getServer().getPlayer(playername));
				}
			}
		}
		return false;
	}

	/**
	 * Records the duration in milliseconds and the start time for the invisibility window.
	 */
	public static void setArcherEffectInvisible(String playername, int duration) {		
		long now = System.currentTimeMillis();
		archerEffectInvisibleSkillDuration.put(playername, duration);
		archerEffectInvisibleSkillUseTime.put(playername, now);
	}	
	
	/* ARCHER EFFECT - critical arrow */
	/* If the velocity stays the same Vector for more than 100 milliseconds, the arrow has landed and the effect is applied; 
	 * if there is a change, then reset the time stamp for the same velocity vector. */
	public static ConcurrentHashMap<String, Integer> archerEffectCriticalArrowDamage = new ConcurrentHashMap<String, Integer>();
	/**
	 * Holds the single critical arrow in flight per shooter, with the same velocity-based landing
	 * detection as the fire arrow.
	 */
	public static ConcurrentHashMap<String, Arrow> archerEffectCriticalArrowArrow = new ConcurrentHashMap<String, Arrow>();
	/**
	 * Last changed velocity of the tracked critical arrow.
	 */
	public static ConcurrentHashMap<String, Vector> archerEffectCriticalArrowVector = new ConcurrentHashMap<String, Vector>();
	/**
	 * Time at which that velocity last changed.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectCriticalArrowLastTimeSameVector = new ConcurrentHashMap<String, Long>();
	
	/**
	 * On landing, every online player strictly within 2 blocks of the landing block's corner, the
	 * shooter included, takes the stored damage and gets a message. Only the arrow entry is
	 * cleared afterwards.
	 */
	public static void checkArcherEffectCriticalArrow(String playername){
		if (archerEffectCriticalArrowArrow.containsKey(playername)) {
			Arrow arrow = archerEffectCriticalArrowArrow.get(playername);
			long now = System.currentTimeMillis();
			if (arrow.getVelocity().equals(
					archerEffectCriticalArrowVector.get(playername))
					&& now
							- archerEffectCriticalArrowLastTimeSameVector.get(
									playername).longValue() > 100) {
				Block targetBlock = arrow.getLocation().getBlock();
				
				Player[] playerList = plugin.getServer()
						.getOnlinePlayers();
				plugin.getServer().getPlayer(playername)
						.sendMessage(
								ChatColor.GRAY
										+ "*** You have used critical arrow!");

				for (Player victim : playerList) {
					Location loc1 = targetBlock.getLocation();
					Location loc2 = victim.getLocation();
					double distanceAway = Math.sqrt(Math.pow(
							loc1.getX() - loc2.getX(), 2)
							+ Math.pow(loc1.getY() - loc2.getY(), 2)
							+ Math.pow(loc1.getZ() - loc2.getZ(), 2));
					if (!(distanceAway >= 2)) {
						// The stored Integer damage is unboxed per victim, so each victim in range
						// takes the full amount.
						victim.damage(archerEffectCriticalArrowDamage.get(playername));
						victim.sendMessage(ChatColor.GRAY
								+ "*** You have been hit by a critical arrow!");
					}
				}

				// Clearing the arrow ends the checks for this shot; the damage, vector and
				// timestamp entries stay until the next set call overwrites them.
				archerEffectCriticalArrowArrow.remove(playername);
				
			} else if (!arrow.getVelocity().equals(
					archerEffectCriticalArrowVector.get(playername))) {
				// The velocity changed, so the stillness window restarts.
				archerEffectCriticalArrowLastTimeSameVector.put(playername,
						now);
				archerEffectCriticalArrowVector.put(playername,
						arrow.getVelocity());
			}
		}
	}

	/**
	 * Arms the critical arrow landing check; all four maps are written together.
	 */
	public static void setArcherEffectCriticalArrow(String playername,
			Arrow arrow, int damage) {		
		long now = System.currentTimeMillis();
		archerEffectCriticalArrowDamage.put(playername, damage);
		archerEffectCriticalArrowArrow.put(playername, arrow);
		archerEffectCriticalArrowLastTimeSameVector.put(playername, now);
		archerEffectCriticalArrowVector.put(playername, arrow.getVelocity());
	}		 
	
	/* ARCHER EFFECT - hook */
	/* If the velocity stays the same Vector for more than 100 milliseconds, the arrow has landed and the effect is applied; 
	 * if there is a change, then reset the time stamp for the same velocity vector. */
	public static ConcurrentHashMap<String, Integer> archerEffectHookDistance = new ConcurrentHashMap<String, Integer>();
	/**
	 * Holds the single hook arrow in flight per shooter, paired with the distance tier stored
	 * beside it.
	 */
	public static ConcurrentHashMap<String, Arrow> archerEffectHookArrow = new ConcurrentHashMap<String, Arrow>();
	/**
	 * Last changed velocity of the tracked hook arrow.
	 */
	public static ConcurrentHashMap<String, Vector> archerEffectHookVector = new ConcurrentHashMap<String, Vector>();
	/**
	 * Time at which that velocity last changed.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectHookLastTimeSameVector = new ConcurrentHashMap<String, Long>();
	
	/**
	 * On landing, it teleports the shooter onto the landing block if the two blocks above are air
	 * and the shooter is within the stored tier radius. Either way it clears all four hook
	 * entries. A failed hook records a last-used time 60000 ms in the past for skill 4 through
	 * xSkillManager; a successful hook grants 25 experience.
	 */
	public static void checkArcherEffectHook(String playername){
		if (archerEffectHookArrow.containsKey(playername)) {
			Arrow arrow = archerEffectHookArrow.get(playername);
			long now = System.currentTimeMillis();
			if (arrow.getVelocity().equals(
					archerEffectHookVector.get(playername))
					&& now
							- archerEffectHookLastTimeSameVector.get(
									playername).longValue() > 100) {
				Block targetBlock = arrow.getLocation().getBlock();
				Block oneAbove = targetBlock.getRelative(BlockFace.UP);
				Block twoAbove = oneAbove.getRelative(BlockFace.UP);
				Player player = plugin.getServer().getPlayer(playername);
				int distance = archerEffectHookDistance.get(playername).intValue();
				boolean canUse = false;
				// Two air blocks are required because the shooter is placed in the block above the
				// landing block and a player occupies two blocks in height.
				if ((oneAbove.getType() == Material.AIR) && (twoAbove.getType() == Material.AIR)) {
					Location loc1 = player.getLocation();
					Location loc2 = targetBlock.getLocation();
					// Measures from the shooter to the landing block's corner. For example, a
					// shooter at (0, 64, 0) and a block at (6, 64, 8) are exactly 10 apart, which
					// passes tier 10 because the test is inclusive.
					double distanceAway = Math.sqrt(Math.pow(		
							loc1.getX() - loc2.getX(), 2)
							+ Math.pow(loc1.getY() - loc2.getY(), 2)
							+ Math.pow(loc1.getZ() - loc2.getZ(), 2));
					
					// Only tiers 10, 15 and 20 are handled. Any other stored value takes the
					// default branch, leaves canUse false and moves nobody.
					switch(distance) {
					case 10: {
						if (distanceAway <= 10) {
							player.sendMessage(ChatColor.GRAY + "*** You have yourself hooked!");
							canUse = true;
							// Teleports to the corner location of the block above the landing
							// block, so the player lands on top of the hit block.
							player.teleport(targetBlock.getRelative(BlockFace.UP).getLocation());
						} else {
							player.sendMessage(ChatColor.GRAY + "*** You can not hook that far!");							
						}
						break;
					} case 15: {
						if (distanceAway <= 15) {
							player.sendMessage(ChatColor.GRAY + "*** You have yourself hooked!");
							canUse = true;
							player.teleport(targetBlock.getRelative(BlockFace.UP).getLocation());
						} else {
							player.sendMessage(ChatColor.GRAY + "*** You can not hook that far!");							
						}
						break;
					} case 20: {
						if (distanceAway <= 20) {
							player.sendMessage(ChatColor.GRAY + "*** You have yourself hooked!");
							canUse = true;
							player.teleport(targetBlock.getRelative(BlockFace.UP).getLocation());
						} else {
							player.sendMessage(ChatColor.GRAY + "*** You can not hook that far!");							
						}
						break;
					} default: {
						player.sendMessage(ChatColor.GRAY + "*** You found a bug! Please report an admin!");
					}
					}
				} else {
					player.sendMessage(ChatColor.GRAY + "*** You can not hook there!");					
				}
				
				// All four entries are removed on both success and failure, so one shot produces
				// one hook attempt.
				archerEffectHookArrow.remove(playername);
				archerEffectHookDistance.remove(playername); 
				archerEffectHookLastTimeSameVector.remove(playername); 
				archerEffectHookVector.remove(playername);
				
				// canUse is true only when a teleport happened.
				if (canUse == false) {
					xSkillManager.setSkillLastUsed(playername, 4, System.currentTimeMillis()-60000L);					
				} else {	
					// The stored record is space-separated: class name, level, experience. Indices
					// 1 and 2 must parse as integers.
					String playerData = xDataManager.getData(playername);	
					String[] split = playerData.split(" ");
					int level = Integer.parseInt(split[1]);
					int exp = Integer.parseInt(split[2]);
		
					//Update exp
					exp = exp + 25;
					// A level-up needs 300*(level+1) experience and resets experience to 0, so any
					// surplus is dropped. For example, at level 3 with 1190 exp, adding 25 gives
					// 1215, which is at least 1200, so the player reaches level 4 with 0 exp. At
					// level 20 the level stays capped, but exp still resets and the messages still
					// repeat.
					if (exp >= 300*(level+1)) {
						exp = 0;
						if (level < 20) {
							level = level + 1;
						}
						player.sendMessage(ChatColor.YELLOW + "[xLevel]");
						player.sendMessage(ChatColor.GRAY + " You have reached level " + level + "!");
						if (split[0].equalsIgnoreCase("Commoner")) {
							player.sendMessage(ChatColor.GRAY + " You can choose your class using " +
									ChatColor.LIGHT_PURPLE +"/xl classes");
						}
						if (level == 20) {
							player.sendMessage(ChatColor.GRAY + " Congratulations! You reached the highest level!");
						}
					}		
					
					// Rebuilds the record from the first three fields only; any further fields in
					// the stored string are not carried over.
					playerData = split[0] + " " + level + " " + exp;
					
					// update total playerData
					xDataManager.setData(playername, playerData);
				}			
			} else if (!arrow.getVelocity().equals(
					archerEffectHookVector.get(playername))) {
				// The velocity changed, so the stillness window restarts.
				archerEffectHookLastTimeSameVector.put(playername,
						now);
				archerEffectHookVector.put(playername,
						arrow.getVelocity());
			}
		}
	}

	/**
	 * Arms the hook landing check with the distance tier the switch expects; all four maps are
	 * written together.
	 */
	public static void setArcherEffectHook(String playername,
			Arrow arrow, int distance) {		
		long now = System.currentTimeMillis();
		archerEffectHookDistance.put(playername, distance);
		archerEffectHookArrow.put(playername, arrow);
		archerEffectHookLastTimeSameVector.put(playername, now);
		archerEffectHookVector.put(playername, arrow.getVelocity());
	}	
	
	/* ARCHER EFFECT - poisoned arrow */
	/* If the velocity stays the same Vector for more than 100 milliseconds, the arrow has landed and the effect is applied; 
	 * if there is a change, then reset the time stamp for the same velocity vector. */
	public static ConcurrentHashMap<String, Integer> archerEffectPoisonedArrowPoisonStrikes = new ConcurrentHashMap<String, Integer>();
	/**
	 * Holds the single poisoned arrow in flight per shooter, with the same landing detection as
	 * the other arrows.
	 */
	public static ConcurrentHashMap<String, Arrow> archerEffectPoisonedArrowArrow = new ConcurrentHashMap<String, Arrow>();
	/**
	 * Last changed velocity of the tracked poisoned arrow.
	 */
	public static ConcurrentHashMap<String, Vector> archerEffectPoisonedArrowVector = new ConcurrentHashMap<String, Vector>();
	/**
	 * Time at which that velocity last changed.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectPoisonedArrowLastTimeSameVector = new ConcurrentHashMap<String, Long>();
	
	/**
	 * On landing, every online player strictly within 2 blocks of the landing block's corner, the
	 * shooter included, is messaged and starts a poison stage keyed by their own name. Each stage
	 * uses the shooter's strike count, and starting it deals 1 damage at once.
	 */
	public static void checkArcherEffectPoisonedArrow(String playername){
		if (archerEffectPoisonedArrowArrow.containsKey(playername)) {
			Arrow arrow = archerEffectPoisonedArrowArrow.get(playername);
			long now = System.currentTimeMillis();
			if (arrow.getVelocity().equals(
					archerEffectPoisonedArrowVector.get(playername))
					&& now
							- archerEffectPoisonedArrowLastTimeSameVector.get(
									playername).longValue() > 100) {
				Block targetBlock = arrow.getLocation().getBlock();
				
				Player[] playerList = plugin.getServer()
						.getOnlinePlayers();
				plugin.getServer().getPlayer(playername)
						.sendMessage(
								ChatColor.GRAY
										+ "*** You have used poisoned arrow!");

				for (Player victim : playerList) {
					Location loc1 = targetBlock.getLocation();
					Location loc2 = victim.getLocation();
					double distanceAway = Math.sqrt(Math.pow(
							loc1.getX() - loc2.getX(), 2)
							+ Math.pow(loc1.getY() - loc2.getY(), 2)
							+ Math.pow(loc1.getZ() - loc2.getZ(), 2));
					if (!(distanceAway >= 2)) {
						victim.sendMessage(ChatColor.GRAY
								+ "*** You have been hit by a poisoned arrow!");
	
						// Calls the int overload for the victim, which restarts any poison already
						// running on them with the shooter's strike count.
						setArcherEffectPoisonedArrow(victim.getName(), archerEffectPoisonedArrowPoisonStrikes.get(playername));
					}
				}

				// Only the arrow entry is cleared; the strike count, vector and timestamp entries
				// stay until the next set call.
				archerEffectPoisonedArrowArrow.remove(playername);
				
			} else if (!arrow.getVelocity().equals(
					archerEffectPoisonedArrowVector.get(playername))) {
				// The velocity changed, so the stillness window restarts.
				archerEffectPoisonedArrowLastTimeSameVector.put(playername,
						now);
				archerEffectPoisonedArrowVector.put(playername,
						arrow.getVelocity());
			}
		}
	}

	/**
	 * Arms the poisoned arrow landing check; the four flight maps are written together.
	 */
	public static void setArcherEffectPoisonedArrow(String playername,
			Arrow arrow, int poisonStrikes) {		
		long now = System.currentTimeMillis();
		archerEffectPoisonedArrowArrow.put(playername, arrow);
		archerEffectPoisonedArrowPoisonStrikes.put(playername, poisonStrikes);
		archerEffectPoisonedArrowLastTimeSameVector.put(playername, now);
		archerEffectPoisonedArrowVector.put(playername, arrow.getVelocity());
	}		
	
	/* ARCHER EFFECT - poisoned arrow */
	public static ConcurrentHashMap<String, Integer> archerEffectPoisonedArrowSkillDuration = new ConcurrentHashMap<String, Integer>();
	/**
	 * Start time in milliseconds of each poisoned player's poison stage.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectPoisonedArrowSkillUseTime = new ConcurrentHashMap<String, Long>();	
	/**
	 * Time of each poisoned player's most recent poison damage; a new strike needs at least 3000
	 * ms since this value.
	 */
	public static ConcurrentHashMap<String, Long> archerEffectPoisonedArrowSkillLastTimeHit = new ConcurrentHashMap<String, Long>();	
	
	/**
	 * The poison lasts strikes*3000 ms. Each poll deals 1 damage if at least 3000 ms have passed
	 * since the last hit. With 3 strikes and exact polling, hits land at 0, 3000, 6000 and 9000
	 * ms, so the total is at most strikes+1 including the first hit. Later polls only clear the
	 * duration and use time and message the player once.
	 */
	public static boolean getArcherEffectPoisonedArrow(String playername) {		
		if (archerEffectPoisonedArrowSkillUseTime.containsKey(playername)) {
			long skillUseTime = archerEffectPoisonedArrowSkillUseTime
					.get(playername);
			long now = System.currentTimeMillis();
			long timeDiverse = now - skillUseTime;
			// one poison strike every 3 seconds
			if (timeDiverse <= archerEffectPoisonedArrowSkillDuration.get(playername).intValue()*3000) {
				Player player = plugin.getServer().getPlayer(playername);	
				long lastTimeHit = archerEffectPoisonedArrowSkillLastTimeHit.get(playername);
				timeDiverse = now - lastTimeHit;
				// Resetting lastTimeHit to the poll time means late polls push later strikes back
				// instead of catching up.
				if (timeDiverse >= 3000) {	
					archerEffectPoisonedArrowSkillLastTimeHit.put(playername, now);
					player.damage(1);
				}
					
				return true;
			} else {
				// The last-hit entry is left in place; the next set call overwrites it.
				if (archerEffectPoisonedArrowSkillDuration.containsKey(playername)) {
					archerEffectPoisonedArrowSkillDuration.remove(playername);
					archerEffectPoisonedArrowSkillUseTime.remove(playername);
					plugin.getServer().getPlayer(playername)
					.sendMessage(
							ChatColor.GRAY
									+ "Your are no longer poisoned!");
				}
			}
		}
		return false;
	}

	/**
	 * This int overload starts poison on the named player: the strike count becomes the duration
	 * multiplier, the clocks start now, and 1 damage is dealt immediately.
	 */
	public static void setArcherEffectPoisonedArrow(String playername, 
			int poisonStrikes) {		
		long now = System.currentTimeMillis();
		archerEffectPoisonedArrowSkillDuration.put(playername, poisonStrikes);
		archerEffectPoisonedArrowSkillUseTime.put(playername, now);
		archerEffectPoisonedArrowSkillLastTimeHit.put(playername, now);
		Player player = plugin.getServer().getPlayer(playername);
		player.damage(1);
	}		
	
	/* WARRIOR EFFECT - push */
	public static ConcurrentHashMap<String, Integer> warriorEffectPushPlayer = new ConcurrentHashMap<String, Integer>();

	/**
	 * Returns true whenever the attacker has push armed, whether or not the push succeeded. It
	 * lifts the target by the stored height if the destination and the block above it are air;
	 * otherwise it keeps push armed and reports failure. For example, with height 3, a target in
	 * block y=64 goes to y=67, which needs y=67 and y=68 to be air.
	 */
	public static boolean getWarriorEffectPush(Player attacker, LivingEntity entity) {
		String playername = attacker.getName(); 

		if (warriorEffectPushPlayer.containsKey(playername)) {
			Block block = entity.getLocation().getBlock();
			// Steps up one block per unit of height; a height of zero or less leaves the target's
			// own block as the destination.
			for (int i = 1; i <= warriorEffectPushPlayer.get(playername); i++) {
				block = block.getRelative(BlockFace.UP);
			}
			if ((block.getType() == Material.AIR)
					&& (block.getRelative(BlockFace.UP).getType() == Material.AIR)) {
				// Teleports to the destination block's corner location.
				entity.teleport(block.getLocation());
				
				attacker.sendMessage(ChatColor.GRAY
						+ "*** You have used push!");

				if (entity instanceof Player) 
					((Player)entity).sendMessage(ChatColor.GRAY
								+ "*** You have been hit by " + attacker.getName() + "'s push!");
				
				// Disarms only after a successful push, so a failed attempt can be retried on the
				// next hit.
				warriorEffectPushPlayer.remove(playername);
			} else {
				attacker.sendMessage(ChatColor.GRAY
						+ "*** Your target can't be pushed there!");				
			}
			return true;
		} else
			return false;
	}

	public static void setWarriorEffectPush(String playername, int height) {
		warriorEffectPushPlayer.put(playername, height);
	}	
	
	/* WARRIOR EFFECT - sprint */
	public static ConcurrentHashMap<String, Long> warriorEffectSprintPlayer = new ConcurrentHashMap<String, Long>();
	/**
	 * Start time in milliseconds of each player's sprint; the duration sits in
	 * warriorEffectSprintPlayer.
	 */
	public static ConcurrentHashMap<String, Long> warriorEffectSprintUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * True while the elapsed time is within the stored duration. The first poll after that
	 * messages the player, removes both entries and returns false, so the message appears once.
	 */
	public static boolean getWarriorEffectSprint(String playername) {

		if (warriorEffectSprintPlayer.containsKey(playername)) {
			Long timeDiverse = System.currentTimeMillis() - warriorEffectSprintUseTime.get(playername);
			if (timeDiverse <= warriorEffectSprintPlayer.get(playername))
				return true;
			else {
				plugin.getServer().getPlayer(playername).sendMessage(ChatColor.GRAY + "*** Your sprint effect has gone!");
				warriorEffectSprintPlayer.remove(playername);
				warriorEffectSprintUseTime.remove(playername);					
				return false;
			}
		} else
			return false;
	}

	/**
	 * Starts or restarts the sprint window and tells the player right away; the player must be
	 * online for the message lookup.
	 */
	public static void setWarriorEffectSprint(String playername, Long duration) {		
		Long now = System.currentTimeMillis();
		warriorEffectSprintPlayer.put(playername, duration);
		warriorEffectSprintUseTime.put(playername, now);
		plugin.getServer().getPlayer(playername)
		.sendMessage(ChatColor.GRAY
				+ "*** You used your sprint effect! Crouch down!");			
	}
	
	/* WARRIOR EFFECT - crippling */
	public static ConcurrentHashMap<String, Long> warriorEffectCripplingSkillPlayer = new ConcurrentHashMap<String, Long>();
	/**
	 * Start time in milliseconds of each victim's crippling; the duration sits in
	 * warriorEffectCripplingSkillPlayer under the victim's name.
	 */
	public static ConcurrentHashMap<String, Long> warriorEffectCripplingSkillUseTime = new ConcurrentHashMap<String, Long>();

	/**
	 * Polled for a victim. It is true while the elapsed time is within the duration copied over
	 * from the attacker; the first poll after that messages the victim, clears both entries and
	 * returns false.
	 */
	public static boolean checkWarriorEffectCrippling(String playername) {

		if (warriorEffectCripplingSkillPlayer.containsKey(playername)) {
			Long now =  System.currentTimeMillis();
			Long timeDiverse = now - warriorEffectCripplingSkillUseTime.get(playername);
			if (timeDiverse <= warriorEffectCripplingSkillPlayer.get(playername))
				return true;
			else {
				plugin.getServer().getPlayer(playername).sendMessage(ChatColor.GRAY + "*** You are no longer crippled!");
				warriorEffectCripplingSkillPlayer.remove(playername);
				warriorEffectCripplingSkillUseTime.remove(playername);
				return false;
			}
		} else
			return false;
	}
	
	/**
	 * Holds armed crippling durations keyed by attacker name, waiting for the next qualifying hit.
	 */
	public static ConcurrentHashMap<String, Long> warriorEffectCripplingPlayer = new ConcurrentHashMap<String, Long>();

	/**
	 * Consumes the attacker's armed duration. It copies the duration onto the victim with a start
	 * time of now, which restarts any crippling already on them, then disarms the attacker so the
	 * effect applies to one hit.
	 */
	public static boolean getWarriorEffectCrippling(Player attacker, Player victim) {

		String playername = attacker.getName();

		if (warriorEffectCripplingPlayer.containsKey(playername)) {
			Long now =  System.currentTimeMillis();
			warriorEffectCripplingSkillPlayer.put(victim.getName(), warriorEffectCripplingPlayer.get(playername));
			warriorEffectCripplingSkillUseTime.put(victim.getName(), now);
			warriorEffectCripplingPlayer.remove(playername);
			victim.sendMessage(ChatColor.GRAY
					+ "*** You have been crippled!");
			attacker.sendMessage(ChatColor.GRAY
					+ "*** You have used crippling!");			
			return true;
		} else
			return false;
	}
	
	/**
	 * Arms crippling for the attacker's next hit, as handled by getWarriorEffectCrippling; a later
	 * call replaces the armed duration.
	 */
	public static void setWarriorEffectCrippling(String playername, Long duration) {		
		warriorEffectCripplingPlayer.put(playername, duration);
	}
	
	/* WARRIOR EFFECT - skullsplitter */
	public static ConcurrentHashMap<String, Integer> warriorEffectSkullSplitterPlayer = new ConcurrentHashMap<String, Integer>();

	/**
	 * One-shot effect: deals the stored extra damage, then teleports the target to the corner of
	 * the block two below its feet block, and disarms the attacker. Unlike push, no block types
	 * are checked, so it always succeeds once armed. For example, a target in block y=64 ends at
	 * y=62.
	 */
	public static boolean getWarriorEffectSkullSplitter(Player attacker, LivingEntity entity) {		
		String playername = attacker.getName(); 
		if (warriorEffectSkullSplitterPlayer.containsKey(playername)) {
			// sink the target two blocks into the ground
			Block block = entity.getLocation().getBlock().getRelative(BlockFace.DOWN);
			block = block.getRelative(BlockFace.DOWN);			
			entity.damage(warriorEffectSkullSplitterPlayer.get(playername));
			entity.teleport(block.getLocation());
			
			attacker.sendMessage(ChatColor.GRAY
					+ "*** You have used skullsplitter!");

			if (entity instanceof Player) 
				((Player)entity).sendMessage(ChatColor.GRAY
							+ "*** You have been hit by " + attacker.getName() + "'s skullsplitter! Jump!");
			
			warriorEffectSkullSplitterPlayer.remove(playername);
			return true;
		} else
			return false;
	}

	/**
	 * Arms skullsplitter with its extra damage for the attacker's next hit; a later call replaces
	 * the stored amount.
	 */
	public static void setWarriorEffectSkullSplitter(String playername, int extraDamage) {
		warriorEffectSkullSplitterPlayer.put(playername, extraDamage);
	}	
	
}
