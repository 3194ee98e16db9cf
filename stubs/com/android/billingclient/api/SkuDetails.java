// Stand-in for Google Play Billing, which can't be had here: only the members this app calls. The store always answers unpaid.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
