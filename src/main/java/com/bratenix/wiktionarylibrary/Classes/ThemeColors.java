/*
 * Supplies a fixed palette of 40 colors, each with alpha 255 and therefore fully opaque. The
 * palette is built on the first call to getColors, and the same list is returned every time after
 * that.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.graphics.Color;

import java.util.ArrayList;

public final class ThemeColors {
    /**
     * Null until the first getColors call; afterwards it is the one list handed to every caller,
     * so a change made through the returned list is seen by all later callers.
     */
    private static ArrayList<Integer> colors = null;

    public static ArrayList<Integer> getColors() {
        // Fills the list only while it is null, so the 40 add calls below run once; their order is
        // fixed, so an index such as 0 always gives the first color added.
        if(colors == null) {
            colors = new ArrayList<>();
            colors.add(Color.argb(255, 229, 20, 0));
            colors.add(Color.argb(255, 198, 28, 35));
            colors.add(Color.argb(255, 162, 0, 37));
            colors.add(Color.argb(255, 130, 10, 0));
            colors.add(Color.argb(255, 172, 25, 61));
            colors.add(Color.argb(255, 210, 71, 38));
            colors.add(Color.argb(255, 250, 104, 0));
            colors.add(Color.argb(255, 240, 120, 0));
            colors.add(Color.argb(255, 240, 163, 10));
            colors.add(Color.argb(255, 227, 200, 0));
            colors.add(Color.argb(255, 220, 220, 0));
            colors.add(Color.argb(255, 170, 0, 255));
            colors.add(Color.argb(255, 106, 0, 255));
            colors.add(Color.argb(255, 0, 0, 150));
            colors.add(Color.argb(255, 0, 80, 239));
            colors.add(Color.argb(255, 27, 161, 226));
            colors.add(Color.argb(255, 27, 116, 226));
            colors.add(Color.argb(255, 111, 111, 255));
            colors.add(Color.argb(255, 15, 128, 220));
            colors.add(Color.argb(255, 81, 51, 171));
            colors.add(Color.argb(255, 0, 120, 40));
            colors.add(Color.argb(255, 0, 138, 0));
            colors.add(Color.argb(255, 10, 189, 26));
            colors.add(Color.argb(255, 96, 169, 23));
            colors.add(Color.argb(255, 120, 240, 0));
            colors.add(Color.argb(255, 164, 196, 0));
            colors.add(Color.argb(255, 140, 55, 40));
            colors.add(Color.argb(255, 160, 82, 45));
            colors.add(Color.argb(255, 130, 90, 44));
            colors.add(Color.argb(255, 120, 120, 120));
            colors.add(Color.argb(255, 109, 135, 100));
            colors.add(Color.argb(255, 100, 118, 135));
            colors.add(Color.argb(255, 118, 96, 138));
            colors.add(Color.argb(255, 0, 130, 153));
            colors.add(Color.argb(255, 0, 171, 169));
            colors.add(Color.argb(255, 216, 0, 115));
            colors.add(Color.argb(255, 140, 0, 149));
            colors.add(Color.argb(255, 180, 40, 180));
            colors.add(Color.argb(255, 200, 110, 220));
            colors.add(Color.argb(255, 244, 141, 208));
        }
        return colors;
    }
}
