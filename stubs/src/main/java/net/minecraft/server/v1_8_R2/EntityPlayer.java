/* Stand-in of Minecraft server code (NMS v1_8_R2) for the Kingdoms plug-in: only what it calls, written from its calls. */
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;

public class EntityPlayer {

	public final PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) {
		this.playerConnection = new PlayerConnection(player);
	}
}
