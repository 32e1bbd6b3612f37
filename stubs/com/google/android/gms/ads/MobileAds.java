// Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * No ad server can be reached here, so there is nothing to set up.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
