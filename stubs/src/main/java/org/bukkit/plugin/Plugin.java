/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.plugin;

public interface Plugin {
}
