/*
 * Holds the player-editable settings as public fields that AutoConfig stores through
 * GsonConfigSerializer and lays out as screen rows, one tab per category name. apply() copies
 * every field onto the static fields of TravelerConfig, which is where the drawing code reads
 * them. Plumbing.register must run before Plumbing.screen. It registers the class, hooks a save
 * listener that calls apply, applies the loaded values once, and installs a custom row for the
 * biome list. Once built, the screen is adjusted in place: tooltips are gated behind a setting,
 * and the shadow swatch shows the derived colour.
 */
package com.dalleria.wanderingtraveler.config;

import com.dalleria.wanderingtraveler.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.gui.registry.api.GuiRegistryAccess;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import me.shedaniel.autoconfig.util.Utils;
import me.shedaniel.clothconfig2.api.AbstractConfigEntry;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;

/**
 * The settings screen's face.
 *
 * 1. Biomes to silence are managed as a plain list of ids, edited as an expanded string list.
 * 2. Tooltips are gated by the {@code showTooltips} option by wrapping each row's tooltip supplier.
 *
 * Failures while setting up or opening the screen are logged and fall back to the defaults or the
 * parent screen.
 */
@Config(name = Constants.MOD_ID)
public class TravelerClothConfig implements ConfigData {

    // Each category is a tab on the config screen.

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public boolean showBiomeTitles = true;

    /**
     * Copied onto TravelerConfig.useArtwork by apply().
     */
    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public boolean useArtwork = true;

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip(count = 2)
    public boolean showDimensionTitles = true;

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip(count = 2)
    public boolean showTooltips = false;

    /**
     * A percentage that artworkScaleFor turns into a factor for artwork up to 85 units wide, so
     * 300 draws at 3.0f; BoundedDiscrete sets the 50 to 600 range for the screen.
     */
    @ConfigEntry.Category("appearance")
    @ConfigEntry.BoundedDiscrete(min = 50, max = 600)
    @ConfigEntry.Gui.Tooltip
    public int sizeShortNames = 300;

    @ConfigEntry.Category("appearance")
    @ConfigEntry.BoundedDiscrete(min = 50, max = 600)
    @ConfigEntry.Gui.Tooltip
    public int sizeMediumNames = 275;

    /**
     * Used for artwork wider than 120 units; widths from 86 to 120 use sizeMediumNames instead.
     */
    @ConfigEntry.Category("appearance")
    @ConfigEntry.BoundedDiscrete(min = 50, max = 600)
    @ConfigEntry.Gui.Tooltip
    public int sizeLongNames = 250;

    /**
     * Percentage read through textScale(), so 150 becomes a 1.5f factor.
     */
    @ConfigEntry.Category("appearance")
    @ConfigEntry.BoundedDiscrete(min = 50, max = 600)
    @ConfigEntry.Gui.Tooltip(count = 2)
    public int sizePlainText = 150;

    /**
     * Plain RGB with no alpha byte; the default 0xFFFFFF is white.
     */
    @ConfigEntry.Category("appearance")
    @ConfigEntry.ColorPicker(allowAlpha = false)
    @ConfigEntry.Gui.Tooltip(count = 2)
    public int plainTextColour = TravelerConfig.DEFAULT_TEXT_COLOR;

    @ConfigEntry.Category("appearance")
    @ConfigEntry.Gui.Tooltip
    public boolean plainTextShadow = true;

    /**
     * While true, shadowColorToDraw ignores plainTextShadowColour and derives the shadow from the
     * text colour, so white 0xFFFFFF gives (0xFCFCFC >> 2) = 0x3F3F3F, the same value as
     * DEFAULT_SHADOW_COLOR.
     */
    @ConfigEntry.Category("appearance")
    @ConfigEntry.Gui.Tooltip(count = 2)
    public boolean deriveShadowColourFromText = true;

    @ConfigEntry.Category("appearance")
    @ConfigEntry.ColorPicker(allowAlpha = false)
    @ConfigEntry.Gui.Tooltip(count = 2)
    public int plainTextShadowColour = TravelerConfig.DEFAULT_SHADOW_COLOR;

    /**
     * Shown as a cycling button; apply() stores it as TravelerConfig.anchor.
     */
    @ConfigEntry.Category("placement")
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    @ConfigEntry.Gui.Tooltip(count = 2)
    public Anchor cornerOfTheScreen = Anchor.TOP_CENTER;

    /**
     * Unbounded, unlike the size and timing fields, and applied as TravelerConfig.offsetX.
     */
    @ConfigEntry.Category("placement")
    @ConfigEntry.Gui.Tooltip
    public int offsetRight = 0;

    @ConfigEntry.Category("placement")
    @ConfigEntry.Gui.Tooltip
    public int offsetDown = 0;

    /**
     * Ticks run at 20 per second, so the default of 8 fades in over 0.4 seconds.
     */
    @ConfigEntry.Category("timing")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 60)
    @ConfigEntry.Gui.Tooltip
    public int fadeInTicks = 8;

    /**
     * Stored as TravelerConfig.holdTicks.
     */
    @ConfigEntry.Category("timing")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 400)
    @ConfigEntry.Gui.Tooltip
    public int timeOnScreenTicks = 40;

    @ConfigEntry.Category("timing")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 60)
    @ConfigEntry.Gui.Tooltip
    public int fadeOutTicks = 16;

    @ConfigEntry.Category("timing")
    @ConfigEntry.BoundedDiscrete(min = 0, max = 200)
    @ConfigEntry.Gui.Tooltip(count = 3)
    public int minimumTimeBetweenTitles = 50;

    @ConfigEntry.Category("situations")
    @ConfigEntry.Gui.Tooltip
    public boolean hideWhileFlyingWithElytra = false;

    /**
     * The button text comes from the enum's toString, which returns a translation key rather than
     * the constant name.
     */
    @ConfigEntry.Category("situations")
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    @ConfigEntry.Gui.Tooltip(count = 2)
    public TravelerConfig.UndergroundTitles surfaceBiomesWhileUnderground = TravelerConfig.UndergroundTitles.HIDE;

    @ConfigEntry.Category("suppression")
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    @ConfigEntry.Gui.Tooltip(count = 2)
    public TravelerConfig.ShowTitleWhen showATitle = TravelerConfig.ShowTitleWhen.ALWAYS;

    /**
     * Stored as TravelerConfig.rememberLastTitles; the screen allows 1 to 50.
     */
    @ConfigEntry.Category("suppression")
    @ConfigEntry.BoundedDiscrete(min = 1, max = 50)
    @ConfigEntry.Gui.Tooltip
    public int rememberLastTitles = 5;

    @ConfigEntry.Category("suppression")
    @ConfigEntry.Gui.Tooltip
    public boolean skipTheBiomeYouSpawnIn = false;

    /**
     * Kept exactly as typed; only apply() normalizes it, so " Plains" in this list becomes
     * "minecraft:plains" in the live set.
     */
    @ConfigEntry.Category("suppression")
    @ConfigEntry.Gui.Tooltip(count = 2)
    public List<String> neverShowTheseBiomes = new ArrayList<>();

    /** Pours the current values onto {@link TravelerConfig}, where everything that draws reads them. */
    public void apply() {
        // The field names here differ from those on TravelerConfig, so any new option needs its
        // own line in this method or it never reaches the renderer.
        TravelerConfig.enabled = showBiomeTitles;
        TravelerConfig.useArtwork = useArtwork;
        TravelerConfig.showDimensionTitles = showDimensionTitles;
        TravelerConfig.showTooltips = showTooltips;
        TravelerConfig.artworkScaleShort = sizeShortNames;
        TravelerConfig.artworkScaleMedium = sizeMediumNames;
        TravelerConfig.artworkScaleLong = sizeLongNames;
        TravelerConfig.textScalePercent = sizePlainText;
        TravelerConfig.textColor = plainTextColour;
        TravelerConfig.textShadow = plainTextShadow;
        TravelerConfig.deriveShadowColor = deriveShadowColourFromText;
        TravelerConfig.shadowColor = plainTextShadowColour;
        TravelerConfig.anchor = cornerOfTheScreen;
        TravelerConfig.offsetX = offsetRight;
        TravelerConfig.offsetY = offsetDown;
        TravelerConfig.fadeInTicks = fadeInTicks;
        TravelerConfig.holdTicks = timeOnScreenTicks;
        TravelerConfig.fadeOutTicks = fadeOutTicks;
        TravelerConfig.minTicksBetweenTitles = minimumTimeBetweenTitles;
        TravelerConfig.hideWhileGliding = hideWhileFlyingWithElytra;
        TravelerConfig.undergroundTitles = surfaceBiomesWhileUnderground;
        TravelerConfig.showTitleWhen = showATitle;
        TravelerConfig.rememberLastTitles = rememberLastTitles;
        TravelerConfig.hideOnWorldJoin = skipTheBiomeYouSpawnIn;
        // setNeverShow builds a new set from this list rather than keeping a reference to it, so
        // later edits to the list take effect only at the next apply().
        TravelerConfig.setNeverShow(neverShowTheseBiomes);
    }

    /**
     * Everything that actually uses Cloth Config lives in here, reached only once {@link ClothCompat}
     * has confirmed the library is present.
     */
    public static final class Plumbing {
        // Pre-fills each new row of the biome list.
        private static final String NEW_BIOME_PLACEHOLDER = "minecraft:";
        /**
         * The predicate below compares this string to Field.getName, so renaming the field
         * silently brings back the default list widget.
         */
        private static final String BIOME_LIST_FIELD = "neverShowTheseBiomes";

        /**
         * Set only after every step of register() succeeds; screen() refuses to build anything
         * until then.
         */
        private static boolean registered;

        private Plumbing() {}

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static void register() {
            try {
                // Returns the holder whose config instance is saved, and whose save listener fires
                // when the screen is saved.
                ConfigHolder<TravelerClothConfig> holder =
                        AutoConfig.register(TravelerClothConfig.class, GsonConfigSerializer::new);

                // Whenever the config is saved, push the new values onto the live settings.
                holder.registerSaveListener((h, config) -> {
                    // The saved instance is the one the screen edited, so its values are pushed
                    // live without a restart.
                    config.apply();
                    return InteractionResult.SUCCESS;
                });

                // Seed the live settings once at startup so the mod is configured before any screen.
                holder.getConfig().apply();

                // Replaces the standard widget for the one field that passes the name test with
                // the expanded list built by biomeList.
                AutoConfig.getGuiRegistry(TravelerClothConfig.class).registerPredicateProvider(
                        Plumbing::biomeList,
                        field -> BIOME_LIST_FIELD.equals(field.getName()));

                registered = true;
            } catch (Throwable t) {
                Constants.LOG.error("Could not set up the config screen; running on defaults", t);
            }
        }

        private static List<AbstractConfigListEntry> biomeList(
                String i18n, Field field, Object config, Object defaults, GuiRegistryAccess registry) {
            // The current list for this field; the third argument is supplied for when the stored
            // value cannot be used.
            List<String> value = Utils.getUnsafely(field, config, new ArrayList<String>());
            List<String> fallback = Utils.getUnsafely(field, defaults);

            // The save consumer writes the edited list back into the field reflectively, and each
            // new row starts pre-filled with "minecraft:".
            AbstractConfigListEntry row = ConfigEntryBuilder.create()
                    .startStrList(Component.m_237115_(i18n), value)
                    .setDefaultValue(fallback)
                    .setSaveConsumer(list -> Utils.setUnsafely(field, config, list))
                    .setCreateNewInstance(entry -> new StringListListEntry.StringListCell(NEW_BIOME_PLACEHOLDER, entry))
                    .setExpanded(true)
                    .build();
            // The provider must return a list of rows; this field takes exactly one.
            return Collections.singletonList(row);
        }

        public static Screen screen(Screen parent) {
            // Also covers register() having thrown, which leaves registered false.
            if (!registered) {
                return parent;
            }
            try {
                // The two passes below change rows on the built screen, so they must run after
                // get() and before the screen is returned.
                Screen screen = AutoConfig.getConfigScreen(TravelerClothConfig.class, parent).get();
                gateTooltips(screen);
                showDerivedShadow(screen);
                return screen;
            } catch (Throwable t) {
                Constants.LOG.error("Could not open the config screen", t);
                return parent;
            }
        }

        /**
         * When the shadow is derived, writes the derived shadow into its swatch from the text colour
         * as the screen opens, so the row shows what is actually drawn.
         */
        private static void showDerivedShadow(Screen screen) {
            // Reads the live TravelerConfig value, not the checkbox on this screen, so changing
            // the checkbox updates the swatch only when the screen is next opened.
            if (!TravelerConfig.deriveShadowColor || !(screen instanceof ClothConfigScreen cloth)) {
                return;
            }
            AbstractConfigEntry<?> source = find(cloth, "plainTextColour");
            AbstractConfigEntry<?> target = find(cloth, "plainTextShadowColour");
            if (source != null && target instanceof ColorEntry colour
                    && source.getValue() instanceof Integer text) {
                // For a text colour of 0xFF8040, masking gives 0xFC8040 and shifting right by 2
                // gives 0x3F2010.
                colour.setValue(TravelerConfig.deriveShadow(text));
            }
        }

        private static AbstractConfigEntry<?> find(ClothConfigScreen screen, String option) {
            // Entries are matched by their translated option label.
            String label = Component.m_237115_("text.autoconfig.wanderingtraveler.option." + option).getString();
            for (List<AbstractConfigEntry<?>> entries : screen.getCategorizedEntries().values()) {
                for (AbstractConfigEntry<?> entry : entries) {
                    // When two rows share a label, the first one found in category order wins.
                    if (label.equals(entry.getFieldName().getString())) {
                        return entry;
                    }
                }
            }
            // No row matched; showDerivedShadow then changes nothing.
            return null;
        }

        /**
         * Wraps each row's tooltip supplier so tooltips only show while {@code showTooltips} is on.
         */
        @SuppressWarnings("unchecked")
        private static void gateTooltips(Screen screen) {
            if (!(screen instanceof ClothConfigScreen cloth)) {
                return;
            }
            for (List<AbstractConfigEntry<?>> entries : cloth.getCategorizedEntries().values()) {
                for (AbstractConfigEntry<?> entry : entries) {
                    // Only rows that carry a tooltip can be gated; any other row is left
                    // unchanged.
                    if (!(entry instanceof TooltipListEntry<?> tooltipped)) {
                        continue;
                    }
                    // A null supplier means the row has no tooltip, so there is nothing to wrap.
                    Supplier<Optional<Component[]>> original = tooltipped.getTooltipSupplier();
                    if (original == null) {
                        continue;
                    }
                    // Read at render time rather than captured, so the current setting always applies.
                    ((TooltipListEntry<Object>) tooltipped).setTooltipSupplier(() -> TravelerConfig.showTooltips
                            ? (Optional<Component[]>) original.get()
                            : Optional.empty());
                }
            }
        }
    }
}
