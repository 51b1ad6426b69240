// Stand-in for Forge's RegisterGuiOverlaysEvent; the game side reads the overlays back, by name.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    /** The stand-in draws no vanilla layers, so {@code other} only names where this one would sit. */
    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        overlays.put(id, overlay);
    }

    public Map<String, IGuiOverlay> overlays() {
        return overlays;
    }
}
