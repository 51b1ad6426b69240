// Stand-in for Minecraft's Style: a colour and a font, each unset until given.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final Integer color;
    private final ResourceLocation font;

    private Style(Integer color, ResourceLocation font) {
        this.color = color;
        this.font = font;
    }

    public Style m_178520_(int color) {
        return new Style(color, font);
    }

    public Style m_131150_(ResourceLocation font) {
        return new Style(color, font);
    }

    /**
     * Gives the raw Integer here, where Minecraft's Style gives a TextColor.
     */
    public Integer getColor() {
        return color;
    }

    public ResourceLocation getFont() {
        return font;
    }
}
