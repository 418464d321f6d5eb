/*
 * Stand-in of the Spigot 1.8.3 server's start: it starts the stand-in of Mojang's profile API, loads the plug-in of
 * plugin.yml and reads console lines. Scheduled tasks run on its tick, 20 a second, on the console's thread.
 */
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.mojang.api.ProfileApi;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main {

	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		// The command-line arguments are ignored here, unlike CraftBukkit's Main, which parses
		// them as server options such as the port and the world folder.
		start(new File("."));
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (long next = System.currentTimeMillis();;) {
			String line = lines.poll(Math.max(1, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line != null && line.trim().equals("stop")) {
				// This exits at once without disabling the plug-in, unlike the real server, whose
				// stop command disables every plug-in and saves the worlds before it shuts down.
				System.exit(0);
			}
			String answer = line == null ? null : console(line);
			if (answer != null) {
				System.out.println(answer);
			}
			if (System.currentTimeMillis() >= next) {
				BukkitRunnable.tick();
				next += 50;
			}
		}
	}

	/** Starts the server in the folder: the profile API's stand-in, which the plug-in is pointed at, then the plug-in. */
	public static void start(File folder) throws Exception {
		System.setProperty("kingdoms.profile-api", ProfileApi.start());
		plugin = JavaPlugin.load(folder);
		System.out.println("Kingdoms is enabled. Lines: join NAME [op], quit NAME, NAME /kingdom ARGS, NAME TEXT, "
				+ "respawn NAME, hit DAMAGER VICTIM, move NAME X Y Z, stop");
	}

	/** Handles one console line, as the server does; returns what the console answers, or null. */
	public static String console(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "join":
				Bukkit.PLAYERS.put(words[1].toLowerCase(), new CraftPlayer(words[1], words.length > 2 && words[2].equals("op")));
				return words[1] + " joined the game";
			case "quit":
				Bukkit.PLAYERS.remove(words[1].toLowerCase());
				return words[1] + " left the game";
			case "respawn":
				Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(Bukkit.getPlayer(words[1])));
				return null;
			case "move":
				Bukkit.getPlayer(words[1]).teleport(new Location(Bukkit.getWorld("world"), Double.parseDouble(words[2]),
						Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
				return null;
			case "hit":
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(Bukkit.getPlayer(words[1]), Bukkit.getPlayer(words[2]));
				Bukkit.getPluginManager().callEvent(hit);
				return hit.isCancelled() ? "the hit was cancelled" : "the hit went through";
			}
			Player player = Bukkit.getPlayer(words[0]);
			if (player == null) {
				return words[0] + " is not online";
			}
			if (words.length > 1 && words[1].startsWith("/")) {
				String label = words[1].substring(1);
				PluginCommand command = plugin.getCommand(label);
				if (command == null) {
					return "Unknown command: " + label;
				}
				command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
				return null;
			}
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
			Bukkit.getPluginManager().callEvent(chat);
			return String.format(chat.getFormat(), player.getName(), line.trim().substring(words[0].length()).trim())
					.replaceAll("\u00a7.", "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
