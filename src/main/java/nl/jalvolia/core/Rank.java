/*
 * Lists the kingdom ranks from lowest to highest. Each rank has a config key name plus defaults
 * for its prefix, slot cap and priority. Live values are read from the RANKS configuration on
 * every call, and the defaults only seed that configuration through RankManager.
 */
package nl.jalvolia.core;

import nl.jalvolia.mech.Configuration;

import org.bukkit.ChatColor;

public enum Rank {
	/**
	 * Declaration order is the promotion ladder used by getNext and getPrevious. Default
	 * priorities rise from 1 to 5 along it, and a default max of -1 means no slot cap.
	 */
	CIVILIAN("bewoner", "&7Bewoner", -1, 1), SPY("spion", "&dSpion", 4, 2), GENERAL(
			"generaal", "&bGeneraal", 4, 3), HERTOG("hertog", "&4Hertog", 2, 4), KING(
			"koning", "&6Koning", 1, 5);

	private final String name;
	private final String defaultPrefix;
	private final int defaultMax;
	private final int defaultPriority;

	private Rank(String name, String defaultPrefix, int defaultMax,
			int defaultPriority) {
		this.name = name;
		this.defaultMax = defaultMax;
		this.defaultPrefix = defaultPrefix;
		this.defaultPriority = defaultPriority;
	}

	public String getName() {
		return name;
	}

	public String getDefaultPrefix() {
		return this.defaultPrefix;
	}

	public int getDefaultMax() {
		return this.defaultMax;
	}

	public int getDefaultPriority() {
		return this.defaultPriority;
	}

	public int getPriority() {
		return new Configuration(Configuration.ConfigurationType.RANKS)
				.getConfig().getInt(this.getName() + ".priority");
	}

	public int getMax() {
		return new Configuration(Configuration.ConfigurationType.RANKS)
		.getConfig().getInt(this.getName() + ".max_slots");
	}

	public String getPrefix() {
		return ChatColor.translateAlternateColorCodes('&',
				new Configuration(Configuration.ConfigurationType.RANKS)
						.get(this.getName() + ".prefix").toString());
	}
}
