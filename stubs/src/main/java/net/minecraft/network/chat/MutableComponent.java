// Stand-in for Minecraft's MutableComponent. A translated text with no entry in the language reads
// as its fallback where it has one, else as its key.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final String fallback;
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, String fallback) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public String getString() {
        return literal != null ? literal : Language.get(key, fallback != null ? fallback : key);
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }
}
