/*
 * Robolectric tests for purchases, run against the billing stub, whose store answers USER_CANCELED
 * to every launched flow; a completed purchase is simulated by calling onPurchasesUpdated
 * directly. Unlocking turns the boolean lock in preferences pro to false, and ending ads turns
 * check in preferences payment to false. Each completed purchase also finishes the screen and
 * starts MainActivity.
 */
package com.example.pcos_and_pcod_healthapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppTest {

    /**
     * One purchase in the given state; the token value is never inspected here.
     */
    static List<Purchase> bought(int state) {
        return Collections.singletonList(new Purchase(state, "token"));
    }

    static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");

    @Test
    public void lockedRowBuysUnlockProAndACompletedPurchaseOpensIt() throws Exception {
        // This screen is only created and never idled, so the stub's posted setup and product
        // answers have not been delivered. Tapping a locked row then starts nothing and launches
        // no billing flow.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
        recordStoreAnswers(early);
        assertNull(tap(early, 7));
        idle();
        assertEquals(0, storeAnswers.size());

        // Once fully set up, row 7 launches a flow instead of a screen. The stub's single
        // USER_CANCELED reaches the listener and the lock stays on.
        MainActivity main = open(MainActivity.class, new Intent());
        recordStoreAnswers(main);
        assertNull(tap(main, 7));
        idle();
        assertEquals(Collections.singletonList(BillingResponseCode.USER_CANCELED), storeAnswers);
        assertTrue(prefs("pro").getBoolean("lock", true));
        assertNull(tap(main, 8));

        // Simulates a completed purchase: the lock turns off, the screen finishes and MainActivity
        // restarts with no Pro badges.
        main.onPurchasesUpdated(OK, bought(Purchase.PurchaseState.PURCHASED));
        idle();
        assertFalse(prefs("pro").getBoolean("lock", true));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity unlocked = open(MainActivity.class, restart);
        assertEquals(0, StartTest.badgedRows(unlocked));
        List<Class<?>> pro = List.of(FoodstoEatPRO.class, FoodstoAvoidPRO.class, PrecautionaryTips.class, BestYogasansandPranayam.class,
                HomeRemediesforPCOD.class, NaturalWaytoControlAcne.class, TreatHirsutism.class, DealingwithPMSinPCOS.class);
        // Rows 7 to 14 now open the eight pro screens in order; for example, row 7 gives
        // FoodstoEatPRO and row 14 gives DealingwithPMSinPCOS.
        for (int row = 7; row <= 14; row++) {
            assertEquals(pro.get(row - 7).getName(), tap(unlocked, row).getComponent().getClassName());
        }
    }

    @Test
    public void onlyAPurchasedOrAlreadyOwnedItemUnlocks() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.onPurchasesUpdated(OK, bought(Purchase.PurchaseState.PENDING));
        idle();
        assertTrue(prefs("pro").getBoolean("lock", true));

        main = open(MainActivity.class, new Intent());
        // Already-owned unlocks even with a null purchase list. The check runs before any idle, so
        // the preference is written during the callback itself.
        main.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, ""), null);
        assertFalse(prefs("pro").getBoolean("lock", true));
    }

    @Test
    public void stopAdsControlsBuyStopAdsAndACompletedPurchaseEndsAds() throws Exception {
        // A flag of 3 matches three opened topics, the count at which ads show.
        prefs("Ads").edit().putInt("flag", 3).commit();
        for (Class<? extends Activity> screen : List.of(WhatisPCOSandPCOD.class, CausesofPCOSandPCOD.class, Aboutus.class)) {
            // Reset for each screen, because the previous iteration's purchase turned check off.
            prefs("payment").edit().putBoolean("check", true).commit();
            Activity activity = open(screen, new Intent());
            idle();
            storeAnswers.clear();
            recordStoreAnswers(activity);
            int controls = 0;
            // Screens differ in which of the three stop-ad controls they have, so only the present
            // ones are clicked and counted.
            for (int id : new int[]{R.id.stopads, R.id.AdsCross1, R.id.AdsCross2}) {
                View control = activity.findViewById(id);
                if (control != null) {
                    assertEquals(View.VISIBLE, control.getVisibility());
                    control.performClick();
                    idle();
                    controls++;
                }
            }
            // Each click launches one flow, so a screen with two controls must log exactly two
            // USER_CANCELED answers, and those leave check on and the ads visible.
            assertEquals(screen.getSimpleName(), Collections.nCopies(controls, BillingResponseCode.USER_CANCELED), storeAnswers);
            assertTrue(prefs("payment").getBoolean("check", false));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linearads1).getVisibility());

            ((PurchasesUpdatedListener) activity).onPurchasesUpdated(OK, bought(Purchase.PurchaseState.PURCHASED));
            idle();
            assertFalse(prefs("payment").getBoolean("check", true));
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // With check off, ads stay hidden even though the flag is still 3, and MainActivity loads
        // no interstitial.
        WhatisPCOSandPCOD topic = open(WhatisPCOSandPCOD.class, new Intent());
        idle();
        assertEquals(View.GONE, topic.findViewById(R.id.linearads1).getVisibility());
        assertEquals(View.GONE, topic.findViewById(R.id.linearads2).getVisibility());
        MainActivity main = open(MainActivity.class, new Intent());
        idle();
        assertNull(main.mInterstitialAd);
    }
}
