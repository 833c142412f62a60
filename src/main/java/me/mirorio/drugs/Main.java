/*
 * Plugin entry point. On enable it registers the farm and dealer listeners, fills in default
 * config values, writes them to disk, and stores itself in a static field that the other classes
 * read through getPlugin. The dealer listener is only registered when both the Citizens and Vault
 * plugins are loaded.
 */
package me.mirorio.drugs;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	
	/**
	 * Set at the end of onEnable; getPlugin returns null before that, and the listeners only call
	 * it later when events fire.
	 */
	private static Main pl;
	
	public void onEnable(){
		
		Bukkit.getPluginManager().registerEvents(new WietFarm(), this);
		// The command executor is a separate WietFarm instance from the one registered as a
		// listener.
		this.getCommand("drugs").setExecutor(new WietFarm());

		Bukkit.getPluginManager().registerEvents(new PaddoFarm(), this);

		if((Bukkit.getPluginManager().getPlugin("Citizens") != null)
				&& (Bukkit.getPluginManager().getPlugin("Vault") != null)){
			Bukkit.getPluginManager().registerEvents(new DrugsDealer(), this);
		}

		
		getConfig().addDefault("Wiet.OogstTool", "SHEARS");
		getConfig().addDefault("Wiet.ZaadVoorPlant", "BEETROOT_SEEDS");
		// Growth times are in seconds; PaddoFarm multiplies its value by 20 to schedule in server
		// ticks, so 120 seconds becomes 2400 ticks.
		getConfig().addDefault("Wiet.GroeiTijdInSeconden", 60);
		getConfig().addDefault("Wiet.VerkeerdGeplaatst", "&cJe kan dit wiet zaadje niet hier planten");
		getConfig().addDefault("Wiet.GoedGeplaatst", "&aJe hebt succesvol een wiet zaadje geplant");
		getConfig().addDefault("Wiet.OogstBericht", "&aJe hebt 1 wiet ontvangen");
		getConfig().addDefault("Wiet.OogstToolNaam", "&3Wiet farmtool");
		getConfig().addDefault("Wiet.CooldownTime", 5);
		// The message text states its own number of seconds and is not built from CooldownTime, so
		// changing one leaves the other as it was.
		getConfig().addDefault("Wiet.CooldownBericht", "&cWacht 5 seconden om dit te doen");
		getConfig().addDefault("Wiet.AutoPlanten", true);
		getConfig().addDefault("Wiet.LinkerMuisZaadTerug", true);
		getConfig().addDefault("Messages.GeenPermissie", "&cJe hebt niet de juiste permissie hiervoor");

		getConfig().addDefault("Dealer.NPC.Name", "6Dealer");
		getConfig().addDefault("Dealer.Verkoop.Message.Wiet", "&3Je hebt &b\u20ac<Bedrag> &3verdiend door het verkopen van &bwiet");
		getConfig().addDefault("Dealer.Verkoop.Prijs.Wiet", 25);
		getConfig().addDefault("Dealer.Verkoop.Message.Paddo", "&3Je hebt &b\u20ac<Bedrag> &3verdiend door het verkopen van &bpaddo's");
		getConfig().addDefault("Dealer.Verkoop.Prijs.Paddo", 40);
		getConfig().addDefault("Dealer.Verkoop.Message.IetsInHand", "&cJe moet drugs in je hand houden om het te verkopen");

		getConfig().addDefault("Paddo.OogstTool", "SHEARS");
		getConfig().addDefault("Paddo.ZaadVoorPlant", "PUMPKIN_SEEDS");
		getConfig().addDefault("Paddo.GroeiTijdInSeconden", 120);
		getConfig().addDefault("Paddo.VerkeerdGeplaatst", "&cJe kan dit paddo zaadje niet hier planten");
		getConfig().addDefault("Paddo.GoedGeplaatst", "&aJe hebt succesvol een paddo zaadje geplant");
		getConfig().addDefault("Paddo.OogstBericht", "&aJe hebt 1 paddo ontvangen");
		getConfig().addDefault("Paddo.OogstToolNaam", "&3Paddo farmtool");
		getConfig().addDefault("Paddo.CooldownTime", 15);
		getConfig().addDefault("Paddo.CooldownBericht", "&cWacht 15 seconden om dit te doen");
		getConfig().addDefault("Paddo.AutoPlanten", true);
		getConfig().addDefault("Paddo.LinkerMuisZaadTerug", true);


		
		// copyDefaults makes the defaults above part of the saved data, so saveConfig writes any
		// missing keys while keeping values already in the file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		pl = this;
		
		
	}
	
	
	public static Main getPlugin(){
		return pl;
	}

	
}
