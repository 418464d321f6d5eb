/*
 * Looks up and manages kingdoms as a whole through one lazily created instance. A player's kingdom
 * comes from the "kingdom" entry in that player's configuration, and a new Kingdom object is built
 * on each lookup. Listing, open invites and deletion work directly on the files in the plugin data
 * folder's "kingdoms" and "users" directories. Each file name, minus its last four characters, is
 * taken as the kingdom name or player UUID.
 */
package nl.jalvolia.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import nl.jalvolia.Kingdoms;
import nl.jalvolia.mech.Chat;
import nl.jalvolia.mech.Configuration;
import nl.jalvolia.util.ChatUtil;
import nl.jalvolia.util.TitleHandler;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class KingdomManager {
	private static KingdomManager instance = null;

	private KingdomManager() {
	}

	public static KingdomManager getManager() {
		return instance != null ? instance : (instance = new KingdomManager());
	}

	public Kingdom getKingdom(UUID uuid) {
		// Returns null when the player has no "kingdom" entry; hasKingdom relies on that null.
		Configuration c = new Configuration(uuid);
		if (c.getConfig().contains("kingdom")) {
			String name = c.get("kingdom").toString();
			return new Kingdom(ChatUtil.CAPITALIZE(name));
		} else {
			return null;
		}
	}

	public boolean isKingdom(String kingdomName) {
		// A kingdom exists when its configuration exists. The name is normalised the same way
		// Kingdom does it.
		return new Configuration(new Kingdom(ChatUtil.CAPITALIZE(kingdomName)))
				.exists();
	}

	public boolean hasKingdom(UUID uuid) {
		if (this.getKingdom(uuid) != null) {
			return true;
		}
		return false;
	}

	public void openInvite(Player commandSender, Player p) {
		// Only holders of "kingdom.admin" can grant this. The player then gets an invitation to
		// every kingdom file in the directory, and invitations already held are not duplicated.
		if (commandSender.hasPermission("kingdom.admin")) {
			File directory = new File(Kingdoms.getMain().getDataFolder()
					.getAbsolutePath()
					+ File.separator + "kingdoms");
			List<String> invites = new Configuration(p.getUniqueId())
					.getConfig().getStringList("invites");
			for (File f : directory.listFiles()) {
				// Dropping the last four characters strips the ".yml" extension, so "Red.yml"
				// becomes "Red".
				String fileName = f.getName().substring(0,
						f.getName().length() - 4);
				if (!invites.contains(ChatUtil.CAPITALIZE(fileName))) {
					invites.add(ChatUtil.CAPITALIZE(fileName));
				}
			}
			new Configuration(p.getUniqueId()).set("invites", invites);
			TitleHandler.sendTitle(
					ChatColor.GRAY + "U heeft een " + ChatColor.GOLD
					+ "Open Invite " + ChatColor.GRAY +
					"gekregen!", 
					ChatColor.GRAY + "U kan ieder kingdom joinen.", 3, p);

			p.playSound(p.getLocation(), Sound.ENDERDRAGON_GROWL, 30, 2);
			commandSender.sendMessage(Chat.PREFIX + "U heeft " + p.getName()
					+ " een Open invite gestuurd!");
		} else {
			commandSender.sendMessage(Chat.PREFIX + "Geen permissie.");
		}
	}

	public void createNewKingdom(String name, UUID leader) {
		// The name and default yellow prefix are written first. The leader then joins as KING
		// through Kingdom.add, which also sets the leader's "kingdom" entry.
		Configuration c = new Configuration(new Kingdom(
				ChatUtil.CAPITALIZE(name)));
		c.set("name", name);
		c.set("prefix", "&e" + name);
		new Kingdom(ChatUtil.CAPITALIZE(name)).add(leader, Rank.KING);
	}

	public void removeKingdom(String name) {
		// Members must be cleared while the kingdom file still exists, since getAllPlayers reads
		// their UUIDs from it; the file is deleted last.
		for (UUID uuid : new Kingdom(ChatUtil.CAPITALIZE(name)).getAllPlayers()) {
			new Configuration(uuid).set("kingdom", null);
		}
		File f = new File(Kingdoms.getMain().getDataFolder().getAbsolutePath()
				+ File.separator + "kingdoms", ChatUtil.CAPITALIZE(name)
				+ ".yml");
		f.delete();
	}

	public List<Kingdom> getAllKingdoms() {
		File directory = new File(Kingdoms.getMain().getDataFolder()
				.getAbsolutePath() + File.separator + "kingdoms");
		List<Kingdom> kingdoms = new ArrayList<Kingdom>();
		for (File f : directory.listFiles()) {
			// Only files whose name begins with an upper-case letter count as kingdoms.
			if (Character.isUpperCase(f.getName().charAt(0))) {
				kingdoms.add(new Kingdom(ChatUtil.CAPITALIZE(f.getName()
						.substring(0, f.getName().length() - 4))));
			}
		}
		return kingdoms;
	}

	public List<UUID> getAllPlayers() {
		File directory = new File(Kingdoms.getMain().getDataFolder()
				.getAbsolutePath() + File.separator + "users");
		List<UUID> uuids = new ArrayList<UUID>();
		for (File f : directory.listFiles()) {
			// Each user file name, minus its four-character extension, must be a UUID string, or
			// fromString throws.
			String uuid = f.getName().substring(0, f.getName().length() - 4);
			uuids.add(UUID.fromString(uuid));
		}
		return uuids;

	}
}
