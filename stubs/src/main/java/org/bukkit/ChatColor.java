// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit;

public enum ChatColor {
	BLUE('9'), AQUA('b'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
