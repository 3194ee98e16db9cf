/*
 * Shows the static precautionary_tips layout, reached from main-list row 9 once pro is unlocked.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.os.Bundle;

public class PrecautionaryTips extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.precautionary_tips);
    }
}
