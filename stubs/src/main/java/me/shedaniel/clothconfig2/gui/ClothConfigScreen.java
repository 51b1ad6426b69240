// Cloth Config replacement: a settings screen of categories of rows, with a Save button.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Map<Component, List<AbstractConfigEntry<?>>> categorizedEntries;
    private final Runnable afterSave;

    public ClothConfigScreen(Component title, Map<Component, List<AbstractConfigEntry<?>>> categorizedEntries, Runnable afterSave) {
        super(title);
        this.categorizedEntries = categorizedEntries;
        this.afterSave = afterSave;
    }

    public Map<Component, List<AbstractConfigEntry<?>>> getCategorizedEntries() {
        return categorizedEntries;
    }

    /** The user's part: the Save button hands every row's value on, then saves the config. */
    public void saveAll() {
        categorizedEntries.values().forEach(rows -> rows.forEach(AbstractConfigEntry::save));
        afterSave.run();
    }
}
