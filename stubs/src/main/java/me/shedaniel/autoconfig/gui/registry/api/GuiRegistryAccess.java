// Cloth Config replacement: the registry as a provider handed to providers, to build any field's rows.
package me.shedaniel.autoconfig.gui.registry.api;

public interface GuiRegistryAccess extends GuiProvider {
}
