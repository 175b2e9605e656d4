/*
 * Checks the VM screen opened from the menu: its sliders show the device's swappiness and cache
 * pressure. Apply must write a new swappiness and create a swap file of the chosen size and enable
 * it. Picking Disabled afterwards must take the swap file out of use and delete it.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class VMActivityTest extends AppTestBase {
    private static final String SWAPFILE = "/data/swapfile.swp";

    @Test
    public void showsTheDevicesSwappinessAndCachePressure() {
        VMActivity screen = openFromMenu(R.id.btn_vm, VMActivity.class).get();
        assertEquals(60, ((SeekBar) screen.findViewById(R.id.seek_swp)).getProgress());
        assertEquals("60", text(screen, R.id.text_swp));
        assertEquals(100, ((SeekBar) screen.findViewById(R.id.seek_vcp)).getProgress());
        assertEquals("100", text(screen, R.id.text_vcp));
    }

    /** Picks the swap file entry, taps Apply and waits for the background work to end. */
    private static void apply(VMActivity screen, String swapFile) throws InterruptedException {
        Spinner swap = screen.findViewById(R.id.spinner_swap);
        // Picks the entry whose text equals swapFile; if several match, the last one wins, and if
        // none does the selection stays as it was.
        for (int i = 0; i < swap.getCount(); i++)
            if (swap.getItemAtPosition(i).equals(swapFile))
                swap.setSelection(i);
        // Runs the selection work posted to the main looper before Apply is tapped.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clearing toasts keeps a previous "Applied" from ending the wait at once on the second
        // call.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_vm_conf).performClick();
        // Apply works in the background, so the test waits for its closing toast instead of
        // checking at once.
        waitFor(() -> "Applied".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyWritesSwappinessAndMakesThenRemovesTheSwapFile() throws Exception {
        VMActivity screen = openFromMenu(R.id.btn_vm, VMActivity.class).get();
        ((SeekBar) screen.findViewById(R.id.seek_swp)).setProgress(20);

        apply(screen, "32MB");
        assertEquals("20", device("/proc/sys/vm/swappiness"));
        // The 32MB entry gives a file of 32768 × 1024 = 33554432 bytes, and its real path is the
        // device path under DEVICE.
        assertEquals(32768 * 1024, Files.size(Paths.get(DEVICE + SWAPFILE)));
        assertTrue(device("/proc/swaps").contains(SWAPFILE));

        apply(screen, "Disabled");
        // Disabling swap takes the file out of the swap list and deletes the file itself.
        assertFalse(device("/proc/swaps").contains(SWAPFILE));
        assertFalse(Files.exists(Paths.get(DEVICE + SWAPFILE)));
    }
}
