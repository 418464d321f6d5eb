/*
 * Holds a title, a subtitle and three timings, and send shows them to a player as three packets in
 * order: timings, title, subtitle. Each timing is multiplied by ticksPerUnit, so after
 * setTimingsToSeconds a fade-in of 1, stay of 2 and fade-out of 1 become 20, 40 and 20 ticks.
 * Timings that are never set stay 0.
 */
package nl.jalvolia.util;

import net.minecraft.server.v1_8_R2.IChatBaseComponent;
import net.minecraft.server.v1_8_R2.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R2.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONValue;

public class Title {

	private final String title;
	private final String subtitle;
	private int fadeInTime;
	private int stayTime;
	private int fadeOutTime;
	/**
	 * Ticks per unit of the setters' times: 1 means the times are ticks, 20 means they are
	 * seconds.
	 */
	private int ticksPerUnit = 1;

	public Title(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	/**
	 * The times given are seconds from now on, sent as ticks.
	 */
	public void setTimingsToSeconds() {
		ticksPerUnit = 20;
	}

	public void setStayTime(int time) {
		stayTime = time;
	}

	public void setFadeInTime(int time) {
		fadeInTime = time;
	}

	public void setFadeOutTime(int time) {
		fadeOutTime = time;
	}

	public void send(Player p) {
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		connection.sendPacket(new PacketPlayOutTitle(fadeInTime * ticksPerUnit, stayTime * ticksPerUnit, fadeOutTime * ticksPerUnit));
		connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, toComponent(title)));
		connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, toComponent(subtitle)));
	}

	private static IChatBaseComponent toComponent(String text) {
		// The text is JSON-escaped so that quotes or backslashes in it keep the object valid.
		return IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + JSONValue.escape(text) + "\"}");
	}
}
