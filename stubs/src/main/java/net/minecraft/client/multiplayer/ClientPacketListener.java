// Stand-in for Minecraft's connection to a server: one object per joined world.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
