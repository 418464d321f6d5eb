/*
 * Wraps one YAML file in the plugin's data folder, which is loaded on first access and written
 * back to disk on every set. The constructor chooses the file: a ConfigurationType gives a
 * top-level file such as ranks.yml, a kingdom gives its name with spaces as underscores under
 * kingdoms, and a UUID gives its string under users. When the plugin jar holds a resource with the
 * same name, it supplies default values for keys the file lacks.
 */
package nl.jalvolia.mech;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import nl.jalvolia.Kingdoms;
import nl.jalvolia.core.Kingdom;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

    private String fileName;
    private Kingdoms main;

    public enum ConfigurationType {
        CONFIG, RANKS, PERMISSIONS;
    }

    private File file = null;
    private FileConfiguration config = null;
    private File folder;

    public Configuration(ConfigurationType type) {
        main = Kingdoms.getMain();
        // For example, CONFIG becomes config, so the file is config.yml.
        this.fileName = type.toString().toLowerCase();
        this.folder = main.getDataFolder();
    }

    public Configuration(Kingdom kingdom) {
        main = Kingdoms.getMain();
        this.fileName = kingdom.getName().replaceAll(" ", "_");
        this.folder = new File(this.main.getDataFolder().getAbsolutePath() + File.separator + "kingdoms");
    }

    public Configuration(UUID uuid) {
        main = Kingdoms.getMain();
        this.fileName = uuid.toString();
        this.folder = new File(this.main.getDataFolder().getAbsolutePath() + File.separator + "users");
    }


    public boolean exists() {
        return new File(folder, fileName + ".yml").exists();
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    public void set(String path, Object value) {
        this.getConfig().set(path, value);
        this.saveConfig();
    }

    public Object get(String path) {
        return this.getConfig().get(path);
    }

    /**
     * Skips writing when nothing has been loaded yet; after saving it reloads, so the in-memory
     * copy matches the file.
     */
    private void saveConfig() {
        if (config == null || file == null) {
            return;
        } else {
            try {
                getConfig().save(file);
                this.reloadConfig();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadConfig() {
        if (this.file == null) {
            this.file = new File(folder, this.fileName + ".yml");
        }
        // A file that does not exist yet loads as an empty configuration, so only the bundled
        // defaults answer reads until the first save.
        this.config = YamlConfiguration.loadConfiguration(this.file);
        InputStream defConfigStream = this.main.getResource(this.fileName + ".yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration
                    .loadConfiguration(defConfigStream);
            this.config.setDefaults(defConfig);
        }
    }

}
