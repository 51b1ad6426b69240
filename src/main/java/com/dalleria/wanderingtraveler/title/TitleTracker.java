package com.dalleria.wanderingtraveler.title;

import com.dalleria.wanderingtraveler.Constants;
import com.dalleria.wanderingtraveler.config.TravelerConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Watches the player's current biome and dimension and, on a change, asks {@link TitleState} to
 * show a title.
 *
 * <p>This class only <em>detects</em> a change. When a title may appear and how long it is on
 * screen is {@link TitleState}'s job.
 */
public final class TitleTracker {

    /**
     * How many blocks below the surface counts as "underground" for
     * {@link com.dalleria.wanderingtraveler.config.TravelerConfig.UndergroundTitles}.
     */
    private static final int UNDERGROUND_DEPTH = 8;
    /** Offsets on each axis sampled around the player by {@link #reachesTheSurfaceNearby}. */
    private static final int[] SAMPLE_OFFSETS = new int[] { 0, 16, -16, 32, -32, 48, -48 };
    /** Most blocks of leaves skipped while looking for the solid surface. */
    private static final int MAX_CANOPY = 32;

    private static ResourceLocation lastBiome;
    private static ResourceLocation lastDimension;
    /** False until the first biome is seen after joining. */
    private static boolean joinedThisSession;
    /** True when the current biome's title was suppressed by {@link TravelerConfig.UndergroundTitles#HIDE}. */
    private static boolean hiddenUnderground;
    /** Edge-detects the end of gliding so a flight that changed biome still titles on touchdown. */
    private static boolean wasGliding;
    /**
     * Compared by identity to detect a new connection. Null, when there is no connection, counts
     * as a change too.
     */
    private static ClientPacketListener session;

    /**
     * The most recently shown titles, oldest first, capped at
     * {@link TravelerConfig#rememberLastTitles}.
     */
    private static final Deque<String> recent = new ArrayDeque<>();
    /** Titles already shown, for the first-time-only setting. */
    private static final Set<String> everShown = new HashSet<>();

    private TitleTracker() {}

    /** Clears per-world state; called when the connection changes. */
    public static void reset() {
        // everShown is not cleared, so first-time-only titles stay suppressed across worlds for as
        // long as the game runs.
        lastBiome = null;
        lastDimension = null;
        joinedThisSession = false;
        hiddenUnderground = false;
        wasGliding = false;
        recent.clear();
        TitleState.clear();
    }

    /**
     * Resets the tracker when the connection changes, then reports whether both a player and a
     * level exist.
     */
    private static boolean inAWorld(final Minecraft minecraft) {
        // The connection is checked on every tick, before any world access, so state from a
        // previous world is never compared with the new one.
        final var connection = minecraft.m_91403_(); // getConnection()
        if (connection != session) {
            session = connection;
            reset(); // a change of connection is a change of world
        }
        return minecraft.f_91074_ != null && minecraft.f_91073_ != null;
    }

    public static void tick(final Minecraft minecraft) {
        // TitleState is ticked before the enabled and world checks, so a running fade still
        // completes when they fail.
        TitleState.tick();
        if (!TravelerConfig.enabled) {
            return;
        }
        if (!inAWorld(minecraft)) {
            return;
        }

        final LocalPlayer player = minecraft.f_91074_;
        final ClientLevel level = minecraft.f_91073_;

        final BlockPos pos = player.m_20183_();
        // No biome data to read until the player's chunk is loaded.
        if (!isChunkLoaded(level, pos.m_123341_(), pos.m_123343_())) {
            return;
        }
        final Holder<Biome> holder = level.m_204166_(pos);
        // A holder without a registry key cannot be named, so the tick is skipped.
        final ResourceLocation biome = holder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
        if (biome == null) {
            return;
        }

        final ResourceLocation dimension = level.m_46472_().m_135782_();
        final boolean firstSinceJoin = !joinedThisSession;
        // This is set even if a later check returns, so only the very first biome seen counts as
        // "since join".
        joinedThisSession = true;
        // The first dimension seen after joining is never a change.
        final boolean changedDimension = lastDimension != null && !dimension.equals(lastDimension);
        lastDimension = dimension;

        if (changedDimension) {
            // A title from the old dimension must not survive the move into the new one.
            TitleState.clear();
        }
        if (changedDimension && TravelerConfig.showDimensionTitles && !TravelerConfig.isSilenced(dimension.toString())) {
            show(dimension, "dimension." + dimension.m_135827_() + "." + dimension.m_135815_(), false, true);
        }

        // With hideWhileGliding off, this is always false, so gliding never suppresses titles.
        final boolean glidingNow = TravelerConfig.hideWhileGliding && player.m_21255_();
        // Landing counts as a change even within one biome.
        final boolean justLanded = wasGliding && !glidingNow;

        // A glide that stays in one biome returns here and never sets wasGliding, so landing in
        // that biome does not re-announce it.
        if (biome.equals(lastBiome)) {
            // Same biome: only re-announce after surfacing from a hidden title or after landing.
            final boolean surfacedIntoHidden = hiddenUnderground && !isBelowSurface(level, pos);
            if (!surfacedIntoHidden && !justLanded) {
                return;
            }
        }

        // lastBiome is left unchanged while gliding, so a biome change made in flight is still
        // pending on landing.
        if (glidingNow) {
            wasGliding = true;
            return;
        }
        wasGliding = false;

        lastBiome = biome;
        hiddenUnderground = false;
        // The biome already in place when the world loads is not a place the player arrived at.
        if (firstSinceJoin && TravelerConfig.hideOnWorldJoin) {
            // lastBiome is already recorded, so the join biome stays untitled until the player
            // leaves it.
            return;
        }
        if (TravelerConfig.isSilenced(biome.toString())) {
            return;
        }
        // Underground below a surface biome: show it as plain text, or hide it, per the config.
        boolean asPlainText = false;
        if (TravelerConfig.undergroundTitles != TravelerConfig.UndergroundTitles.SHOW
                && isSurfaceBiomeSeenFromUnderground(level, pos, biome)) {
            if (TravelerConfig.undergroundTitles == TravelerConfig.UndergroundTitles.HIDE) {
                // Remembered so that surfacing in this same biome re-runs the checks above and can
                // title it.
                hiddenUnderground = true;
                return;
            }
            asPlainText = true;
        }
        show(biome, "biome." + biome.m_135827_() + "." + biome.m_135815_(), asPlainText, false);
    }

    /** Whether the chunk holding this block column is loaded on the client. */
    private static boolean isChunkLoaded(final ClientLevel level, final int blockX, final int blockZ) {
        // The shift divides by 16 rounding down, so negative coordinates map correctly: x = -1 is
        // in chunk -1.
        return level.m_7726_().m_5563_(blockX >> 4, blockZ >> 4);
    }

    /**
     * True when the player is below the surface under a solid ceiling and the biome also reaches
     * the surface nearby.
     */
    private static boolean isSurfaceBiomeSeenFromUnderground(final ClientLevel level, final BlockPos pos, final ResourceLocation biome) {
        if (!isBelowSurface(level, pos)) {
            return false;
        }
        final int surface = surfaceHeight(level, pos.m_123341_(), pos.m_123343_());
        if (!hasSolidCeiling(level, pos, surface)) {
            return false;
        }
        return reachesTheSurfaceNearby(level, pos, biome);
    }

    /** Below the column's solid surface by more than {@link #UNDERGROUND_DEPTH}. */
    private static boolean isBelowSurface(final ClientLevel level, final BlockPos pos) {
        // When this dimension-type flag is false, no position ever counts as underground.
        if (!level.m_6042_().f_223549_()) {
            return false;
        }
        // For example, with the surface at 70 the player is underground at y 61 or below.
        return pos.m_123342_() < surfaceHeight(level, pos.m_123341_(), pos.m_123343_()) - UNDERGROUND_DEPTH;
    }

    /**
     * Top of the motion-blocking heightmap, stepped down through at most {@link #MAX_CANOPY}
     * blocks of leaves.
     */
    private static int surfaceHeight(final ClientLevel level, final int x, final int z) {
        int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, top, z);
        // The floor keeps the walk above the world bottom and caps it at MAX_CANOPY steps.
        final int floor = Math.max(level.m_141937_(), top - MAX_CANOPY);
        while (top > floor && level.m_8055_(cursor.m_142448_(top - 1)).m_204336_(BlockTags.f_13035_)) {
            top--;
        }
        return top;
    }

    /** True when the biome is found at the surface of any loaded sampled column around the player. */
    private static boolean reachesTheSurfaceNearby(final ClientLevel level, final BlockPos pos, final ResourceLocation biome) {
        final int floor = level.m_141937_();
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The grid is 7 × 7 = 49 columns, reaching up to 48 blocks away on each axis; unloaded
        // columns are skipped.
        for (final int dx : SAMPLE_OFFSETS) {
            for (final int dz : SAMPLE_OFFSETS) {
                final int x = pos.m_123341_() + dx;
                final int z = pos.m_123343_() + dz;
                if (!isChunkLoaded(level, x, z)) {
                    continue;
                }
                final int top = surfaceHeight(level, x, z);
                // A surface at or just above the world bottom means the column has no blocks.
                if (top <= floor + 1) {
                    continue; // empty column, no surface
                }
                // The biome is read at the surface height of that column.
                final ResourceLocation there = level.m_204166_(cursor.m_122178_(x, top, z))
                        .m_203543_().map(ResourceKey::m_135782_).orElse(null);
                if (biome.equals(there)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when a solid block without fluid lies between the player's head and the surface. */
    private static boolean hasSolidCeiling(final ClientLevel level, final BlockPos pos, final int surface) {
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        // +2: start above the player's head.
        for (int y = pos.m_123342_() + 2; y < surface; y++) {
            // The surface height itself is excluded from the scan.
            final BlockState state = level.m_8055_(cursor.m_142448_(y));
            if (state.m_280555_() && state.m_60819_().m_76178_()) {
                return true;
            }
        }
        return false;
    }

    /** Builds the display once and hands it to {@link TitleState}, subject to the show-title-when setting. */
    private static void show(final ResourceLocation subject, final String translationKey, final boolean forceText, final boolean dimensionTitle) {
        final TitleArt.Entry artwork = forceText ? null : TitleArt.artworkFor(subject);
        final Component component = artwork != null
                ? TitleArt.artworkComponent(artwork)
                : TitleArt.plainText(translationKey, subject);
        // Keyed by the resolved text rather than the id.
        final String name = Component.m_237115_(translationKey).getString();
        switch (TravelerConfig.showTitleWhen) {
            case FIRST_TIME_ONLY:
                // The name is recorded here even if TitleState then drops it as a repeat, so it is
                // never offered again.
                if (!everShown.add(name)) {
                    return;
                }
                break;
            case NOT_SEEN_RECENTLY:
                if (recent.contains(name)) {
                    return;
                }
                recent.addLast(name);
                // With rememberLastTitles 0 or below, the queue empties at once and nothing is
                // suppressed. With 3, the name is allowed again after three other titles.
                while (recent.size() > Math.max(0, TravelerConfig.rememberLastTitles)) {
                    recent.removeFirst();
                }
                break;
            default:
                break;
        }
        Constants.LOG.debug("Title for {}{}", subject, artwork != null ? " (artwork)" : " (text)");
        TitleState.show(name, component, artwork, dimensionTitle);
    }
}
