/*
 * Renders TitleState's current title through TitleRenderer onto a GuiGraphics that records draws,
 * then checks position, scale, colour, shadow, minimum opacity and failure handling. Each test
 * first resets the settings to defaults with no fade-in and no gap, so a title shown just before
 * render is drawn at full opacity.
 */
package com.dalleria.wanderingtraveler.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleria.wanderingtraveler.config.Anchor;
import com.dalleria.wanderingtraveler.config.TravelerClothConfig;
import com.dalleria.wanderingtraveler.config.TravelerConfig;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TitleRendererTest {

    @BeforeEach
    void reset() {
        new TravelerClothConfig().apply();
        TravelerConfig.fadeInTicks = 0;
        TravelerConfig.minTicksBetweenTitles = 0;
        // Clears any title left over from the previous test.
        TitleState.clear();
    }

    /** Draws a plain-text title of {@code text} on a screen of the given size. */
    private static List<GuiGraphics.Draw> draw(String text, int width, int height) {
        // null artwork and a false dimension flag make this a plain biome title.
        TitleState.show(text, Component.m_237113_(text), null, false);
        GuiGraphics graphics = new GuiGraphics(width, height);
        TitleRenderer.render(graphics, 0);
        return graphics.draws();
    }

    private static List<GuiGraphics.Draw> drawArtwork(int strips) {
        TitleArt.Entry entry = new TitleArt.Entry(new ResourceLocation("wanderingtraveler", "title/test"), 16, strips);
        TitleState.show("art" + strips, TitleArt.artworkComponent(entry), entry, false);
        GuiGraphics graphics = new GuiGraphics(1000, 240);
        TitleRenderer.render(graphics, 0);
        return graphics.draws();
    }

    @Test
    void theAnchorAndOffsetsPlaceTheTitle() {
        TravelerConfig.textScalePercent = 100;
        TravelerConfig.textShadow = false;
        GuiGraphics.Draw centre = draw("Abc", 427, 240).get(0);
        // Abc is 18 wide and 9 high here: x is (427 - 18) / 2 = 204 by integer division, and y is
        // the 8-pixel margin.
        assertEquals(List.of(204f, 8f), List.of(centre.x(), centre.y()), "top centre, 8 pixels from the top");

        TravelerConfig.anchor = Anchor.BOTTOM_RIGHT;
        TravelerConfig.offsetX = 5;
        TravelerConfig.offsetY = -3;
        GuiGraphics.Draw corner = draw("Abd", 427, 240).get(0);
        // Offsets are added after anchoring: 427 - 18 - 8 + 5 = 406 and 240 - 9 - 8 - 3 = 220.
        assertEquals(List.of(427f - 18 - 8 + 5, 240f - 9 - 8 - 3), List.of(corner.x(), corner.y()));

        TravelerConfig.anchor = Anchor.CENTER_LEFT;
        GuiGraphics.Draw left = draw("Abe", 427, 240).get(0);
        // x is 8 + 5 = 13, and y is (240 - 9) / 2 = 115 less 3, giving 112.
        assertEquals(List.of(8f + 5, (240 - 9) / 2 - 3f), List.of(left.x(), left.y()));
    }

    @Test
    void artworkIsScaledByItsWidthTierAndTextByTheTextScaleShrunkToFitTheScreen() {
        assertEquals(3f, drawArtwork(1).get(0).scale());
        // Eight strips make 8 glyphs and 7 spacers; at 6 pixels each that is 90 pixels, which
        // falls in the 2.75 tier.
        assertEquals(2.75f, drawArtwork(8).get(0).scale(), "15 glyphs, 90 pixels wide");
        assertEquals(2.5f, drawArtwork(11).get(0).scale(), "21 glyphs, 126 pixels wide");

        TravelerConfig.textScalePercent = 200;
        // Index 1 is the text, drawn after the shadow, and 200 percent gives a scale of 2.
        assertEquals(2f, draw("Forest", 427, 240).get(1).scale());
        // The 20 characters are 120 pixels at scale 1, and the room left is 100 - 2 × 8 = 84, so
        // the scale shrinks from 2 to 84/120.
        assertEquals(84f / 120, draw("A long name for a biome".substring(0, 20), 100, 240).get(1).scale(), 1e-6);
    }

    @Test
    void plainTextTakesItsColourAndTheDerivedOrSetShadow() {
        TravelerConfig.textColor = 0x80FF40;
        List<GuiGraphics.Draw> derived = draw("Plains", 427, 240);
        // Each channel of 0x80FF40 is divided by four and rounded down, 0x80 to 0x20, 0xFF to 0x3F
        // and 0x40 to 0x10, with full alpha.
        assertEquals(0xFF203F10, derived.get(0).colour(), "the shadow first, the text dimmed to a quarter");
        // The shadow sits 1.5 pixels right of and below the text.
        assertEquals(List.of(1.5f, 1.5f), List.of(derived.get(0).x() - derived.get(1).x(), derived.get(0).y() - derived.get(1).y()));
        assertEquals(0xFF80FF40, derived.get(1).colour());

        TravelerConfig.deriveShadowColor = false;
        TravelerConfig.shadowColor = 0x123456;
        // A shadow colour that is set is used as given, with full alpha added.
        assertEquals(0xFF123456, draw("Desert", 427, 240).get(0).colour());

        TravelerConfig.textShadow = false;
        assertEquals(1, draw("Beach", 427, 240).size());
    }

    @Test
    void nothingIsDrawnBelowTheMinimumOpacity() {
        TravelerConfig.fadeInTicks = 100;
        TitleState.show("A", Component.m_237113_("A"), null, false);
        TitleState.tick();
        GuiGraphics faint = new GuiGraphics(427, 240);
        TitleRenderer.render(faint, 0);
        assertTrue(faint.draws().isEmpty(), "alpha 0.01 rounds to 3 of 255");
        TitleState.tick();
        GuiGraphics visible = new GuiGraphics(427, 240);
        TitleRenderer.render(visible, 0);
        // Two ticks of a 100-tick fade give 0.02 × 255 = 5.1, which rounds to 5 and is drawn, so
        // the cut-off lies above 3 and at or below 5.
        assertEquals(5, visible.draws().get(1).colour() >>> 24);
    }

    @Test
    void aFailingDrawClearsTheTitle() {
        TitleState.show("A", Component.m_237113_("A"), null, false);
        TitleRenderer.render(new GuiGraphics(427, 240) {
            @Override
            public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
                throw new IllegalStateException("broken font");
            }
        }, 0);
        // The exception does not escape render, and the title is cleared instead.
        assertFalse(TitleState.isShowing());
    }
}
