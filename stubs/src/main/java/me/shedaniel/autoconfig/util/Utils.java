// Cloth Config replacement: reflective field access without checked exceptions.
package me.shedaniel.autoconfig.util;

import java.lang.reflect.Field;

public final class Utils {
    private Utils() {}

    @SuppressWarnings("unchecked")
    public static <V> V getUnsafely(Field field, Object obj) {
        try {
            // A private field throws here, because this stub never calls setAccessible as
            // AutoConfig's Utils does.
            return (V) field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The field's value, or {@code defaultValue} where it holds null. */
    public static <V> V getUnsafely(Field field, Object obj, V defaultValue) {
        V value = getUnsafely(field, obj);
        return value == null ? defaultValue : value;
    }

    public static void setUnsafely(Field field, Object obj, Object newValue) {
        try {
            field.set(obj, newValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
