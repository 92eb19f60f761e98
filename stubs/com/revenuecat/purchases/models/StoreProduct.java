// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases.models;

public class StoreProduct {

    private final String sku;
    private final Price price;

    public StoreProduct(String sku, Price price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public Price getPrice() {
        return price;
    }
}
