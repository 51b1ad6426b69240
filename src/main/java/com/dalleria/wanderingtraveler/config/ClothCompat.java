package com.dalleria.wanderingtraveler.config;

import com.dalleria.wanderingtraveler.Constants;
import com.dalleria.wanderingtraveler.platform.Services;

import net.minecraft.client.gui.screens.Screen;

/**
 * The optional handshake with Cloth Config. Everything that touches it is reached from here alone,
 * and every method returns cleanly when the library is absent.
 *
 * The installed check comes first, so {@link TravelerClothConfig.Plumbing}, which carries all the
 * Cloth Config code, is loaded only once the library is known to be present.
 */
public final class ClothCompat {
    // Any of these mod ids counts as Cloth Config being installed.
    private static final String[] IDS = {"cloth-config", "cloth_config", "cloth-config2"};

    /**
     * Set only when Plumbing.register() returns without throwing. Plumbing catches its own
     * failures, so this can be true while Plumbing.screen() still returns the parent.
     */
    private static boolean available;

    private ClothCompat() {}

    public static boolean isAvailable() {
        return available;
    }

    /** Checks availability and, if present, registers the typed config. Safe to call regardless. */
    public static void register() {
        if (!installed()) {
            Constants.LOG.info("Cloth Config is not installed; running on the default settings with no config screen");
            return;
        }
        try {
            TravelerClothConfig.Plumbing.register();
            available = true;
        } catch (Throwable t) {
            Constants.LOG.error("Cloth Config is installed but could not be set up; running on the default settings", t);
        }
    }

    /** The settings screen, or {@code parent} unchanged when it cannot be built. */
    public static Screen screen(Screen parent) {
        if (!available) {
            return parent;
        }
        try {
            return TravelerClothConfig.Plumbing.screen(parent);
        } catch (Throwable t) {
            Constants.LOG.error("Could not open the config screen", t);
            return parent;
        }
    }

    private static boolean installed() {
        for (String id : IDS) {
            if (Services.PLATFORM.isModLoaded(id)) {
                return true;
            }
        }
        return false;
    }
}
