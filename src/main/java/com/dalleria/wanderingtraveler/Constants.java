package com.dalleria.wanderingtraveler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Identity and shared output.
 *
 * {@link #MOD_ID} is the mod's namespace, used for its id and its config file.
 *
 * The logger lives here too and is shared by the whole mod as {@link #LOG}.
 */
public final class Constants {
    public static final String MOD_ID = "wanderingtraveler";
    public static final String MOD_NAME = "Wandering Traveler";
    /**
     * The logger is named after MOD_NAME, not MOD_ID, so log lines carry the display name.
     */
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {}
}
