// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, LONG_GRASS, DOUBLE_PLANT, DEAD_BUSH, BROWN_MUSHROOM, POISONOUS_POTATO, SUGAR, SHEARS, BEETROOT_SEEDS, PUMPKIN_SEEDS;

	public static Material getMaterial(String name) {
		for(Material m : values()) {
			if(m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
