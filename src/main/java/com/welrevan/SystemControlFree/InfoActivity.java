/*
 * Applies a monospace font from the app's assets to the about screen's name, version and developer
 * texts. Of these, only the version text is filled in by code, taken from the package's own
 * versionName.
 */
package com.welrevan.SystemControlFree;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About page: the app's name, its version name and its developer.
 */
public class InfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");
        TextView nameText = findViewById(R.id.text_info_name);
        TextView versionText = findViewById(R.id.text_info_version);
        TextView devText = findViewById(R.id.text_info_dev);
        nameText.setTypeface(typeface);
        versionText.setTypeface(typeface);
        devText.setTypeface(typeface);

        try {
            // Example: versionName "1.2" shows "Version 1.2". If the lookup of the app's own
            // package fails, the text keeps whatever the layout gives it.
            versionText.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
