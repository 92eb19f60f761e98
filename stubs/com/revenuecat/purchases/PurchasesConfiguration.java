// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// No store or RevenueCat backend is contacted here, so the context and API key are not kept.
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {

    private PurchasesConfiguration() {
    }

    public static class Builder {

        public Builder(Context context, String apiKey) {
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration();
        }
    }
}
