package com.dalleria.wanderingtraveler.title;

import com.dalleria.wanderingtraveler.Constants;
import com.dalleria.wanderingtraveler.config.TravelerConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Finds title art and turns it into something Minecraft can draw.
 *
 * <p>This class does not decide <em>when</em> a title appears or <em>how</em> it fades — that is
 * {@link TitleState}. It only answers two questions: is there artwork for this subject, and what
 * is that artwork.
 *
 * <p>A title font carries one or more bitmap strips, so a title is rendered as several glyphs,
 * one per strip, joined by {@link #SPACER}. Artwork that exists but is turned off in the config is
 * still read, so switching it back on works at once.
 */
public final class TitleArt {

    /** First glyph the strips are assigned to; the rest follow consecutively. */
    private static final char FIRST_GLYPH = '\uE000'; // private use area
    /** Placed between consecutive strip glyphs. */
    private static final char SPACER = '\uE010';

    /**
     * Stripped from the file path so the font id is relative to the font folder, e.g.
     * "font/title/minecraft/plains.json" becomes "title/minecraft/plains".
     */
    private static final String FONT_PREFIX = "font/";
    private static final String FONT_DIR = "font/title";

    /** Subject id to the font that draws it as artwork. */
    private static Map<ResourceLocation, Entry> available = Map.of();

    /**
     * @param font   resource location of the bitmap font JSON, usable as a {@code font} value
     * @param height strip height in pixels, used to size the title
     * @param strips number of bitmap strips laid out side by side
     */
    public record Entry(ResourceLocation font, int height, int strips) {}

    private TitleArt() {}

    /** Scans for title fonts. Call when resources reload. */
    public static void reload(ResourceManager resources) {
        // The scan fills a local map and publishes it in one assignment at the end, so artworkFor
        // never sees a half-built scan.
        Map<ResourceLocation, Entry> found = new HashMap<>();
        // Narrow to the exact folder so unrelated fonts are never even opened.
        Map<ResourceLocation, Resource> files = resources.m_214159_(FONT_DIR, id -> id.m_135815_().endsWith(".json"));

        for (Map.Entry<ResourceLocation, Resource> file : files.entrySet()) {
            ResourceLocation path = file.getKey();
            // Only files in this mod's own namespace count; title fonts under any other namespace
            // are skipped.
            if (!Constants.MOD_ID.equals(path.m_135827_())) {
                continue;
            }
            // assets/wanderingtraveler/font/title/<subject-ns>/<subject-path>.json
            String rel = path.m_135815_().substring(FONT_DIR.length() + 1);
            // The listing filter guarantees the ".json" suffix. For example,
            // "font/title/minecraft/dark_forest.json" gives rel "minecraft/dark_forest" and the
            // subject minecraft:dark_forest.
            rel = rel.substring(0, rel.length() - ".json".length());
            int slash = rel.indexOf('/');
            // This rejects paths with no slash, a leading slash (empty namespace) or a trailing
            // slash (empty name). Deeper paths such as "a/b/c" keep "b/c" as the subject path.
            if (slash <= 0 || slash == rel.length() - 1) {
                Constants.LOG.warn("Ignoring title font {}: expected title/<namespace>/<name>.json", path);
                continue;
            }
            ResourceLocation subject = new ResourceLocation(rel.substring(0, slash), rel.substring(slash + 1));

            String fontPath = path.m_135815_();
            fontPath = fontPath.substring(FONT_PREFIX.length(), fontPath.length() - ".json".length());
            ResourceLocation font = new ResourceLocation(Constants.MOD_ID, fontPath);

            Entry entry = read(file.getValue(), path, font);
            if (entry != null) {
                // If two files map to the same subject, the later one in iteration order replaces
                // the earlier one.
                found.put(subject, entry);
            }
        }
        available = Map.copyOf(found);
        Constants.LOG.info("Found {} title glyphs", available.size());
    }

    private static Entry read(Resource resource, ResourceLocation path, ResourceLocation font) {
        // catch Exception rather than IOException: Gson throws unchecked exceptions for a
        // malformed file, and one bad file must not abort the whole title-font scan.
        try (BufferedReader reader = resource.m_215508_()) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            int height = 0;
            int strips = 0;
            // Every bitmap provider counts as one strip. Providers of any other type, or with no
            // type, are ignored.
            for (JsonElement provider : root.getAsJsonArray("providers")) {
                JsonObject obj = provider.getAsJsonObject();
                String type = obj.has("type") ? obj.get("type").getAsString() : "";
                if (!"bitmap".equals(type)) {
                    continue;
                }
                strips++;
                // Only the first declared height is used, so all strips are sized as if they were
                // this tall.
                if (height == 0 && obj.has("height")) {
                    height = obj.get("height").getAsInt();
                }
            }
            // A null return leaves the subject without artwork, so it falls back to plain text.
            if (height <= 0 || strips <= 0) {
                Constants.LOG.warn("Title font {} has no usable bitmap provider", path);
                return null;
            }
            return new Entry(font, height, strips);
        } catch (Exception e) {
            Constants.LOG.warn("Could not read title font {}: {}", path, e.toString());
            return null;
        }
    }

    /** Artwork for the subject, or null when there is none or it is switched off in the config. */
    public static Entry artworkFor(ResourceLocation subject) {
        return TravelerConfig.useArtwork ? available.get(subject) : null;
    }

    /** Renders the artwork as a {@link Component} using the title font. */
    public static Component artworkComponent(Entry entry) {
        // For example, 3 strips give U+E000, U+E010, U+E001, U+E010, U+E002. Strip glyphs stay
        // distinct from SPACER only while there are at most 16 strips.
        StringBuilder glyphs = new StringBuilder();
        for (int i = 0; i < entry.strips(); i++) {
            if (i > 0) {
                glyphs.append(SPACER);
            }
            glyphs.append((char) (FIRST_GLYPH + i));
        }
        // Artwork is drawn white and never takes the text colour setting.
        return Component.m_237113_(glyphs.toString())
                .m_130938_(style -> FontStyle.withFont(style, entry.font()).m_178520_(0xFFFFFF));
    }

    /** Plain-text fallback used when there is no artwork for the subject. */
    public static Component plainText(String translationKey, ResourceLocation subject) {
        return Component.m_264568_(translationKey, humanise(subject));
    }

    /**
     * Turns a resource location into readable words: {@code minecraft:dark_forest} becomes
     * {@code Dark Forest}, {@code minecraft:some_path/dark} becomes {@code Some Path Dark}.
     * Used when a title has no translation of its own.
     */
    public static String humanise(ResourceLocation subject) {
        StringBuilder out = new StringBuilder();
        // Splitting on "_" and "/" can produce empty pieces from doubled or leading separators;
        // these are skipped.
        for (String word : subject.m_135815_().split("[_/]")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            // Locale.ROOT keeps the lowercasing the same whatever the user's locale is.
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        // A path with no letters between separators, such as "_", falls back to the full id.
        return out.length() == 0 ? subject.toString() : out.toString();
    }
}
