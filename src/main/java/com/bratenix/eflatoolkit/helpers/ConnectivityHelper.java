/*
 * Reports whether the active network exists and is connected, giving false when the connectivity
 * service or the active network is missing.
 */
package com.bratenix.eflatoolkit.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityHelper {

    @SuppressWarnings("deprecation")
    public static boolean hasConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
