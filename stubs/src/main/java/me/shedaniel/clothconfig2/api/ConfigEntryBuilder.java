// Cloth Config replacement: starts the builders of rows.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;
import net.minecraft.network.chat.Component;

/**
 * Only string-list rows here, unlike Cloth Config.
 */
public class ConfigEntryBuilder {
    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public StringListBuilder startStrList(Component fieldName, List<String> value) {
        return new StringListBuilder(fieldName, value);
    }
}
