/*
 * Robolectric tests for navigation and the counters behind it. Each topic opened from the main
 * list bumps two counters, key in preferences MyPref and flag in preferences Ads, in step and
 * capped at 3. Going back from a topic after three topics raises a rating dialog whose buttons
 * lead to the store or to mail, or reset the count. The About Us links and the Share row are
 * checked through the intents they start.
 */
package com.example.pcos_and_pcod_healthapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    /**
     * Reads the first child of the activity's content frame as a TextView, so it only works on
     * layouts whose root is a TextView.
     */
    static String title(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void rowsOpenTheirTopicsAndCountThem() {
        MainActivity main = open(MainActivity.class, new Intent());
        List<Class<? extends Activity>> screens = List.of(WhatisPCOSandPCOD.class, CausesofPCOSandPCOD.class,
                SymptomsofPCOS.class, HowPCODisDiagnosed.class, HowPCOSaffects.class, MedicalTreatments.class,
                MythsandFactsaboutPCOS.class, ProFeatures.class, GiftsAndOffers.class, Unlock_pro_features.class);
        // Rows 7 to 14 are left out because they are pro-locked; each rows[i] pairs with
        // screens.get(i).
        int[] rows = {0, 1, 2, 3, 4, 5, 6, 15, 16, 17};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(main, rows[i]);
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            Activity screen = open(screens.get(i), intent);
            // Only rows from 2 up are compared with the row's label in main.category.
            if (rows[i] >= 2) {
                assertEquals(main.category[rows[i]], title(screen));
            }
            // For example, after i = 0 both counters are 1, after i = 1 they are 2, and from i = 2
            // on they stay at 3.
            assertEquals(Math.min(i + 1, 3), prefs("MyPref").getInt("key", 0));
            assertEquals(Math.min(i + 1, 3), prefs("Ads").getInt("flag", 0));
        }
    }

    /** Opens the topic after `rate` topics and taps its back control; returns the screen. */
    static Activity backOnTopic(Class<? extends Activity> topic, int rate) {
        prefs("MyPref").edit().putInt("key", rate).commit();
        Activity screen = open(topic, new Intent());
        // Uses the screen's own back image, unlike the early check in the test, which calls
        // onBackPressed.
        screen.findViewById(R.id.imgback).performClick();
        return screen;
    }

    @Test
    public void backAfterThreeTopicsAsksForARating() {
        for (Class<? extends Activity> topic : List.of(WhatisPCOSandPCOD.class, CausesofPCOSandPCOD.class)) {
            // Clears dialogs kept from earlier iterations, so the null check below sees only this
            // screen.
            ShadowDialog.reset();
            prefs("MyPref").edit().putInt("key", 2).commit();
            Activity early = open(topic, new Intent());
            // With a count of 2, Back simply finishes and shows no dialog.
            early.onBackPressed();
            assertTrue(early.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());

            Activity screen = backOnTopic(topic, 3);
            // Rating raises the count to 4 and opens the store page with a view intent.
            ShadowDialog.getLatestDialog().findViewById(R.id.bawesome).performClick();
            assertEquals(4, prefs("MyPref").getInt("key", 0));
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

            screen = backOnTopic(topic, 3);
            // The feedback button also sets 4 and starts a chooser wrapping a SENDTO mail intent.
            ShadowDialog.getLatestDialog().findViewById(R.id.breason).performClick();
            assertEquals(4, prefs("MyPref").getInt("key", 0));
            Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());

            screen = backOnTopic(topic, 3);
            // The later button resets the count to 0 and finishes the screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.blater).performClick();
            assertEquals(0, prefs("MyPref").getInt("key", 4));
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Checks that the screen started a chooser and returns the intent wrapped inside it.
     */
    static Intent mailOf(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aboutUsOpensSiteMailAndTechnicalSupport() {
        MainActivity main = open(MainActivity.class, new Intent());
        Aboutus about = AdsTest.aboutUs(main);
        about.findViewById(R.id.website).performClick();
        assertEquals("http://www.healthapp.example", shadowOf(about).getNextStartedActivity().getDataString());
        // The mail and sendmail controls both start a chooser with the same enquiry subject.
        about.findViewById(R.id.mail).performClick();
        assertEquals("User Enquiry From App: PCOS and PCOD Health", mailOf(about).getStringExtra(Intent.EXTRA_SUBJECT));
        about.findViewById(R.id.sendmail).performClick();
        assertEquals("User Enquiry From App: PCOS and PCOD Health", mailOf(about).getStringExtra(Intent.EXTRA_SUBJECT));

        // Technical support closes About Us and starts the screen titled Technical Support.
        about.findViewById(R.id.techsupport).performClick();
        assertTrue(about.isFinishing());
        Intent support = shadowOf(about).getNextStartedActivity();
        assertEquals("Technical Support", title(open(TechnicianActivity.class, support)));
    }

    @Test
    public void shareRowSendsTheAppLink() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The last row, 18, starts a chooser around a plain-text send that carries the app's store
        // link.
        Intent chooser = tap(main, 18);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.example.pcospcod"));
    }
}
