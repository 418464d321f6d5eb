/*
 * Defines each /Kingdom subcommand as an enum constant that carries its minimum argument count,
 * usage line and help text, and runs the chosen one in onAction. The caller passes the raw
 * argument array with the subcommand word at index 0, so each case reads its operands from index 1
 * onward. Most cases look up the sender's kingdom through the shared KingdomManager and
 * RankManager, check rank or the kingdom.admin permission, and report any failure to the sender
 * with a Chat.PREFIX message.
 */
package nl.jalvolia.command;

import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import nl.jalvolia.Kingdoms;
import nl.jalvolia.core.Kingdom;
import nl.jalvolia.core.KingdomManager;
import nl.jalvolia.core.Rank;
import nl.jalvolia.core.RankManager;
import nl.jalvolia.lib.UUIDFetcher;
import nl.jalvolia.mech.Chat;
import nl.jalvolia.mech.Configuration;
import nl.jalvolia.mech.Permission;
import nl.jalvolia.util.ChatUtil;
import nl.jalvolia.util.TitleHandler;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public enum Command {

	/**
	 * The first number counts every argument including the subcommand word, so 2 means one
	 * operand: "/Kingdom invite Piet" gives args of length 2.
	 */
	INVITE(2, "/Kingdom invite <player>", "Nodig een speler uit!"),
	SETSPAWN(1, "/Kingdom setspawn", "Zet de kingdom spawn!"),
	KICK(2, "/Kingdom kick <player>", "Kick een speler!"),
	CREATE(2, "/Kingdom create <name> [player]", "Creëer een nieuwe Kingdom!"),
	PROMOTE(2, "/Kingdom promote <player>", "Promoveer een speler!"),
	DEMOTE(2, "/Kingdom demote <player>", "Degradeer een speler!"),
	OPENINVITE(2, "/Kingdom openinvite <player>", "Stuur een speler een OPENinvite!"),
	SETPREFIX(2, "/Kingdom setprefix <prefix>", "Zet een prefix voor de kingdom!"),
	REMOVE(2, "/Kingdom remove <kingdom>", "Verwijder een kingdom!"),
	FIXRANKS(1, "/Kingdom fixRanks", "Administrator Commando"),
	RESET(2, "/Kingdom reset <playerName>", "Administrator Commando"),
	RELOAD(1, "/Kingdom reload", "Reload de configuratie!"),
	LEAVE(1, "/Kingdom leave", "Leave je huidige Kingdom!"),
	JOIN(2, "/Kingdom join <kingdom>", "Join een kingdom!");
	
	private final String correctUsage;
	private final String desc;
	/**
	 * Checked against args.length before onAction runs, so a case whose constant requires 2 can
	 * read args[1] without its own bounds check.
	 */
	private final int argsRequired;
	
	private Command(int argsRequired, String correctUsage, String desc) {
		this.argsRequired = argsRequired;
		this.correctUsage = correctUsage;
		this.desc = desc;
	}
	
	public int getMinArgs() {
		return argsRequired;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getCorrectUsage() {
		return correctUsage;
	}
	
	/**
	 * The p argument is the player who issued the command; args[0] holds the subcommand name and
	 * is not read here.
	 */
	public static final void onAction(Command command, String[] args, Player p) {
		KingdomManager manager = KingdomManager.getManager();
		switch(command) {
			case INVITE: {
				// - invite <playerName> -
				// SETUP:
				Player target_invite = Bukkit.getPlayer(args[1]);
				if(target_invite != null) {
					if(!manager.hasKingdom(target_invite.getUniqueId())) {	
						if(manager.hasKingdom(p.getUniqueId())) {
							Kingdom kingdom = manager.getKingdom(p.getUniqueId());
							// Inviting needs a rank whose priority is at least the required
							// priority of INVITE_PLAYER; the invite itself is handed to
							// toggleInvite on the inviter's kingdom.
							if(RankManager.getRankManager().getRank(p.getUniqueId()).getPriority() >= Permission.INVITE_PLAYER.getRequiredPriority()) {
								/* Actual action */
								kingdom.toggleInvite(p, target_invite);
							} else {
								p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM_PERM.toString());
							}
						} else {
							p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
						}
					} else {
						p.sendMessage(Chat.PREFIX + "Deze speler zit al in een kingdom.");
					}
				} else {
					p.sendMessage(Chat.PREFIX + args[1] + " is niet online.");
				}
				break;
			}
			case SETSPAWN: {
				// - setspawn -
				if(manager.hasKingdom(p.getUniqueId())) {
					Kingdom kingdom = manager.getKingdom(p.getUniqueId());
					kingdom.setSpawn(p);
				} else {
					p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
				}
				break;
			}
			case KICK: {
				// - kick <playerName> -	
				if(manager.hasKingdom(p.getUniqueId())) {
					Kingdom kingdom = manager.getKingdom(p.getUniqueId());
					// The kick target is passed on by name rather than looked up as an online
					// player, unlike promote and demote.
					kingdom.kick(p, args[1]);
				} else {
					p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
				}
				break;
			}
			case CREATE: {
				// - create <kingdomName> <target>
				// - create <kingdomName> -
				
				/* Requires permission !! */
				if(p.hasPermission("kingdom.admin")) {
					String name = args[1];
					// With exactly two arguments the sender's own UUID goes to createNewKingdom; a
					// third argument names an online player to use instead, e.g. "/Kingdom create
					// noord Piet" has length 3 and uses Piet.
					if(args.length == 2) {
						if(!manager.hasKingdom(p.getUniqueId())) {
							manager.createNewKingdom(name, p.getUniqueId());
						} else {
							p.sendMessage(Chat.PREFIX + "U zit al in een kingdom.");
							// Each failure branch returns, so the announcement below runs only
							// after createNewKingdom was called.
							return;
						}
					} else {
						Player target_create = Bukkit.getPlayer(args[2]);
						if(target_create != null) {
							if(!manager.hasKingdom(target_create.getUniqueId())) {
								/* Actual action */
								manager.createNewKingdom(name, target_create.getUniqueId());
							} else {
								p.sendMessage(Chat.PREFIX + "Deze speler zit al in een kingdom.");
								return;
							}
						} else {
							p.sendMessage(Chat.PREFIX + args[2] + " is niet online.");
							return;
						}
					}
					/* Post action. */
					TitleHandler.sendTitle(
							ChatColor.GRAY + "Kingdom '" + ChatColor.GOLD.toString() + ChatColor.BOLD + ChatUtil.CAPITALIZE(name) + ChatColor.GRAY + "' is ontstaan!", 
							ChatColor.GOLD + 
							 Bukkit.getPlayer(new Kingdom(name).getByRank(Rank.KING).get(0)).getName() + ChatColor.GRAY + " is gekroond tot Koning.", 
							 3, 
							 Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()])
					);
					// This follows the title sent to every online player, which names the
					// capitalized kingdom and the player at index 0 of its KING-ranked list; the
					// growl plays at the sender's position with volume 20 and pitch 2.
					p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_GROWL, 20, 2);
				} else {
					p.sendMessage(Chat.PREFIX + "Geen permissie.");
				}
				break;
			}
			case PROMOTE: {
				// - promote <playerName> -
				
				Player target_promote = Bukkit.getPlayer(args[1]);
				if(target_promote != null) {
					// Self-promotion is rejected by comparing the target's Player reference with
					// the sender's own.
					if(target_promote != p) {
						if(manager.hasKingdom(p.getUniqueId())) {
							Kingdom kingdom = manager.getKingdom(p.getUniqueId());
							kingdom.promote(p, target_promote);
						} else {
							p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
						}
					} else {
						p.sendMessage(Chat.PREFIX + "Je kan niet jezelf promoten.");
					}
				} else {
					p.sendMessage(Chat.PREFIX + args[1] + " is niet online.");
				}
				break;
			}
			case DEMOTE: {
				// - demote <playerName> -
				Player target_demote = Bukkit.getPlayer(args[1]);
				if(target_demote != null) {
					if(target_demote != p) {
						if(manager.hasKingdom(p.getUniqueId())) {
							Kingdom kingdom = manager.getKingdom(p.getUniqueId());
							kingdom.demote(p, target_demote);
						} else {
							p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
						}
					} else {
						p.sendMessage(Chat.PREFIX + "Je kan niet jezelf demoten.");
					}
				} else {
					p.sendMessage(Chat.PREFIX + args[1] + " is niet online.");
				}
				break;
			}
			
			case OPENINVITE: {
				// - OPENinvite <playerName> -
				Player target_openinvite = Bukkit.getPlayer(args[1]);
				// Unlike invite, no kingdom membership or rank is checked here; openInvite
				// receives both players as they are.
				if(target_openinvite != null) {
					/* Actual action */
					manager.openInvite(p, target_openinvite);
				} else {
					p.sendMessage(Chat.PREFIX + args[1] + " is niet online.");
				}
				break;
			}
			case SETPREFIX: {
				// - setprefix <prefix>
				if(manager.hasKingdom(p.getUniqueId())) {
					// Only the KING rank may change the prefix, an exact rank match rather than
					// the priority comparison used by invite. The confirmation is sent before the
					// value is written to the kingdom's configuration under the key "prefix".
					if(RankManager.getRankManager().getRank(p.getUniqueId()) == Rank.KING) {
						/* Post action*/
						p.sendMessage(Chat.PREFIX + "U heeft de prefix veranderd naar '" + args[1] + "'");
						/* Actual action */
						new Configuration(manager.getKingdom(p.getUniqueId())).set("prefix", args[1]);
					} else {
						p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM_PERM.toString());
					}
				} else {
					p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
				}
				break;
			}
			case REMOVE: {
				/* Requires permission !! */
				if(p.hasPermission("kingdom.admin")) {
					String kdname = args[1];
					// isKingdom is given the argument as typed, while the confirmation message
					// capitalizes it for display.
					if(manager.isKingdom(kdname)) {
						/* POST ACTION */
						p.sendMessage(Chat.PREFIX + "U heeft kingdom " + ChatUtil.CAPITALIZE(args[1]) + " verwijderd, de betreffende spelers zijn nu kingdom-loos.");
						/* ACTION */
						manager.removeKingdom(kdname);
					} else {
						// Kingdom is not known.
						p.sendMessage(Chat.PREFIX + "Dit is geen kingdom");
					}
				} else {
					p.sendMessage(Chat.PREFIX + "Geen permissie.");
				}
				break;
			}
			case FIXRANKS: {
				if(p.hasPermission("kingdom.admin")) {
					
					p.sendMessage(Chat.PREFIX + "Begonnen oplossen.. geduld..");
					/* Get all the players who have a Kingdom. */
					List<UUID> allPlayers = manager.getAllPlayers();
					// The work is spread over a timer task that runs asynchronously every 2 ticks
					// and handles one player per run, with i as the index into allPlayers kept
					// across runs.
					new BukkitRunnable() {
						
						int i = 0;
						@Override
						public void run() {
							try {
								// Progress is reported every fifth run and shows i+1, so runs 0, 5
								// and 10 report 1, 6 and 11.
								if(i % 5 == 0) {
									p.sendMessage(Chat.PREFIX.toString() + (i+1) + " speler(s) gefixed.");
								}
								// Once i passes the end of the list, get throws and the catch
								// below sends the completion message and cancels the task; any
								// other exception in a run ends the task the same way.
								UUID uuid = allPlayers.get(i);
								System.out.println("Fixing: " + uuid.toString());
								/* Check if they are in a Kingdom according to the manager. */
								if(manager.hasKingdom(uuid)) {
									/* ACTION "fix" */
									String current = new Configuration(uuid).getConfig().getString("kingdom");
									// The stored kingdom name is rewritten through
									// ChatUtil.CAPITALIZE, the same form JOIN uses when it builds
									// its Kingdom.
									new Configuration(uuid).set("kingdom", ChatUtil.CAPITALIZE(current));
									new Configuration(uuid).reloadConfig();
								}
							} catch(Exception e) {
								/* Shut down the thread, as there are no more players to check. */
								p.sendMessage(Chat.PREFIX + "Alle spelers succesvol overgezet. (Verwijder de Kingdoms zonder hoofdletters)");
								this.cancel();
							}
							i++;
						}
					}.runTaskTimerAsynchronously(Kingdoms.getMain(), 0, 2L);
				} else {
					p.sendMessage(Chat.PREFIX + "Geen permissie.");
				}
				break;
			}
			case RESET: {
				if(p.hasPermission("kingdom.admin")) {
					String resetName = args[1];
					try {
						// An online player's UUID is taken directly; otherwise UUIDFetcher
						// resolves the name, and an exception from either path lands in the
						// generic error message.
						UUID uuid = (Bukkit.getPlayer(resetName) != null)
							    ?
							    	Bukkit.getPlayer(resetName).getUniqueId()
							    	: 
							    	UUIDFetcher.getUUIDOf(resetName);
						
						// The player's kingdom entry is set to null and the configuration
						// reloaded; no KingdomManager method is called in this case.
						new Configuration(uuid).set("kingdom", null);
						new Configuration(uuid).reloadConfig();
						p.sendMessage(Chat.PREFIX + "Resetted " + resetName + ".");
					} catch(Exception e) {
						p.sendMessage(Chat.PREFIX + "Er is een fout opgetreden, probeer het als de speler online is.");
					}
				} else {
					p.sendMessage(Chat.PREFIX + "Geen permissie.");
				}
				break;
			}
			case RELOAD: {
				if(p.hasPermission("kingdom.admin")) {
					// Reloads the general, permission and rank configurations; per-player and
					// per-kingdom configurations are not reloaded here.
					new Configuration(Configuration.ConfigurationType.CONFIG).reloadConfig();
					new Configuration(Configuration.ConfigurationType.PERMISSIONS).reloadConfig();
					new Configuration(Configuration.ConfigurationType.RANKS).reloadConfig();
					p.sendMessage(Chat.PREFIX + "De configuratie is herladen!");
				} else {
					p.sendMessage(Chat.PREFIX + "Geen permissie.");
				}
				break;
			}
			case LEAVE: {
				// Check if player is in a Kingdom.
				if(manager.hasKingdom(p.getUniqueId())) {
					Kingdom cur = manager.getKingdom(p.getUniqueId());
					// A leaving KING removes the whole kingdom through removeKingdom; any other
					// rank is told with the kingdom's own prefix and then removed alone.
					if(RankManager.getRankManager().getRank(p.getUniqueId()) == Rank.KING) {
						/* User is king, remove Kingdom and add players to Civilian state. */
						manager.removeKingdom(cur.getName());
					} else {
						/* User is something else than king. */
						p.sendMessage(cur.getPrefix() + "U heeft " + cur.getName() + " verlaten.");
						cur.remove(p.getUniqueId());
					}
				} else {
					p.sendMessage(Chat.PREFIX + Chat.NO_KINGDOM.toString());
				}
				break;
			}
			case JOIN: {
				String kd = args[1];
				// The typed name passes through ChatUtil.CAPITALIZE before the Kingdom is built,
				// while the not-invited message repeats it as typed.
				Kingdom kingdom = new Kingdom(ChatUtil.CAPITALIZE(kd));
				if(!manager.hasKingdom(p.getUniqueId())) {
					/* User is in no kingdom. */
					
					if(kingdom.hasInvited(p)) {
						/* User is invited to this Kingdom... JOIN! */
						kingdom.add(p.getUniqueId(), Rank.CIVILIAN);
						// A new member joins as CIVILIAN and is sent to the kingdom spawn resolved
						// for the world the player is currently in.
						p.teleport(kingdom.getSpawn(p.getWorld()));
						TitleHandler.sendTitle(ChatColor.GRAY + "Welkom in " + ChatColor.GOLD + kingdom.getName() + ChatColor.GRAY + "!", ChatColor.GRAY + "U wordt geteleporteerd naar de Kingdom", 2, p);
					} else {
						/* User is not invited. */
						p.sendMessage(Chat.PREFIX + "U bent niet uitgenodigd voor een Kingdom genaamd " + kd);
					}
					
				} else {
					
					/* User is already in a kingdom. */
					p.sendMessage(Chat.PREFIX + "U zit al in een kingdom.");
				}
				break;
			}
			// Each of the fourteen constants has its own case above, so this branch is never taken
			// for any of them.
			default: {
				/* not legit. */
				break;
			}
		}
	}
}
