// Cloth Config replacement: registers configs and builds their settings screens.
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.gui.registry.GuiRegistry;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import me.shedaniel.clothconfig2.api.AbstractConfigEntry;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> holders = new HashMap<>();
    private static final Map<Class<?>, GuiRegistry> guiRegistries = new HashMap<>();

    private AutoConfig() {}

    /** Loads the config from its file; registering a class again starts it over. */
    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
        ConfigHolder<T> holder = new ConfigHolder<>(serializerFactory.create(configClass.getAnnotation(Config.class), configClass));
        // Unlike Cloth Config's AutoConfig, which throws when a class is registered a second time,
        // this stub replaces the holder and the GUI registry.
        holders.put(configClass, holder);
        guiRegistries.put(configClass, new GuiRegistry());
        return holder;
    }

    public static GuiRegistry getGuiRegistry(Class<? extends ConfigData> configClass) {
        return guiRegistries.get(configClass);
    }

    /** The stand-in screen never closes, so it has no use for {@code parent}. */
    public static Supplier<Screen> getConfigScreen(Class<? extends ConfigData> configClass, Screen parent) {
        return () -> buildScreen(configClass);
    }

    /** A row per field of the live config, in declaration order, grouped by category. */
    @SuppressWarnings("rawtypes")
    private static ClothConfigScreen buildScreen(Class<? extends ConfigData> configClass) {
        ConfigHolder<?> holder = holders.get(configClass);
        String name = configClass.getAnnotation(Config.class).name();
        Object defaults = holder.createDefault();
        GuiRegistry registry = guiRegistries.get(configClass);
        Map<String, List<AbstractConfigEntry<?>>> byCategory = new LinkedHashMap<>();
        for (Field field : configClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String i18n = "text.autoconfig." + name + ".option." + field.getName();
            ConfigEntry.Category category = field.getAnnotation(ConfigEntry.Category.class);
            ConfigEntry.Gui.Tooltip tooltip = field.getAnnotation(ConfigEntry.Gui.Tooltip.class);
            for (AbstractConfigListEntry row : registry.get(i18n, field, holder.getConfig(), defaults, registry)) {
                if (tooltip != null && row instanceof TooltipListEntry<?> tooltipped) {
                    tooltipped.setTooltipSupplier(tooltipLines(i18n, tooltip.count()));
                }
                byCategory.computeIfAbsent(category == null ? "default" : category.value(), key -> new ArrayList<>()).add(row);
            }
        }
        Map<Component, List<AbstractConfigEntry<?>>> categories = new LinkedHashMap<>();
        byCategory.forEach((category, rows) ->
                categories.put(Component.m_237115_("text.autoconfig." + name + ".category." + category), rows));
        return new ClothConfigScreen(Component.m_237115_("text.autoconfig." + name + ".title"), categories, holder::save);
    }

    private static Supplier<Optional<Component[]>> tooltipLines(String i18n, int count) {
        Component[] lines = new Component[count];
        for (int i = 0; i < count; i++) {
            lines[i] = Component.m_237115_(i18n + (count == 1 ? ".@Tooltip" : ".@Tooltip[" + i + "]"));
        }
        return () -> Optional.of(lines);
    }
}
