/*
 * Shows the static technician_activity layout, titled Technical Support, started from the About Us
 * support control.
 */
package com.example.pcos_and_pcod_healthapplication;

import android.app.Activity;
import android.os.Bundle;

public class TechnicianActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.technician_activity);
    }
}
