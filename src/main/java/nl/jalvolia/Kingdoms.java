package nl.jalvolia;

import nl.jalvolia.command.CommandManager;
import nl.jalvolia.event.ChatEvent;
import nl.jalvolia.event.DamageEvent;
import nl.jalvolia.event.RespawnEvent;
import nl.jalvolia.mech.Configuration;
import nl.jalvolia.mech.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Kingdoms extends JavaPlugin {

	/**
	 * Set in onEnable, so getMain returns null until the plugin has been enabled.
	 */
	private static Kingdoms instance = null;
	
	public void onEnable() {

		// Register instance
		instance = this;
		
		// Register command
		getCommand("Kingdom").setExecutor(new CommandManager());
		
		// Register events
		PluginManager man = Bukkit.getPluginManager();
		man.registerEvents(new DamageEvent(), this);
		man.registerEvents(new ChatEvent(), this);
		man.registerEvents(new RespawnEvent(), this);
		
		// Register permissions
		checkPermissions();
	}
	
	/**
	 * @return Main Class Instance.
	 */
	public static Kingdoms getMain() {
		return instance;
	}
	
	/**
	 * Loops through all Permissions and adds the missing ones to the Config file.
	 */
	private void checkPermissions() {
		// Only paths missing from the permissions file are written, so priorities already edited
		// there are kept over the enum defaults.
		Configuration c = new Configuration(Configuration.ConfigurationType.PERMISSIONS);
		for(Permission p : Permission.values()) {
			if(!c.getConfig().contains(p.getPath())) {
				c.set(p.getPath(), p.getDefaultPriority());
			}
		}
	}
}
