package com.dalleria.wanderingtraveler.title;

import com.dalleria.wanderingtraveler.config.TravelerConfig;

import net.minecraft.network.chat.Component;

/**
 * The single source of truth for what is on screen.
 *
 * <p>All timing happens here, against game ticks, so the title looks identical at any frame rate.
 */
public final class TitleState {

    /**
     * "No title is running", counted in ticks. {@code Integer.MAX_VALUE / 2} rather than
     * {@code MAX_VALUE}, so it stays clear of overflow.
     */
    private static final int LONG_AGO = Integer.MAX_VALUE / 2;

    /** Ticks a dimension title adds to the gap on top of its own lifetime. */
    private static final int AFTER_DIMENSION_PAUSE = 10;

    private static Component text;
    private static TitleArt.Entry artwork; // null = plain text
    /** Ticks since the title appeared. */
    private static int age;
    /** Total lifetime of the current title, in ticks. */
    private static int lifetime;

    /** Ticks since any title started. Drives the minimum gap between titles. */
    private static int sinceLastStart = LONG_AGO;
    private static String lastKey;
    private static boolean lastWasDimension;

    /** What is queued behind the current title, if anything. */
    private static String pendingKey;
    private static Component pendingText;
    private static TitleArt.Entry pendingArtwork;
    private static boolean pendingIsDimension;

    private TitleState() {}

    /** Minimum ticks after the last start before another title may begin. */
    private static int gapAfterCurrent() {
        // A dimension title holds back the next title until it has finished plus the pause. For
        // example, lifetime 60 and a minimum of 40 give a gap of 70.
        return lastWasDimension
                ? Math.max(lifetime + AFTER_DIMENSION_PAUSE, TravelerConfig.minTicksBetweenTitles)
                : TravelerConfig.minTicksBetweenTitles;
    }

    /**
     * Offers a title. It begins at once if the gap since the last start has elapsed; otherwise
     * it replaces whatever is queued and starts once the gap has passed. A title with the same key
     * as the last one, offered within the gap, is dropped and clears the queue.
     *
     * <p>{@code dimensionTitle} marks this as a dimension title, which holds off whatever follows
     * it until it has finished showing.
     */
    public static void show(String key, Component component, TitleArt.Entry entry, boolean dimensionTitle) {
        // The gap is computed from the previous title, before begin() replaces lastWasDimension
        // and lifetime.
        int gap = gapAfterCurrent();
        // The same title again within the gap is a duplicate, not new information.
        if (sinceLastStart < gap && key.equals(lastKey)) {
            clearPending();
            return;
        }
        // A different key offered inside the gap replaces any queued title; only the latest offer
        // is kept.
        if (sinceLastStart >= gap) {
            begin(key, component, entry, dimensionTitle);
        } else {
            pendingKey = key;
            pendingText = component;
            pendingArtwork = entry;
            pendingIsDimension = dimensionTitle;
        }
    }

    private static void begin(String key, Component component, TitleArt.Entry entry, boolean dimensionTitle) {
        // Opacity of whatever was showing, so the new title fades in from there; 0 when nothing was.
        float carried = alpha(0.0F);
        // `carried` must be read before these assignments replace text and age.
        text = component;
        artwork = entry;
        sinceLastStart = 0;
        lastKey = key;
        lastWasDimension = dimensionTitle;
        // The lifetime is clamped to at least 1, so with all timings at 0 the title still clears
        // on the next tick.
        lifetime = Math.max(1, TravelerConfig.fadeInTicks + TravelerConfig.holdTicks + TravelerConfig.fadeOutTicks);
        // Inverse of alpha() during the fade-in: the age that is exactly as bright as `carried`.
        int resume = carried <= 0.0F || TravelerConfig.fadeInTicks <= 0
                ? 0
                : Math.min(TravelerConfig.fadeInTicks, Math.round(TravelerConfig.fadeInTicks * carried));
        // For example, fadeInTicks 20 with carried 0.5 resumes at age 10, so the new title does
        // not flash back to transparent.
        age = resume;
        clearPending();
    }

    private static void clearPending() {
        pendingKey = null;
        pendingText = null;
        pendingArtwork = null;
        pendingIsDimension = false;
    }

    /** Clears the screen and the queue. */
    public static void clear() {
        text = null;
        artwork = null;
        age = 0;
        lifetime = 0;
        // With LONG_AGO, the next show() begins immediately, since no gap is smaller.
        sinceLastStart = LONG_AGO;
        lastKey = null;
        lastWasDimension = false;
        clearPending();
    }

    /** Advance one game tick. */
    public static void tick() {
        // Saturates at LONG_AGO so it never overflows.
        if (sinceLastStart < LONG_AGO) {
            sinceLastStart++;
        }
        // The title is removed on the tick where age reaches lifetime.
        if (text != null && ++age >= lifetime) {
            text = null;
            artwork = null;
        }
        // Start the queued title once the gap has passed.
        if (pendingText != null && sinceLastStart >= gapAfterCurrent()) {
            // A queued title starts on the same tick the gap is reached. Because gapAfterCurrent()
            // is re-evaluated here, a cleared queue does nothing.
            begin(pendingKey, pendingText, pendingArtwork, pendingIsDimension);
        }
    }

    public static boolean isShowing() {
        return text != null;
    }

    public static Component text() {
        return text;
    }

    public static TitleArt.Entry artwork() {
        return artwork;
    }

    /** 0..1 opacity for the current title at the given interpolated frame position. */
    public static float alpha(float partialTick) {
        if (text == null) {
            return 0f;
        }
        // `now` can pass the whole-tick age by up to one partial tick, which is why the results
        // are clamped.
        float now = age + partialTick;
        float fadeIn = TravelerConfig.fadeInTicks;
        float fadeOut = TravelerConfig.fadeOutTicks;
        float holdEnd = fadeIn + TravelerConfig.holdTicks;
        // With a fade-in of 0, the title starts fully opaque.
        if (fadeIn > 0 && now < fadeIn) {
            return clamp(now / fadeIn);
        }
        // For example, fadeIn 10, hold 40 and fadeOut 10 at now 55 give 1 - 5/10 = 0.5.
        if (fadeOut > 0 && now > holdEnd) {
            return clamp(1f - ((now - holdEnd) / fadeOut));
        }
        return 1f;
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
