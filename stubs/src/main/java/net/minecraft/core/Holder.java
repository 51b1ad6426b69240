// Stand-in for Minecraft's Holder: a registry entry, named by its key when it has one.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class Holder<T> {
    private final ResourceKey<T> key;

    public Holder(ResourceKey<T> key) {
        this.key = key;
    }

    public Optional<ResourceKey<T>> m_203543_() {
        return Optional.ofNullable(key);
    }
}
