/*
 * Maps each of nine anchors to a column and a row of 0, 1 or 2. One shared formula turns the
 * column into an x and the row into a y for the top-left pixel of a box.
 */
package com.dalleria.wanderingtraveler.config;

import java.util.Locale;

/**
 * The nine places on screen a title can sit, each giving the top-left corner of the title's box.
 */
public enum Anchor {
    TOP_LEFT(0, 0),
    TOP_CENTER(1, 0),
    TOP_RIGHT(2, 0),
    CENTER_LEFT(0, 1),
    CENTER(1, 1),
    CENTER_RIGHT(2, 1),
    BOTTOM_LEFT(0, 2),
    BOTTOM_CENTER(1, 2),
    BOTTOM_RIGHT(2, 2);

    /** The same clear space from the screen edge that the renderer keeps. */
    private static final int MARGIN = 8;

    /** 0 for the left or top edge, 1 for the middle, 2 for the right or bottom edge. */
    private final int column;
    /**
     * Uses the same 0 to 2 scale as column, for the vertical position.
     */
    private final int row;

    Anchor(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int x(int screenWidth, int boxWidth) {
        return place(column, screenWidth, boxWidth);
    }

    public int y(int screenHeight, int boxHeight) {
        return place(row, screenHeight, boxHeight);
    }

    private static int place(int third, int screen, int box) {
        // Left or top sits MARGIN in, the middle centres the box with integer division, and right
        // or bottom leaves MARGIN after the box. On a 427-wide screen with an 18-wide box that
        // gives 8, 204 or 401.
        return third == 0 ? MARGIN : third == 1 ? (screen - box) / 2 : screen - box - MARGIN;
    }

    /** The translation key the config screen shows as the option's label. */
    @Override
    public String toString() {
        // Locale.ROOT keeps the lowercasing the same under every default locale, so TOP_LEFT
        // always gives wanderingtraveler.anchor.top_left.
        return "wanderingtraveler.anchor." + name().toLowerCase(Locale.ROOT);
    }
}
