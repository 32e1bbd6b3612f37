package com.bratenix.eflatoolkit.classes;

/**
 * The ad ids of an app, handed to the toolkit's pages through PagePanel.mAdsDataFace.
 */
public interface AdsDataFace {
    String getAppAdID();
    String getBannerAdID();
    String getGecisAdID();
}
