/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	/** The online players by their name in lower case; the stand-in's console (org.bukkit.craftbukkit.Main) fills it. */
	public static final Map<String, Player> PLAYERS = new LinkedHashMap<String, Player>();
	private static final World WORLD = new World("world");
	private static final PluginManager PLUGIN_MANAGER = new PluginManager();

	public static Player getPlayer(String name) {
		// Exact name only; Bukkit's getPlayer also matches the start of a name.
		return PLAYERS.get(name.toLowerCase());
	}

	public static Player getPlayer(UUID uuid) {
		for (Player p : PLAYERS.values()) {
			if (p.getUniqueId().equals(uuid)) {
				return p;
			}
		}
		return null;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return PLAYERS.values();
	}

	public static PluginManager getPluginManager() {
		return PLUGIN_MANAGER;
	}

	public static World getWorld(String name) {
		return WORLD.getName().equals(name) ? WORLD : null;
	}
}
