/*
 * Chat messages keyed to paths in config.yml, each with a built-in fallback text. A constant's
 * toString gives the configured message, with & colour codes turned into chat colours.
 */
package nl.jalvolia.mech;

import org.bukkit.ChatColor;

public enum Chat {

    PREFIX("prefix", "&8[&c&lKingdom&8] &7"),
    DIFFERENT_KINGDOMS("different-kingdoms", "&cDeze speler zit niet in jouw kingdom."),
    NO_KINGDOM("no-kingdom", "&cVoor deze actie moet je eerst een Kingdom joinen."),
    NO_KINGDOM_PERM("no-kingdom-perm", "&eDeze actie vereist een hogere Rang."),
    NO_MORE_SLOTS("no-more-slots", "&eEr zijn al genoeg personen met deze promotie Rang."),
    MAX_PROMOTED("max-promote", "&eDeze speler zit al op de maximale rang."),
    MAX_DEMOTED("max-demote", "&eDeze speler zit al op de minimale rang.");

    private final String path;
    private final String defaultvalue;

    Chat(String path, String defaultvalue) {
        this.path = path;
        this.defaultvalue = defaultvalue;
    }

    @Override
    public String toString() {
        // A missing key is written with its fallback and saved to disk, so config.yml gains the
        // entry on first use and later edits there take effect.
        Configuration c = new Configuration(Configuration.ConfigurationType.CONFIG);
        if (!c.getConfig().contains(path)) {
            c.set(path, defaultvalue);
        }
        return ChatColor.translateAlternateColorCodes('&',
                new Configuration(Configuration.ConfigurationType.CONFIG).get(path).toString());
    }

}
