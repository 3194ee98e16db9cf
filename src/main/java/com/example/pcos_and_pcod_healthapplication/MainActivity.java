/*
 * Shows the app's home menu, a list of topic rows that each open their own screen, with rows 7 to
 * 14 locked behind a one-time PRO purchase. Shared preferences keep state across launches: whether
 * ads run, whether PRO is locked, and two capped counters that the free topics bump. A billing
 * client connects at startup and fetches the PRO product; when that works, it replaces the list's
 * click handler so that locked rows start the purchase flow. Purchase callbacks clear the lock and
 * restart the activity. When ads are on, an interstitial is loaded and shown on the first back
 * press, and closing it leads to an exit confirmation dialog.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the billing client's purchase listener, so every purchase result, whether
 * success, cancel or already owned, arrives in onPurchasesUpdated.
 */
public class MainActivity extends Activity implements PurchasesUpdatedListener {
    ListView list;
    /**
     * Row titles from the category string array; a row's index selects its icon in iconId and its
     * branch in both click switches.
     */
    String category[];
    ImageView aboutus;
    /**
     * True when ads are on. It is read from key check in the payment prefs and defaults to true,
     * so ads run unless something has stored false. Because it is static, every instance of this
     * class shares one value.
     */
    static boolean check;
    /**
     * Count of free-topic opens, stored under flag in the Ads prefs; ads_sharedpref raises it by
     * one per open and stops at 3.
     */
    int flag = 0;
    Intent intent;
    /**
     * sp holds the PRO lock, sp1 the ads counter and pref the rate counter; each is fetched in
     * private mode (0).
     */
    SharedPreferences sp ,sp1,pref;
    /**
     * Screen width in pixels, filled in onCreate; it is public static so it can be read without an
     * instance.
     */
    public static  int width;
    SharedPreferences sharedPreferencesStopAd;
    /**
     * Count of free-topic opens stored under key in MyPref; rate_sharepref advances it to at most
     * 3.
     */
    int rate;
    BillingClient mBillingClient;
    /**
     * True while PRO rows 7 to 14 are locked. It is read from the pro prefs, defaults to true, and
     * is cleared only by the purchase callbacks below.
     */
    boolean lock;
    /**
     * Loaded ad waiting to be shown. It is null until loading finishes, after a load failure, and
     * after the ad is dismissed or fails to show.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Row icons by position. It needs at least as many entries as category has titles, because
     * getView indexes it with the same position.
     */
    private Integer[] iconId = {R.drawable.what_is_pcos_icon, R.drawable.causes_icon,
            R.drawable.symptoms_icon, R.drawable.diagnosed_icon, R.drawable.affect_icon,
            R.drawable.treatment_icon, R.drawable.myth_icon, R.drawable.food_to_eat_icon, R.drawable.food_to_avoid_icon,
            R.drawable.precautionary_tips_icon, R.drawable.best_yoga_icon, R.drawable.home_remedies_icon,
            R.drawable.prevent_acne_icon, R.drawable.hirsutism_icon, R.drawable.dealing_with_pms_icon, R.drawable.profeatures,
         R.drawable.promo, R.drawable.contact_us, R.drawable.share

    };
    /**
     * Back-press state: 0 means the next back press tries the interstitial, and 2 means it opens
     * the exit dialog directly.
     */
    int exitno = 0;
    MyAdapter myadapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reads the default display's metrics only to capture its pixel width for the static
        // field.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.width = displayMetrics.widthPixels;

        // The connection is asynchronous; on success it leads to loadAllSKUs, which replaces the
        // click listener set below with one that can start checkout.
        setupBillingClient();


//-----------------Listview for main contents----------

        list = findViewById(R.id.list);
        aboutus = findViewById(R.id.aboutus);
        category = getResources().getStringArray(R.array.category);
        // The context and layout id arguments are not stored; the adapter keeps only the titles
        // array.
        myadapter = new MyAdapter(MainActivity.this, R.layout.custom_main, category);
        list.setAdapter(myadapter);

// Intent for switching starting of different classes
// Locked PRO items do nothing until the billing details have been loaded

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 6 are free topics. Each open bumps both counters before starting
                // its screen, so after three opens both stay at 3.
                switch (position) {
                    case 0:
                        rate_sharepref();
                        ads_sharedpref();
                        intent = new Intent(MainActivity.this, WhatisPCOSandPCOD.class);
                        startActivity(intent);
                        break;
                    case 1:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, CausesofPCOSandPCOD.class);
                        startActivity(intent);
                        break;
                    case 2:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, SymptomsofPCOS.class);
                        startActivity(intent);
                        break;
                    case 3:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, HowPCODisDiagnosed.class);
                        startActivity(intent);
                        break;
                    case 4:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, HowPCOSaffects.class);
                        startActivity(intent);
                        break;
                    case 5:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, MedicalTreatments.class);

                        startActivity(intent);
                        break;
                    case 6:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, MythsandFactsaboutPCOS.class);
                        startActivity(intent);
                        break;
                    case 7:
                        // Once lock is cleared, the same row opens its PRO screen directly and
                        // does not bump either counter.
                        if(lock) {

                        } else {
                            intent = new Intent(MainActivity.this, FoodstoEatPRO.class);
                            startActivity(intent);
                        }
                        break;
                    case 8:
                        if(lock){

                        }else {
                            intent = new Intent(MainActivity.this, FoodstoAvoidPRO.class);
                            startActivity(intent);
                        }
                        break;
                    case 9:
                        if(lock){

                        }else{
                            intent = new Intent(MainActivity.this, PrecautionaryTips.class);
                            startActivity(intent);
                        }
                        break;
                    case 10:
                        if(lock){

                        }else{
                            intent = new Intent(MainActivity.this, BestYogasansandPranayam.class);
                            startActivity(intent);
                        }
                        break;
                    case 11:
                        if(lock){

                        }else{
                            intent = new Intent(MainActivity.this, HomeRemediesforPCOD.class);
                            startActivity(intent);
                        }
                        break;
                    case 12:
                        if(lock){

                        }else{
                            intent = new Intent(MainActivity.this, NaturalWaytoControlAcne.class);
                            startActivity(intent);
                        }
                        break;
                    case 13:
                        if(lock){

                        }else{
                            intent = new Intent(MainActivity.this, TreatHirsutism.class);
                            startActivity(intent);
                        }
                        break;
                    case 14:
                        if(lock){

                        }else{
                            intent = new Intent(MainActivity.this, DealingwithPMSinPCOS.class);
                            startActivity(intent);
                        }
                        break;
                    // Rows 15 to 18 are never locked and leave the counters untouched.
                    case 15:
                        intent = new Intent(MainActivity.this, ProFeatures.class);
                        startActivity(intent);
                        break;
                    case 16:
                            intent = new Intent(MainActivity.this, GiftsAndOffers.class);
                            startActivity(intent);
                        break;
                    case 17:
                            intent = new Intent(MainActivity.this, Unlock_pro_features.class);
                            startActivity(intent);
                        break;
                    case 18:

                        // Plain-text share sent through a chooser, so the user picks the target
                        // app each time instead of a stored default.
                        Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
                        intent3.setType("text/plain");
                        // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen target as its own entry in
                        // recents rather than inside this task.
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent3.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                "" + getResources().getString(R.string.app_name));
                        intent3.putExtra(android.content.Intent.EXTRA_TEXT,
                                "Hey! I recommend this App for Best Tips and Remedies for PCOS and PCOD ." + "Click this link to download now!  \n\n https://play.google.com/store/apps/details?id=com.example.pcospcod");
                        startActivity(Intent.createChooser(intent3, "Share link!"));

                        break;
                }
            }
        });

// Share Preferences for payment Ads and Rate App

        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        // Preferences are read after the listeners are registered; taps are delivered only after
        // onCreate returns, so the handlers see these values.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp = getSharedPreferences("pro",0);
        // PRO defaults to locked when nothing has been stored yet.
        lock = sp.getBoolean("lock", true);

        sp1 = getSharedPreferences("Ads", 0);
        // Counters start from their stored values so they keep climbing across launches rather
        // than restarting at 0.
        flag = sp1.getInt("flag", 0);

        pref = getSharedPreferences("MyPref", 0);
        rate = pref.getInt("key", 0);

// Opening about us on the top corner

        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, Aboutus.class);
                startActivity(i);

            }
        });

        // onStart runs right after onCreate and recomputes exitno from check and connectivity, so
        // its value is the one a back press actually sees.
        if (!check) {
            exitno = 2;
        } else {
            exitno = 0;
        }
        if (isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }

        // Initializes the ads SDK; the completion callback is empty, and loadAd below does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // An interstitial is requested only when ads are on; otherwise mInterstitialAd stays null
        // and back presses fall through to the dialog.
        if (check){
            loadAd();
        }




    }
    /**
     * Requests one interstitial and stores it in mInterstitialAd when it arrives; there is no
     * retry, so a failed load leaves the field null for the rest of this instance.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();


        // The ad unit id comes from a string resource, and the result arrives later through the
        // callback rather than as a return value.
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    // The callback is attached as soon as the ad loads, so a later show can hand
                    // control to the exit dialog on dismissal.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Closing the ad continues the back-press exit by asking for
                            // confirmation, so a single back press gives ad, then dialog.
                            ExitDialog();
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the field on failure makes showInterstitial fall back to the exit
                    // dialog.
                    Log.i("MainActivity", loadAdError.getMessage());
                            mInterstitialAd = null;
                }
            });

    }





    /**
     * Adapter that builds each menu row from its title and icon, with a PRO badge on locked rows.
     */
    class MyAdapter extends BaseAdapter{
        String [] object;

        public MyAdapter(Context context, int resource, String[] object) {
            this.object = object;
        }

        @Override
        public int getCount() {
            // The row count is the titles array length; for example, 19 titles give positions 0 to
            // 18, matching the switch cases and iconId.
            return object.length;
        }

        @Override
        public Object getItem(int position) {
            return object;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so each row starts from
            // the layout defaults and no badge state carries over between positions.
            View v = getLayoutInflater().inflate(R.layout.custom_main,null);
            TextView main = v.findViewById(R.id.tv);
            ImageView icon = v.findViewById(R.id.img);
            LinearLayout ll = v.findViewById(R.id.ll);
            ImageView pro = v.findViewById(R.id.pro);


            // Titles come from the outer category field, which is the same array passed to the
            // constructor in onCreate.
            main.setText(category[position]);

            icon.setImageResource(iconId[position]);
            // The badge is hidden first, then shown only for positions 7 to 14 while lock is set.
            // Because lock is read at draw time, any redraw reflects its current value.
            pro.setVisibility(View.GONE);
            if (position==7){
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position==8){
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position == 9) {
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position == 10) {
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position == 11) {
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position == 12) {
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position == 13) {
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            if (position == 14) {
                if(lock){
                    pro.setVisibility(View.VISIBLE);
                }
            }
            return v;
        }
    }




// On start of the activity

    @Override
    public void onStart() {
        super.onStart();
        // The redraw runs on a later layout pass, so rows pick up the lock value read just below,
        // not the value from before onStart.
        myadapter.notifyDataSetChanged();
        sharedPreferencesStopAd = getSharedPreferences("payment", 0);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp = getSharedPreferences("pro",0);
        lock = sp.getBoolean("lock", true);

        pref = getSharedPreferences("MyPref", 0);
        rate = pref.getInt("key", 0);
        // With ads on and a network present, the first back press tries the ad; with ads off or no
        // network, back goes straight to the exit dialog.
        if (check) {
            if (isNetworkConnected()) {
                exitno = 0;

            } else {
                exitno = 2;
            }
        } else {
            exitno = 2;
        }
    }

// If we not on network

    private boolean isNetworkConnected() {
        // Any non-null active network counts as connected; whether that network actually reaches
        // the internet is not tested.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
// On press back

    public void onBackPressed() {
        // State 0 is consumed by the first back press: it shows the ad when ads are on. Later
        // presses see 2 and open the dialog.
        if(exitno == 0){
            if (check){
                showInterstitial();
                exitno=2;
            }
            // exitno becomes 2 whether or not ads are on, so every back press after the first
            // opens the dialog.
            exitno =2;

        }else {
            ExitDialog();

        }

    }
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise go straight to the exit dialog.
        if (mInterstitialAd != null) {
            // show returns at once; the exit dialog then comes from
            // onAdDismissedFullScreenContent. If the ad fails to show, no dialog appears, and the
            // next back press opens it.
            mInterstitialAd.show(this);
        } else {
            ExitDialog();
        }
    }
    //    Exit dialog
    public void ExitDialog() {
        // Builds a new dialog on each call, so calling it from both the ad callback and back
        // presses can stack more than one.
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setMessage("You really want to Exit?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitno = 0;
                // Yes resets the back-press state and finishes this activity together with the
                // activities below it in the task that share its affinity.
                finishAffinity();

            }
        });
        // No only closes the dialog; exitno stays 2, so the next back press asks again without
        // showing an ad.
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.create().show();
    }

    // Share Preferences for count of topics opened
    public void rate_sharepref(){
        // Advances 0→1→2→3, then stays at 3. Each step is saved with apply, which writes in the
        // background, and is also copied into the field so the next call sees it at once.
        if (rate == 0){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", 1);
            editor.apply();
            rate = 1;
        }else if (rate == 1){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", 2);
            editor.apply();
            rate = 2;
        }else if (rate == 2){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", 3);
            editor.apply();
            rate = 3;
        }


    }

    public void ads_sharedpref(){
        // The same capped 0→3 step as rate_sharepref, applied to flag in the Ads prefs.
        if (flag==0){
            SharedPreferences.Editor editor = sp1.edit();
            editor.putInt("flag", 1);
            editor.apply();
            flag = 1;

        } else if (flag==1){
            SharedPreferences.Editor editor = sp1.edit();
            editor.putInt("flag", 2);
            editor.apply();
            flag = 2;
        }else if(flag==2){
            SharedPreferences.Editor editor = sp1.edit();
            editor.putInt("flag", 3);
            editor.apply();
            flag = 3;
        }
    }

    private void setupBillingClient(){
        // Pending purchases are enabled when the client is built, and this activity is registered
        // to receive every purchase update.
        mBillingClient=BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
             // The product list is loaded only when setup returns OK; any other result leaves the
             // onCreate listener in place, so locked rows stay inert.
             if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                // load section
                 loadAllSKUs();
             }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
/**
 * Queries the PRO product's details. When at least one detail is returned, it installs a click
 * listener in which locked rows start checkout with that product.
 */
public void loadAllSKUs(){
    List<String> skuList = new ArrayList<>();
    // A single in-app product id, so the response list holds at most this product and checkout
    // always uses entry 0.
    skuList.add("unlock.pro");
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            // Replace the click listener so that locked items start the purchase flow
            if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK && skuDetailsList!=null && !skuDetailsList.isEmpty()){
   // Replaces the onCreate listener. Free and always-open rows behave exactly as before; only rows
   // 7 to 14 differ, and only while lock is set.
   list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        rate_sharepref();
                        ads_sharedpref();
                        intent = new Intent(MainActivity.this, WhatisPCOSandPCOD.class);
                        startActivity(intent);
                        break;
                    case 1:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, CausesofPCOSandPCOD.class);
                        startActivity(intent);
                        break;
                    case 2:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, SymptomsofPCOS.class);
                        startActivity(intent);
                        break;
                    case 3:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, HowPCODisDiagnosed.class);
                        startActivity(intent);
                        break;
                    case 4:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, HowPCOSaffects.class);
                        startActivity(intent);
                        break;
                    case 5:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, MedicalTreatments.class);

                        startActivity(intent);
                        break;
                    case 6:
                        rate_sharepref();
                        ads_sharedpref();

                        intent = new Intent(MainActivity.this, MythsandFactsaboutPCOS.class);
                        startActivity(intent);
                        break;
                    case 7:
                        // While locked, every PRO row starts the same checkout, whichever topic
                        // was tapped; after unlocking, it opens that topic's screen.
                        if(lock) {
                            try {

                                // get(0) cannot go out of range here, because the listener is
                                // installed only after the non-empty check above.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            intent = new Intent(MainActivity.this, FoodstoEatPRO.class);
                            startActivity(intent);
                        }
                        break;
                    case 8:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            intent = new Intent(MainActivity.this, FoodstoAvoidPRO.class);
                            startActivity(intent);
                        }
                        break;
                    case 9:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            intent = new Intent(MainActivity.this, PrecautionaryTips.class);
                            startActivity(intent);
                        }
                        break;
                    case 10:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            intent = new Intent(MainActivity.this, BestYogasansandPranayam.class);
                            startActivity(intent);
                        }
                        break;
                    case 11:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            intent = new Intent(MainActivity.this, HomeRemediesforPCOD.class);
                            startActivity(intent);
                        }
                        break;
                    case 12:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            intent = new Intent(MainActivity.this, NaturalWaytoControlAcne.class);
                            startActivity(intent);
                        }
                        break;
                    case 13:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            intent = new Intent(MainActivity.this, TreatHirsutism.class);
                            startActivity(intent);
                        }
                        break;
                    case 14:
                        if(lock){
                            try {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();

                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this,"Please add your google acount",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            intent = new Intent(MainActivity.this, DealingwithPMSinPCOS.class);
                            startActivity(intent);
                        }
                        break;
                    case 15:
                        intent = new Intent(MainActivity.this, ProFeatures.class);
                        startActivity(intent);
                        break;
                    case 16:

                        intent = new Intent(MainActivity.this, GiftsAndOffers.class);
                        startActivity(intent);

                        break;
                        case 17:

                            intent = new Intent(MainActivity.this, Unlock_pro_features.class);
                            startActivity(intent);

                            break;

                    case 18:

                        Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
                        intent3.setType("text/plain");
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent3.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                "" + getResources().getString(R.string.app_name));
                        intent3.putExtra(android.content.Intent.EXTRA_TEXT,
                                "Hey! I recommend this App for Best Tips and Remedies for PCOS and PCOD ." + "Click this link to download now!  \n\n https://play.google.com/store/apps/details?id=com.example.pcospcod");
                        startActivity(Intent.createChooser(intent3, "Share link!"));

                        break;
                }
            }
        });
            }
        }
    });

}

    /**
     * Handles results of the purchase flow. OK clears the lock for purchased items and restarts
     * the activity, cancel is ignored, and already-owned clears the lock in place.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
        if (list != null) {
            for (Purchase purchase : list) {
                // Only completed purchases unlock; a pending purchase leaves lock set until a
                // later update.
                if (lock && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("lock", false);
                    // commit writes synchronously, so the cleared lock is on disk before the
                    // activity restarts below and reads it again.
                    editor.commit();
                    lock = false;
                }
            }
        }
        // Finishing and starting the same intent builds a new instance whose onCreate reads the
        // stored lock, drops the badges and connects billing again.
        finish();
        startActivity(getIntent());
        // Purchases are passed to handlePurchase after the restart is requested; its callbacks
        // still use this instance's client and fields.
        if (list != null) {
            for (Purchase purchase:list
                 ) {

                handlePurchase(purchase);
            }
        }

    }
    else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
        // user cancel, so, resume your work
    } else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
        // user already owns this, so unlock the PRO items
        if(lock){
            // Clears the lock without restarting; since getView reads lock, rows lose their badges
            // on the next redraw, such as the one in onStart.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("lock", false);
            editor.commit();
            lock = false;
        }

    }
    }

    /**
     * Consumes a completed purchase by its token; purchases in any other state are skipped.
     */
    void handlePurchase(Purchase purchase) {
        if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            // On a successful consume, the lock is cleared if still set. When onPurchasesUpdated
            // has already cleared it, this step only logs the debug message.
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    Log.i("ContentValues", billingResult.getDebugMessage());
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){

                    if (lock) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("lock", false);
                        editor.commit();
                        lock = false;
                    }
                }
                }
            };

            // The consume result arrives later through the listener; this method returns right
            // away.
            mBillingClient.consumeAsync(consumeParams,listener);
        }
    }
}
