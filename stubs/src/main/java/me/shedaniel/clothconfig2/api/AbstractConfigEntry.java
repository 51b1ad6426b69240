// Cloth Config replacement: one row of a settings screen, holding its value until it is saved.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigEntry<T> {
    private final Component fieldName;
    private final Consumer<T> saveConsumer;
    private final Function<String, T> parser;
    private final Function<T, String> formatter;
    protected T value;

    protected AbstractConfigEntry(Component fieldName, T value, Consumer<T> saveConsumer,
            Function<String, T> parser, Function<T, String> formatter) {
        this.fieldName = fieldName;
        this.value = value;
        this.saveConsumer = saveConsumer;
        this.parser = parser;
        this.formatter = formatter;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    /** The user's part: types a value into the row; one it cannot take throws IllegalArgumentException. */
    public void setValueFromText(String text) {
        value = parser.apply(text);
    }

    /** The value as the row shows it. */
    public String getValueText() {
        return formatter.apply(value);
    }

    /** Hands the row's value to its save consumer, as the screen's Save button does. */
    public void save() {
        saveConsumer.accept(value);
    }
}
