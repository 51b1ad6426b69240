// Cloth Config replacement: a row with tooltip lines, asked for each time the row is shown.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class TooltipListEntry<T> extends AbstractConfigListEntry<T> {
    /**
     * Starts null and is only stored here, while Cloth Config calls it to draw the row's tooltip.
     */
    private Supplier<Optional<Component[]>> tooltipSupplier;

    public TooltipListEntry(Component fieldName, T value, Consumer<T> saveConsumer,
            Function<String, T> parser, Function<T, String> formatter) {
        super(fieldName, value, saveConsumer, parser, formatter);
    }

    public Supplier<Optional<Component[]>> getTooltipSupplier() {
        return tooltipSupplier;
    }

    public void setTooltipSupplier(Supplier<Optional<Component[]>> tooltipSupplier) {
        this.tooltipSupplier = tooltipSupplier;
    }
}
