/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	/** Registers the listener's @EventHandler methods, each for the event type it takes. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found; Bukkit also takes non-public ones.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.put(m, listener);
			}
		}
	}

	/** Calls every handler of the event's type; a handler that throws is printed and the others still run. */
	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
			if (h.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					h.getKey().invoke(h.getValue(), event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
