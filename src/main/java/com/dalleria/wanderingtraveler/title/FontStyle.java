package com.dalleria.wanderingtraveler.title;

import com.dalleria.wanderingtraveler.Constants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

/**
 * Applies a custom font to a {@link Style}, found by reflection.
 *
 * <p>The font setter either takes a {@link ResourceLocation} directly, or takes a type that has a
 * nested class constructible from a single {@link ResourceLocation}. Both shapes are searched for
 * among the public methods of {@link Style} that return a {@link Style} and take one parameter.
 */
public final class FontStyle {

    /**
     * Set to true before the search runs, so the search happens at most once; if nothing is found,
     * withFont stays null for the rest of the session.
     */
    private static boolean resolved;
    private static Method withFont;
    /** Null when {@link #withFont} takes the identifier directly. */
    private static Constructor<?> descriptionCtor;

    private FontStyle() {}

    /**
     * Synchronized so that concurrent first callers run the search only once; every later call
     * returns at the first check.
     */
    private static synchronized void resolve() {
        if (resolved) {
            return;
        }
        resolved = true;
        Method direct = null;
        Method wrapped = null;
        Constructor<?> ctor = null;
        for (Method m : Style.class.getMethods()) {
            // Only single-argument methods returning a Style can be the font setter.
            if (m.getReturnType() != Style.class || m.getParameterCount() != 1) {
                continue;
            }
            Class<?> param = m.getParameterTypes()[0];
            if (param == ResourceLocation.class) {
                direct = m;
            } else if (!param.isPrimitive() && !param.getName().startsWith("java.")) {
                // Only non-primitive types outside java.* are searched for a nested class that has
                // a single ResourceLocation constructor.
                for (Class<?> nested : param.getDeclaredClasses()) {
                    for (Constructor<?> c : nested.getConstructors()) {
                        if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == ResourceLocation.class) {
                            wrapped = m;
                            ctor = c;
                            break;
                        }
                    }
                    if (ctor != null) {
                        break;
                    }
                }
            }
        }
        // A setter that takes the identifier directly wins over a wrapped one, wherever it sat in
        // the method list.
        if (direct != null) {
            withFont = direct;
            Constants.LOG.debug("Style.withFont takes an identifier directly");
        } else if (wrapped != null) {
            withFont = wrapped;
            descriptionCtor = ctor;
            Constants.LOG.debug("Style.withFont takes a font description");
        } else {
            // Neither found: callers get the style back unchanged.
            Constants.LOG.error("No usable Style.withFont on this version; titles will fall back to plain text");
        }
    }

    public static boolean isAvailable() {
        resolve();
        return withFont != null;
    }

    /**
     * Returns {@code style} with the custom font applied. If no font setter was found, or applying
     * it fails, the style is returned unchanged.
     */
    public static Style withFont(Style style, ResourceLocation font) {
        resolve();
        if (withFont == null) {
            return style;
        }
        // Throwable is caught, so no reflective failure reaches the caller; the unchanged style is
        // returned instead.
        try {
            // The identifier is wrapped only when the setter takes the description type.
            Object arg = descriptionCtor == null ? font : descriptionCtor.newInstance(font);
            return (Style) withFont.invoke(style, arg);
        } catch (Throwable t) {
            Constants.LOG.error("Applying the title font failed", t);
            return style;
        }
    }
}
