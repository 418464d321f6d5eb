/*
 * Sends titles and timed action-bar messages to players. Titles go through the Title helper with
 * the caller's stay time and fade times of 1, set after switching it to seconds. Action bars go
 * out as raw chat packets once a second for each player, from a repeating task that counts down
 * and then cancels itself.
 */
package nl.jalvolia.util;

import java.util.Collection;

import net.minecraft.server.v1_8_R2.IChatBaseComponent;
import net.minecraft.server.v1_8_R2.PacketPlayOutChat;

import nl.jalvolia.Kingdoms;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class TitleHandler {

	public static final void sendTitle(String title, String sub, int time, Player... p) {
        Title t = new Title(title, sub);
        t.setTimingsToSeconds();
        t.setStayTime(time);
        t.setFadeInTime(1);
        t.setFadeOutTime(1);
        for (Player player : p){
            t.send(player);
        }
	}

	public static final void sendAction(String text, int time, Player... p) {
        for (Player player : p) {
            // Resolves to the private single-player overload, which is more specific than this
            // varargs method, so there is no recursion.
            TitleHandler.sendAction(text, time, player);
        }
	}

	public static final void sendAction(String text, int time, Collection<Player> p) {
		TitleHandler.sendAction(text, time, p.toArray(new Player[p.size()]));
	}

	private static final void sendAction(final String text, final int time, final Player p) {

		
		new BukkitRunnable() {
			int counter = time;
			
			@Override
			public void run() {
                if (counter > 0) {
                    CraftPlayer craftPlayer = (CraftPlayer) p;
                    // %TIME% shows counter minus one: with time 3 the bar reads 2, then 1, then 0,
                    // and the fourth run cancels the task.
                    IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + ChatColor.translateAlternateColorCodes('&', text).replaceAll("%TIME%", "" + (counter - 1)) + "\"}");
                    PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
                    craftPlayer.getHandle().playerConnection.sendPacket(ppoc);
                    --counter;
                } else {
                    this.cancel();
                }
            }
		}.runTaskTimer(Kingdoms.getMain(), 0L, 20L);
	}

}
