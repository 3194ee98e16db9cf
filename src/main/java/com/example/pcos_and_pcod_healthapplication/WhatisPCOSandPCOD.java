/*
 * Shows an information screen about PCOS and PCOD with an image, optional banner and native ads, a
 * rate-us dialog on back, and an in-app purchase that turns the ads off. onCreate starts a Google
 * Play Billing connection, and once it is ready loadAllSKUs fetches the "stop.ads" product and
 * wires the stop-ads button and both ad close buttons to launch its purchase flow. Purchase
 * results arrive in onPurchasesUpdated, which records ad removal under "check" in the "payment"
 * preferences, restarts MainActivity and consumes each purchase through handlePurchase. The
 * "MyPref" preferences hold the rating state read by onBackPressed, and flag from "Ads" decides in
 * onCreate whether ads appear.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the billing client's PurchasesUpdatedListener, so results of launchBillingFlow
 * come back to onPurchasesUpdated on this activity.
 */
public class WhatisPCOSandPCOD extends Activity implements PurchasesUpdatedListener {
    ImageView imgback,stopads,image1;
    /**
     * True while ads should be shown; set to false once a purchase or an already-owned result is
     * seen.
     */
    Boolean check;
    AlertDialog dialog;
    SharedPreferences pref,sharedPreferencesStopAd,pref1;
    /**
     * Rating state from key "key" in "MyPref": onBackPressed shows the rate dialog only when it is
     * 3, and the dialog buttons store 4 or 0.
     */
    int rate;
    String applink = "https://play.google.com/store/apps/details?id=com.example.healthapp";
    private AdView mAdView1;
    BillingClient mBillingClient;
    /**
     * Value of "flag" in the "Ads" preferences; ads and the stop-ads button are shown only when it
     * equals 3.
     */
    int flag;
    LinearLayout AdsCross1,AdsCross2,linearads1,linearads2;
    FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatis_pcosand_pcod);

        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        stopads = findViewById(R.id.stopads);
        // Hidden until onCreate finds flag equal to 3, so the purchase button appears only
        // alongside ads.
        stopads.setVisibility(View.GONE);

        // Connects asynchronously; until the product details arrive, the stop-ads and close
        // buttons keep the empty listeners set here, so tapping them does nothing.
        setupBillingClient();

        stopads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pref = getSharedPreferences("MyPref", 0);
        rate = pref.getInt("key", 0);

        sharedPreferencesStopAd=this.getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing key counts as true, so ads are shown until a purchase is recorded.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        pref1 = getSharedPreferences("Ads", 0);
        flag = pref1.getInt("flag",0);

        image1 = findViewById(R.id.image1);
        image1.setBackgroundResource(R.drawable.pcos_image1);

        AdsCross1 = findViewById(R.id.AdsCross1);
        AdsCross2 = findViewById(R.id.AdsCross2);

        linearads1 = findViewById(R.id.linearads1);
        // Both ad containers start hidden; linearads1 is made visible by the banner's onAdLoaded
        // callback, and linearads2 is handed to AdMethod.ShowAds.
        linearads1.setVisibility(View.GONE);


        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        AdsCross1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AdsCross2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Example: with flag 3 and check true, the banner is requested and the stop-ads button
        // becomes visible; with check false the button still shows but showAds requests nothing.
        if(flag==3) {
            showAds();
            stopads.setVisibility(View.VISIBLE);
        }
    }
    public void showDialog() {
        // Uses the custom rateus layout and cannot be cancelled, so the user has to pick one of
        // the three buttons to leave it.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.rateus);
        dialog.setCancelable(false);
        dialog.setTitle("");
        Button btnawesome = dialog.findViewById(R.id.bawesome);
        Button btnreason = dialog.findViewById(R.id.breason);
        Button btnlater = dialog.findViewById(R.id.blater);

        btnawesome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 4 moves rate away from 3, so later back presses finish directly instead
                // of reopening the dialog.
                rate = 4;
                dialog.dismiss();
                pref = getSharedPreferences("MyPref", 0);
                Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                Uri uri = Uri.parse(applink);
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rateIntent);
            }
        });

        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the activity to close, so the lines after it still run and
                // store rate 0.
                dialog.dismiss();
                finish();
                rate=0;
                pref = getSharedPreferences("MyPref", 0);
                Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            }
        });
        btnreason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String supportEmail = "support@mail.example";
                String emailSubject = "I did not like your App : " + getResources().getString(R.string.app_name);
                String emailBody = "Hey There! \n" + "I downloaded your App " + getResources().getString(R.string.app_name) + " and it doesn\u2019t merit a 5 star rating from me due to following reasons. " + "Please help:";
                // As with the awesome button, rate becomes 4 so the dialog is not offered again.
                rate = 4;
                dialog.dismiss();

                pref = getSharedPreferences("MyPref", 0);
                Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                i.setData(Uri.parse("mailto:"));
                i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                i.putExtra(Intent.EXTRA_TEXT, emailBody);
                // The mailto intent is wrapped in a chooser; if no app can handle it,
                // ActivityNotFoundException is caught and a toast is shown instead of crashing.
                try {
                    startActivity(Intent.createChooser(i, "Perform action using..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WhatisPCOSandPCOD.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the background so the image view stops referencing the drawable once the activity
        // is destroyed.
        image1.setBackgroundResource(0);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the imgback image reach this check, so a stored rate of 3
        // opens the dialog on either path.
        if (rate == 3) {
            showDialog();
        } else {
            finish();
        }
    }


    public void showAds() {
        // When check is false, meaning ad removal was recorded, no ad of either kind is requested.
        if(check){
            mAdView1 = findViewById(R.id.adView1);
            // Kept GONE until onAdLoaded fires, so the banner only takes space after an ad has
            // loaded.
            mAdView1.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest);
            mAdView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView1.setVisibility(View.VISIBLE);
                    linearads1.setVisibility(View.VISIBLE);
                }
            });
            // The native ad is placed into the fl_adplaceholder frame, with linearads2 passed
            // along as its container.
            AdMethod.ShowAds(WhatisPCOSandPCOD.this, findViewById(R.id.fl_adplaceholder), linearads2);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads all three preferences each time the activity becomes visible, so values changed
        // elsewhere, such as check after a purchase, are current for onBackPressed and
        // onPurchasesUpdated; showAds itself runs only from onCreate.
        pref = getSharedPreferences("MyPref", 0);
        rate = pref.getInt("key", 0);

        sharedPreferencesStopAd=this.getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        pref1 = getSharedPreferences("Ads", 0);
        flag = pref1.getInt("flag",0);
    }
    private void setupBillingClient() {
        mBillingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The product is loaded only after a successful setup; on failure or disconnect no
                // further call is made here, and the buttons keep their empty listeners.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<> ();
        // A single in-app product id, so a successful response is expected to carry its details at
        // index 0.
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null) {
                            // Replaces the empty listener set in onCreate; all three buttons
                            // launch the same purchase flow for that product.
                            stopads.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(WhatisPCOSandPCOD.this, billingFlowParams);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            AdsCross1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(WhatisPCOSandPCOD.this, billingFlowParams);
                                    } catch (Exception e) {

                                    }                                    }
                            });

                            AdsCross2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(WhatisPCOSandPCOD.this, billingFlowParams);
                                    } catch (Exception e) {

                                    }                                    }
                            });
                        }

                    }
                });
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 is BillingResponseCode.OK.
        if (billingResult.getResponseCode() == 0) {
            // A single purchase in the PURCHASED state is enough; a null or empty list leaves
            // purchased false.
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            // Example: one PURCHASED purchase with check true writes check=false to "payment", so
            // showAds skips ads from then on; a purchase that is only PENDING leaves check
            // unchanged.
            if (purchased && this.check) {
                Editor editor = this.sharedPreferencesStopAd.edit();
                editor.putBoolean("check", false);
                editor.apply();
                this.check = false;
            }
            // The activity is closed and MainActivity is started, while the loop below still runs
            // on this instance to consume the purchases.
            this.finish();
            this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    this.handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() != 1) {
            if (billingResult.getResponseCode() == 7) {
                if (this.check) {
                    Editor editor2 = this.sharedPreferencesStopAd.edit();
                    editor2.putBoolean("check", false);
                    editor2.apply();
                    this.check = false;
                }
            }
        }

    }
    /**
     * Consumes each purchased item, which the billing library requires before the same in-app
     * product can be bought again; purchases in any other state are skipped.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Log.i("ContentValues", billingResult.getDebugMessage());
                    // A successful consume also clears check, covering purchases that reach this
                    // point while check is still true.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && check) {
                        Editor editor = sharedPreferencesStopAd.edit();
                        editor.putBoolean("check", false);
                        editor.apply();
                        check = false;
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }

    }
}
