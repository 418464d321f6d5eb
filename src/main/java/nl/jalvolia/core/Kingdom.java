/*
 * Represents one kingdom, with its data split between two stores. Its own Configuration holds a
 * prefix, a spawn string and one list of member UUID strings per rank. Each player's Configuration
 * holds a "kingdom" name and an "invites" list. Membership changes (add, remove, promote, demote,
 * kick) update both sides. Rank moves pass through checkConditions, which compares rank priorities
 * with Permission thresholds. Configuration data is read again on each call instead of being kept
 * in fields; only the two manager singletons are held.
 */
package nl.jalvolia.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import nl.jalvolia.lib.UUIDFetcher;
import nl.jalvolia.mech.Chat;
import nl.jalvolia.mech.Configuration;
import nl.jalvolia.mech.Permission;
import nl.jalvolia.util.ChatUtil;
import nl.jalvolia.util.LocationUtil;
import nl.jalvolia.util.TitleHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Kingdom {
	private KingdomManager manager;

	private RankManager rank;
	private String name;

	public Kingdom(String name) {
		// Underscores become spaces before ChatUtil.CAPITALIZE runs. getName returns this form,
		// and it is the string written into players' "kingdom" and "invites" entries.
		this.name = ChatUtil.CAPITALIZE(name.replaceAll("_", " "));
		this.rank = RankManager.getRankManager();
		this.manager = KingdomManager.getManager();
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		// The stored prefix may use '&' colour codes, which are turned into chat colours here.
		return ChatColor.translateAlternateColorCodes('&',
				new Configuration(this).get("prefix").toString());
	}

	public Location getSpawn(World w) {
		// Any exception while reading or parsing the "spawn" entry falls back to the given world's
		// spawn location.
		try {
			return LocationUtil.toLocation(new Configuration(this)
					.get("spawn").toString());
		} catch (Exception e) {
			return w.getSpawnLocation();
		}

	}

	public void setSpawn(Player p) {
		// Only a member whose rank priority reaches the SET_SPAWN threshold may store their
		// current location as the spawn; anyone else gets the no-permission message.
		if (this.rank.getRank(p.getUniqueId()).getPriority() >= Permission.SET_SPAWN
				.getRequiredPriority()) {
			new Configuration(this).set("spawn",
					LocationUtil.toString(p.getLocation()));
			p.sendMessage(this.getPrefix() + "Er is een nieuwe spawn gezet!");
		} else {
			p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM_PERM.toString());
		}
	}

	public boolean hasInvited(Player p) {
		// Invitations live in the invited player's own configuration, not the kingdom's, and are
		// matched here ignoring case.
		List<String> invites = new Configuration(p.getUniqueId()).getConfig()
				.getStringList("invites");
		for (String s : invites) {
			if (s.equalsIgnoreCase(this.getName())) {
				return true;
			}
		}
		return false;
	}

	public void toggleInvite(Player inviter, Player invited) {
		Configuration c = new Configuration(invited.getUniqueId());
		List<String> invites = c.getConfig().getStringList("invites");
		// The presence check decides the direction: an existing invitation is withdrawn; otherwise
		// one is added and both players are told.
		if (hasInvited(invited)) {
			inviter.sendMessage(this.getPrefix() + "U heeft de uitnodiging "
					+ "voor " + invited.getName() + " teruggetrokken.");
			invites.remove(this.getName());
		} else {
			inviter.sendMessage(this.getPrefix() + "U heeft "
					+ invited.getName() + " uitgenodigd voor de Kingdom");
			invited.sendMessage(this.getPrefix()
					+ "U heeft een uitnodiging gekregen " + "voor "
					+ this.getName());
			invites.add(this.getName());
		}
		// The edited list is written back in both branches, so the change takes effect only at
		// this point.
		c.set("invites", invites);
	}

	public List<UUID> getByRank(Rank r) {
		// The kingdom configuration keeps one string list per rank, keyed by the rank's name. Each
		// entry must parse as a UUID, or fromString throws and the whole call fails.
		List<String> list = new Configuration(this).getConfig().getStringList(
				r.getName());
		List<UUID> uuidList = new ArrayList<UUID>();
		for (String s : list) {
			uuidList.add(UUID.fromString(s));
		}
		return uuidList;
	}

	public List<UUID> getAllPlayers() {
		List<UUID> all = new ArrayList<UUID>();
		// Members are gathered rank by rank in declaration order, from CIVILIAN to KING.
		for (Rank r : Rank.values()) {
			all.addAll(getByRank(r));
		}
		return all;
	}

	public boolean hasPlayer(Player p) {
		// Membership is decided only by the rank lists, not by the player's "kingdom" entry.
		return getAllPlayers().contains(p.getUniqueId());
	}

	public void add(UUID uuid, Rank r) {
		// Three writes happen in order: the player's "kingdom" entry, the rank list in the kingdom
		// configuration, then the player's invites without this kingdom. Joining therefore uses up
		// the invitation.
		new Configuration(uuid).set("kingdom", this.getName());
		Configuration kdConfig = new Configuration(this);
		List<String> users = kdConfig.getConfig().getStringList(r.getName());
		users.add(uuid.toString());
		kdConfig.set(r.getName(), users);
		List<String> invites = new Configuration(uuid).getConfig()
				.getStringList("invites");
		invites.remove(this.getName());
		new Configuration(uuid).set("invites", invites);
	}

	public void remove(UUID uuid) {
		// The current rank must be looked up before the player's "kingdom" entry is cleared at the
		// end, because RankManager.getRank finds the rank through that entry.
		Rank curRank = this.rank.getRank(uuid);
		Configuration kdConfig = new Configuration(this);
		List<String> users = kdConfig.getConfig()
				.getStringList(curRank.getName());
		users.remove(uuid.toString());
		kdConfig.set(curRank.getName(), users);
		new Configuration(uuid).set("kingdom", null);
	}

	public void promote(Player promoter, Player promoted) {
		Rank promoRank = this.rank.getRank(promoted.getUniqueId());
		// getNext returns the same rank when there is none above, and checkConditions rejects that
		// as already at the top.
		if (this.checkConditions(promoter, promoted, promoRank,
				this.rank.getNext(promoRank), Permission.PROMOTE_PLAYER)) {
			// Both lists are read from one Configuration before either write. The UUID is then
			// moved from the current rank's list to the next rank's list.
			Configuration c = new Configuration(this);
			List<String> old = c.getConfig().getStringList(
					promoRank.getName());
			List<String> newList = c.getConfig().getStringList(
					this.rank.getNext(promoRank).getName());
			old.remove(promoted.getUniqueId().toString());
			newList.add(promoted.getUniqueId().toString());
			c.set(promoRank.getName(), old);
			c.set(this.rank.getNext(promoRank).getName(), newList);
				promoter.sendMessage(this.getPrefix() + "U heeft "
						+ promoted.getName() + " gepromoveerd!");
				TitleHandler
						.sendTitle(
								ChatColor.GRAY + "U bent " + ChatColor.GOLD
										+ "Gepromoveerd" + ChatColor.GRAY + "!",
								ChatColor.GRAY + "U bent nu een "
										+ ChatColor.GOLD
										+ this.rank.getNext(promoRank).getName()
										+ ChatColor.GRAY + " van "
										+ this.getName(), 2, promoted);
		}

	}

	/**
	 * Checks run in a fixed order, and the first one that fails sends its message and returns
	 * false. The target must have a rank in this kingdom. The actor must meet the permission
	 * threshold. The rank must actually change. The target's current rank must be strictly below
	 * the actor's. For promotions only, the new rank needs a free slot. Example with default
	 * priorities: a GENERAL (3) may promote a SPY (2) to GENERAL only while fewer than 4 generals
	 * exist.
	 */
	private boolean checkConditions(Player action, Player target,
			Rank curRank, Rank newRank, Permission p) {
		Rank pRank = this.rank.getRank(action.getUniqueId());
		if (this.rank.getRank(target.getUniqueId()) == null
				|| !this.manager
						.getKingdom(target.getUniqueId())
						.getName()
						.equalsIgnoreCase(this.getName())) {
			action.sendMessage(Chat.PREFIX + Chat.DIFFERENT_KINGDOMS.toString());
			return false;
		}
		if (pRank.getPriority() < p.getRequiredPriority()) {
			action.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM_PERM.toString());
			return false;
		}
		if (curRank == newRank) {
			String msg = p == Permission.PROMOTE_PLAYER ? Chat.MAX_PROMOTED
					.toString() : Chat.MAX_DEMOTED.toString();
			action.sendMessage(Chat.PREFIX + msg);
			return false;
		}
		if (curRank.getPriority() >= pRank.getPriority()) {
			action.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM_PERM.toString());
			return false;
		}
		// A max of -1, the CIVILIAN default, means no cap; demotions skip this slot check
		// entirely.
		if (newRank.getMax() != -1
				&& newRank.getMax() <= getByRank(newRank).size()
				&& p != Permission.DEMOTE_PLAYER) {
			action.sendMessage(Chat.PREFIX + Chat.NO_MORE_SLOTS.toString());
			return false;
		}
		return true;
	}

	public void demote(Player demoter, Player demoted) {
		Rank demoteRank = this.rank.getRank(demoted.getUniqueId());
		// At the lowest rank, getPrevious returns the same rank, which checkConditions reports as
		// already fully demoted.
		if (this.checkConditions(demoter, demoted, demoteRank,
				this.rank.getPrevious(demoteRank), Permission.DEMOTE_PLAYER)) {
			// The UUID moves from its current rank list to the one below, using the same
			// read-both-then-write order as promote.
			Configuration c = new Configuration(this);
			List<String> old = c.getConfig().getStringList(
					demoteRank.getName());
			List<String> newList = c.getConfig().getStringList(
					this.rank.getPrevious(demoteRank).getName());
			old.remove(demoted.getUniqueId().toString());
			newList.add(demoted.getUniqueId().toString());
			c.set(demoteRank.getName(), old);
			c.set(this.rank.getPrevious(demoteRank).getName(), newList);
				demoter.sendMessage(this.getPrefix() + "U heeft "
						+ demoted.getName() + " gedegradeerd!");
				TitleHandler
						.sendTitle(
								ChatColor.GRAY + "U bent " + ChatColor.RED
										+ "Gedegradeerd" + ChatColor.GRAY + ".",
								ChatColor.GRAY + "U bent weer een "
										+ ChatColor.RED
										+ this.rank
												.getPrevious(demoteRank)
												.getName() + ChatColor.GRAY
										+ " van " + this.getName(), 2, demoted);
		}
	}

	/**
	 * The target is given by name. An online player's UUID is used directly; otherwise the UUID is
	 * looked up through UUIDFetcher. Any exception anywhere in the method ends in a generic error
	 * message to the kicker.
	 */
	public void kick(Player kicker, String kicked) {
		try {
			UUID uuid;
			if (Bukkit.getPlayer(kicked) != null) {
				uuid = Bukkit.getPlayer(kicked).getUniqueId();
			} else {
				uuid = UUIDFetcher.getUUIDOf(kicked);
			}

			if (kicker.getUniqueId() == uuid) {
				kicker.sendMessage(Chat.PREFIX + "U kan niet uzelf kicken.");
			} else {
				// A target with no kingdom is rejected before the kicker's kingdom is read, and
				// both kingdom names must match. After that, the kicker needs the KICK_PLAYER
				// threshold and a priority strictly above the target's.
				if (this.manager.getKingdom(uuid) == null
						|| !this.manager.getKingdom(kicker.getUniqueId())
								.getName().equalsIgnoreCase(
										this.manager.getKingdom(uuid)
												.getName())) {
					kicker.sendMessage(Chat.PREFIX
							+ Chat.DIFFERENT_KINGDOMS.toString());
				} else if (this.rank.getRank(kicker.getUniqueId()).getPriority() < Permission.KICK_PLAYER.getRequiredPriority()
						|| this.rank.getRank(uuid).getPriority() >= this.rank.getRank(kicker.getUniqueId()).getPriority()) {
					kicker.sendMessage(Chat.PREFIX
							+ Chat.NO_KINGDOM_PERM.toString());
				} else {
					kicker.sendMessage(this.getPrefix() + kicked
							+ " is gekickt uit uw kingdom.");
					// An online target is told before removal; remove then drops the UUID from its
					// rank list and clears the target's kingdom entry.
					if (Bukkit.getPlayer(kicked) != null) {
						Bukkit.getPlayer(kicked).sendMessage(this.getPrefix()
								+ "U bent niet langer deel van deze kingdom.");
					}
					remove(uuid);
				}
			}
		} catch (Exception e) {
			kicker.sendMessage(Chat.PREFIX
					+ "Er is een fout opgetreden, probeer het als de speler online is.");
		}
	}

}
