package nl.jalvolia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.Before;

/**
 * Runs the plug-in in the stand-in server, one server a JVM (the plug-in's managers are singletons), driven by
 * console lines; each test starts with no players online and no kingdoms or player files.
 */
public abstract class ServerTest {

	/**
	 * Static so the server starts once per JVM; later tests clear its data instead.
	 */
	private static boolean started;

	@Before
	public void emptyServer() throws Exception {
		if (!started) {
			// Only before the first start, so the plug-in writes its files, such as
			// permissions.yml, afresh.
			delete(new File("plugins"));
			Main.start(new File("."));
			started = true;
		}
		// A copy, since each quit removes the player from the map being walked.
		for (String name : new ArrayList<String>(Bukkit.PLAYERS.keySet())) {
			run("quit " + name);
		}
		delete(data("kingdoms"));
		delete(data("users"));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		// listFiles gives null for a plain or missing file, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	/** Types the lines on the server's console; returns the console's answer to the last. */
	static String run(String... lines) {
		// Stays null when no lines are given.
		String answer = null;
		for (String line : lines) {
			answer = Main.console(line);
		}
		return answer;
	}

	static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Each call is one server tick for scheduled tasks.
			BukkitRunnable.tick();
		}
	}

	/** The admin creates the kingdom for its king; the king invites each member, who joins. */
	static void kingdom(String name, String king, String... members) {
		run("join Admin op", "join " + king, "Admin /kingdom create " + name + " " + king);
		for (String member : members) {
			run("join " + member, king + " /kingdom invite " + member, member + " /kingdom join " + name);
		}
	}

	/** All that the online player received, a line each. */
	static String seen(String name) {
		return String.join("\n", received(name));
	}

	static List<String> received(String name) {
		return ((CraftPlayer) Bukkit.getPlayer(name)).received;
	}

	static List<String> last(String name, int lines) {
		List<String> all = received(name);
		// Asking for more lines than were received throws IndexOutOfBoundsException.
		return all.subList(all.size() - lines, all.size());
	}

	static File data(String path) {
		return new File(Kingdoms.getMain().getDataFolder(), path);
	}

	static FileConfiguration file(String path) {
		// Read anew on each call, so it shows what the plug-in saved, not what it holds.
		return YamlConfiguration.loadConfiguration(data(path));
	}

	static FileConfiguration user(String name) {
		return file("users/" + uuid(name) + ".yml");
	}

	static FileConfiguration noord() {
		return file("kingdoms/Noord.yml");
	}

	/** The UUID that the stand-in server and its profile API give the name. */
	static String uuid(String name) {
		// Must match ProfileApi's id, so names looked up while offline resolve to these players.
		return CraftPlayer.offlineUUID(name).toString();
	}
}
