// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases.models;

public class StoreTransaction {

    private final String orderId;
    private final String sku;

    public StoreTransaction(String orderId, String sku) {
        this.orderId = orderId;
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }
}
