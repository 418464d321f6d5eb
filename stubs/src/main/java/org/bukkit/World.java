/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit;

import org.bukkit.entity.Player;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Always 0 64 0; Bukkit gives the world's set spawn.
		return new Location(this, 0, 64, 0, 0, 0);
	}

	/** Plays the sound to every player in this world. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				p.playSound(location, sound, volume, pitch);
			}
		}
	}
}
