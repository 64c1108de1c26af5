/*
 * Reacts to combat events by applying class effects and awarding or taking experience, reading and
 * rewriting each player's "class level exp" string through xDataManager. onEntityDamage works in a
 * fixed order: attacker effects, then defender effects that may cancel the hit, and only
 * uncancelled hits reach the experience step. That step predicts a kill from current health minus
 * damage. It pays 5 experience for a creature or 20 for a player, and raises the level at 300
 * times the next level. onEntityDeath takes 5 experience from a dying player, and onEntityTarget
 * stops mobs from targeting invisible archers.
 */
package de.melvovel.minecraftandi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.EntityTargetEvent;

public class xEntityListener extends EntityListener {
	private final xLevel plugin;

	public xEntityListener(final xLevel instance) {
		plugin = instance;
	}

	//Vars/////////////////////////////////////////////////////////////////////////	
	public static boolean preventRepeatP = false;
	/**
	 * When set, the next player-on-creature hit skips the experience step and clears the flag, so
	 * that one hit is ignored. preventRepeatP does the same for player-on-player hits and is also
	 * cleared by mob hits on players.
	 */
	public static boolean preventRepeatC = false;
	/**
	 * Entity id of the last player predicted to die. A second lethal hit on the same id pays
	 * nothing, so one victim is not rewarded twice; lastDiedC does this for creatures.
	 */
	public static int lastDiedP = -1;
	public static int lastDiedC = -1;
	public void onEntityDamage (EntityDamageEvent event){
		if (event instanceof EntityDamageByEntityEvent) {	
			final Entity damager = ((EntityDamageByEntityEvent) event).getDamager();					
			final Entity entity = event.getEntity();
			if(event.isCancelled()) {				
				return;			
			}									
			// Only direct entity attacks go further, and every other damage cause is ignored.
			if(event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK){					
				return;
			}			
			//SYSTEMS:
			//ARCHER INVISIBILITY/////////////////////////////////////////////////////
			if(damager instanceof Player){
				// An invisible archer who strikes becomes visible again.
				if(xEffectManager.getArcherEffectInvisible(((Player)damager).getName())){
					xArcher.removeInvisible((Player)damager);
				}
				//WARRIOR EFFECT//////////////////////////////////////////////////////
				String damagerName = ((Player)damager).getName();
				String damagerData = xDataManager.getData(damagerName); 
				// For a player without an entry this splits "none", which matches no class.
				String[] split = damagerData.split(" ");
				if(split[0].equalsIgnoreCase("Warrior")){
					// The victim is cast to LivingEntity for these effects, and crippling needs a
					// player victim.
					xEffectManager.getWarriorEffectPush((Player)damager, (LivingEntity)entity);
					xEffectManager.getWarriorEffectSkullSplitter((Player)damager, (LivingEntity)entity);
					if((entity instanceof Player)){
						xEffectManager.getWarriorEffectCrippling((Player)damager, (Player)entity);
					}
				}	
			}			
			if((entity instanceof Player)){		
				String playername = ((Player) entity).getName();
				String playerData = xDataManager.getData(playername);
				String[] split = playerData.split(" ");
				//WARRIOR BLOCK/////////////////////////////////////////////////////////
				if(split[0].equalsIgnoreCase("Warrior")){
					int level = Integer.parseInt(split[1]);
					if(level >= 4){						
						// Block chance is 1 in levelMultiplier: levels 4–8 give 1/12, 9–13 give
						// 1/10, 14–18 give 1/8, and 19 and up give 1/6.
						int levelMultiplier = 12;
						if(level >= 19){
							levelMultiplier = 6;
						} else if(level >= 14){
							levelMultiplier = 8;
						} else if(level >= 9){
							levelMultiplier = 10;
						}						
						// Gives a whole number from 1 to levelMultiplier, and only the value 3
						// blocks; at level 10 the range is 1..10, so a 10% chance.
						int random = (int) (Math.random() * levelMultiplier + 1);
						if(random == 3){
							//BLOCK ATTACK				
							if(damager instanceof Player) {
								//One Player hit another Player							
								((Player) damager).sendMessage(ChatColor.GRAY+"*** "+((Player) entity).getName()+" blocked your attack!");
								((Player) entity).sendMessage(ChatColor.GRAY+"*** You blocked an attack from "+((Player) damager).getName()+"!");
							} else {
								//Mob hit a Player
								((Player) entity).sendMessage(ChatColor.GRAY+"*** You blocked an attack from a mob!");
							}
							// Cancelling here also skips the experience step below.
							event.setCancelled(true);					
						}					
					}
				}
				//ARCHER INVISIBILITY//////////////////////////////////////////////////
				if(xEffectManager.getArcherEffectInvisible(playername)){
					// Reapplies invisibility to every online player who has the archer effect,
					// then cancels the hit so the invisible archer takes no melee damage.
					Player[] playerlist = plugin.getServer().getOnlinePlayers();
			        for (Player p : playerlist) {	        	
			        	if(xEffectManager.getArcherEffectInvisible(p.getName())){
			        		xArcher.setInvisible(p);
			        	}
			        }				
					event.setCancelled(true);
				}
			}			
			// A cancelled hit earns no experience and gets no priest damage changes.
			if(event.isCancelled()) {
				return;
			}
			//EXP SYSTEM///////////////////////////////////////////////////////////////
			if((damager instanceof Player)&&((entity instanceof Creature)&&(entity.isDead()!=true))){
				if(preventRepeatC==false){
					Player damagerP = (Player) damager;
					Creature entityC = (Creature) entity;
					int entityCId = entityC.getEntityId();
					//PRIEST STR BUFF//////////////////////////////////////////////////
					if(xEffectManager.getPriestEffectStrBuff(damagerP.getName())){
						// Damage is raised before the kill check, so the buff can decide whether
						// this hit is lethal.
						event.setDamage(event.getDamage()+1);
					}					
					// Predicts the kill: with health 4 and damage 5 the result is -1, so this hit
					// counts as the kill.
					int entityCHealth = entityC.getHealth()-event.getDamage();	
					if((entityCHealth <= 0)&&(lastDiedC != entityCId)){
						String playerData = xDataManager.getData(damagerP.getName());						
						if(!playerData.equalsIgnoreCase("none")){							
							String[] split = playerData.split(" ");
							int level = Integer.parseInt(split[1]);						
							int exp = Integer.parseInt(split[2]);	
							
							exp = exp + 5;	

							// At level 2 a player needs 900 experience, which is 180 creature
							// kills or 45 player kills. Experience resets to 0 on every level-up,
							// and the level stops at 20.
							if(exp >= (300*(level+1))){							
								exp = 0;
								if(level < 20){
										level = level+1;
								}
								damagerP.sendMessage(ChatColor.YELLOW+"[xLevel]");
								damagerP.sendMessage(ChatColor.GRAY+" You have reached level "+level+"!");
								if(split[0].equalsIgnoreCase("Commoner")) {
									damagerP.sendMessage(ChatColor.GRAY+" You can choose your class using "+ChatColor.LIGHT_PURPLE+ "/xl classes");
								}
								if(level == 20){
									damagerP.sendMessage(ChatColor.GRAY+" Congratulations! You reached the highest level!");
								}
							}							
							playerData= split[0]+" "+level+" "+exp;
							xDataManager.setData(damagerP.getName(), playerData);
						}
						// Recorded even when the attacker has no entry, so later lethal hits on
						// this creature pay nothing.
						lastDiedC = entityCId;						
					}
				}else{
					preventRepeatC=false;
				}
			} else if((damager instanceof Player)&&((entity instanceof Player)&&(entity.isDead()!=true))){
				if(preventRepeatP==false){
					Player damagerP = (Player) damager;
					Player entityP = (Player) entity;
					int entityPId = entityP.getEntityId();
					// PRIEST STUFFS////////////////////////////////////////////////////
					// STR BUFF/////////////////////////////////////////////////////////					
					if(xEffectManager.getPriestEffectStrBuff(damagerP.getName())){
						event.setDamage(event.getDamage()+1);
					}					
					// DEF BUFF/////////////////////////////////////////////////////////
					if(xEffectManager.getPriestEffectDefBuff(entityP.getName())){
						event.setDamage(event.getDamage()-1);
					}					
					// Keeps the defence buff from making the damage negative.
					if(event.getDamage()<0){
						event.setDamage(0);
					}
					int entityPHealth = entityP.getHealth()-event.getDamage();	
					if((entityPHealth <= 0)&&(lastDiedP != entityPId)){
						String playerData = xDataManager.getData(damagerP.getName());												
						if(!playerData.equalsIgnoreCase("none")){	
							String[] split = playerData.split(" ");
							int level = Integer.parseInt(split[1]);						
							int exp = Integer.parseInt(split[2]);	
							exp = exp + 20;	
							
							if(exp >= (300*(level+1))){							
								exp = 0;
								if(level < 20){
									level = level+1;		
								}
								damagerP.sendMessage(ChatColor.YELLOW+"[xLevel]");
								damagerP.sendMessage(ChatColor.GRAY+" You have reached level "+level+"!");
								if(split[0].equalsIgnoreCase("Commoner")) {
									damagerP.sendMessage(ChatColor.GRAY+" You can choose your class using "+ChatColor.LIGHT_PURPLE+ "/xl classes");
								}
								if(level == 20){
									damagerP.sendMessage(ChatColor.GRAY+" Congratulations! You reached the highest level!");
								}
							}
							
							playerData=  split[0]+" "+level+" "+exp;
							xDataManager.setData(damagerP.getName(), playerData);	
						}						
						lastDiedP = entityPId;
					}
				}else{
					preventRepeatP = false;
				}
			//PRIEST DEF Buff Entity>Player
			} else if((damager instanceof Entity)&&((entity instanceof Player)&&(entity.isDead()!=true))){
				Player entityP = (Player) entity;
				if(xEffectManager.getPriestEffectDefBuff(entityP.getName())){
					event.setDamage(event.getDamage()-1);
				}
				// A mob hit also clears the player-on-player skip flag.
				preventRepeatP=false;
			}
		}
	}
	public void onEntityDeath(EntityDeathEvent event){
		final Entity entity = event.getEntity();
		if(entity instanceof Player){
			final Player entityP = (Player) entity;		
			String playerData = xDataManager.getData(entityP.getName());
		
			if(!playerData.equalsIgnoreCase("none")){			
				String[] split = playerData.split(" ");
				int level = Integer.parseInt(split[1]);						
				int exp = Integer.parseInt(split[2]);		
				// Takes experience only when at least 5 remain, so a total of 3 stays at 3; the
				// level is kept.
				if(exp >= 5){
					exp = exp -5;		
				}	
				playerData= split[0]+" "+level+" "+exp;
				xDataManager.setData(entityP.getName(), playerData);	
			}			
		}
	}
	public void onEntityTarget(EntityTargetEvent event) {
		Entity target = event.getTarget();
		if (event.isCancelled()) {
			return;
		}
		// The event is cancelled, so the mob does not take the archer as its target.
		if (target instanceof Player) {
			//ARCHER Invisible
			if(xEffectManager.getArcherEffectInvisible(((Player)target).getName())){
				event.setCancelled(true);
			}
		}
	}
}
