// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final int x, y, z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getBlock() {
		return new Block(x, y, z);
	}

	public Location add(int x, int y, int z) {
		return new Location(this.x + x, this.y + y, this.z + z);
	}

	public Location subtract(int x, int y, int z) {
		return add(-x, -y, -z);
	}
}
