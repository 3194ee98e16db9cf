/*
 * Checks app start. The manifest's launcher intent must open MainActivity, whose list has 19 rows
 * with fixed labels, and Pro badges must appear on rows 7 to 14 exactly while the pro lock is on.
 */
package com.example.pcos_and_pcod_healthapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** Starts the app as a launcher does, from the manifest's launcher activity. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher intent rather than building one, so a manifest
        // change is caught.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return open(MainActivity.class, launcher);
    }

    /**
     * Builds each row with no recycled view and counts the visible pro badges. It asserts that
     * every row has an image and that any badge falls in rows 7 to 14.
     */
    static int badgedRows(MainActivity main) {
        ListAdapter adapter = main.list.getAdapter();
        int badged = 0;
        for (int row = 0; row < adapter.getCount(); row++) {
            View v = adapter.getView(row, null, main.list);
            assertNotNull(((ImageView) v.findViewById(R.id.img)).getDrawable());
            if (v.findViewById(R.id.pro).getVisibility() == View.VISIBLE) {
                assertTrue(row >= 7 && row <= 14);
                badged++;
            }
        }
        return badged;
    }

    @Test
    public void appOpensOnTheMainListWithProBadgesWhileLocked() {
        MainActivity main = launch();
        ListAdapter adapter = main.list.getAdapter();
        assertEquals(19, adapter.getCount());
        assertEquals("What is PCOS and PCOD", ((TextView) adapter.getView(0, null, main.list).findViewById(R.id.tv)).getText().toString());
        assertEquals("Foods to Eat", ((TextView) adapter.getView(7, null, main.list).findViewById(R.id.tv)).getText().toString());
        assertEquals("Share", ((TextView) adapter.getView(18, null, main.list).findViewById(R.id.tv)).getText().toString());
        // Rows 7 through 14 inclusive give 8 badges.
        assertEquals(8, badgedRows(main));

        // Turning the lock off before relaunching removes every badge.
        prefs("pro").edit().putBoolean("lock", false).commit();
        assertEquals(0, badgedRows(launch()));
    }
}
