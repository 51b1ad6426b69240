// Stand-in for Minecraft's GuiGraphics: records each string drawn, placed through the pose.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One drawString call: where it landed on screen, at what scale, colour and font. */
    public record Draw(String text, float x, float y, float scale, int colour, boolean shadow, ResourceLocation font) {}

    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private final List<Draw> draws = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_280182_() {
        return width;
    }

    public int m_280206_() {
        return height;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        draws.add(new Draw(text.getString(), pose.x(x), pose.y(y), pose.scale(), colour, shadow,
                text.m_7383_().getFont()));
        return x + font.m_92852_(text);
    }

    public List<Draw> draws() {
        return draws;
    }
}
