/* Stand-in of the Bukkit API (Spigot 1.8.3) for the Kingdoms plug-in: only what the plug-in calls, written from its calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private File dataFolder;

	/**
	 * The server's plug-in loader: reads plugin.yml from the classpath, creates its main class with the data
	 * folder plugins/&lt;name&gt;/ under the server's folder and the commands it declares, and enables it.
	 */
	public static JavaPlugin load(File serverFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.dataFolder = new File(new File(serverFolder, "plugins"), (String) description.get("name"));
		// A plugin.yml without commands fails here; Bukkit allows it.
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put(name.toString().toLowerCase(), new PluginCommand());
		}
		plugin.onEnable();
		return plugin;
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}
}
