/*
 * Holds the IPlatformHelper, looked up once when the class initialises.
 */
package com.dalleria.wanderingtraveler.platform;

import com.dalleria.wanderingtraveler.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * The loader's implementations of the platform services, each found through {@link ServiceLoader}.
 */
public final class Services {
    /**
     * This runs during class initialisation, so a missing implementation shows up as an
     * ExceptionInInitializerError wrapping the IllegalStateException on first use of Services.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {}

    /** The one implementation of {@code service} that the loader's module registers. */
    private static <T> T load(Class<T> service) {
        // Searches with Services' own class loader; when several providers are registered, the
        // first one found is used.
        return ServiceLoader.load(service, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + service.getName()));
    }
}
