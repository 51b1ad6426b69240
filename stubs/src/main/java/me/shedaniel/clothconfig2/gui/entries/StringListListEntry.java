// Cloth Config replacement: a list of strings, typed comma-separated, whose new rows are made by
// its create-new-instance function.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class StringListListEntry extends TooltipListEntry<List<String>> {
    private final Function<StringListListEntry, StringListCell> createNewInstance;

    public StringListListEntry(Component fieldName, List<String> value, Consumer<List<String>> saveConsumer,
            Function<StringListListEntry, StringListCell> createNewInstance) {
        super(fieldName, new ArrayList<>(value), saveConsumer,
                text -> new ArrayList<>(Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList()),
                list -> String.join(", ", list));
        this.createNewInstance = createNewInstance;
    }

    /** The user's part: adds a row as the list makes it, then types {@code text} after what it starts with. */
    public void addRow(String text) {
        value.add(createNewInstance.apply(this).value + text);
    }

    public static class StringListCell {
        private final String value;

        public StringListCell(String value, StringListListEntry listEntry) {
            this.value = value;
        }
    }
}
