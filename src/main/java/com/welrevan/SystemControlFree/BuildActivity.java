/*
 * Shows the device's build values from android.os.Build in one text view, each as a "Label: value"
 * line, in a monospace font from the app's assets. The screen has no other state or actions.
 */
package com.welrevan.SystemControlFree;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the device's build values from android.os.Build.
 */
public class BuildActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.build);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView buildText = findViewById(R.id.text_build);
        buildText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf"));
        // The values are the platform's constants for the running system, so under a test runner
        // or emulator they show what that environment reports.
        buildText.setText("Manufacturer: " + Build.MANUFACTURER
                + "\nBrand: " + Build.BRAND
                + "\nModel: " + Build.MODEL
                + "\nDevice: " + Build.DEVICE
                + "\nProduct: " + Build.PRODUCT
                + "\nAndroid version: " + Build.VERSION.RELEASE
                + "\nSDK level: " + Build.VERSION.SDK_INT
                + "\nBuild ID: " + Build.ID
                + "\nFingerprint: " + Build.FINGERPRINT);
    }
}
