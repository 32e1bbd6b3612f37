// Stand-in for Google Play Billing, which no registry here serves: only the members BillingHelper calls.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The stand-in sells nothing, so the product asked for is not kept.
     */
    public static final class Builder {
        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
