// Stand-in for Google Mobile Ads, which can't be had here: only the members this app calls. No ad is fetched.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
