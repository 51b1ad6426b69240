// Cloth Config replacement: builds the rows for one config field.
package me.shedaniel.autoconfig.gui.registry.api;

import java.lang.reflect.Field;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

@FunctionalInterface
public interface GuiProvider {
    @SuppressWarnings("rawtypes")
    List<AbstractConfigListEntry> get(String i18n, Field field, Object config, Object defaults, GuiRegistryAccess registry);
}
