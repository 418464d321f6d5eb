/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

	private final Entity damager;
	private final Entity entity;
	private boolean cancelled;

	public EntityDamageByEntityEvent(Entity damager, Entity entity) {
		this.damager = damager;
		this.entity = entity;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
