// Stand-in for Minecraft's client chunk cache: the flat world has every chunk loaded.
package net.minecraft.client.multiplayer;

public class ClientChunkCache {
    public boolean m_5563_(int chunkX, int chunkZ) {
        return true;
    }
}
