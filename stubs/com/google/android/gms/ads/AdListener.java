// Stand-in for Google Mobile Ads, which can't be had here: only the members this app calls. No ad is fetched.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
