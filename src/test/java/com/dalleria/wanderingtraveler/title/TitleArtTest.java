/*
 * Feeds TitleArt a temporary resource pack and checks three things: which font files become
 * artwork entries, how an entry becomes a glyph string in its font, and how a biome id is turned
 * into words. Only a font under the mod's namespace, at a namespace/biome path below font/title,
 * that parses and has a bitmap provider yields an entry.
 */
package com.dalleria.wanderingtraveler.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleArtTest {
    /**
     * One bitmap provider of height 12, which gives one strip of that height.
     */
    private static final String BITMAP = "{\"providers\": [{\"type\": \"bitmap\", \"height\": 12}]}";

    @TempDir
    Path pack;

    private void write(String path, String json) throws Exception {
        Path file = pack.resolve("assets").resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    void fontsOutsideTheNamespaceOrWithABadPathBadJsonOrNoBitmapAreSkipped() throws Exception {
        // The skipped files use another namespace, a path with no namespace segment, JSON that
        // stops early, and a ttf provider in place of a bitmap.
        Map<String, String> skipped = Map.of(
                "other/font/title/minecraft/desert.json", BITMAP,
                "wanderingtraveler/font/title/badlands.json", BITMAP,
                "wanderingtraveler/font/title/minecraft/taiga.json", "{\"providers\": [",
                "wanderingtraveler/font/title/minecraft/swamp.json", "{\"providers\": [{\"type\": \"ttf\", \"height\": 12}]}");
        for (Map.Entry<String, String> file : skipped.entrySet()) {
            write(file.getKey(), file.getValue());
        }
        // One valid file, so that a reload that skipped everything would fail at the final
        // assertion.
        write("wanderingtraveler/font/title/minecraft/jungle.json", BITMAP);
        TitleArt.reload(new ResourceManager(List.of(pack)));

        for (String subject : List.of("minecraft:desert", "minecraft:badlands", "minecraft:taiga", "minecraft:swamp")) {
            assertNull(TitleArt.artworkFor(new ResourceLocation(subject)), subject);
        }
        assertEquals(12, TitleArt.artworkFor(new ResourceLocation("minecraft:jungle")).height());
    }

    @Test
    void artworkIsOneGlyphPerStripJoinedBySpacersInTheTitleFont() {
        ResourceLocation font = new ResourceLocation("wanderingtraveler", "title/minecraft/jungle");
        Component art = TitleArt.artworkComponent(new TitleArt.Entry(font, 12, 3));
        // Three strips give three glyphs counting up from the first, with the same spacer glyph
        // between each pair.
        assertEquals("\uE000\uE010\uE001\uE010\uE002", art.getString());
        assertEquals(font, art.m_7383_().getFont());
        assertEquals(0xFFFFFF, art.m_7383_().getColor());
        // FontStyle.withFont on an empty style carries the font through unchanged.
        assertEquals(font, FontStyle.withFont(Style.EMPTY, font).getFont());
    }

    @Test
    void humaniseMakesWordsOfThePath() {
        assertEquals("Some Path Dark", TitleArt.humanise(new ResourceLocation("minecraft:some_path/dark")));
        // Empty parts from leading or doubled underscores are dropped, and every word is
        // capitalised with the rest lowercased.
        assertEquals("Dark Forest", TitleArt.humanise(new ResourceLocation("minecraft:_dark__FOREST")));
        // A path with no words falls back to the full id.
        assertEquals("minecraft:_/_", TitleArt.humanise(new ResourceLocation("minecraft:_/_")));
    }
}
