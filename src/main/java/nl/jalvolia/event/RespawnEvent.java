/*
 * Sends a respawning kingdom member to their kingdom's spawn for the world they are in, ten ticks
 * (half a second at the normal rate) after they respawn.
 */
package nl.jalvolia.event;

import nl.jalvolia.Kingdoms;
import nl.jalvolia.core.KingdomManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class RespawnEvent implements Listener {
    
    @EventHandler
    public void onRespawn(final PlayerRespawnEvent e) {
        final Player p = e.getPlayer();
        if(KingdomManager.getManager().hasKingdom(p.getUniqueId())) {
            // The delay lets the respawn finish first, so the respawn location does not replace
            // this teleport.
            new BukkitRunnable() {
                
                public void run() {
                    p.teleport(KingdomManager.getManager().getKingdom(p.getUniqueId()).getSpawn(p.getWorld()));
                }
            }.runTaskLater(Kingdoms.getMain(), 10);
        }
    }
    
}
