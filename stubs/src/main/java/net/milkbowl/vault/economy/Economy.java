// Stand-in for Vault's economy: a balance per player name, kept in memory (see README).
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	public void depositPlayer(Player player, double amount) {
		balances.put(player.getName(), getBalance(player) + amount);
	}

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}
}
