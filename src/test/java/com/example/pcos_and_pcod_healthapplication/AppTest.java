package com.example.pcos_and_pcod_healthapplication;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app's preferences, the main looper, and opening screens as the app does. */
abstract class AppTest {
    /** The response codes that the store sent to the screen whose client is from recordingClient(). */
    final List<Integer> storeAnswers = new ArrayList<>();

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Runs everything posted to the main looper, such as the billing stub's answers, which never
     * arrive without this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the screen through create, start and resume until it is visible.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a row of the main list; returns what it started, or null. A screen it starts must be in the manifest. */
    static Intent tap(MainActivity main, int row) {
        // Clicks position row with no row view and id 0.
        main.list.performItemClick(null, row, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            assertNotNull(started.getComponent().getClassName(), main.getPackageManager().resolveActivity(started, 0));
        }
        return started;
    }

    /** Gives the screen a billing client that passes the store's answers on to it, noting each in storeAnswers. */
    void recordStoreAnswers(Activity screen) throws ReflectiveOperationException {
        // The screen must implement PurchasesUpdatedListener, or this cast throws.
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) screen;
        // getDeclaredField sees only fields the screen's own class declares, and set without
        // setAccessible throws on a private field.
        screen.getClass().getDeclaredField("mBillingClient").set(screen, BillingClient.newBuilder(screen)
                .enablePendingPurchases().setListener((result, purchases) -> {
                    storeAnswers.add(result.getResponseCode());
                    listener.onPurchasesUpdated(result, purchases);
                }).build());
    }
}
