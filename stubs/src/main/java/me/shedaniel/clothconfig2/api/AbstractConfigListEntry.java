// Cloth Config replacement: a row that sits in a category's list.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> extends AbstractConfigEntry<T> {
    protected AbstractConfigListEntry(Component fieldName, T value, Consumer<T> saveConsumer,
            Function<String, T> parser, Function<T, String> formatter) {
        super(fieldName, value, saveConsumer, parser, formatter);
    }
}
