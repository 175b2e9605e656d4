/*
 * Tests the battery page of the main screen. It opens page 2, waits for the page's views, sends a
 * made-up battery-changed broadcast, and compares each shown text with the values derived from
 * that broadcast.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BatteryInfoFragmentTest extends AppTestBase {
    @Test
    public void showsTheBatteryBroadcast() throws InterruptedException {
        MainParentActivity main = Robolectric.buildActivity(MainParentActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Waits because the pager creates the page's views through the fragment manager after the
        // item changes.
        waitFor(() -> main.findViewById(R.id.text_batt_level) != null);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Sent through the application, so it reaches whichever receiver the page registered.
        RuntimeEnvironment.getApplication().sendBroadcast(battery);
        // The level text is the sign that the broadcast was handled; the other texts are then
        // checked without further waiting.
        waitFor(() -> text(main, R.id.text_batt_level).equals("Level: 57 %"));

        assertEquals("Timeleft: 27h 21min", text(main, R.id.text_batt_timeleft));
        // Temperature comes in tenths of a degree, so 312 shows as 31.2. Voltage comes in
        // millivolts, so 4123 shows as 4.123 V.
        assertEquals("Temperature: 31.2\u00B0C", text(main, R.id.text_batt_temp));
        assertEquals("Voltage: 4.123 V", text(main, R.id.text_batt_volt));
        assertEquals("Status: Charging", text(main, R.id.text_batt_status));
        assertEquals("Health: Good", text(main, R.id.text_batt_health));
        assertEquals("Technology: Li-ion", text(main, R.id.text_batt_technology));
    }
}
