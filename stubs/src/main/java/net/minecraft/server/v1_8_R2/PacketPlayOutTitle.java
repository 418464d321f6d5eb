/* Stand-in of Minecraft server code (NMS v1_8_R2) for the Kingdoms plug-in: only what it calls, written from its calls. */
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutTitle implements Packet {

	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}

	private final String shown;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this.shown = action.toString().toLowerCase() + ": " + text;
	}

	/** The TIMES packet, in ticks. */
	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		this.shown = "times: " + fadeIn + " " + stay + " " + fadeOut;
	}

	@Override
	public String toString() {
		return shown;
	}
}
