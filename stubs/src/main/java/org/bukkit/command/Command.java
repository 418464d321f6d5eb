/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.command;

public abstract class Command {

	/** Runs the command for its sender, as the server does for "/label args". */
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
