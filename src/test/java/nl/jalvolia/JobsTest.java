/*
 * Runs one test per plug-in job against a running server driven by console lines. Players join and
 * type commands or chat, and each test then reads the YAML files the plug-in saved and the lines
 * each player received. kingdom(...) builds a kingdom through the admin's create, the king's
 * invite and each member's join, so most tests start from real command output. tick advances
 * scheduled tasks for the timed jobs.
 */
package nl.jalvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import nl.jalvolia.command.Command;
import nl.jalvolia.core.Kingdom;
import nl.jalvolia.core.KingdomManager;
import nl.jalvolia.mech.Configuration;
import nl.jalvolia.mech.Permission;
import nl.jalvolia.util.TitleHandler;

import org.bukkit.Bukkit;
import org.junit.Test;

/** One test a job of ../shared/jobs.md, in its order. */
public class JobsTest extends ServerTest {

	/**
	 * On start, each Permission is written to permissions.yml at its path with its default
	 * priority.
	 */
	@Test
	public void startWritesEveryPermission() {
		for (Permission p : Permission.values()) {
			assertEquals(p.getDefaultPriority(), file("permissions.yml").getInt(p.getPath()));
		}
	}

	@Test
	public void helpListsEveryCommandAndErrorsSaySo() {
		// A bare /kingdom shows the help, with one line per Command giving its lower-case name and
		// description.
		run("join Alice", "Alice /kingdom");
		for (Command c : Command.values()) {
			assertTrue(seen("Alice").contains("/Kingdom " + c.toString().toLowerCase() + " | " + c.getDesc()));
		}
		// An unknown subcommand gets the generic error, while a known one without its argument
		// gets its own usage line, here for kick.
		run("Alice /kingdom vlieg", "Alice /kingdom kick");
		assertEquals(Arrays.asList("[Kingdom] Foutief commando, zie de help pagina! [/kingdom]", "[Kingdom] /Kingdom kick <player>"), last("Alice", 2));
	}

	@Test
	public void createMakesTheKingdomWithItsKing() {
		kingdom("noord", "Bob");
		assertEquals("noord", noord().getString("name"));
		// The default prefix is &e plus the name as typed, while the file name, the user's kingdom
		// field and messages use the capitalised name Noord.
		assertEquals("&enoord", noord().getString("prefix"));
		assertEquals(Arrays.asList(uuid("Bob")), noord().getStringList("koning"));
		assertEquals("Noord", user("Bob").getString("kingdom"));
		// The founding title, subtitle and growl reach the admin as well, not only the new king.
		assertTrue(seen("Admin").contains("title: Kingdom 'Noord' is ontstaan!\nsubtitle: Bob is gekroond tot Koning.\nsound ENDERDRAGON_GROWL"));
	}

	@Test
	public void inviteTogglesTheInvite() {
		kingdom("noord", "Bob");
		run("join Carol", "Bob /kingdom invite Carol");
		assertEquals(Arrays.asList("Noord"), user("Carol").getStringList("invites"));
		assertTrue(seen("Bob").endsWith("U heeft Carol uitgenodigd voor de Kingdom"));
		assertTrue(seen("Carol").endsWith("U heeft een uitnodiging gekregen voor Noord"));
		// Inviting the same player again withdraws the invite instead of adding it twice.
		run("Bob /kingdom invite Carol");
		assertEquals(0, user("Carol").getStringList("invites").size());
		assertTrue(seen("Bob").endsWith("U heeft de uitnodiging voor Carol teruggetrokken."));
	}

	@Test
	public void joinMakesAnInvitedPlayerBewoner() {
		kingdom("noord", "Bob", "Carol");
		assertEquals(Arrays.asList(uuid("Carol")), noord().getStringList("bewoner"));
		assertEquals("Noord", user("Carol").getString("kingdom"));
		// With no spawn set, joining teleports to the world spawn at 0 64 0, and the welcome title
		// runs 20, 40 and 20 ticks.
		assertTrue(seen("Carol").endsWith("teleport world 0.0 64.0 0.0\ntimes: 20 40 20\ntitle: Welkom in Noord!\nsubtitle: U wordt geteleporteerd naar de Kingdom"));
		run("join Dave", "Dave /kingdom join noord");
		assertTrue(seen("Dave").endsWith("U bent niet uitgenodigd voor een Kingdom genaamd noord"));
	}

	@Test
	public void setspawnStoresTheSpotThatJoinGoesTo() {
		kingdom("noord", "Bob");
		run("move Bob 10 70 -5.5", "Bob /kingdom setspawn");
		// The spawn is saved in the world;x;y;z;yaw;pitch form, so -5.5 stays -5.5 and the zero
		// yaw and pitch appear as 0.0.
		assertEquals("world;10.0;70.0;-5.5;0.0;0.0", noord().getString("spawn"));
		assertTrue(seen("Bob").endsWith("Er is een nieuwe spawn gezet!"));
		run("join Carol", "Bob /kingdom invite Carol", "Carol /kingdom join noord");
		assertTrue(seen("Carol").contains("teleport world 10.0 70.0 -5.5"));
	}

	@Test
	public void promoteAndDemoteMoveOneRank() {
		kingdom("noord", "Bob", "Carol");
		// Promote moves the UUID from the bewoner list to the spion list, leaving bewoner empty.
		run("Bob /kingdom promote Carol");
		assertEquals(Arrays.asList(uuid("Carol")), noord().getStringList("spion"));
		assertEquals(0, noord().getStringList("bewoner").size());
		assertTrue(seen("Carol").endsWith("title: U bent Gepromoveerd!\nsubtitle: U bent nu een spion van Noord"));
		run("Bob /kingdom demote Carol");
		assertEquals(Arrays.asList(uuid("Carol")), noord().getStringList("bewoner"));
		assertEquals(0, noord().getStringList("spion").size());
		assertTrue(seen("Carol").endsWith("title: U bent Gedegradeerd.\nsubtitle: U bent weer een bewoner van Noord"));
	}

	@Test
	public void kickRemovesAnOnlineOrOfflineMember() {
		kingdom("noord", "Bob", "Carol", "Dave");
		run("Bob /kingdom kick Dave");
		assertTrue(seen("Dave").endsWith("U bent niet langer deel van deze kingdom."));
		// Carol is offline when kicked, so the kick has to work from her name alone and still
		// clear her user file.
		run("quit Carol", "Bob /kingdom kick Carol");
		assertTrue(seen("Bob").endsWith("Carol is gekickt uit uw kingdom."));
		assertNull(user("Carol").getString("kingdom"));
		assertNull(user("Dave").getString("kingdom"));
		assertEquals(0, noord().getStringList("bewoner").size());
	}

	@Test
	public void openInviteInvitesToEveryKingdom() {
		kingdom("noord", "Bob");
		kingdom("zuid", "Carol");
		run("join Dave", "Admin /kingdom openinvite Dave");
		// Every existing kingdom lands in the invites; sets are compared because their order is
		// not asserted.
		assertEquals(new HashSet<String>(Arrays.asList("Noord", "Zuid")), new HashSet<String>(user("Dave").getStringList("invites")));
		assertTrue(seen("Dave").endsWith("title: U heeft een Open Invite gekregen!\nsubtitle: U kan ieder kingdom joinen.\nsound ENDERDRAGON_GROWL"));
		assertTrue(seen("Admin").endsWith("U heeft Dave een Open invite gestuurd!"));
	}

	@Test
	public void setprefixChangesWhatMessagesShow() {
		kingdom("noord", "Bob", "Carol");
		run("Bob /kingdom setprefix &cNoorderlicht", "Bob /kingdom promote Carol");
		assertEquals("&cNoorderlicht", noord().getString("prefix"));
		// The new prefix, after its colour code, comes straight before the message with no
		// separator.
		assertTrue(seen("Bob").endsWith("NoorderlichtU heeft Carol gepromoveerd!"));
	}

	@Test
	public void leaveTakesAMemberOut() {
		kingdom("noord", "Bob", "Carol");
		run("Carol /kingdom leave");
		assertTrue(seen("Carol").endsWith("noordU heeft Noord verlaten."));
		assertNull(user("Carol").getString("kingdom"));
		assertEquals(0, noord().getStringList("bewoner").size());
	}

	@Test
	public void removeDeletesTheKingdomAndFreesItsPlayers() {
		kingdom("noord", "Bob", "Carol");
		run("Admin /kingdom remove noord");
		assertTrue(seen("Admin").endsWith("U heeft kingdom Noord verwijderd, de betreffende spelers zijn nu kingdom-loos."));
		// Remove deletes the kingdom's YAML file and clears the kingdom field of every member.
		assertFalse(data("kingdoms/Noord.yml").exists());
		assertNull(user("Bob").getString("kingdom"));
		assertNull(user("Carol").getString("kingdom"));
	}

	@Test
	public void resetClearsAnOfflinePlayersKingdom() {
		kingdom("noord", "Bob", "Carol");
		run("quit Carol", "Admin /kingdom reset Carol");
		assertTrue(seen("Admin").endsWith("Resetted Carol."));
		assertNull(user("Carol").getString("kingdom"));
	}

	@Test
	public void fixRanksCapitalisesEveryPlayersKingdomAndStops() {
		kingdom("noord", "Bob", "Carol");
		// Writes an upper-case kingdom name straight into Carol's user file, which is the casing
		// that fixRanks repairs.
		new Configuration(UUID.fromString(uuid("Carol"))).set("kingdom", "NOORD");
		run("Admin /kingdom fixRanks");
		// The fix runs on the scheduler, so ten ticks let it finish before its three report lines
		// are checked.
		tick(10);
		assertEquals("Noord", user("Carol").getString("kingdom"));
		assertEquals(Arrays.asList("[Kingdom] Begonnen oplossen.. geduld..", "[Kingdom] 1 speler(s) gefixed.",
				"[Kingdom] Alle spelers succesvol overgezet. (Verwijder de Kingdoms zonder hoofdletters)"), last("Admin", 3));
		int lines = received("Admin").size();
		// Twenty more ticks bring no new lines, which shows that the task stops after reporting.
		tick(20);
		assertEquals(lines, received("Admin").size());
	}

	@Test
	public void reloadSaysSo() {
		// Admin joins as operator here, since no kingdom() call has brought it online.
		run("join Admin op", "Admin /kingdom reload");
		assertTrue(seen("Admin").endsWith("De configuratie is herladen!"));
	}

	@Test
	public void chatShowsKingdomAndRankPrefixes() {
		kingdom("noord", "Bob", "Carol");
		// Chat from a member starts with the kingdom prefix and the rank name before <name>; a
		// player with no kingdom chats plainly.
		assertEquals("noordBewoner<Carol> hallo daar", run("Carol hallo daar"));
		assertEquals("<Dave> hoi", run("join Dave", "Dave hoi"));
	}

	@Test
	public void respawnGoesToTheKingdomsSpawnAfterTenTicks() {
		kingdom("noord", "Bob", "Carol");
		run("move Bob 10 70 -5", "Bob /kingdom setspawn", "respawn Carol");
		// After nine ticks Carol has not been teleported; the tenth tick sends her to the saved
		// spawn.
		tick(9);
		assertFalse(seen("Carol").endsWith("teleport world 10.0 70.0 -5.0"));
		tick(1);
		assertTrue(seen("Carol").endsWith("teleport world 10.0 70.0 -5.0"));
	}

	@Test
	public void hitsWithinAKingdomAreCancelled() {
		kingdom("noord", "Bob", "Carol");
		kingdom("zuid", "Dave");
		// Hits inside one kingdom are cancelled; hits between two kingdoms, or from a player
		// without one, go through.
		assertEquals("the hit was cancelled", run("hit Bob Carol"));
		assertEquals("the hit went through", run("hit Carol Dave"));
		assertEquals("the hit went through", run("join Eve", "hit Eve Carol"));
	}

	@Test
	public void actionBarCountsDownOnceASecondThenStops() {
		run("join Bob");
		// Three seconds with %TIME%: after 20 ticks the bar shows 2, so the count drops before
		// each showing. It then shows 1 and 0, and after 0 nothing more is sent.
		TitleHandler.sendAction("&aNog %TIME% seconden", 3, Bukkit.getPlayer("Bob"));
		tick(20);
		assertEquals(Arrays.asList("action bar: Nog 2 seconden"), received("Bob"));
		tick(100);
		assertEquals(Arrays.asList("action bar: Nog 2 seconden", "action bar: Nog 1 seconden", "action bar: Nog 0 seconden"), received("Bob"));
	}

	@Test
	public void allKingdomsAreListed() {
		kingdom("noord", "Bob");
		kingdom("zuid", "Carol");
		Set<String> names = new HashSet<String>();
		for (Kingdom k : KingdomManager.getManager().getAllKingdoms()) {
			names.add(k.getName());
		}
		assertEquals(new HashSet<String>(Arrays.asList("Noord", "Zuid")), names);
	}
}
