package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

public class MemoryActivityTest extends AppTestBase {
    /**
     * The file inside the device copy that the memory screen reads and writes.
     */
    private static final String MINFREE = "/sys/module/lowmemorykiller/parameters/minfree";
    /**
     * The six value texts, in the order of minfree's comma-separated fields.
     */
    private static final int[] VALUES = {R.id.text_fa, R.id.text_va, R.id.text_ss, R.id.text_ha, R.id.text_cp, R.id.text_ea};

    @Test
    public void showsTheDevicesMinfreeInMegabytes() {
        MemoryActivity screen = openFromMenu(R.id.btn_mem, MemoryActivity.class).get();
        String[] shown = new String[VALUES.length];
        for (int i = 0; i < VALUES.length; i++)
            shown[i] = text(screen, VALUES[i]);
        // Each field counts 4 KB pages: 18432 × 4 KB / 1024 gives 72MB, the first value.
        assertEquals("72MB 90MB 108MB 126MB 216MB 315MB", String.join(" ", shown));
    }

    @Test
    public void theAggressivePresetIsWrittenOnApply() throws Exception {
        MemoryActivity screen = openFromMenu(R.id.btn_mem, MemoryActivity.class).get();
        screen.findViewById(R.id.btn_mem_presets).performClick();
        // Item 1 is the aggressive preset. Its fourth value, 13824 pages, shows as 54MB.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("54MB", text(screen, R.id.text_ha));

        screen.findViewById(R.id.btn_mem_conf).performClick();

        // Apply writes the preset back as page counts, comma-separated, into the device copy.
        assertEquals("2560,4608,6656,13824,17408,19456", device(MINFREE));
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValueThatIsNotANumberShowsZero() throws Exception {
        // Replaces the stub file before the screen reads it; the second field is not a number.
        Files.write(Paths.get(DEVICE + MINFREE), "18432,n/a,27648,32256,55296,80640\n".getBytes());
        MemoryActivity screen = Robolectric.buildActivity(MemoryActivity.class).setup().get();
        assertEquals("0MB", text(screen, R.id.text_va));
        assertEquals("108MB", text(screen, R.id.text_ss));
    }

    @Test
    public void theCheckBoxIsKeptAcrossPauses() {
        ActivityController<MemoryActivity> screen = Robolectric.buildActivity(MemoryActivity.class).setup();
        ((CheckBox) screen.get().findViewById(R.id.check_mem)).setChecked(true);
        // The pause is where the state is stored; a new screen then reads it back.
        screen.pause();

        CheckBox again = Robolectric.buildActivity(MemoryActivity.class).setup().get().findViewById(R.id.check_mem);
        assertTrue(again.isChecked());
    }

    @Test
    public void theAdBannerHidesWhenNoAdLoads() throws InterruptedException {
        MemoryActivity screen = Robolectric.buildActivity(MemoryActivity.class).setup().get();
        LinearLayout ad = screen.findViewById(R.id.linear_ad);
        assertEquals(1, ad.getChildCount());
        // The banner starts with one child and becomes GONE once no ad loads. The test waits
        // because loading runs in the background.
        waitFor(() -> ad.getChildAt(0).getVisibility() == View.GONE);
    }
}
