/*
 * Runs each of the mod's jobs end to end in StandInGame: start-up wiring per side, title art
 * reloading, the fade of a biome title, dimension titles, the settings file and screen, and the
 * platform helper. Settings files are written into the test's game folder before start, because
 * the mod reads them while starting.
 */
package com.dalleria.wanderingtraveler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleria.wanderingtraveler.config.Anchor;
import com.dalleria.wanderingtraveler.config.TravelerConfig;
import com.dalleria.wanderingtraveler.platform.Services;
import com.dalleria.wanderingtraveler.platform.services.IPlatformHelper;
import com.dalleria.wanderingtraveler.title.TitleArt;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

/** One test for each job, through the mod as the stand-in game loads and plays it. */
class ModJobsTest extends GameTestBase {

    private Path settingsFile() {
        return gameDir.resolve("config/wanderingtraveler.json");
    }

    private void writeSettings(String json) throws Exception {
        Files.createDirectories(settingsFile().getParent());
        Files.writeString(settingsFile(), json);
    }

    private static int alpha(List<GuiGraphics.Draw> frame) {
        // The unsigned shift takes the top byte of the ARGB colour, so full opacity reads 255, not
        // a negative number.
        return frame.get(frame.size() - 1).colour() >>> 24;
    }

    private static AbstractConfigEntry<?> row(ClothConfigScreen screen, String label) {
        // Searches every category and takes the first row whose label matches; if no row matches,
        // orElseThrow fails the test.
        return screen.getCategorizedEntries().values().stream().flatMap(List::stream)
                .filter(entry -> entry.getFieldName().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void startWiresTheModAndSetsUpClothConfigOnlyOnAClientThatHasIt() throws Exception {
        start(Dist.CLIENT, true);
        // One reload listener and the biome_title overlay show the client wiring took place.
        assertEquals(1, game.reloadListeners().size());
        assertTrue(game.overlays().overlays().containsKey("biome_title"));
        // With no file present, the first start writes the defaults, including sizeShortNames 300.
        assertEquals(300, JsonParser.parseString(Files.readString(settingsFile())).getAsJsonObject().get("sizeShortNames").getAsInt());
        assertTrue(game.openConfig().isPresent());
        game.join();
        // Two ticks after joining, a frame is drawn, which shows the client tick reached the
        // tracker.
        assertFalse(ticks(2).isEmpty(), "the client tick drives the tracker");

        writeSettings("{\"sizePlainText\": 200}");
        start(Dist.CLIENT, false);
        // Without Cloth Config the file's 200 is not applied, so the default 150 stays.
        assertEquals(150, TravelerConfig.textScalePercent);
        assertTrue(ModLoadingContext.get().extension(ConfigScreenHandler.ConfigScreenFactory.class).isEmpty());

        Files.delete(settingsFile());
        start(Dist.DEDICATED_SERVER, true);
        // A dedicated server writes no settings file and registers no screen, even with Cloth
        // present.
        assertFalse(Files.exists(settingsFile()));
        assertTrue(ModLoadingContext.get().extension(ConfigScreenHandler.ConfigScreenFactory.class).isEmpty());
    }

    @Test
    void reloadFindsTitleArtInTheModsNamespace() throws Exception {
        start(Dist.CLIENT, true);
        assertNotNull(TitleArt.artworkFor(new ResourceLocation("minecraft", "plains")));
        Path font = gameDir.resolve("pack/assets/wanderingtraveler/font/title/minecraft/desert.json");
        Files.createDirectories(font.getParent());
        // Two bitmap providers of height 20 should give an entry of height 20 with two strips.
        Files.writeString(font, "{\"providers\": [{\"type\": \"bitmap\", \"height\": 20}, {\"type\": \"bitmap\", \"height\": 20}]}");
        game.run("pack " + gameDir.resolve("pack"));
        game.run("reload");
        // The entry's id is the file's path under font/, in the mod's namespace.
        assertEquals(new TitleArt.Entry(new ResourceLocation("wanderingtraveler", "title/minecraft/desert"), 20, 2),
                TitleArt.artworkFor(new ResourceLocation("minecraft", "desert")));
    }

    @Test
    void enteringABiomeDrawsItsTitleFadingInHoldingAndOut() throws Exception {
        joinWorld();
        List<GuiGraphics.Draw> frame = ticks(2);
        assertEquals(new ResourceLocation("wanderingtraveler", "title/minecraft/plains"), frame.get(0).font(), "plains has art");
        // Seventy more ticks end the plains title and pass the gap since it began, so the next
        // title can start at once.
        assertTrue(ticks(70).isEmpty());
        biome("minecraft:dark_forest");
        // On its first tick a new title has zero opacity, so nothing is drawn.
        assertTrue(ticks(1).isEmpty(), "a title starts transparent");
        frame = ticks(1);
        assertEquals("Dark Forest", shown(frame));
        assertNull(frame.get(0).font());
        // 0x20 is 32 of 255, about an eighth of full opacity, one tick into the fade-in.
        assertEquals(0x20, alpha(frame));
        assertEquals(0xFF, alpha(ticks(47)));
        assertEquals(0x80, alpha(ticks(8)));
        assertTrue(ticks(8).isEmpty());
    }

    @Test
    void movingIntoAnotherDimensionReplacesTheTitleWithTheDimensionsName() throws Exception {
        joinWorld();
        ticks(5);
        game.changeDimension("minecraft:the_nether", true);
        List<GuiGraphics.Draw> frame = ticks(2);
        // Both draws, the shadow and then the text, carry the dimension's name, so it has replaced
        // the plains title still showing.
        assertEquals(List.of("The Nether", "The Nether"), frame.stream().map(GuiGraphics.Draw::text).toList());
    }

    @Test
    void settingsFileIsAppliedAtStartAndSavedValuesAtOnce() throws Exception {
        // Names in the file differ from the fields: sizePlainText sets textScalePercent and
        // cornerOfTheScreen sets anchor.
        writeSettings("{\"sizePlainText\": 200, \"cornerOfTheScreen\": \"BOTTOM_LEFT\"}");
        start(Dist.CLIENT, true);
        assertEquals(200, TravelerConfig.textScalePercent);
        assertEquals(Anchor.BOTTOM_LEFT, TravelerConfig.anchor);

        ClothConfigScreen screen = (ClothConfigScreen) game.openConfig().orElseThrow();
        // The colour row takes hex text; saveAll then updates the live value and writes the file
        // in one step.
        row(screen, "Plain text colour").setValueFromText("#00FF00");
        screen.saveAll();
        assertEquals(0x00FF00, TravelerConfig.textColor);
        // 0x00FF00 is saved as the decimal 65280.
        assertTrue(Files.readString(settingsFile()).contains("\"plainTextColour\": 65280"));
    }

    @Test
    void settingsScreenShowsTheModsRows() throws Exception {
        // 8421504 is 0x808080.
        writeSettings("{\"plainTextColour\": 8421504}");
        start(Dist.CLIENT, true);
        ClothConfigScreen screen = (ClothConfigScreen) game.openConfig().orElseThrow();
        assertEquals("Wandering Traveler Settings", screen.m_96636_().getString());
        assertEquals(List.of("General", "Appearance", "Placement", "Timing", "Situations", "Suppression"),
                screen.getCategorizedEntries().keySet().stream().map(category -> category.getString()).toList());

        StringListListEntry biomes = (StringListListEntry) row(screen, "Never show these");
        biomes.addRow("desert");
        // A bare path is given the minecraft namespace.
        assertEquals(List.of("minecraft:desert"), biomes.getValue());

        TooltipListEntry<?> artwork = (TooltipListEntry<?>) row(screen, "Use artwork");
        // Tooltips stay empty until showTooltips is on; the supplier is read again on each call.
        assertTrue(artwork.getTooltipSupplier().get().isEmpty());
        TravelerConfig.showTooltips = true;
        assertEquals("Draw a title as artwork where the mod has art for it, else as plain text.",
                artwork.getTooltipSupplier().get().orElseThrow()[0].getString());

        // The shadow row shows the colour derived from the text colour: each channel divided by
        // four, so 0x808080 gives 0x202020.
        assertEquals(0x202020, row(screen, "Shadow colour").getValue());
    }

    @Test
    void platformHelperAnswersFromForge() throws Exception {
        start(Dist.CLIENT, true);
        IPlatformHelper platform = Services.PLATFORM;
        assertEquals("Forge", platform.getPlatformName());
        // cloth-config counts as loaded because the game was started with Cloth.
        assertTrue(platform.isModLoaded("cloth-config"));
        assertFalse(platform.isModLoaded("jei"));
        assertEquals("production", platform.getEnvironmentName());
    }
}
