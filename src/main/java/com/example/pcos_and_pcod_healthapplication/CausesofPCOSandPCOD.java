/*
 * Shows an information page with two illustrations and a back button that may ask for a rating,
 * plus ads unless the ad-removal item has been bought. It reads the same "payment"/"check" and
 * "Ads"/"flag" preferences as the other screens, and also "MyPref"/"key", which holds a rating
 * state. Ads and a stop-ads button appear only when flag is 3. The billing connection started in
 * onCreate, once it connects and finds the product, makes the stop-ads button and both ad close
 * buttons launch the purchase flow. Purchase results clear "check", and completed purchases are
 * consumed.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class CausesofPCOSandPCOD extends Activity implements PurchasesUpdatedListener {
    /**
     * stopads is an extra purchase button, hidden unless flag is 3.
     */
    ImageView imgback, image1, image2, stopads;
    /**
     * rate mirrors the "key" preference. A value of 3 makes back show the rating dialog; each
     * dialog button stores 4 or 0, so once the user answers, the dialog stops appearing.
     */
    int rate, flag;
    AlertDialog dialog;
    SharedPreferences pref;
    FrameLayout frameLayout;
    /**
     * Store page opened by the dialog's positive button.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.example.pcospcod";
    private AdView mAdView1;
    Boolean check;

    SharedPreferences sharedPreferencesStopAd, pref1;
    LinearLayout AdsCross1, AdsCross2, linearads1, linearads2;
    BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.causesof_pcosand_pcod);

        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        stopads = findViewById(R.id.stopads);
        stopads.setVisibility(View.GONE);

        // Setup is asynchronous. The no-op listeners set below are replaced in loadAllSKUs only
        // after a successful connection and product query.
        setupBillingClient();

        stopads.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Mode 0 is Context.MODE_PRIVATE. onStart reads all three preferences again after this and
        // whenever the screen comes back.
        pref = getSharedPreferences("MyPref", 0);
        rate = pref.getInt("key", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        pref1 = getSharedPreferences("Ads", 0);
        flag = pref1.getInt("flag", 0);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image1.setBackgroundResource(R.drawable.causes_image2);
        image2.setBackgroundResource(R.drawable.causes_image1);

        AdsCross1 = findViewById(R.id.AdsCross1);
        AdsCross2 = findViewById(R.id.AdsCross2);
        linearads1 = findViewById(R.id.linearads1);
        linearads2 = findViewById(R.id.linearads2);


        // Hidden until an ad fills them: linearads1 from its AdView's onAdLoaded, and linearads2
        // through AdMethod.ShowAds.
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);


        // No-op placeholders: clicks before product details arrive, or after a failed query, do
        // nothing.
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

        // Flag 3 requests ads, still subject to the check test inside showAds, and shows stopads;
        // stopads becomes visible for flag 3 whatever check holds.
        if (flag == 3) {
            showAds();
            stopads.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Clearing the backgrounds drops the views' references to the two drawables when the screen is
     * destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        image1.setBackgroundResource(0);
        image2.setBackgroundResource(0);

    }

    /**
     * Builds the rating dialog from the rateus layout. It is not cancelable, so the user must pick
     * one of its three buttons to leave it.
     */
    public void showDialog() {
        dialog = new AlertDialog.Builder(CausesofPCOSandPCOD.this).create();
        dialog.show();
        dialog.setContentView(R.layout.rateus);
        dialog.setCancelable(false);
        dialog.setTitle("");
        Button awesome = dialog.findViewById(R.id.bawesome);
        Button reason = dialog.findViewById(R.id.breason);
        Button bnotinterested = dialog.findViewById(R.id.blater);

        // Worked example: the stored key is 3, so a back press shows this dialog; choosing this
        // button stores 4 and opens the store page, and the next back press finishes directly.
        awesome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rate = 4;
                dialog.dismiss();
                pref = getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
                Uri uri = Uri.parse(applink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Stores 0 and closes the screen; the stored value is no longer 3, so later back presses
        // finish without the dialog.
        bnotinterested.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                rate = 0;
                pref = getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            }
        });
        // Stores 4 like the positive button, then opens an email composer with a complaint
        // template; if no email app exists, a toast is shown.
        reason.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rate = 4;
                dialog.dismiss();
                pref = getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@healthapp.example"});
                Email.setData(Uri.parse("mailto:"));
                Email.putExtra(Intent.EXTRA_SUBJECT, "I did not like your App : " + getResources().getString(R.string.app_name));
                Email.putExtra(Intent.EXTRA_TEXT, "Hey There! " + "\n" + "I downloaded your App " + getResources().getString(R.string.app_name) + " and it doesn\u2019t merit a 5 star rating from me due to following reasons. Please help:");

                try {
                    startActivity(Intent.createChooser(Email, "Perform action using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(CausesofPCOSandPCOD.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Back, including the on-screen back image, shows the dialog and keeps the screen open when
     * rate is 3; any other value finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            showDialog();
        } else {
            finish();
        }
    }

    /**
     * Runs only while check is true. The first banner is a plain AdView revealed on load; the
     * second slot is handed to AdMethod.ShowAds together with its placeholder frame and the
     * linearads2 wrapper.
     */
    public void showAds() {
        if (check) {
            mAdView1 = findViewById(R.id.adView1);
            mAdView1.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest);
            mAdView1.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView1.setVisibility(View.VISIBLE);
                    linearads1.setVisibility(View.VISIBLE);
                }
            });
            AdMethod.ShowAds(CausesofPCOSandPCOD.this, findViewById(R.id.fl_adplaceholder), linearads2);
        }
    }

    /**
     * Re-reads all three preferences, so a rating answer or a purchase made on another screen
     * takes effect when this screen returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pref = getSharedPreferences("MyPref", 0);
        rate = pref.getInt("key", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        pref1 = getSharedPreferences("Ads", 0);
        flag = pref1.getInt("flag", 0);
    }


    private void setupBillingClient() {
        // The activity itself is the purchases listener, so results of any of the three purchase
        // buttons arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Products are queried only after a successful setup; with any other code, and on
                // disconnect, all three buttons keep their no-op listeners.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();

                }
            }


            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    /**
     * Queries the single "stop.ads" in-app product, the same id the about screen sells. On
     * success, the stop-ads button and both close buttons launch a purchase using the first entry;
     * an empty list makes get(0) throw, which the catch swallows so the click does nothing.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     final List<SkuDetails> skuDetailsList) {
                        // Process the result.

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            stopads.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(CausesofPCOSandPCOD.this, billingFlowParams);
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
                                        mBillingClient.launchBillingFlow(CausesofPCOSandPCOD.this, billingFlowParams);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            AdsCross2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(CausesofPCOSandPCOD.this, billingFlowParams);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    }
                });
    }
    /**
     * OK writes check=false only if it was still true, then finishes, opens the main screen and
     * consumes each purchase. ITEM_ALREADY_OWNED clears check in the same guarded way. Any other
     * code, such as a cancel, changes nothing.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (check) {
                SharedPreferences.Editor editor= sharedPreferencesStopAd.edit();
                editor.putBoolean("check",false);
                editor.apply();
                check=false;
            }
            // finish only schedules destruction, so the main screen still starts and the consume
            // loop below still runs.
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (check) {
                SharedPreferences.Editor editor= sharedPreferencesStopAd.edit();
                editor.putBoolean("check",false);
                editor.apply();
                check=false;
            }
        }
    }
    /**
     * Consumes only purchases in the PURCHASED state, which lets the item be bought again. On a
     * successful consume the listener clears check in preferences and in the field, but only if
     * the field is still true, which after onPurchasesUpdated it normally is not.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // Fixed log tag; every consume result's debug message is logged, successful or
                    // not.
                    String TAG="ContentValues";
                    Log.i(TAG, billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (check) {
                            SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                            editor.putBoolean("check",false);
                            editor.apply();
                            check=false;
                        }
                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

}
