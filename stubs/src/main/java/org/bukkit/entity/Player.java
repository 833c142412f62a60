// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A player of the stand-in server: what it is sent is printed on a line naming it; an op has every permission. */
public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.server.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Location getLocation() {
		return new Location(0, 0, 0);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("(sound " + sound + ")");
	}
}
