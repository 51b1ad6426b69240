// Stand-in for Forge's RegisterClientReloadListenersEvent; the game side reads the listeners back.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    /**
     * Forge's method takes any PreparableReloadListener; this one takes only the
     * ResourceManagerReloadListener kind.
     */
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }

    public List<ResourceManagerReloadListener> listeners() {
        return listeners;
    }
}
