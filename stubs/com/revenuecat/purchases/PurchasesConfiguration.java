// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases;

import android.content.Context;

public class PurchasesConfiguration {

    private final Context context;
    private final String apiKey;

    private PurchasesConfiguration(Builder builder) {
        this.context = builder.context;
        this.apiKey = builder.apiKey;
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;

        public Builder(Context context, String apiKey) {
            this.context = context.getApplicationContext();
            this.apiKey = apiKey;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(this);
        }
    }
}
