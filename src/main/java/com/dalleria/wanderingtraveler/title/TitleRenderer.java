package com.dalleria.wanderingtraveler.title;

import com.dalleria.wanderingtraveler.Constants;
import com.dalleria.wanderingtraveler.config.TravelerConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws the current title.
 *
 * <p>Rendering must not be able to throw. It is wrapped so the worst a bug in this mod can do is
 * remove its own title.
 */
public final class TitleRenderer {

    /** Keep this many pixels of clear space from the screen edge. */
    private static final int MARGIN = 8;
    /** Alpha bytes below this are not drawn at all. */
    private static final int MIN_ALPHA = 4;

    private TitleRenderer() {}

    /**
     * Throwable is caught and the title cleared, so a failing title is logged once rather than on
     * every frame.
     */
    public static void render(GuiGraphics gfx, float partialTick) {
        try {
            draw(gfx, partialTick);
        } catch (Throwable t) { // includes Errors that `Exception` misses
            // Stop trying with this title rather than failing every frame.
            TitleState.clear();
            Constants.LOG.error("Title render failed, clearing it", t);
        }
    }

    private static void draw(GuiGraphics gfx, float partialTick) {
        if (!TravelerConfig.enabled || !TitleState.isShowing()) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        float alpha = TitleState.alpha(partialTick);
        // For example, alpha 0.01 rounds to 3, which is below MIN_ALPHA, so nothing is drawn.
        int opacityByte = Math.round(alpha * 255.0F);
        if (opacityByte < MIN_ALPHA) {
            return;
        }

        Component text = TitleState.text();
        TitleArt.Entry artwork = TitleState.artwork();

        Font font = minecraft.f_91062_;
        int width = font.m_92852_(text);
        // Artwork height comes from the font JSON; plain text uses the font's line height.
        int height = artwork != null ? artwork.height() : font.f_92710_;

        // Artwork gets its own scale factor, derived from its width; plain text uses the text scale.
        float scale = artwork != null ? TravelerConfig.artworkScaleFor(width) : TravelerConfig.textScale();
        int screenW = gfx.m_280182_();
        int screenH = gfx.m_280206_();
        // Shrink the scale so the title fits between the margins.
        int maxW = Math.max(1, screenW - 2 * MARGIN);
        // A zero width never takes this branch, so the division cannot be by zero.
        if (width * scale > maxW) {
            scale = maxW / (float) width;
        }
        int boxW = Math.round(width * scale);
        int boxH = Math.round(height * scale);

        int x = TravelerConfig.anchor.x(screenW, boxW) + TravelerConfig.offsetX;
        int y = TravelerConfig.anchor.y(screenH, boxH) + TravelerConfig.offsetY;

        // The fade byte goes into the top 8 bits, e.g. 128 becomes 0x80000000, and is ORed with
        // the 24-bit colour.
        int opacity = opacityByte << 24;
        // Artwork is not recoloured; only the fade alpha is applied to it.
        int rgb = artwork != null ? 0xFFFFFF : TravelerConfig.textColor & 0xFFFFFF;
        // Only plain text gets a shadow.
        boolean shadow = artwork == null && TravelerConfig.textShadow;

        PoseStack pose = gfx.m_280168_();
        pose.m_85836_();
        // Translating before scaling keeps the anchor and offsets in unscaled screen pixels.
        pose.m_252880_(x, y, 0); // translate
        pose.m_85841_(scale, scale, 1.0F); // then scale
        if (shadow) {
            // The shadow is drawn first, one scaled pixel down and right, so the text covers it.
            gfx.m_280614_(font, text, 1, 1, opacity | (TravelerConfig.shadowColorToDraw() & 0xFFFFFF), false);
        }
        gfx.m_280614_(font, text, 0, 0, opacity | rgb, false);
        pose.m_85849_();
    }
}
