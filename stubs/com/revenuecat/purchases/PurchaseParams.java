// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// The purchase's outcome depends only on the customer's entitlements (see Purchases), so nothing here is kept.
package com.revenuecat.purchases;

import android.app.Activity;

public class PurchaseParams {

    private PurchaseParams() {
    }

    public static class Builder {

        public Builder(Activity activity, Package packageToPurchase) {
        }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
