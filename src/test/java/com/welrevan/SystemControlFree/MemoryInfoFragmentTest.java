/*
 * Checks the free-memory page of the main screen: it sets the available memory the system reports,
 * switches the pager to that page, and expects the shown figure to follow a later change without
 * further action, along with the meminfo text.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MemoryInfoFragmentTest extends AppTestBase {
    /**
     * Replaces the memory info that the activity's system ActivityManager reports, so only
     * availMem is set and every other field keeps its default.
     */
    private static void setAvailableMemory(Context context, long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void showsFreeMemoryAndMeminfoAndRefreshesThemWhileShown() throws InterruptedException {
        ActivityController<MainParentActivity> controller = Robolectric.buildActivity(MainParentActivity.class);
        // Set before setup so the first reading already sees 1536 MB, which is 1536 × 1048576
        // bytes divided back by 1048576.
        setAvailableMemory(controller.get(), 1536L * 1048576);
        MainParentActivity main = controller.setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        // The page's views appear only once the pager has built that page, so the lookups below
        // wait for them first.
        waitFor(() -> main.findViewById(R.id.text_free_mem) != null);

        waitFor(() -> text(main, R.id.text_free_mem).equals("Free memory: 1536 MB"));
        assertTrue(text(main, R.id.text_mem_info).contains("MemTotal:"));

        // No call on the screen follows this change, so the 1024 MB text can only come from the
        // page refreshing itself while it is shown.
        setAvailableMemory(main, 1024L * 1048576);
        waitFor(() -> text(main, R.id.text_free_mem).equals("Free memory: 1024 MB"));
        controller.pause();
    }
}
