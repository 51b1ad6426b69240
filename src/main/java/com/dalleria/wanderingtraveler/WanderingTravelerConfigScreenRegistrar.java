/*
 * Gives Forge's mods list a settings screen built by ClothCompat. The screen is registered with
 * the current mod loading context only when ClothCompat reports Cloth Config as available, so
 * ClothCompat.register must run first.
 */
package com.dalleria.wanderingtraveler;

import com.dalleria.wanderingtraveler.config.ClothCompat;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Hands Forge the settings screen, so the mods list's Config button opens it.
 */
public final class WanderingTravelerConfigScreenRegistrar {
    private WanderingTravelerConfigScreenRegistrar() {}

    /** Registers the screen only when Cloth Config was set up by {@link ClothCompat#register()}. */
    public static void register() {
        if (!ClothCompat.isAvailable()) {
            return;
        }
        // Forge calls the supplier, and each factory call builds a new screen with the given
        // parent; the minecraft argument is not used.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> ClothCompat.screen(parent)));
    }
}
