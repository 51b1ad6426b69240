package com.dalleria.wanderingtraveler;

import com.dalleria.wanderingtraveler.platform.Services;

/**
 * Loader-agnostic entry point. Platform modules call {@link #init()} from their own initialiser.
 */
public final class WanderingTraveler {
    public static void init() {
        // Only announces startup; each loader's own entry point does its registration wiring after
        // calling this.
        Constants.LOG.info("{} starting on {}", Constants.MOD_NAME, Services.PLATFORM.getPlatformName());
    }

    private WanderingTraveler() {}
}
