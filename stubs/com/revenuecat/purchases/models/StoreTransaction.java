// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases.models;

public class StoreTransaction {

    private final String orderId;

    public StoreTransaction(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
