// Stand-in for Minecraft's Component: literal or translated text with a style.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style m_7383_();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, null);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent m_264568_(String key, String fallback) {
        return new MutableComponent(null, key, fallback);
    }
}
