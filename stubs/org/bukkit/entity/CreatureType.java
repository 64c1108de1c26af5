// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

public enum CreatureType {
	CREEPER, SKELETON, SPIDER, ZOMBIE, WOLF
}
