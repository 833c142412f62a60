/*
 * Sells harvested drugs to a Citizens NPC. When a player right-clicks an NPC whose name appears
 * inside the configured Dealer.NPC.Name, the main-hand item is checked for a poisonous potato
 * named Wiet or a brown mushroom named Paddo. The whole stack is taken, the configured price per
 * item is deposited through the MinetopiaSDB economy, and the player is told the amount.
 */
package me.mirorio.drugs;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import nl.minetopiasdb.api.API;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class DrugsDealer implements Listener {



	@EventHandler(priority = EventPriority.HIGHEST)
	public void onNPCRightClick(NPCRightClickEvent event){

		Player clicker = event.getClicker();
		NPC clicked = event.getNPC();
		double earned = 0;

		// This is a substring test on the configured value, so with the default "6Dealer" an NPC
		// called Dealer also matches.
		if(Main.getPlugin().getConfig().getString("Dealer.NPC.Name").contains(clicked.getName())){

			if(clicker.getInventory().getItemInMainHand().getType() != null && clicker.getInventory().getItemInMainHand().getType() == Material.POISONOUS_POTATO
					&& "Wiet".equals(clicker.getInventory().getItemInMainHand().getItemMeta().getDisplayName())){

				// The stack is copied before the hand is cleared so its amount is still there for
				// the price; with the default price of 25 and 3 Wiet in hand, earned becomes 75.
				ItemStack wiet = new ItemStack(clicker.getInventory().getItemInMainHand());
				clicker.getInventory().setItemInMainHand(new ItemStack(Material.AIR));

				earned = earned + Main.getPlugin().getConfig().getInt("Dealer.Verkoop.Prijs.Wiet") * wiet.getAmount();

				clicker.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Dealer.Verkoop.Message.Wiet")
						.replaceAll("<Bedrag>", Utils.formatMoney(earned))));

			}
			else if(clicker.getInventory().getItemInMainHand().getType() != null && clicker.getInventory().getItemInMainHand().getType() == Material.BROWN_MUSHROOM
					&& "Paddo".equals(clicker.getInventory().getItemInMainHand().getItemMeta().getDisplayName())){

				ItemStack paddo = new ItemStack(clicker.getInventory().getItemInMainHand());
				clicker.getInventory().setItemInMainHand(new ItemStack(Material.AIR));

				earned = earned + Main.getPlugin().getConfig().getInt("Dealer.Verkoop.Prijs.Paddo") * paddo.getAmount();

				clicker.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Dealer.Verkoop.Message.Paddo")
						.replaceAll("<Bedrag>", Utils.formatMoney(earned))));

			}
			else if(clicker.getInventory().getItemInMainHand().getType() == null || clicker.getInventory().getItemInMainHand().getType() != Material.POISONOUS_POTATO
					|| clicker.getInventory().getItemInMainHand().getType() != Material.BROWN_MUSHROOM
					|| clicker.getInventory().getItemInMainHand().getType() != Material.SUGAR){
				// Any material differs from at least one of the listed types, so this branch runs
				// whenever neither sale matched, and earned stays 0.
				clicker.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Dealer.Verkoop.Message.IetsInHand")));
			}

			// Deposit and scoreboard refresh run on every click on the dealer, so 0 is deposited
			// when nothing was sold.
			API.getEcon().depositPlayer(clicker, earned);
			API.updateScoreboard(clicker);

		}


	}

	
	

}
