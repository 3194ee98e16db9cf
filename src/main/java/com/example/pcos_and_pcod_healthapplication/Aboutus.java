/*
 * Shows a support screen with a website link, two prefilled email composers and a button to the
 * technician screen, plus banner ads unless the user has bought the ad-removal item. Two stored
 * preferences decide the ads: "check" in the "payment" file, which stays true until a purchase,
 * and the "flag" counter in the "Ads" file; both are read in onCreate and again in onStart.
 * onCreate also starts a billing connection, and once it connects, loadAllSKUs queries the single
 * in-app item and rewires both ad close buttons to launch its purchase flow. onPurchasesUpdated
 * records a successful or already-owned purchase by clearing "check", and handlePurchase consumes
 * each completed purchase.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class Aboutus extends Activity implements PurchasesUpdatedListener {
    ImageView sendmail;
    String appname;
    Button techsupport;
    /**
     * Product id of the one in-app item queried and sold here; buying it or already owning it is
     * what clears the stored "check" flag.
     */
    static final String ITEM_SKU = "stop.ads";
    private AdView mAdView1, mAdView2, mAdView3;
    /**
     * Mirrors the "check" preference: true, which is also the default when unset, means ads may
     * still be shown; it becomes false once the item is bought or reported as already owned.
     */
    Boolean check;

    SharedPreferences sharedPreferencesStopAd, pref1;
    /**
     * Counter read from the "Ads" preferences; ads are requested only when it equals 3.
     */
    int flag;
    BillingClient mBillingClient;
    /**
     * AdsCross1 and AdsCross2 are the close controls on the two ad containers linearads1 and
     * linearads2; the containers stay hidden until an ad actually loads.
     */
    LinearLayout AdsCross1, AdsCross2, linearads1, linearads2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        sendmail = findViewById(R.id.sendmail);

        TextView mailclick = findViewById(R.id.mail);
        TextView clickhere = findViewById(R.id.website);
        appname = getResources().getString(R.string.app_name);



        techsupport = findViewById(R.id.techsupport);

        // Mode 0 is Context.MODE_PRIVATE; other screens read the same "payment" file, so a
        // purchase recorded anywhere is seen here.
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        pref1 = getSharedPreferences("Ads", 0);
        flag = pref1.getInt("flag", 0);

        // Opens the technician screen and finishes this one, so pressing back there does not
        // return here.
        techsupport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(getApplicationContext(), TechnicianActivity.class);
                startActivity(i);
                finish();
            }
        });

        AdsCross1 = findViewById(R.id.AdsCross1);
        AdsCross2 = findViewById(R.id.AdsCross2);
        linearads1 = findViewById(R.id.linearads1);
        linearads2 = findViewById(R.id.linearads2);


        // Hidden first so that no empty frame shows when ads are off or fail to load; showAds
        // reveals each container from its ad's onAdLoaded.
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);


        // The connection completes asynchronously. When it succeeds, loadAllSKUs replaces the
        // empty click listeners set just below with ones that start the purchase flow.
        setupBillingClient();



        // No-op placeholder: a click before product details arrive, or after a failed query, does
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

        // Ads load only for flag 3, and showAds also requires check to be true. For example, flag
        // 3 with check true requests both banners; flag 3 with check false, or any other flag,
        // requests none.
        if (flag == 3) {
            showAds();
        }

        clickhere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.healthapp.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; if no such app
        // exists, a toast tells the user.
        mailclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.setData(Uri.parse("mailto:"));
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@healthapp.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + appname);
                Email.putExtra(Intent.EXTRA_TEXT, "Dear " + "support@healthapp.example Technical Support," + " " + "I downloaded your App " + appname
                        + " and I have following query:");

                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(Aboutus.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same kind of composer as above, but its body is a template asking for age, height,
        // weight and gender; here a missing email app is ignored silently.
        sendmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.setData(Uri.parse("mailto:"));
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@healthapp.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + getResources().getString(R.string.app_name));
                Email.putExtra(Intent.EXTRA_TEXT, "Dear " + "HealthApp Technical Support" + "\n" + "I downloaded your App "+ getResources().getString(R.string.app_name) +" . My Details are as" + "\n" + "follows:" + "\n" + "\n" + "Age:" + "\n" + "Height:" + "\n" + "Weight:" +
                        "\n" + "Gender (Male/Female/Other):" + "\n" + "\n"
                        + "I have following Query:"
                        + "\n" + "\n");

                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (ActivityNotFoundException er) {

                }

            }
        });
    }

    /**
     * Requests both banners only while check is true. Each AdView starts GONE, and its listener
     * makes both the view and its wrapper visible only on a successful load, so a failed request
     * leaves nothing on screen.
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

            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest2);
            mAdView2.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView2.setVisibility(View.VISIBLE);
                    linearads2.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Runs after onCreate and on every return to this screen, re-reading both preferences so a
     * purchase made on another screen updates check; showAds is not called again here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        pref1 = getSharedPreferences("Ads", 0);
        flag = pref1.getInt("flag", 0);
    }

    //Implement Integrate play Billing==================================================
    //Implement Integrate play Billing==================================================
    //Implement Integrate play Billing==================================================

    private void setupBillingClient() {
        // The activity itself is the purchases listener, so every purchase result arrives in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Products are queried only after a successful setup; with any other code, and on
                // disconnect, the close buttons keep their no-op listeners.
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
     * Asynchronously queries details for the single in-app product id. On success, both close
     * buttons launch a purchase using the first entry; an empty list makes get(0) throw, the catch
     * swallows it, and the click then does nothing.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     final List<SkuDetails> skuDetailsList) {
                        // Process the result.

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                            AdsCross1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(Aboutus.this, billingFlowParams);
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
                                        mBillingClient.launchBillingFlow(Aboutus.this, billingFlowParams);
                                    } catch (Exception e) {

                                    }
                                }
                            });


                        }
                    }
                });
    }


    /**
     * Called by the billing client after a purchase flow. OK stores check=false, finishes, opens
     * the main screen and then consumes each purchase. ITEM_ALREADY_OWNED only stores check=false,
     * so an earlier owner loses the ads too. Any other code, such as a user cancel, changes
     * nothing.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SharedPreferences.Editor editor= sharedPreferencesStopAd.edit();
            editor.putBoolean("check",false);
            editor.apply();
            check=false;
            // finish only schedules destruction, so the new screen still starts and the consume
            // loop below still runs.
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SharedPreferences.Editor editor= sharedPreferencesStopAd.edit();
            editor.putBoolean("check",false);
            editor.apply();
            check=false;
        }
    }
    /**
     * Consumes only purchases in the PURCHASED state; pending ones are skipped here. Consuming
     * lets the item be bought again. A successful consume writes check=false to preferences again
     * but leaves the field as it is.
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
                    // Fixed log tag; the billing debug message is logged for every consume result,
                    // successful or not.
                    String TAG="ContentValues";
                    Log.i(TAG, billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                        editor.putBoolean("check",false);
                        editor.apply();
                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

}
