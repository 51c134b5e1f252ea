/*
 * Shows a padded, centred text view holding the guide string as the whole screen, and finishes the
 * activity when that text is tapped.
 */
package com.prilavex.roman.clocklivewallpaper.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilavex.roman.clocklivewallpaper.R;

/**
 * Opened over the system's battery-optimisation list: tells the user what to choose there and
 * closes on a tap.
 */
public final class BatteryOptimizeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatTextView guide = new AppCompatTextView(this);
        // Converts 24 dp to pixels for each side; for example, density 2.0 gives 48 px.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        guide.setPadding(padding, padding, padding, padding);
        guide.setGravity(Gravity.CENTER);
        guide.setText(R.string.battery_optimization_guide);
        // The text view is the whole content view, so a tap anywhere on it reaches onClick.
        guide.setOnClickListener(this);
        setContentView(guide);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
