package com.bratenix.eflatoolkit.helpers;

import android.content.Context;

public final class PixelHelper {
    /**
     * Whole pixels for a size in dp at the screen's density, rounded: 5 dp at density 2.625 gives 13.
     */
    public static int getPixels(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
