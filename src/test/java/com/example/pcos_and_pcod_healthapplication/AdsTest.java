/*
 * Robolectric tests for when ads appear and for Back on the main screen. Ads stay hidden on topic
 * screens and About Us until a third topic has been opened from the main list, and then they show
 * on both. Back first uses the loaded interstitial and then asks before exiting; offline, the
 * interstitial is left unused and the question comes at once. The helpers open screens the way the
 * list and the About Us control do, then drain the main looper so posted callbacks have run.
 */
package com.example.pcos_and_pcod_healthapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTest {

    /**
     * Taps a list row and checks that the started intent targets the expected screen. It then
     * builds that screen from the same intent and drains the looper before returning it.
     */
    static <T extends Activity> T openFrom(MainActivity main, int row, Class<T> screen) {
        Intent intent = tap(main, row);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = open(screen, intent);
        idle();
        return activity;
    }

    static Aboutus aboutUs(MainActivity main) {
        // Clicks the main screen's About Us control and opens whatever activity that click
        // started.
        main.aboutus.performClick();
        Aboutus about = open(Aboutus.class, shadowOf(main).getNextStartedActivity());
        idle();
        return about;
    }

    @Test
    public void adsShowFromTheThirdTopicOn() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Row 2 and then row 0 bring the opened-topic count to two, so no ad container shows yet.
        openFrom(main, 2, SymptomsofPCOS.class);
        WhatisPCOSandPCOD second = openFrom(main, 0, WhatisPCOSandPCOD.class);
        assertEquals(View.GONE, second.findViewById(R.id.linearads1).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.linearads2).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.stopads).getVisibility());
        assertEquals(View.GONE, aboutUs(main).findViewById(R.id.linearads2).getVisibility());

        // The third opening lifts the count to three. Both ad containers, the stop-ads control and
        // an AdView in the placeholder frame now show, and About Us shows its ads too.
        CausesofPCOSandPCOD third = openFrom(main, 1, CausesofPCOSandPCOD.class);
        assertEquals(View.VISIBLE, third.findViewById(R.id.linearads1).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.linearads2).getVisibility());
        assertTrue(((FrameLayout) third.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, third.findViewById(R.id.stopads).getVisibility());
        Aboutus about = aboutUs(main);
        assertEquals(View.VISIBLE, about.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.adView2).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.linearads2).getVisibility());
    }

    @Test
    public void backShowsTheInterstitialThenAsksBeforeExiting() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Lets the interstitial load first, so Back has an ad to use.
        idle();
        assertNotNull(main.mInterstitialAd);
        // The first Back spends the interstitial, which clears the field, and raises the exit
        // question.
        main.onBackPressed();
        assertNull(main.mInterstitialAd);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You really want to Exit?", shadowOf(exit).getMessage().toString());
        // Declining keeps the activity running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        // With no interstitial left, this Back goes straight to a new dialog; accepting it
        // finishes the activity.
        main.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(exit, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineBackAsksWithoutAnAd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network so the device reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = open(MainActivity.class, new Intent());
        idle();
        main.onBackPressed();
        // Offline, Back leaves the interstitial field set rather than consuming it, yet still asks
        // before exiting.
        assertNotNull(main.mInterstitialAd);
        assertEquals("You really want to Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
