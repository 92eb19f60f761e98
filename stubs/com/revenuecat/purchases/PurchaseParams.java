// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases;

import android.app.Activity;

public class PurchaseParams {

    private final Activity activity;
    private final Package packageToPurchase;

    private PurchaseParams(Builder builder) {
        this.activity = builder.activity;
        this.packageToPurchase = builder.packageToPurchase;
    }

    Package getPackage() {
        return packageToPurchase;
    }

    public static class Builder {
        private final Activity activity;
        private final Package packageToPurchase;

        public Builder(Activity activity, Package packageToPurchase) {
            this.activity = activity;
            this.packageToPurchase = packageToPurchase;
        }

        public PurchaseParams build() {
            return new PurchaseParams(this);
        }
    }
}
