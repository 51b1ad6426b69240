// Stand-in for Forge's ModLoadingContext: holds the extension points of the mod being loaded.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static ModLoadingContext current = new FMLJavaModLoadingContext();

    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() {
        return current;
    }

    /** Game side: a fresh context for the next mod that loads. */
    public static void begin(ModLoadingContext context) {
        current = context;
    }

    /**
     * Forge accepts only IExtensionPoint classes here and stores the extension on the active mod
     * container.
     */
    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    /** Game side: the extension registered for {@code point}, if any. */
    public <T> Optional<T> extension(Class<T> point) {
        return Optional.ofNullable(extensions.get(point)).map(supplier -> point.cast(supplier.get()));
    }
}
