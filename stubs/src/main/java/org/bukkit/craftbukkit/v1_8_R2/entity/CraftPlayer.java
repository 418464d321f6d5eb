/* Stand-in of CraftBukkit's player (v1_8_R2): a player of the stand-in server, who keeps and prints all it receives. */
package org.bukkit.craftbukkit.v1_8_R2.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

	/** All that this player received, in order, the colour codes taken out. */
	public final List<String> received = new ArrayList<String>();
	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final EntityPlayer handle = new EntityPlayer(this);
	private Location location = Bukkit.getWorld("world").getSpawnLocation();

	public CraftPlayer(String name, boolean op) {
		this.name = name;
		this.uuid = offlineUUID(name);
		this.op = op;
	}

	/** The UUID that an offline-mode server gives this name. */
	public static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps and prints what reaches the player: a message, a title, a sound, a teleport. */
	public void receive(String what) {
		String plain = what.replaceAll("\u00a7.", "");
		received.add(plain);
		System.out.println("[" + name + "] " + plain);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	/** An op has every permission, other players none. */
	@Override
	public boolean hasPermission(String permission) {
		// The permission is ignored, unlike Bukkit, where permission defaults decide and non-ops
		// may hold some.
		return op;
	}

	@Override
	public void sendMessage(String message) {
		receive(message);
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void teleport(Location location) {
		this.location = location;
		receive("teleport " + location);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound " + sound);
	}
}
