/*
 * Supplies the app's fixed ad identifiers through the AdsDataFace interface, each getter returning
 * one of three string constants.
 */
package com.bratenix.turdictionary;

import com.bratenix.eflatoolkit.classes.AdsDataFace;

public class AppAdsDataFace implements AdsDataFace {

    /**
     * Public because MainActivity passes it straight to MobileAds.initialize, before any instance
     * of this class exists.
     */
    public static final String APP_AD_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String BANNER_AD_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String GECIS_AD_ID = "ca-app-pub-0000000000000000/0000000001";

    @Override
    public String getAppAdID() {
        return APP_AD_ID;
    }

    @Override
    public String getBannerAdID() {
        return BANNER_AD_ID;
    }

    @Override
    public String getGecisAdID() {
        return GECIS_AD_ID;
    }
}
