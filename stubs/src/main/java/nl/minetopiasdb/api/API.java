// Stand-in for the MinetopiaSDB API: its economy is the stand-in server's, and the scoreboard is a printed line (see README).
package nl.minetopiasdb.api;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class API {

	public static Economy getEcon() {
		return Bukkit.server.economy;
	}

	public static void updateScoreboard(Player player) {
		Bukkit.server.out.println("[" + player.getName() + "] (scoreboard: saldo " + getEcon().getBalance(player) + ")");
	}
}
