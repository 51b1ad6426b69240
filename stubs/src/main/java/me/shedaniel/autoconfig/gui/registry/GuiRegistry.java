// Cloth Config replacement: builds a field's rows, through a registered provider where its
// predicate matches the field, else as a plain row for the field's type.
package me.shedaniel.autoconfig.gui.registry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.gui.registry.api.GuiProvider;
import me.shedaniel.autoconfig.gui.registry.api.GuiRegistryAccess;
import me.shedaniel.autoconfig.util.Utils;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;
import net.minecraft.network.chat.Component;

public class GuiRegistry implements GuiRegistryAccess {
    /**
     * Only predicate providers are kept here, and the first match in registration order wins,
     * whereas AutoConfig's registry also holds annotation providers, type providers and
     * transformers.
     */
    private final Map<GuiProvider, Predicate<Field>> predicateProviders = new LinkedHashMap<>();

    public void registerPredicateProvider(GuiProvider provider, Predicate<Field> predicate) {
        predicateProviders.put(provider, predicate);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<AbstractConfigListEntry> get(String i18n, Field field, Object config, Object defaults, GuiRegistryAccess registry) {
        for (Map.Entry<GuiProvider, Predicate<Field>> provider : predicateProviders.entrySet()) {
            if (provider.getValue().test(field)) {
                return provider.getKey().get(i18n, field, config, defaults, registry);
            }
        }
        // Without a matching provider, this stub builds the rows here and ignores the defaults
        // argument, so they carry no default value, unlike AutoConfig's default providers.
        Component label = Component.m_237115_(i18n);
        Object value = Utils.getUnsafely(field, config);
        Consumer save = newValue -> Utils.setUnsafely(field, config, newValue);
        Class<?> type = field.getType();
        if (field.isAnnotationPresent(ConfigEntry.ColorPicker.class)) {
            return List.of(new ColorEntry(label, (Integer) value, save));
        }
        if (type == boolean.class) {
            return List.of(new TooltipListEntry<>(label, value, save, GuiRegistry::parseBoolean, String::valueOf));
        }
        if (type == int.class) {
            // A bounded int is clamped as it is typed, for example 150 with a max of 100 becomes
            // 100, where AutoConfig shows a slider.
            ConfigEntry.BoundedDiscrete bounds = field.getAnnotation(ConfigEntry.BoundedDiscrete.class);
            return List.of(new TooltipListEntry<>(label, value, save, text -> {
                int number = Integer.parseInt(text.trim());
                return bounds == null ? number : (int) Math.max(bounds.min(), Math.min(bounds.max(), number));
            }, String::valueOf));
        }
        if (type.isEnum()) {
            return List.of(new TooltipListEntry<>(label, value, save, text -> parseEnum(type, text),
                    constant -> Component.m_237115_(constant.toString()).getString()));
        }
        if (List.class.isAssignableFrom(type)) {
            return List.of(ConfigEntryBuilder.create()
                    .startStrList(label, Utils.getUnsafely(field, config, new ArrayList<String>()))
                    .setSaveConsumer(save)
                    .build());
        }
        throw new IllegalArgumentException("No row for a field of type " + type + ": " + field);
    }

    private static boolean parseBoolean(String text) {
        return switch (text.trim().toLowerCase(Locale.ROOT)) {
            case "true", "on" -> true;
            case "false", "off" -> false;
            default -> throw new IllegalArgumentException("not true or false: " + text);
        };
    }

    /** A constant by its name or by the label that the row shows for it. */
    private static Object parseEnum(Class<?> type, String text) {
        for (Object constant : type.getEnumConstants()) {
            if (((Enum<?>) constant).name().equalsIgnoreCase(text.trim())
                    || Component.m_237115_(constant.toString()).getString().equalsIgnoreCase(text.trim())) {
                return constant;
            }
        }
        throw new IllegalArgumentException("not one of the choices: " + text);
    }
}
