// Cloth Config replacement: builds a string list row.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import net.minecraft.network.chat.Component;

public class StringListBuilder {
    private final Component fieldName;
    private final List<String> value;
    private Consumer<List<String>> saveConsumer = list -> {};
    private Function<StringListListEntry, StringListListEntry.StringListCell> createNewInstance =
            entry -> new StringListListEntry.StringListCell("", entry);

    public StringListBuilder(Component fieldName, List<String> value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    /** The stand-in screen has no reset button, so the default is not kept. */
    public StringListBuilder setDefaultValue(List<String> defaultValue) {
        return this;
    }

    public StringListBuilder setSaveConsumer(Consumer<List<String>> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public StringListBuilder setCreateNewInstance(
            Function<StringListListEntry, StringListListEntry.StringListCell> createNewInstance) {
        this.createNewInstance = createNewInstance;
        return this;
    }

    /** The stand-in screen always shows the whole list. */
    public StringListBuilder setExpanded(boolean expanded) {
        return this;
    }

    /**
     * Builds with no default value or tooltip, since this stub keeps neither, while Cloth Config's
     * build hands both to the entry.
     */
    public StringListListEntry build() {
        return new StringListListEntry(fieldName, value, saveConsumer, createNewInstance);
    }
}
