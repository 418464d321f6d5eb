/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	/** Turns the alternate colour character before a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Keeps the code's case; Bukkit lowercases it.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?i)([0-9a-fk-or])", "\u00a7$1");
	}
}
