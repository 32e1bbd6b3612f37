package com.bratenix.eflatoolkit.helpers;

import android.content.Context;

/**
 * Strings from the app's resources, in the device's language.
 */
public final class LocalizingHelper {

    public static String getNativeString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * The string resource with this name.
     */
    public static String getNativeString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
