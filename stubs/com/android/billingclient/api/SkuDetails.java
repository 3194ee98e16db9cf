// Stand-in for Google Play Billing, which can't be had here: only the members this app calls. The store always answers unpaid.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
