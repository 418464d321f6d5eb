/* Stand-in of Minecraft server code (NMS v1_8_R2) for the Kingdoms plug-in: only what it calls, written from its calls. */
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutChat implements Packet {

	private final IChatBaseComponent text;
	private final byte position;

	/** Position 2 is the action bar. */
	public PacketPlayOutChat(IChatBaseComponent text, byte position) {
		this.text = text;
		this.position = position;
	}

	@Override
	public String toString() {
		return (position == 2 ? "action bar: " : "") + text;
	}
}
