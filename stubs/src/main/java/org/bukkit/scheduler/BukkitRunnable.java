/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private static final List<BukkitRunnable> TASKS = new ArrayList<BukkitRunnable>();
	private long wait;
	private long period;
	private boolean cancelled;

	public void runTaskLater(Plugin plugin, long delay) {
		schedule(delay, -1);
	}

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		schedule(delay, period);
	}

	/** Runs on the server's tick as well: the stand-in has one thread. */
	public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		schedule(delay, period);
	}

	public void cancel() {
		cancelled = true;
	}

	private void schedule(long delay, long period) {
		// Scheduling twice is allowed here; Bukkit throws IllegalStateException.
		this.wait = delay;
		this.period = period;
		TASKS.add(this);
	}

	/** One server tick (20 a second): runs the tasks that are due; a task that throws is printed. */
	public static void tick() {
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(TASKS)) {
			if (!task.cancelled && --task.wait <= 0) {
				try {
					task.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				task.wait = task.period;
				task.cancelled |= task.period < 0;
			}
			if (task.cancelled) {
				TASKS.remove(task);
			}
		}
	}
}
