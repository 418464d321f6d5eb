/*
 * Resolves a player's rank and walks the rank ladder, through one lazily created instance. On
 * creation it seeds the RANKS configuration with each Rank's defaults where they are missing. A
 * player's rank is found by loading their kingdom and checking each rank's member list in turn.
 */
package nl.jalvolia.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import nl.jalvolia.mech.Configuration;

public class RankManager {
	private static RankManager instance = null;
	private Configuration config;

	private RankManager() {
		this.config = new Configuration(Configuration.ConfigurationType.RANKS);
		this.addDefaults();
	}

	/**
	 * Returns null when the player has no kingdom or appears in none of its rank lists. The lowest
	 * rank whose list holds the UUID wins.
	 */
	public Rank getRank(UUID uuid) {
		KingdomManager kdMan = KingdomManager.getManager();
		if (kdMan.hasKingdom(uuid)) {
			for (Rank r : Rank.values()) {
				if (kdMan.getKingdom(uuid).getByRank(r).contains(uuid)) {
					return r;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public int getPriority(Rank r) {
		return this.config.getConfig().getInt(
				r.getName().toLowerCase() + ".priority");
	}

	public int getMaxSlots(Rank r) {
		return this.config.getConfig().getInt(
				r.getName().toLowerCase() + ".max_slots");
	}

	public String getPrefix(Rank r) {
		return ChatColor.translateAlternateColorCodes('&', this.config
				.getConfig().getString(r.getName().toLowerCase() + ".prefix"));
	}

	public static RankManager getRankManager() {
		return instance != null ? instance : (instance = new RankManager());
	}

	/**
	 * Defaults are written for a rank only when that rank's section is absent, so edited values in
	 * the file are kept.
	 */
	private void addDefaults() {
		Configuration refreshed = new Configuration(
				Configuration.ConfigurationType.RANKS);
		for (Rank r : Rank.values()) {
			if (!refreshed.getConfig().contains(r.getName())) {
				String path = r.getName().toLowerCase();
				refreshed.set(path + ".prefix", r.getDefaultPrefix());
				refreshed.set(path + ".max_slots", r.getDefaultMax());
				refreshed.set(path + ".priority", r.getDefaultPriority());
			}
		}
	}

	/**
	 * Steps one place along declaration order, so getNext(SPY) gives GENERAL. Past KING the index
	 * is out of range and the same rank comes back: getNext(KING) gives KING.
	 */
	public final Rank getNext(final Rank r) {
		try {
			final List<Rank> list = new ArrayList<Rank>(Arrays.asList(Rank.values()));
	        return list.get(list.indexOf(r) + 1);
		} catch (Exception e) {
			return r;
		}
    }

	/**
	 * In the same way, getPrevious(CIVILIAN) hits index -1 and returns CIVILIAN.
	 */
	public final Rank getPrevious(final Rank r) {
		try {
			final List<Rank> list = new ArrayList<Rank>(Arrays.asList(Rank.values()));
	        return list.get(list.indexOf(r) - 1);
		} catch (Exception e) {
			return r;
		}
    }
}
