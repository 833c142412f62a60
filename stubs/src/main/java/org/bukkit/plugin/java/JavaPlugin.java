// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable: the name from plugin.yml and the data folder. */
	public void init(String name, File dataFolder) {
		this.name = name;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	@Override
	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public void reloadConfig() {
		config.load();
	}

	public Command getCommand(String name) {
		return Bukkit.server.commands.get(name);
	}
}
