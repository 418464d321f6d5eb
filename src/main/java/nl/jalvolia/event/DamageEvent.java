/*
 * Cancels damage that one player deals another when both are in kingdoms whose names match
 * ignoring case. If either player has no kingdom, or either side is not a player, the hit goes
 * through.
 */
package nl.jalvolia.event;

import nl.jalvolia.core.Kingdom;
import nl.jalvolia.core.KingdomManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageEvent implements Listener {
    
    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
            KingdomManager man = KingdomManager.getManager();
            // Each player's kingdom is looked up by UUID.
            Kingdom damager = man.getKingdom(e.getDamager().getUniqueId());
            Kingdom victim = man.getKingdom(e.getEntity().getUniqueId());
            if (damager != null && victim != null && damager.getName().equalsIgnoreCase(victim.getName())) {
                e.setCancelled(true);
            }
        }
    }
    
}
