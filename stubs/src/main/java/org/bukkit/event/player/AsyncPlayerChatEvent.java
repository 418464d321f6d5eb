/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {

	private final Player player;
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		// Unchecked here; Bukkit rejects bad formats.
		this.format = format;
	}
}
