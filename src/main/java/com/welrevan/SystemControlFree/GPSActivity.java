/*
 * Shows whether the GPS provider is enabled and the latest fix it reports. The status is read on
 * each resume and kept current through the provider enabled and disabled callbacks. Updates are
 * requested in onResume and removed in onPause, so fixes and provider changes arrive only while
 * the screen is in the foreground. The activity itself is the listener that fills both text views.
 */
package com.welrevan.SystemControlFree;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Shows whether the GPS provider is on and the location it reports, updated while the screen is
 * shown. The waiting text stays until a fix comes.
 */
public class GPSActivity extends AppCompatActivity implements LocationListener {
    private LocationManager locationManager;
    private TextView statusText, locationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");
        statusText = findViewById(R.id.text_gps_status);
        locationText = findViewById(R.id.text_gps_location);
        statusText.setTypeface(typeface);
        locationText.setTypeface(typeface);

        // Obtained once in onCreate; onResume and onPause both depend on it being set.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is read again on each resume because provider callbacks are not received
        // while the screen is paused.
        showStatus(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        // The start screen asks for this permission; without it no updates come.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    @Override
    protected void onPause() {
        // Pairs with the request in onResume, so each resume leaves exactly one registration.
        // Removing it before super stops callbacks from reaching a paused screen.
        locationManager.removeUpdates(this);
        super.onPause();
    }

    private void showStatus(boolean enabled) {
        statusText.setText("GPS: " + (enabled ? "On" : "Off"));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only this callback replaces the waiting text. Accuracy is the radius in meters that
        // Location reports.
        locationText.setText("Latitude: " + location.getLatitude()
                + "\nLongitude: " + location.getLongitude()
                + "\nAccuracy: " + location.getAccuracy() + " m");
    }

    @Override
    public void onProviderEnabled(String provider) {
        showStatus(true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        showStatus(false);
    }

    /**
     * Status changes are not shown on this screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
