// Stand-in for Google Play Billing, which no registry here serves: only the members BillingHelper calls.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final ArrayList<String> mSkus;
    private final int mPurchaseState;

    public Purchase(ArrayList<String> skus, int purchaseState) {
        mSkus = skus;
        mPurchaseState = purchaseState;
    }

    public ArrayList<String> getSkus() {
        return mSkus;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }
}
