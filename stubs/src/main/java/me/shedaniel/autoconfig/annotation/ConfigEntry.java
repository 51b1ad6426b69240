// Cloth Config replacement: the annotations that shape a config field's row on the settings screen.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ConfigEntry {
    private ConfigEntry() {}

    /** The tab the row sits on. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Category {
        String value();
    }

    /** An int kept within these bounds. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface BoundedDiscrete {
        long min() default 0;

        long max();
    }

    /** An int shown as a colour swatch. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ColorPicker {
        boolean allowAlpha() default false;
    }

    public static final class Gui {
        private Gui() {}

        /** Tooltip lines under the option's key, {@code .@Tooltip} or {@code .@Tooltip[i]}. */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        public @interface Tooltip {
            int count() default 1;
        }

        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        public @interface EnumHandler {
            /**
             * This stub offers only BUTTON and defaults to it, unlike AutoConfig, whose
             * EnumHandler also has DROPDOWN and defaults to DROPDOWN.
             */
            EnumDisplayOption option() default EnumDisplayOption.BUTTON;

            enum EnumDisplayOption {
                BUTTON
            }
        }
    }
}
