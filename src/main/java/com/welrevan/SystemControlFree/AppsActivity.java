package com.welrevan.SystemControlFree;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the installed apps whose names MainMenuFragment collected, one row each.
 */
public class AppsActivity extends AppCompatActivity {
    private static ArrayList<String> appNames = new ArrayList<>();

    /**
     * Keeps a copy, since the caller clears and refills its list on its next run.
     */
    static void setAppNames(ArrayList<String> names) {
        appNames = new ArrayList<>(names);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");
        LinearLayout listLayout = findViewById(R.id.linear_apps);

        for (String name : appNames) {
            TextView row = new TextView(this);
            row.setText(name);
            row.setTypeface(typeface);
            row.setPadding(0, 8, 0, 8);
            listLayout.addView(row);
        }
    }
}
