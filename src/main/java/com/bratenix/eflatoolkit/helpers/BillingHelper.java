/*
 * Keeps the premium flag in Settings in step with the store's record of the "remove ads" in-app
 * product. The constructor makes this instance the static constant and builds a billing client
 * that reports purchase changes to onPurchasesUpdated. Once the connection is set up, it queries
 * past in-app purchases, and that answer goes through onQueryPurchasesResponse into the same
 * handler. showPurchaseScreen works only after the constructor's connection is ready. The handler
 * only ever sets premium to true.
 */
package com.bratenix.eflatoolkit.helpers;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The "remove ads" purchase. The newest instance is the one getConstant returns. Only a purchase
 * that the store confirms makes the app premium.
 */
public class BillingHelper implements PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Product id of the in-app purchase, matched against each purchase's product list.
     */
    private static final String REMOVE_ADS = "remove_ads";
    private static BillingHelper constant;
    private final BillingClient mBillingClient;

    public static BillingHelper getConstant() {
        return constant;
    }

    /**
     * Connects to the store and asks whether "remove ads" was bought earlier.
     */
    public BillingHelper(Activity activity) {
        constant = this;
        mBillingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup leads to the query of past purchases; a failed setup
                // leaves the stored premium flag as it was.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, BillingHelper.this);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Starts the store's purchase flow for "remove ads"; its outcome comes to onPurchasesUpdated.
     */
    public void showPurchaseScreen(Activity activity) {
        mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(REMOVE_ADS).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A failed or cancelled flow, or a null list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null)
            return;
        for (Purchase purchase : purchases) {
            // A purchase in any state but PURCHASED, such as a pending one, is skipped.
            if (purchase.getSkus().contains(REMOVE_ADS) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                Settings.setIsPremium(true);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Past purchases follow the same rule as fresh ones.
        onPurchasesUpdated(billingResult, purchases);
    }
}
