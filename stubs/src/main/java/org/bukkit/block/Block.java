// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

/** A live view of one place in the stand-in server's world. */
public class Block {

	private final int x, y, z;
	private final String key;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
		key = x + " " + y + " " + z;
	}

	public Material getType() {
		return Bukkit.server.types.getOrDefault(key, Material.AIR);
	}

	public byte getData() {
		return Bukkit.server.data.getOrDefault(key, (byte) 0);
	}

	public void setType(Material type) {
		Bukkit.server.types.put(key, type);
		setData((byte) 0);
	}

	public void setData(byte data) {
		Bukkit.server.data.put(key, data);
	}

	public Location getLocation() {
		return new Location(x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return getLocation().add(0, face == BlockFace.UP ? 1 : -1, 0).getBlock();
	}
}
