/*
 * Checks the storage screen opened from the menu: its spinners must show the device's block
 * schedulers and read-ahead size, and Apply must write the chosen scheduler, read-ahead and
 * install location to their device files, then report "Applied" in a toast.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SDActivityTest extends AppTestBase {
    @Test
    public void showsTheDevicesSchedulersAndReadAhead() {
        SDActivity screen = openFromMenu(R.id.btn_sd, SDActivity.class).get();
        Spinner sched = screen.findViewById(R.id.spinner_sd_sched);
        assertEquals(3, sched.getCount());
        // Items 0 and 1 together with the count of 3 fix the scheduler list as noop, deadline and
        // cfq, with cfq selected at start.
        assertEquals("noop deadline", sched.getItemAtPosition(0) + " " + sched.getItemAtPosition(1));
        assertEquals("cfq", sched.getSelectedItem());
        assertEquals("128", ((Spinner) screen.findViewById(R.id.spinner_sd_cache)).getSelectedItem());
    }

    @Test
    public void applyWritesTheChosenSchedulerCacheAndInstallLocation() throws Exception {
        SDActivity screen = openFromMenu(R.id.btn_sd, SDActivity.class).get();
        ((Spinner) screen.findViewById(R.id.spinner_sd_sched)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinner_sd_cache)).setSelection(4);
        ((Spinner) screen.findViewById(R.id.spinner_sd_app2sd)).setSelection(2);
        // Runs the work that the selections above post to the main looper, so it has happened
        // before Apply is tapped.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));

        screen.findViewById(R.id.btn_sd_conf).performClick();

        // Position 1 selects deadline, which the scheduler file then lists in brackets among all
        // three schedulers.
        assertEquals("noop [deadline] cfq", device("/sys/block/mmcblk0/queue/scheduler"));
        // Position 4 of the read-ahead list is expected to be 2048 KB.
        assertEquals("2048", device("/sys/devices/virtual/bdi/179:0/read_ahead_kb"));
        // Position 2 of the install-location list is expected to write the value 2.
        assertEquals("2", device("/data/system/install_location"));
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
    }
}
