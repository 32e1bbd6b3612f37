package com.bratenix.eflatoolkit.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's preferences, kept in SharedPreferences. install must run before the first read.
 */
public final class Settings {
    private static SharedPreferences sPreferences;

    public static void install(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * False until a purchase of "remove ads" is confirmed by the store.
     */
    public static boolean isPremium() {
        return getBoolean("isPremium", false);
    }

    public static void setIsPremium(boolean value) {
        setBoolean("isPremium", value);
    }

    public static boolean isLightTheme() {
        return getBoolean("isLightTheme", true);
    }

    public static void setIsLightTheme(boolean value) {
        setBoolean("isLightTheme", value);
    }

    /**
     * Page background of the current theme: white in the light theme, near black in the dark one.
     */
    public static int getBackColor() {
        return isLightTheme() ? Color.WHITE : Color.rgb(20, 20, 20);
    }

    /**
     * Text colour of the current theme, readable on getBackColor.
     */
    public static int getFontColor() {
        return isLightTheme() ? Color.rgb(20, 20, 20) : Color.rgb(240, 240, 240);
    }

    public static int getThemeColor() {
        return getInt("themeColor", Color.rgb(0, 80, 239));
    }

    public static void setThemeColor(int color) {
        setInt("themeColor", color);
    }

    /**
     * In sp; the settings page offers 10 to 30.
     */
    public static float getFontSize() {
        return sPreferences.getFloat("fontSize", 18f);
    }

    public static void setFontSize(float size) {
        sPreferences.edit().putFloat("fontSize", size).apply();
    }

    /**
     * Whether the main page may look up a short text found on the clipboard.
     */
    public static boolean canPasteClipboard() {
        return getBoolean("canPasteClipboard", true);
    }
}
