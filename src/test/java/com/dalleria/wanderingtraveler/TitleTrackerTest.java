/*
 * Drives the title tracker through the flat world of StandInGame and checks which title, if any,
 * appears on the next tick. It covers the never-show list, the show-when modes with their memory,
 * hiding on join and while gliding, the underground rules, and forgetting on reconnect. Zero fades
 * and a zero gap make each tick's frame show only what the tracker chose on that tick.
 */
package com.dalleria.wanderingtraveler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalleria.wanderingtraveler.config.TravelerConfig;
import com.dalleria.wanderingtraveler.config.TravelerConfig.ShowTitleWhen;
import com.dalleria.wanderingtraveler.config.TravelerConfig.UndergroundTitles;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** What the tracker titles as the player moves through the stand-in's flat world. */
class TitleTrackerTest extends GameTestBase {
    /** The plains artwork's glyph. */
    private static final String PLAINS = "\uE000";

    /** Joins with titles that are drawn for one tick and may follow each other at once. */
    @Override
    void joinWorld() throws Exception {
        super.joinWorld();
        // super.joinWorld restarts the game and resets every setting, so these must be set after
        // it.
        TravelerConfig.minTicksBetweenTitles = 0;
        TravelerConfig.fadeInTicks = 0;
        TravelerConfig.holdTicks = 0;
        TravelerConfig.fadeOutTicks = 0;
    }

    /** Moves into the biome, ticks once and gives the title drawn then. */
    private String enter(String biome) {
        biome(biome);
        return shown(ticks(1));
    }

    private void glide(boolean gliding) {
        Minecraft.m_91087_().f_91074_.setGliding(gliding);
    }

    @Test
    void silencedBiomesAndDimensionsGetNoTitle() throws Exception {
        joinWorld();
        // Entries are matched after trimming and lowercasing, a bare path takes the minecraft
        // namespace, and one list covers both biomes and dimensions.
        TravelerConfig.setNeverShow(List.of(" Minecraft:Plains ", "the_nether", "mymod:Glade"));
        assertNull(shown(ticks(1)));
        assertNull(enter("mymod:glade"));
        game.changeDimension("minecraft:the_nether", true);
        assertNull(shown(ticks(1)));
        // Forest is not listed, so it still gets its title.
        assertEquals("Forest", enter("minecraft:forest"));
    }

    @Test
    void showWhenNotSeenRecentlyRemembersItsCountAndFirstTimeOnlyHoldsAcrossWorlds() throws Exception {
        joinWorld();
        TravelerConfig.showTitleWhen = ShowTitleWhen.NOT_SEEN_RECENTLY;
        TravelerConfig.rememberLastTitles = 2;
        // With memory 2, trace: plains shown [plains], forest shown [plains, forest], plains
        // skipped, desert shown [forest, desert], forest skipped, then plains shown because it has
        // left the last two.
        assertEquals(PLAINS, shown(ticks(1)));
        assertEquals("Forest", enter("minecraft:forest"));
        assertNull(enter("minecraft:plains"));
        assertEquals("Desert", enter("minecraft:desert"));
        assertNull(enter("minecraft:forest"), "still among the last two");
        assertEquals(PLAINS, enter("minecraft:plains"), "three titles back is no longer recent");

        // Restarting resets the mode and the tracker's memory before FIRST_TIME_ONLY is tried.
        joinWorld();
        TravelerConfig.showTitleWhen = ShowTitleWhen.FIRST_TIME_ONLY;
        // The id test:once_only is humanised into the words of its path.
        assertEquals("Once Only", enter("test:once_only"));
        game.run("leave");
        game.join();
        // After leaving and rejoining in the same game, a biome already titled under
        // FIRST_TIME_ONLY stays silent.
        assertNull(enter("test:once_only"));
    }

    @Test
    void theBiomeJoinedInIsSkippedWhenAsked() throws Exception {
        joinWorld();
        TravelerConfig.hideOnWorldJoin = true;
        assertNull(shown(ticks(1)));
        assertEquals("Forest", enter("minecraft:forest"));
    }

    @Test
    void glidingHoldsTitlesBackUntilLandingInANewBiome() throws Exception {
        joinWorld();
        TravelerConfig.hideWhileGliding = true;
        ticks(1);
        glide(true);
        // Entering forest while gliding is held back, and five more ticks of gliding still show
        // nothing.
        assertNull(enter("minecraft:forest"));
        assertNull(shown(ticks(5)));
        glide(false);
        // Landing in a biome other than where the glide began shows its title on the next tick.
        assertEquals("Forest", shown(ticks(1)));
        ticks(1);
        glide(true);
        ticks(5);
        glide(false);
        assertNull(shown(ticks(1)), "landing in the biome the glide began in");
    }

    @Test
    void undergroundBelowASurfaceBiomeShowsPlainTextOrHidesUntilSurfacing() throws Exception {
        joinWorld();
        TravelerConfig.undergroundTitles = UndergroundTitles.SHOW;
        moveTo(0, 40, 0);
        // At y 40 under plains, SHOW keeps the artwork.
        assertEquals(PLAINS, shown(ticks(1)));

        joinWorld();
        TravelerConfig.undergroundTitles = UndergroundTitles.PLAIN_TEXT;
        moveTo(0, 40, 0);
        // PLAIN_TEXT swaps the artwork for the biome's name as text.
        assertEquals("Plains", shown(ticks(1)));

        joinWorld();
        moveTo(0, 40, 0);
        assertNull(shown(ticks(1)), "HIDE is the default");
        moveTo(0, 70, 0);
        // Surfacing at y 70 in the biome that was held back gives its title.
        assertEquals(PLAINS, shown(ticks(1)), "surfacing in the same biome");

        joinWorld();
        // Lush caves is painted from -64 to 50 only, so it does not reach the surface.
        level().setBiome(new ResourceLocation("minecraft:lush_caves"), -64, 50);
        moveTo(0, 40, 0);
        assertEquals("Lush Caves", shown(ticks(1)), "a cave biome that does not reach the surface");

        joinWorld();
        // Leaves at height 20 above the player do not make the player underground.
        level().setLeaves(20);
        assertEquals(PLAINS, shown(ticks(1)), "leaves over the ground are not ground");

        joinWorld();
        game.changeDimension("test:no_ceiling", false);
        moveTo(0, 40, 0);
        assertEquals(PLAINS, shown(ticks(1)), "nothing counts as underground in this dimension");
    }

    @Test
    void aNewConnectionForgetsWhatWasSeen() throws Exception {
        joinWorld();
        assertEquals(PLAINS, shown(ticks(1)));
        game.run("leave");
        game.join();
        // Under the default mode, a new connection starts with an empty memory, so plains is
        // titled again.
        assertEquals(PLAINS, shown(ticks(1)));
    }
}
