/*
 * Runs a harvest-and-regrow crop on a Bukkit server and the /drugs command that hands out the
 * harvest tool and reloads settings. onBlockClick reads every setting from
 * Main.getPlugin().getConfig() on each event, so values changed by /drugs reload apply from the
 * next click. A main-hand right click may harvest a grown plant and then plant a seed, both in the
 * same event. A left click with the tool returns the seed of a young plant. The only shared state
 * is the cooldowns map, written on harvest and read on the next attempt by the same player name.
 */
package me.mirorio.drugs;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WietFarm implements Listener, CommandExecutor {
	
	/**
	 * Maps a player name to the System.currentTimeMillis() of that player's last harvest. An entry
	 * is removed only when an expired one is checked on a later harvest attempt.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	
	/**
	 * Three independent paths run in order: harvesting and planting on a main-hand right click,
	 * then seed return on a left click. The left-click path sits outside the hand check.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		EquipmentSlot hand = e.getHand();
		
		// hand is null for physical interactions
		if(EquipmentSlot.HAND.equals(hand)) {
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// Material.getMaterial returns null for a name it does not know, and then no held
				// item type matches, so the harvest path is skipped.
				Material material = Material.getMaterial(Main.getPlugin().getConfig().getString("Wiet.OogstTool"));
				
				if(p.getInventory().getItemInMainHand() != null) {
					if(p.getInventory().getItemInMainHand().getType() == material) {
						if(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName() != null) {
							// The configured name has its & codes translated before the check, and
							// contains() is used, so a display name with extra text around that
							// name still counts as the tool.
							if(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.OogstToolNaam")))) {
								
								// Accepts either half of the plant: the clicked block itself is
								// the DOUBLE_PLANT with data 3, or the clicked block is a
								// DOUBLE_PLANT standing on one with data 3.
								if((b.getType() != null && b.getType() == Material.DOUBLE_PLANT && b.getData() == 3) || (b.getType() != null && b.getType() == Material.DOUBLE_PLANT && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.DOUBLE_PLANT && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() ==  3)) {
									// The soil (DIRT with data 2) is looked for one block down
									// when the lower half was clicked and two blocks down when the
									// upper half was clicked.
									if((b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.DIRT && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() == 2) || (b.getLocation().subtract(0, 2, 0).getBlock().getType() == Material.DIRT && b.getLocation().subtract(0, 2, 0).getBlock().getData() == 2)) {
										int cooldownTime = Main.getPlugin().getConfig().getInt("Wiet.CooldownTime");
										
										if(cooldowns.containsKey(p.getName())) {
											// Both times are cut to whole seconds before
											// comparing. With a stored 100500 ms, a CooldownTime
											// of 30 and now at 125000 ms, this gives 100 + 30 -
											// 125 = 5, so the cooldown message is sent.
											long secondsLeft = ((cooldowns.get(p.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
											
											if(secondsLeft > 0) {
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.CooldownBericht")));
											} else if(secondsLeft <= 0){
												// Removing the expired entry here lets the check
												// just below go ahead with the harvest on this same
												// click.
												cooldowns.remove(p.getName());
											}
										}
										
										if(!cooldowns.containsKey(p.getName())) {
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.OogstBericht")));
											// The new timestamp restarts the cooldown before the
											// item is handed out.
											cooldowns.put(p.getName(), System.currentTimeMillis());
											p.playSound(p.getLocation(), Sound.ENTITY_SHEEP_SHEAR, 2F, 1F);
											// The reward is always a single POISONOUS_POTATO named
											// "Wiet", whatever the tool or config.
											ItemStack wiet = new ItemStack(Material.POISONOUS_POTATO);
											ItemMeta wietMeta = wiet.getItemMeta();
											wietMeta.setDisplayName("Wiet");
											wiet.setItemMeta(wietMeta);
											p.getInventory().addItem(wiet);
											
											if(Main.getPlugin().getConfig().getBoolean("Wiet.AutoPlanten") == true) {
												// A data value of 3 on the clicked block means the
												// lower half was clicked and is replaced directly.
												// Otherwise the block below it is replaced.
												if(b.getLocation().getBlock().getType() == Material.DOUBLE_PLANT && b.getData() == 3 ) {
													b.setType(Material.LONG_GRASS);
													b.setData((byte) 2);
												} else if(b.getLocation().getBlock().getType() == Material.DOUBLE_PLANT && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.DOUBLE_PLANT && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() == 3) {
													b.getLocation().getBlock().getRelative(BlockFace.DOWN).setType(Material.LONG_GRASS);
													b.getLocation().getBlock().getRelative(BlockFace.DOWN).setData((byte) 2);
												}
												// The delay is in ticks at 20 per second, so
												// GroeiTijdInSeconden 60 gives 1200 ticks. The task
												// regrows the plant only where the fern left by the
												// harvest still stands.
												Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
						
													@SuppressWarnings("deprecation")
													@Override
													public void run() {
														// b still points at the clicked block. These two
														// checks mirror the harvest: either the clicked
														// block or the block under it holds the LONG_GRASS
														// with data 2. The plant is rebuilt there with data
														// 3 below and data 8 above.
														if(b.getLocation().getBlock().getType() == Material.LONG_GRASS && b.getData() == 2 ) {
															if(b.getLocation().getBlock().getType() != Material.AIR) {
																b.getLocation().getBlock().setType(Material.DOUBLE_PLANT);
																b.getLocation().getBlock().setData((byte) 3);
																b.getLocation().getBlock().getRelative(BlockFace.UP).setType(Material.DOUBLE_PLANT);
																b.getLocation().getBlock().getRelative(BlockFace.UP).setData((byte) 8);
															}
														} else if(b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.LONG_GRASS && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() == 2) {
															if(b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) {
																b.getLocation().getBlock().getRelative(BlockFace.DOWN).setType(Material.DOUBLE_PLANT);
																b.getLocation().getBlock().getRelative(BlockFace.DOWN).setData((byte) 3);
																b.getLocation().getBlock().setType(Material.DOUBLE_PLANT);
																b.getLocation().getBlock().setData((byte) 8);
															}
														}
													}
												}, Main.getPlugin().getConfig().getInt("Wiet.GroeiTijdInSeconden") * 20L);
											} else if(Main.getPlugin().getConfig().getBoolean("Wiet.AutoPlanten") == false){
												// With AutoPlanten false or missing (getBoolean
												// gives false), only the clicked block is cleared
												// and no regrowth is scheduled.
												b.setType(Material.AIR);
											}
										}
									}
								}
							}
						}
					}
				}
				
				// Planting is checked on every main-hand right click, after the harvest path, with
				// the seed material looked up again from config.
				Material seed = Material.getMaterial(Main.getPlugin().getConfig().getString("Wiet.ZaadVoorPlant"));
				
				if(p.getInventory().getItemInMainHand() != null) {
					if(p.getInventory().getItemInMainHand().getType() == seed) {
						// The player must click the soil block itself, and the block above it must
						// be air for the seed to be placed.
						if(b.getType() == Material.DIRT && b.getData() == 2) {
							if(b.getLocation().getBlock().getRelative(BlockFace.UP).getType() == Material.AIR) {
								b.getLocation().getBlock().getRelative(BlockFace.UP).setType(Material.LONG_GRASS);
								b.getLocation().getBlock().getRelative(BlockFace.UP).setData((byte) 2);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.GoedGeplaatst")));
								ItemStack seeds = new ItemStack(seed);
								// The new stack has an amount of one, so removeItem takes one seed
								// from the inventory.
								p.getInventory().removeItem(seeds);
								
								// After GroeiTijdInSeconden * 20 ticks, the plant grows only if
								// the block above the soil is not air at that time. The lower half
								// goes at y+1 and the upper half at y+2.
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
									
									@SuppressWarnings("deprecation")
									@Override
									public void run() {
										if(b.getLocation().getBlock().getRelative(BlockFace.UP).getType() != Material.AIR) {
											b.getLocation().getBlock().getRelative(BlockFace.UP).setType(Material.DOUBLE_PLANT);
											b.getLocation().getBlock().getRelative(BlockFace.UP).setData((byte) 3);
											b.getLocation().add(0, 2, 0).getBlock().setType(Material.DOUBLE_PLANT);
											b.getLocation().add(0, 2, 0).getBlock().setData((byte) 8);
										}
									}
								}, Main.getPlugin().getConfig().getInt("Wiet.GroeiTijdInSeconden") * 20L);
							}
						}
						// This is sent whenever the seed is used on anything but DIRT with data 2.
						// Correct soil with a block already above it gets no message.
						if(b.getType() != Material.DIRT || b.getData() != 2) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.VerkeerdGeplaatst")));
						}
					}
				}
			}
		}
		
		// Because this is outside the hand check, it runs for a left click whatever hand the event
		// reports.
		if(e.getAction() == Action.LEFT_CLICK_BLOCK) {
			if(Main.getPlugin().getConfig().getBoolean("Wiet.LinkerMuisZaadTerug") == true) {
				Material material = Material.getMaterial(Main.getPlugin().getConfig().getString("Wiet.OogstTool"));
				if(p.getInventory().getItemInMainHand() != null) {
					if(p.getInventory().getItemInMainHand().getType() == material) {
						if(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName() != null) {
							if(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.OogstToolNaam")))) {
								// Only the young plant on DIRT with data 2 qualifies. It is
								// cleared and one seed of the configured material is given back.
								if(b.getType() != null && b.getType() == Material.LONG_GRASS && b.getData() == 2) {
									if(b.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.DIRT && b.getLocation().getBlock().getRelative(BlockFace.DOWN).getData() == 2) {
										b.setType(Material.AIR);
										Material seed = Material.getMaterial(Main.getPlugin().getConfig().getString("Wiet.ZaadVoorPlant"));
										ItemStack seeds = new ItemStack(seed);
										p.getInventory().addItem(seeds);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only players are handled. Every success path returns true. Console senders, unknown
	 * subcommands, extra arguments and permission denials fall through to false, which makes
	 * Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(cmd.getName().equalsIgnoreCase("drugs")) {
				// The info banner needs no permission.
				if(args.length == 0) {
					p.sendMessage(ChatColor.BLUE + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					p.sendMessage(ChatColor.AQUA + "Drugs" + ChatColor.DARK_AQUA + " plugin versie 1.0");
					p.sendMessage(ChatColor.DARK_AQUA + "Plugin gemaakt door" + ChatColor.AQUA + " PLUGINMAKER");
					p.sendMessage(ChatColor.DARK_AQUA + "Deze plugin is verkrijgbaar op" + ChatColor.AQUA + " https://invite.example/drugs");
					p.sendMessage(ChatColor.DARK_AQUA + "/drugs help");
					p.sendMessage(ChatColor.BLUE + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					return true;
				} else if(args.length == 1) {
					if(args[0].equalsIgnoreCase("help")) {
						if(p.hasPermission("drugs.help")) {
							p.sendMessage(ChatColor.DARK_AQUA + "/drugs" + ChatColor.AQUA + " - Info command");
							p.sendMessage(ChatColor.DARK_AQUA + "/drugs help" + ChatColor.AQUA + " - Om dit bericht te zien" + " | drugs.help");
							p.sendMessage(ChatColor.DARK_AQUA + "/drugs reload" + ChatColor.AQUA + " - Reload de config" + " | drugs.reload");
							p.sendMessage(ChatColor.DARK_AQUA + "/drugs wiettool" + ChatColor.AQUA + " - Krijg het wiet oogst item" + " | drugs.wiettool");
							p.sendMessage(ChatColor.DARK_AQUA + "/drugs paddotool" + ChatColor.AQUA + " - Krijg het paddo oogst item" + " | drugs.paddotool");
							return true;
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Messages.GeenPermissie")));
						}
					}if(args[0].equalsIgnoreCase("reload")) {
						if(p.hasPermission("drugs.reload")) {
							// Reloading the file on disk is what lets the per-event config lookups
							// in onBlockClick pick up new values.
							Main.getPlugin().reloadConfig();
							
							p.sendMessage(ChatColor.BLUE + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
							p.sendMessage(ChatColor.AQUA + "Drugs" + ChatColor.DARK_AQUA + " plugin versie 1.0");
							p.sendMessage(ChatColor.DARK_AQUA + "De config is succesvol gereload");
							p.sendMessage(ChatColor.DARK_AQUA + "Deze plugin is verkrijgbaar op" + ChatColor.AQUA + " https://invite.example/drugs");
							p.sendMessage(ChatColor.BLUE + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
							return true;
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Messages.GeenPermissie")));
						}
					}
					
					if(args[0].equalsIgnoreCase("wiettool")) {
						if(p.hasPermission("drugs.wiettool")) {
							Material wietToolMaterial = Material.getMaterial(Main.getPlugin().getConfig().getString("Wiet.OogstTool"));
							ItemStack wietTool = new ItemStack(wietToolMaterial);
							ItemMeta wietMeta = wietTool.getItemMeta();
							// The tool gets the same translated OogstToolNaam that onBlockClick
							// searches for in the held item's display name, so this item passes
							// that check.
							wietMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Wiet.OogstToolNaam")));
							wietTool.setItemMeta(wietMeta);
							p.getInventory().addItem(wietTool);
							p.sendMessage(ChatColor.DARK_AQUA + "Je hebt succesvol een wiet tool ontvangen");
							return true;
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Messages.GeenPermissie")));
						}
					}
					
					if(args[0].equalsIgnoreCase("paddotool")) {
						if(p.hasPermission("drugs.paddotool")) {
							// This reads the Paddo.* keys, which none of this class's event
							// handling uses.
							Material paddoToolMaterial = Material.getMaterial(Main.getPlugin().getConfig().getString("Paddo.OogstTool"));
							ItemStack paddoTool = new ItemStack(paddoToolMaterial);
							ItemMeta paddoMeta = paddoTool.getItemMeta();
							paddoMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Paddo.OogstToolNaam")));
							paddoTool.setItemMeta(paddoMeta);
							p.getInventory().addItem(paddoTool);
							p.sendMessage(ChatColor.DARK_AQUA + "Je hebt succesvol een paddo tool ontvangen");
							return true;
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Messages.GeenPermissie")));
						}
					}
				}
			}
		}
		return false;
	}
}
