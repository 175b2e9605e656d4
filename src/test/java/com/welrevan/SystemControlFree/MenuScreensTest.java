/*
 * Opens the apps, CPU, GPS, build and info screens, most of them through their buttons on the main
 * menu, and checks what each shows. The CPU screen is also driven: spinner choices and the Apply
 * button must write the chosen governor and frequencies to the cpufreq files. The GPS screen must
 * change its text once a simulated fix arrives.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuScreensTest extends AppTestBase {
    /**
     * Folder of the first CPU's cpufreq files; the checks below read the files under it through
     * device().
     */
    private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    @Test
    public void theAppsScreenListsTheNamesHandedToIt() {
        // The names are handed over through a static setter before the activity is built, so the
        // screen reads them at creation; each becomes one child of the list, in the given order.
        AppsActivity.setAppNames(new ArrayList<>(Arrays.asList("Notes", "Weather Now")));
        LinearLayout list = Robolectric.buildActivity(AppsActivity.class).setup().get().findViewById(R.id.linear_apps);
        assertEquals(2, list.getChildCount());
        assertEquals("Weather Now", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void theCpuScreenShowsAndAppliesTheGovernorAndFrequencies() throws Exception {
        CPUActivity screen = openFromMenu(R.id.btn_cpu, CPUActivity.class).get();
        Spinner governor = screen.findViewById(R.id.spinner_cpu_gov);
        Spinner max = screen.findViewById(R.id.spinner_cpu_max);
        // These expected selections are the values the device files hold before anything is
        // applied.
        assertEquals("interactive", governor.getSelectedItem());
        assertEquals("384000", ((Spinner) screen.findViewById(R.id.spinner_cpu_min)).getSelectedItem());
        assertEquals("1512000", max.getSelectedItem());

        // Position 4 of the governor list and position 9 of the maximum list are expected to hold
        // "performance" and "1350000", as the checks after Apply show.
        governor.setSelection(4);
        max.setSelection(9);
        screen.findViewById(R.id.btn_cpu_conf).performClick();

        assertEquals("performance", device(CPUFREQ + "scaling_governor"));
        assertEquals("1350000", device(CPUFREQ + "scaling_max_freq"));
        // The minimum spinner was left untouched, so its starting value 384000 must be written
        // back unchanged.
        assertEquals("384000", device(CPUFREQ + "scaling_min_freq"));
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGpsScreenWaitsForAFixThenShowsIt() {
        GPSActivity screen = openFromMenu(R.id.btn_gps, GPSActivity.class).get();
        // Before any location arrives the screen shows only the waiting text.
        assertEquals("Waiting for a GPS fix…", text(screen, R.id.text_gps_location));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2082);
        fix.setLongitude(16.3738);
        fix.setAccuracy(5);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the main looper so the location update reaches the screen before its text is read.
        shadowOf(screen.getMainLooper()).idle();

        assertEquals("GPS: On", text(screen, R.id.text_gps_status));
        // The accuracy set as 5 is shown as a float, "5.0 m", and the coordinates appear exactly
        // as set.
        assertEquals("Latitude: 48.2082\nLongitude: 16.3738\nAccuracy: 5.0 m", text(screen, R.id.text_gps_location));
    }

    @Test
    public void theBuildScreenShowsTheModelAndSdkLevel() {
        String build = text(openFromMenu(R.id.btn_build, BuildActivity.class).get(), R.id.text_build);
        // The message names the whole build text when it fails; the check expects SDK level 35.
        assertTrue(build, build.contains("Model: " + Build.MODEL) && build.contains("SDK level: 35"));
    }

    @Test
    public void theInfoScreenShowsTheVersionName() {
        assertEquals("Version 1.0", text(openFromMenu(R.id.btn_info, InfoActivity.class).get(), R.id.text_info_version));
    }
}
