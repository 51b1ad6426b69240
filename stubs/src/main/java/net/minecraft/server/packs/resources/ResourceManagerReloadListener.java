// Stand-in for Minecraft's ResourceManagerReloadListener.
package net.minecraft.server.packs.resources;

/**
 * Unlike Minecraft's, extends nothing.
 */
@FunctionalInterface
public interface ResourceManagerReloadListener {
    void m_6213_(ResourceManager resourceManager);
}
