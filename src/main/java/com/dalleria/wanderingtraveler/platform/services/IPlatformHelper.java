package com.dalleria.wanderingtraveler.platform.services;

/**
 * Small platform abstraction. Lets the common module ask loader questions.
 */
public interface IPlatformHelper {

    /** Human-readable name of the loader this instance is running on. */
    String getPlatformName();

    /** True when {@code modId} is present in the loaded mod set. */
    boolean isModLoaded(String modId);

    /** True if the game is running inside a development environment. */
    boolean isDevelopmentEnvironment();

    /**
     * Derived only from isDevelopmentEnvironment(), so implementations never need to override it;
     * it yields "development" or "production".
     */
    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
