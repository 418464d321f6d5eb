/*
 * Converts a Location to a world;x;y;z;yaw;pitch string and back, finding the world again by its
 * name; for example world;10.0;70.0;-5.5;0.0;0.0 reads back as that spot.
 */
package nl.jalvolia.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public final class LocationUtil {

	/**
	 * @return world;x;y;z;yaw;pitch, which toLocation reads.
	 */
	public static final String toString(Location l) {
		return l.getWorld().getName() + ";" + l.getX() + ";" + l.getY() + ";" + l.getZ() + ";" + l.getYaw() + ";" + l.getPitch();
	}

	public static final Location toLocation(String s) {
		String[] p = s.split(";");
		return new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]),
				Float.parseFloat(p[4]), Float.parseFloat(p[5]));
	}
}
