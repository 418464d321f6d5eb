/*
 * Tries each command where it must fail, then checks the refusal lines with last(...) and checks
 * that the kingdom and user files are unchanged. Together the tests cover the checks for kingdom,
 * rank, permission, online state and membership, with ranks running from bewoner at the bottom to
 * koning at the top.
 */
package nl.jalvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The refusals and bounds that the jobs rest on. */
public class RulesTest extends ServerTest {

	@Test
	public void actionsNeedAKingdomAndARankHighEnough() {
		kingdom("noord", "Bob", "Carol");
		// Dave belongs to no kingdom, so setspawn and leave are both refused in the same way.
		run("join Dave", "Dave /kingdom setspawn", "Dave /kingdom leave");
		assertEquals(Collections.nCopies(2, "[Kingdom] Voor deze actie moet je eerst een Kingdom joinen."), last("Dave", 2));
		// Carol is only a bewoner, so all five king-level actions are refused, and the checks
		// after them show that none took effect.
		run("Carol /kingdom invite Dave", "Carol /kingdom setspawn", "Carol /kingdom kick Bob", "Carol /kingdom promote Bob", "Carol /kingdom setprefix x");
		assertEquals(Collections.nCopies(5, "[Kingdom] Deze actie vereist een hogere Rang."), last("Carol", 5));
		assertEquals(0, user("Dave").getStringList("invites").size());
		assertNull(noord().getString("spawn"));
		assertEquals(Arrays.asList(uuid("Bob")), noord().getStringList("koning"));
		assertEquals("&enoord", noord().getString("prefix"));
	}

	@Test
	public void adminCommandsNeedThePermission() {
		kingdom("noord", "Bob", "Carol");
		// Bob is a king but lacks the admin permission, so each of the six admin subcommands
		// answers Geen permissie and changes nothing.
		for (String command : new String[] { "create zuid", "remove noord", "openinvite Carol", "fixRanks", "reset Carol", "reload" }) {
			run("Bob /kingdom " + command);
		}
		assertEquals(Collections.nCopies(6, "[Kingdom] Geen permissie."), last("Bob", 6));
		assertTrue(data("kingdoms/Noord.yml").exists());
		assertFalse(data("kingdoms/Zuid.yml").exists());
		assertEquals("Noord", user("Carol").getString("kingdom"));
		assertEquals(0, user("Carol").getStringList("invites").size());
	}

	@Test
	public void targetsMustBeOnline() {
		kingdom("noord", "Bob");
		// Piet never joined, so every targeted command refuses him, and create does not make a
		// kingdom with an offline king.
		run("Bob /kingdom invite Piet", "Bob /kingdom promote Piet", "Bob /kingdom demote Piet", "Admin /kingdom create zuid Piet", "Admin /kingdom openinvite Piet");
		assertEquals(Collections.nCopies(3, "[Kingdom] Piet is niet online."), last("Bob", 3));
		assertEquals(Collections.nCopies(2, "[Kingdom] Piet is niet online."), last("Admin", 2));
		assertFalse(data("kingdoms/Zuid.yml").exists());
	}

	@Test
	public void aPlayerInAKingdomIsNotInvitedCrownedOrJoined() {
		kingdom("noord", "Bob");
		kingdom("zuid", "Dave");
		// Dave is king of Zuid, so he cannot be invited, crowned elsewhere, open-invited or join
		// another kingdom.
		run("Bob /kingdom invite Dave", "Admin /kingdom create west Dave", "Admin /kingdom openinvite Dave", "Dave /kingdom join noord");
		assertEquals("[Kingdom] Deze speler zit al in een kingdom.", last("Bob", 1).get(0));
		assertTrue(seen("Admin").contains("[Kingdom] Deze speler zit al in een kingdom."));
		assertEquals("[Kingdom] U zit al in een kingdom.", last("Dave", 1).get(0));
		// With no king name given, the second create is refused because the admin is already in a
		// kingdom, and no Oost file appears.
		run("Admin /kingdom create west", "Admin /kingdom create oost");
		assertEquals("[Kingdom] U zit al in een kingdom.", last("Admin", 1).get(0));
		assertFalse(data("kingdoms/Oost.yml").exists());
		assertEquals("Zuid", user("Dave").getString("kingdom"));
		assertEquals(Arrays.asList(uuid("Dave")), file("kingdoms/Zuid.yml").getStringList("koning"));
	}

	@Test
	public void promoteDemoteAndKickStopAtTheEndsFullRanksAndHigherRanks() {
		kingdom("noord", "Bob", "Carol");
		// A bewoner is on the lowest rank and cannot be demoted.
		run("Bob /kingdom demote Carol");
		assertTrue(seen("Bob").endsWith("Deze speler zit al op de minimale rang."));
		// Carol climbs to hertog; the last promote is refused because the rank above is already
		// full.
		run("Bob /kingdom promote Carol", "Bob /kingdom promote Carol", "Bob /kingdom promote Carol", "Bob /kingdom promote Carol");
		assertTrue(seen("Bob").endsWith("Er zijn al genoeg personen met deze promotie Rang."));
		run("Carol /kingdom promote Bob");
		assertTrue(seen("Carol").endsWith("Deze speler zit al op de maximale rang."));
		// Promoting or demoting oneself is refused, even for the king.
		run("Bob /kingdom promote Bob", "Bob /kingdom demote Bob");
		assertEquals(Arrays.asList("[Kingdom] Je kan niet jezelf promoten.", "[Kingdom] Je kan niet jezelf demoten."), last("Bob", 2));
		// A hertog may not demote or kick the king above it.
		run("Carol /kingdom demote Bob", "Carol /kingdom kick Bob");
		assertEquals(Collections.nCopies(2, "[Kingdom] Deze actie vereist een hogere Rang."), last("Carol", 2));
		assertEquals(Arrays.asList(uuid("Carol")), noord().getStringList("hertog"));
		assertEquals(Arrays.asList(uuid("Bob")), noord().getStringList("koning"));
	}

	@Test
	public void noKickOrPromoteAcrossKingdomsNorKickingOneself() {
		kingdom("noord", "Bob");
		kingdom("zuid", "Dave", "Eve");
		// Kick and promote only reach members of one's own kingdom, and a player cannot kick
		// himself.
		run("Bob /kingdom kick Eve", "Bob /kingdom promote Eve", "Bob /kingdom kick Bob");
		assertEquals(Arrays.asList("[Kingdom] Deze speler zit niet in jouw kingdom.", "[Kingdom] Deze speler zit niet in jouw kingdom.",
				"[Kingdom] U kan niet uzelf kicken."), last("Bob", 3));
		assertEquals(Arrays.asList(uuid("Eve")), file("kingdoms/Zuid.yml").getStringList("bewoner"));
		assertEquals("Noord", user("Bob").getString("kingdom"));
	}

	@Test
	public void theKingLeavingDissolvesTheKingdom() {
		kingdom("noord", "Bob", "Carol");
		// When the king leaves, the kingdom file is deleted and every member loses their kingdom.
		run("Bob /kingdom leave");
		assertFalse(data("kingdoms/Noord.yml").exists());
		assertNull(user("Bob").getString("kingdom"));
		assertNull(user("Carol").getString("kingdom"));
	}

	@Test
	public void anUnknownNameToKickOrResetGivesTheError() {
		kingdom("noord", "Bob");
		// x! is not a valid player name, so kick and reset of it both end in the same error
		// message.
		run("Bob /kingdom kick x!", "Admin /kingdom reset x!");
		assertTrue(seen("Bob").endsWith("Er is een fout opgetreden, probeer het als de speler online is."));
		assertTrue(seen("Admin").endsWith("Er is een fout opgetreden, probeer het als de speler online is."));
	}
}
