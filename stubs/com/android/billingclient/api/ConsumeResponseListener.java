// Stand-in for Google Play Billing, which can't be had here: only the members this app calls. The store always answers unpaid.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
