/*
 * Grows and harvests mushrooms on dirt blocks with data value 2. Right-clicking such dirt with the
 * configured seed places a dead bush above it, which a delayed task turns into a brown mushroom
 * after GroeiTijdInSeconden. Right-clicking that mushroom with the named tool gives one Paddo
 * item, subject to a per-player cooldown, then either resets it to a regrowing bush or removes it.
 * Left-clicking a bush with the tool removes it and returns a seed. The harvested item is a brown
 * mushroom named Paddo, exactly what DrugsDealer buys.
 */
package me.mirorio.drugs;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PaddoFarm implements Listener {

	/**
	 * Maps player name to the time in milliseconds of that player's last harvest; an entry is
	 * removed only when a later harvest click finds its cooldown expired.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<String, Long>();

	@EventHandler
	public void onBlockClick(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		EquipmentSlot hand = e.getHand();

		// getHand() is null for physical interactions such as pressure plates
		if(EquipmentSlot.HAND.equals(hand)){

			if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {

				Material material = Material.getMaterial(Main.getPlugin().getConfig().getString("Paddo.OogstTool"));

				// The tool must match the configured material, and its display name must contain
				// the configured name after colour codes are translated.
				if(p.getInventory().getItemInMainHand() != null && p.getInventory().getItemInMainHand().getType() == material && p.getInventory().getItemInMainHand().getItemMeta().getDisplayName() != null
						&& p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().contains(ChatColor.translateAlternateColorCodes('&',
						Main.getPlugin().getConfig().getString("Paddo.OogstToolNaam")))){

					if(b.getType() != null && b.getType() == Material.BROWN_MUSHROOM && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.DIRT &&
							b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() == 2){



						int cooldownTime = Main.getPlugin().getConfig().getInt("Paddo.CooldownTime");

						if (cooldowns.containsKey(p.getName())) {
							// Worked in whole seconds: a harvest at 100000 ms, a cooldown of 15
							// and a click at 110000 ms give 100 + 15 - 110 = 5, so the cooldown
							// message is sent; at 115000 ms it gives 0 and the entry is dropped.
							long secondsLeft = ((cooldowns.get(p.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
							if (secondsLeft > 0) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Paddo.CooldownBericht")));

							} else if(secondsLeft <= 0){
								cooldowns.remove(p.getName());

							}
						}

						// Checked again rather than as an else, so a click that has just expired
						// the cooldown above harvests straight away.
						if(!cooldowns.containsKey(p.getName())){

							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Paddo.OogstBericht")));
							cooldowns.put(p.getName(), System.currentTimeMillis());
							p.playSound(p.getLocation(), Sound.ENTITY_SHEEP_SHEAR, 2, 1);

							ItemStack paddo = new ItemStack(Material.BROWN_MUSHROOM);
							ItemMeta paddoMeta = paddo.getItemMeta();
							paddoMeta.setDisplayName("Paddo");
							paddo.setItemMeta(paddoMeta);
							p.getInventory().addItem(paddo);

							if(Main.getPlugin().getConfig().getBoolean("Paddo.AutoPlanten")){

								// The mushroom becomes a dead bush at once; the delayed task
								// restores it only if the block is not AIR by then, so a bush
								// removed by a left-click meanwhile stays gone.
								b.setType(Material.DEAD_BUSH);
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
									public void run() {
										if(b.getLocation().getBlock().getType() != Material.AIR){
											b.getLocation().getBlock().setType(Material.BROWN_MUSHROOM);
										}

									}
								}, Main.getPlugin().getConfig().getInt("Paddo.GroeiTijdInSeconden") * 20L);
							}
							else if(!Main.getPlugin().getConfig().getBoolean("Paddo.AutoPlanten")) {
								b.setType(Material.AIR);

							}

						}

					}

				}

			}

			Material seed = Material.getMaterial(Main.getPlugin().getConfig().getString("Paddo.ZaadVoorPlant"));

			if (e.getAction() == Action.RIGHT_CLICK_BLOCK && b != null && p.getInventory().getItemInMainHand() != null && p.getInventory().getItemInMainHand().getType() == seed) {

				if(b.getType() == Material.DIRT && b.getData() == 2 && b.getLocation().getBlock().getRelative(BlockFace.UP).getType() == Material.AIR){

					b.getLocation().getBlock().getRelative(BlockFace.UP).setType(Material.DEAD_BUSH);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Paddo.GoedGeplaatst")));
					ItemStack seeds = new ItemStack(seed);
					// removeItem with a fresh stack of one takes a single seed from the inventory.
					p.getInventory().removeItem(seeds);

					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
						@Override
						public void run() {
							// Like the regrowth task, this leaves the spot alone if the bush was
							// removed before the growth time ended.
							if(b.getLocation().getBlock().getRelative(BlockFace.UP).getType() != Material.AIR){
								b.getLocation().getBlock().getRelative(BlockFace.UP).setType(Material.BROWN_MUSHROOM);
							}

						}
					}, Main.getPlugin().getConfig().getInt("Paddo.GroeiTijdInSeconden") * 20L);



				}
				// Only wrong ground gets a message; the right dirt with a non-air block above
				// plants nothing and stays silent.
				if(b.getType() != Material.DIRT || b.getData() != 2){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Paddo.VerkeerdGeplaatst")));
				}

			}


		}


		// Left clicks are handled outside the main-hand check, so they do not depend on getHand.
		if(e.getAction() == Action.LEFT_CLICK_BLOCK){

			if(Main.getPlugin().getConfig().getBoolean("Paddo.LinkerMuisZaadTerug")){

				Material material = Material.getMaterial(Main.getPlugin().getConfig().getString("Paddo.OogstTool"));

				if(p.getInventory().getItemInMainHand() != null && p.getInventory().getItemInMainHand().getType() == material && p.getInventory().getItemInMainHand().getItemMeta().getDisplayName() != null
						&& p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().contains(ChatColor.translateAlternateColorCodes('&',
						Main.getPlugin().getConfig().getString("Paddo.OogstToolNaam")))){

					if(b.getType() != null && b.getType() == Material.DEAD_BUSH && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.DIRT &&
							b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() == 2){

						b.setType(Material.AIR);

						Material seed = Material.getMaterial(Main.getPlugin().getConfig().getString("Paddo.ZaadVoorPlant"));

						ItemStack seeds = new ItemStack(seed);
						p.getInventory().addItem(seeds);


					}

				}

			}




		}


	}
	
	
	
	
	

}
