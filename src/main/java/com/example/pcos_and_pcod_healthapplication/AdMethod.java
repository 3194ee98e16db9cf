/*
 * Adds a new ad view to the given frame and requests an ad. The separate container becomes visible
 * only when that ad reports it has loaded, so a failed load leaves the container as it was.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMethod {

    // Puts an ad into the frame and shows its container once the ad has loaded
    public static void ShowAds(Activity activity, FrameLayout frameLayout, final LinearLayout linearLayout) {
        AdView adView = new AdView(activity);
        frameLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the container passed in changes; the frame keeps whatever visibility it
                // had.
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
