/*
 * Drives TitleState with show and tick alone, checking the gap between titles, the one-title
 * queue, the pause after a dimension title, fading from the title replaced, and zero-length fades.
 * Defaults are reapplied before each test, so the 50-tick gap and 64-tick lifetime come from the
 * default settings.
 */
package com.dalleria.wanderingtraveler.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleria.wanderingtraveler.config.TravelerClothConfig;
import com.dalleria.wanderingtraveler.config.TravelerConfig;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TitleStateTest {

    @BeforeEach
    void reset() {
        new TravelerClothConfig().apply();
        TitleState.clear();
    }

    private static void show(String key, boolean dimension) {
        TitleState.show(key, Component.m_237113_(key), null, dimension);
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            TitleState.tick();
        }
    }

    private static String showing() {
        return TitleState.isShowing() ? TitleState.text().getString() : null;
    }

    @Test
    void aDifferentTitleInsideTheGapWaitsAndOnlyTheLatestStays() {
        show("A", false);
        ticks(10);
        show("B", false);
        show("C", false);
        ticks(39);
        // A starts at tick 0, B and C arrive at tick 10, and after 49 ticks A still shows.
        assertEquals("A", showing());
        ticks(1);
        assertEquals("C", showing(), "starts once 50 ticks have passed since A");
        ticks(49);
        // C starts at tick 50, and 49 ticks later it still shows, because B never took a turn.
        assertEquals("C", showing(), "B was dropped from the queue");
    }

    @Test
    void theSameTitleInsideTheGapIsDroppedAndClearsTheQueue() {
        show("A", false);
        show("B", false);
        show("A", false);
        ticks(60);
        // A repeats the title on screen, so it is dropped and B's wait is cleared with it; A is
        // still within its 64 ticks.
        assertEquals("A", showing());
    }

    @Test
    void aDimensionTitleHoldsTheNextOneUntilItHasFinishedPlusThePause() {
        show("Nether", true);
        show("Wastes", false);
        ticks(64);
        assertFalse(TitleState.isShowing(), "the dimension title is done, the pause is not");
        ticks(9);
        assertFalse(TitleState.isShowing());
        ticks(1);
        // The dimension title ends at tick 64, and Wastes starts after a further 10-tick pause, at
        // tick 74.
        assertEquals("Wastes", showing());
    }

    @Test
    void aNewTitleFadesInFromTheOpacityOfTheOneItReplaces() {
        TravelerConfig.minTicksBetweenTitles = 0;
        TravelerConfig.fadeInTicks = 20;
        show("A", false);
        ticks(10);
        show("B", false);
        assertEquals("B", showing());
        // With no gap, B replaces A at once, and it starts from A's alpha of 10/20 = 0.5.
        assertEquals(0.5f, TitleState.alpha(0), 1e-6);
    }

    @Test
    void zeroTickFadesShowAtFullOpacityForOneTick() {
        TravelerConfig.fadeInTicks = 0;
        TravelerConfig.holdTicks = 0;
        TravelerConfig.fadeOutTicks = 0;
        show("A", false);
        assertEquals(1f, TitleState.alpha(0));
        assertTrue(TitleState.isShowing());
        ticks(1);
        // With all fades zero, the title shows at full alpha and is gone after a single tick.
        assertFalse(TitleState.isShowing());
    }
}
