/* Stand-in of Minecraft server code (NMS v1_8_R2) for the Kingdoms plug-in: only what it calls, written from its calls. */
package net.minecraft.server.v1_8_R2;

public interface Packet {
}
