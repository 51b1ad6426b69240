// Cloth Config replacement: a colour swatch, shown and typed as #RRGGBB.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ColorEntry extends TooltipListEntry<Integer> {
    public ColorEntry(Component fieldName, int value, Consumer<Integer> saveConsumer) {
        // The mask always drops alpha, unlike Cloth Config's ColorEntry, which can keep it.
        super(fieldName, value, saveConsumer,
                text -> Integer.parseInt(text.trim().replace("#", ""), 16) & 0xFFFFFF,
                colour -> String.format("#%06X", colour));
    }

    public void setValue(int colour) {
        value = colour;
    }
}
