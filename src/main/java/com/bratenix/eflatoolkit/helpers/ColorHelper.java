package com.bratenix.eflatoolkit.helpers;

import android.graphics.Color;

public final class ColorHelper {

    public static int getAlphaColor(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Inverted red, green and blue; the alpha is kept.
     */
    public static int getNegativeColor(int color) {
        return getNegativeColor(Color.alpha(color), color);
    }

    public static int getNegativeColor(int alpha, int color) {
        return Color.argb(alpha, 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    /**
     * Moves the brightness (HSV value) by amount, -1 to 1: a negative amount gives the darker,
     * duller shade used for pressed, disabled and status-bar colours.
     */
    public static int changeSaturation(int color, float amount) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] + amount));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Like changeSaturation, but towards the middle: a negative amount darkens a light colour and
     * lightens a dark one, so the result stands just apart from the colour in either theme.
     */
    public static int changeSaturationMedium(int color, float amount) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return changeSaturation(color, hsv[2] > 0.5f ? amount : -amount);
    }
}
