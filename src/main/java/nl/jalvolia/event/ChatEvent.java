/*
 * Adds a chat prefix for players who belong to a kingdom: the kingdom's prefix, then their rank's
 * prefix, goes in front of the chat format. Players without a kingdom keep the format unchanged.
 */
package nl.jalvolia.event;

import nl.jalvolia.core.Kingdom;
import nl.jalvolia.core.KingdomManager;
import nl.jalvolia.core.RankManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
    
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        KingdomManager man = KingdomManager.getManager();
        RankManager rank = RankManager.getRankManager();
        if (man.hasKingdom(p.getUniqueId())) {
            Kingdom k = man.getKingdom(p.getUniqueId());
            e.setFormat(k.getPrefix() + rank.getPrefix(rank.getRank(p.getUniqueId())) + e.getFormat());
        }
    }
    
}
