// Stand-in for Minecraft's Font: every character advances 6 pixels; a line is 9 pixels high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;

    public int m_92852_(Component text) {
        return 6 * text.getString().length();
    }
}
