/*
 * Fills a screen of battery readings from the system's battery-changed broadcast. onCreateView()
 * inflates the layout, finds seven text views and gives them a font from the app assets. The
 * anonymous receiver converts the raw extras into display units and writes them into those views.
 * onResume() registers the receiver and onPause() removes it, so readings update only while the
 * fragment is in the foreground.
 */
package com.welrevan.SystemControlFree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows battery figures from the battery broadcast. The receiver writes into views created in
 * onCreateView(); it is registered in onResume() and removed in onPause(), and these two calls must
 * stay paired.
 */
public class BatteryInfoFragment extends Fragment {
	/* Battery receiver info */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String techName;

			// The extra is in tenths of a degree Celsius, and the cast to float before dividing
			// keeps the decimal, e.g. 312 becomes 31.2; a missing extra shows 0.0.
			float temperature = (float) intent.getIntExtra
					(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

			int level = intent.getIntExtra
					(BatteryManager.EXTRA_LEVEL, 0);

			// The extra is in millivolts, so 3850 shows as 3.85 V.
			float voltage = (float) intent.getIntExtra
					(BatteryManager.EXTRA_VOLTAGE, 0) / 1000;

			int health = intent.getIntExtra
					(BatteryManager.EXTRA_HEALTH, 0);

			int status = intent.getIntExtra
					(BatteryManager.EXTRA_STATUS, 0);

			// When the intent carries no technology string, concatenation prints "null".
			techName = intent.getStringExtra
					(BatteryManager.EXTRA_TECHNOLOGY);

			// Time left assumes 2880 minutes (48 hours) at 100 % and scales linearly with integer
			// division. For example, level 37 gives 37 * 2880 / 100 = 1065 minutes, shown as 17h
			// 45min.
			int time = level * 2880 / 100; // Minutes
			int hours = time / 60;
			int minutes = time % 60;

			/* Apply received values to views */
			batteryLevelText.setText("Level: " + level + " %");
			batteryTempText.setText("Temperature: " + temperature + (char) 0x00B0 + "C");
			batteryVoltText.setText("Voltage: " + voltage + " V");
			batteryTechText.setText("Technology: " + techName);
			batteryTimeLeftText.setText("Timeleft: " + hours + "h " + minutes + "min");
			/* Check status and change text */
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				// A status that matches none of these branches, including the 0 default for a
				// missing extra, leaves the earlier text in place.
				batteryStatusText.setText("Status: Charging");
			} else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
				batteryStatusText.setText("Status: Discharging");
			} else if (status == BatteryManager.BATTERY_STATUS_FULL) {
				batteryStatusText.setText("Status: Full");
			} else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
				batteryStatusText.setText("Status: Not charging");
			} else if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
				batteryStatusText.setText("Status: Unknown");
			}
			/* Check health and change text */
			if (health == BatteryManager.BATTERY_HEALTH_COLD) {
				// As with status, an unlisted health value keeps the view's previous text.
				batteryHealthText.setText("Health: Cold");
			} else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
				batteryHealthText.setText("Health: Dead");
			} else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
				batteryHealthText.setText("Health: Good");
			} else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
				batteryHealthText.setText("Health: Over voltage");
			} else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
				batteryHealthText.setText("Health: Overheat");
			} else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
				batteryHealthText.setText("Health: Unknown");
			} else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
				batteryHealthText.setText("Health: Unspecified failure");
			}
		}
	};

	/* layout views */
	private TextView
			batteryLevelText,
			batteryStatusText,
			batteryHealthText,
			batteryTempText,
			batteryVoltText,
			batteryTechText,
			batteryTimeLeftText;
	private Typeface typeface;

	@Override
	public void onPause() {
		// Unregistering here balances the registration in onResume(). Both use the activity
		// context, so the same receiver object must be passed to each.
		super.onPause();
		/* Unregister battery broadcast receiver */
		getActivity().unregisterReceiver(batteryReceiver);
	}

	@Override
	public void onResume() {
		// Battery-changed is a sticky broadcast, so registering delivers the latest reading at
		// once and the views are filled without waiting for the next change.
		super.onResume();
		/* Register battery receiver */
		getActivity().
				registerReceiver(batteryReceiver, new IntentFilter
						(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* Check container is not empty */
		if (container == null) {
			// With no container, no layout is inflated and the text view fields stay unset.
			return null;
		}
		/* Initialize root view */
		ScrollView rootView =
				(ScrollView) inflater.
						inflate(R.layout.battery_info,
								container,
								false
						);
		/* Custom font from assets */
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Consolas.ttf");
		/* Define views */
		batteryLevelText = rootView.findViewById(R.id.text_batt_level);
		batteryStatusText = rootView.findViewById(R.id.text_batt_status);
		batteryHealthText = rootView.findViewById(R.id.text_batt_health);
		batteryTempText = rootView.findViewById(R.id.text_batt_temp);
		batteryVoltText = rootView.findViewById(R.id.text_batt_volt);
		batteryTechText = rootView.findViewById(R.id.text_batt_technology);
		batteryTimeLeftText = rootView.findViewById(R.id.text_batt_timeleft);
		/* Setting custom font to views */
		batteryLevelText.setTypeface(typeface);
		batteryStatusText.setTypeface(typeface);
		batteryHealthText.setTypeface(typeface);
		batteryTempText.setTypeface(typeface);
		batteryVoltText.setTypeface(typeface);
		batteryTechText.setTypeface(typeface);
		batteryTimeLeftText.setTypeface(typeface);

		return rootView;
	}
}
