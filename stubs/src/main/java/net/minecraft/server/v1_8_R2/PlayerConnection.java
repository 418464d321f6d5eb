/* Stand-in of Minecraft server code (NMS v1_8_R2) for the Kingdoms plug-in: only what it calls, written from its calls. */
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;

public class PlayerConnection {

	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	/** Hands the player what the packet shows. */
	public void sendPacket(Packet packet) {
		// Records the packet's text; the server's sends it to the client.
		player.receive(packet.toString());
	}
}
