/*
 * Bukkit executor for /Kingdom that turns the raw arguments into a Command constant and hands them
 * to Command.onAction. Non-player senders get false; with no arguments every constant is listed in
 * lowercase with its description.
 */
package nl.jalvolia.command;

import net.md_5.bungee.api.ChatColor;

import nl.jalvolia.mech.Chat;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
		/* Cancel if not a player, or /Kingdom -> Help. */
		if(!(sender instanceof Player))
			return false;
		
		Player p = (Player)sender;
		if(args.length == 0) {
			p.sendMessage(ChatColor.GRAY.toString() + ChatColor.BOLD + "---------{ " + ChatColor.RED.toString() + ChatColor.BOLD + "Kingdom Help" + ChatColor.GRAY.toString() + ChatColor.BOLD + " }---------");
			for(Command c : Command.values()) {
				p.sendMessage(ChatColor.RED + "/Kingdom " + c.toString().toLowerCase() + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + c.getDesc());
			}
			p.sendMessage("");
			return true;
		}
		
		String cmd = args[0];
		Command firedCommand = null;
		// Matching ignores case against the constant name, so "Invite" and "INVITE" both select
		// INVITE.
		for(Command c : Command.values()) {
			if(cmd.equalsIgnoreCase(c.toString()))
				firedCommand = c;
		}
		if(firedCommand == null) {
			p.sendMessage(Chat.PREFIX + "Foutief commando, zie de help pagina! [/kingdom]");
		} else {
			// Too few arguments shows the usage line instead, e.g. "/Kingdom kick" has length 1
			// against KICK's minimum of 2.
			if(args.length < firedCommand.getMinArgs()) {
				p.sendMessage(Chat.PREFIX + firedCommand.getCorrectUsage());
				return true;
			}

			/* Perform action in enum */
			Command.onAction(firedCommand, args, p);
		}
		return true;
	}

}
