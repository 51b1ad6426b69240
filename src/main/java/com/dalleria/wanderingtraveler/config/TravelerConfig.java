package com.dalleria.wanderingtraveler.config;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The live settings, held as static fields so the renderer can read them whether or not the
 * settings screen is available.
 */
public final class TravelerConfig {
    private TravelerConfig() {}

    public static boolean enabled = true;          // Show a name at all.
    public static boolean useArtwork = true;       // Prefer the artwork over plain text.
    public static boolean showTooltips = false;    // Show the explanation behind an option's name.
    public static boolean showDimensionTitles = true; // Announce dimensions as well.

    // Placement. Where the title sits on screen, and how far to nudge it.
    public static Anchor anchor = Anchor.TOP_CENTER;
    public static int offsetX = 0;
    public static int offsetY = 0;

    // Artwork is scaled by tier, chosen from the width of a title's artwork in units.
    public static final int ARTWORK_UNITS = 12;
    public static final int SHORT_MAX_UNITS = 85;
    public static final int MEDIUM_MAX_UNITS = 120;

    public static int artworkScaleShort = 300; // width <= 85 units
    public static int artworkScaleMedium = 275; // width <= 120 units
    public static int artworkScaleLong = 250; // width > 120 units

    /** The scale for a title of the given artwork width, from the tier its length falls into. */
    public static float artworkScaleFor(int widthUnits) {
        // Width 85 takes the short scale, 86 to 120 the medium and 121 or more the long. A setting
        // of 300 percent returns 3.0f.
        int percent = widthUnits <= SHORT_MAX_UNITS ? artworkScaleShort
                : widthUnits <= MEDIUM_MAX_UNITS ? artworkScaleMedium : artworkScaleLong;
        return percent / 100.0f;
    }

    public static int textScalePercent = 150; // Plain text scale, in percent.

    /** The plain text scale as a factor: 150 percent returns 1.5f. */
    public static float textScale() {
        return textScalePercent / 100.0f;
    }

    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFF;
    public static final int DEFAULT_SHADOW_COLOR = 0x3F3F3F;
    public static int textColor = DEFAULT_TEXT_COLOR; // RGB.
    public static boolean deriveShadowColor = true; // Derive the shadow from the text instead of using shadowColor.
    public static int shadowColor = DEFAULT_SHADOW_COLOR; // Used when not deriving.
    public static boolean textShadow = true; // Draw plain text with a shadow.

    /** A shadow is the text dimmed to a quarter. */
    public static int deriveShadow(int colour) {
        // Clearing the two low bits of each channel before the shift keeps one channel's bits from
        // sliding into its neighbour. For example, 0xFFFFFF gives 0x3F3F3F, the default shadow.
        return (colour & 0xFCFCFC) >> 2;
    }

    /** The shadow that gets drawn: derived from the text when asked, stored otherwise. */
    public static int shadowColorToDraw() {
        return deriveShadowColor ? deriveShadow(textColor) : shadowColor;
    }

    // Behaviour. The durations are in ticks, 20 to the second; 40 ticks is 2 seconds.
    public static int fadeInTicks = 8;
    public static int holdTicks = 40;
    public static int fadeOutTicks = 16;
    public static int minTicksBetweenTitles = 50;
    public static boolean hideWhileGliding = false;

    public enum UndergroundTitles {
        SHOW,        // Show the surface biome name underground.
        PLAIN_TEXT,  // Show it as plain text instead of artwork.
        HIDE;        // Say nothing underground.

        /** The translation key the config screen shows as the option's label. */
        @Override
        public String toString() {
            // Locale.ROOT keeps the key the same under locales with unusual case rules, such as
            // Turkish.
            return "wanderingtraveler.underground." + name().toLowerCase(Locale.ROOT);
        }
    }
    public static UndergroundTitles undergroundTitles = UndergroundTitles.HIDE;

    public enum ShowTitleWhen {
        ALWAYS,
        NOT_SEEN_RECENTLY,
        FIRST_TIME_ONLY;

        /** The translation key the config screen shows as the option's label. */
        @Override
        public String toString() {
            return "wanderingtraveler.showwhen." + name().toLowerCase(Locale.ROOT);
        }
    }
    public static ShowTitleWhen showTitleWhen = ShowTitleWhen.ALWAYS;
    public static int rememberLastTitles = 5; // How many recent titles to remember when suppressing repeats.
    public static boolean hideOnWorldJoin = false; // Skip the title for the biome you're in when you enter a world.

    /** Biomes to never show a title for, as normalized ids. Replaced wholesale, never edited in place. */
    private static Set<String> neverShow = Set.of();

    public static boolean isSilenced(String biomeId) {
        // Exact match against normalized ids, so the caller must pass a lower-case, namespaced id
        // such as minecraft:plains.
        return neverShow.contains(biomeId);
    }

    /** Normalizes and installs the list, so a no-namespace entry like "plains" still matches. */
    public static void setNeverShow(List<String> ids) {
        Set<String> out = new LinkedHashSet<>();
        for (String raw : ids) {
            // Null and blank entries are skipped rather than rejected.
            String id = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
            if (id.isEmpty()) continue;
            // Only an id with no colon gets a namespace: "plains" becomes "minecraft:plains" and
            // "mymod:x" stays as it is. Duplicates collapse in the set.
            out.add(id.indexOf(':') < 0 ? "minecraft:" + id : id);
        }
        // The set is fully built before it is swapped in as an immutable copy, so isSilenced never
        // reads a set that is still being filled.
        neverShow = Set.copyOf(out);
    }
}
