/*
 * Reads and sets the kernel's swappiness and VFS cache pressure and manages a swap file, using a
 * root shell. onCreate() first reads the current kernel values into the "prefs" preferences. It
 * then seeds the seek bars from those values, and the listeners write each change back as set_swp,
 * set_vcp and set_swap. The confirm button shows a progress dialog and starts ApplySettingsTask,
 * which calls applySwapSettings() to push the stored values through su off the main thread. A
 * banner ad sized to the screen is added when a network is present, and the checkbox state
 * survives pause and resume through the check_vm key.
 */
package com.welrevan.SystemControlFree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class VMActivity extends androidx.appcompat.app.AppCompatActivity {
	/*Initialize variables*/
	private SeekBar swapSeekBar, vcpSeekBar;
	private Spinner swapSpinner;
	private TextView swpText, vmSwpText, vmSwapFileText, vcpText, vmVcpText;
	private CheckBox vmCheckBox;
	private Button confirmButton, helpButton;
	private ProgressDialog progressDialog;
	private Typeface typeface;

	private AdView adView;
	private LinearLayout adLayout;

	/**
	 * Returns false until saveVmCheck() has stored a value.
	 */
	private boolean isVmChecked() {
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		return prefs.getBoolean("check_vm", false);
	}

	/**
	 * Only checks that some active network exists; connection state is not examined.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
	
	/**
	 * Builds the banner in code with a custom size and appends it to adLayout, so adLayout must
	 * already be looked up before this runs.
	 */
	private void loadAdView(){
		float scale = getResources().getDisplayMetrics().density;
		Display display = getWindowManager().getDefaultDisplay();  
		Point size = new Point();  
		display.getSize(size);
		int widthPixels = size.x;
		// Converts the screen width from pixels to density-independent units.
		int adWidth = (int)(widthPixels / scale);
		if(adWidth >= 1200){adWidth = 1200;}
		if(adWidth < 280){adWidth = 280;}
		// Width is clamped to 280..1200 and height is 45 % of it, at least 132. For example, 1080
		// px at density 3.0 gives 360, so height is 162. A 280 width would give 126, which is
		// raised to 132.
		int adHeight = (int)(adWidth * 0.45f);
		if(adHeight < 132){adHeight = 132;}
		adView = new AdView(this);
          		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);
		// A margin of 10 density-independent units, converted to pixels, above and below the
		// banner.
		int margin = (int) (scale * 10);
		params.setMargins(0, margin, 0, margin);
		adView.setLayoutParams(params);
		adView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Hiding the view on failure keeps an empty ad slot from taking space.
				adView.setVisibility(View.GONE);
			}
		});
		VideoOptions.Builder builder = new VideoOptions.Builder();
		builder.setStartMuted(true);
		adView.setVideoOptions(builder.build());
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(adWidth, adHeight);
		adView.setAdSize(adSize);
		com.google.android.gms.ads.AdRequest.Builder builderRequest = new
		com.google.android.gms.ads.AdRequest.Builder();
		com.google.android.gms.ads.AdRequest adRequest = builderRequest.build();
		/* Start loading the ad in the background */
		adView.loadAd(adRequest);
		adLayout.addView(adView);
	}	
	
    /* Method for reading default swappiness and VFS cache pressure */
	protected void readSwapDefaults() {
		SharedPreferences prefs = 
				getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());
			outputStream.writeBytes("cat /proc/sys/vm/swappiness\n");
			outputStream.writeBytes("cat /proc/sys/vm/vfs_cache_pressure\n");
			// The shell must exit, or waitFor() would not return.
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			try {
				process.waitFor();
			} catch (InterruptedException iex) {
				iex.printStackTrace();
			}
			BufferedReader reader = new BufferedReader(new 
					InputStreamReader(process.getInputStream()));
			// Output lines map to keys by position, so they follow the order of the cat commands
			// above.
			int lineNumber = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				if(lineNumber == 0) {
					editor.putString("default_swp", line).apply();
				}
				if(lineNumber == 1) {
					editor.putString("default_vcp", line).apply();
				}
				lineNumber++;
			}
			process.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
	}

	/* Method for applying VM and swap settings; false when su cannot be started or written to */
	protected boolean applySwapSettings() {
		SharedPreferences prefs =
				getSharedPreferences("prefs", MODE_PRIVATE);
		int setSwp;//swappiness
		int setVcp;//vfs_cache_pressure
		/* Read saved values */
		setSwp = prefs.getInt("set_swp", 0);
		setVcp = prefs.getInt("set_vcp", 0);
		String setSwap = prefs.getString("set_swap", "");
		boolean applied = true;
		/* Apply settings */
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());
			// Each integer is echoed straight into its /proc file, e.g. 20 writes "20" to
			// swappiness.
			outputStream.writeBytes("echo \"" + setSwp + "\" > /proc/sys/vm/swappiness\n");
			outputStream.writeBytes("echo \"" + setVcp + "\" > /proc/sys/vm/vfs_cache_pressure\n");
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			try {
				process.waitFor();
			} catch (InterruptedException iex) {
				iex.printStackTrace();
			}
			process.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
			applied = false;
		}

		/* Swap parser */
		try {
			// The swap file is handled in its own su shell, after the first shell has exited.
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());
			if(!setSwap.equals("Disabled")) {
				// Strips the two-character "MB" suffix from the spinner text, e.g. "32MB" becomes
				// 32. Multiplying by 1024 then gives 32768 blocks of 1024 bytes for dd.
				setSwap = setSwap.substring(0, setSwap.length() - 2);
				int swapSize = Integer.parseInt(setSwap);
				/* Parse MB to KB for FILESIZE*/
				swapSize = swapSize * 1024;
				// An existing file is reused whatever its size. Choosing another size therefore
				// only takes effect after "Disabled" has removed the file.
				boolean exists = (new File("/data/swapfile.swp")).exists();
				/* If file is not exists */
				if(!exists) {
					/* Create swap file */
					outputStream.writeBytes
							("dd if=/dev/zero of=/data/swapfile.swp bs=1024 count=\"" + swapSize + "\"\n");
					outputStream.writeBytes("mkswap /data/swapfile.swp\n");
				}
				/* Turn on Swap file */
				outputStream.writeBytes("swapon /data/swapfile.swp\n");
				outputStream.writeBytes("exit\n");
				outputStream.flush();
			} else {
				// "Disabled" turns the swap file off and then deletes it.
				outputStream.writeBytes("swapoff /data/swapfile.swp\n");
				outputStream.writeBytes("rm /data/swapfile.swp\n");
				outputStream.writeBytes("exit\n");
				outputStream.flush();
			}
			try {
				process.waitFor();
			} catch (InterruptedException iex) {
				iex.printStackTrace();
			}
			process.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
			applied = false;
		}
		// Only an IOException while starting or writing to su makes this false. The shell's exit
		// status is not read.
		return applied;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vm);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Runs before the seek bars are seeded, so they start from the kernel's current values.
		readSwapDefaults();
        
		/* Default values */
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		/* Custom font from assets */
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");	
		
		swapSeekBar = findViewById(R.id.seek_swp);
		vcpSeekBar = findViewById(R.id.seek_vcp);
		swapSpinner = findViewById(R.id.spinner_swap);
		swpText = findViewById(R.id.text_swp);
		
		vmSwpText = findViewById(R.id.text_vm_swp);
		vmSwapFileText = findViewById(R.id.text_vm_swap);
		vcpText = findViewById(R.id.text_vcp);
		vmVcpText = findViewById(R.id.text_vm_vcp);

		vmCheckBox = findViewById(R.id.check_vm);
		confirmButton = findViewById(R.id.btn_vm_conf);
		helpButton = findViewById(R.id.btn_vm_help);
		
        adLayout = findViewById(R.id.linear_ad);
        if (isNetworkAvailable()) {
          loadAdView();// Load Ads
        }

		/* Setting custom font to views */
		vmCheckBox.setTypeface(typeface);
		confirmButton.setTypeface(typeface);
		helpButton.setTypeface(typeface);
		
		swpText.setTypeface(typeface);
		vmSwpText.setTypeface(typeface);
		vmSwapFileText.setTypeface(typeface);
		vcpText.setTypeface(typeface);
		vmVcpText.setTypeface(typeface);

		/* Parser default values */
		String defaultValue = prefs.getString("default_swp", "");
		int set;
		// Only a non-blank, digits-only line is parsed; anything else, including a missing value,
		// seeds 0.
		if (!defaultValue.trim().equals("") && defaultValue.trim().matches("^[0-9]*$")) {
			set = Integer.parseInt(defaultValue);
		} else {
			set = 0;
		}
		// The listeners are attached after this, so seeding the progress does not fire them.
		swapSeekBar.setProgress(set);
		swpText.setText("" + set);
		// These puts stay pending on the shared editor until a later commit() on it from a
		// listener or the confirm button writes them.
		editor.putInt("set_swp", set);
		
		defaultValue = prefs.getString("default_vcp", "");
		if (!defaultValue.trim().equals("") && defaultValue.trim().matches("^[0-9]*$")) {
			set = Integer.parseInt(defaultValue);
		} else {
			set = 0;
		}
		vcpSeekBar.setProgress(set);
		vcpText.setText("" + set);
		editor.putInt("set_vcp", set);

		/* Change text */
		swapSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				swpText.setText("" + progress);
				// Each move is committed at once, so the background task always reads the latest
				// position.
				editor.putInt("set_swp", progress);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		vcpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				vcpText.setText("" + progress);
				editor.putInt("set_vcp", progress);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		/* Spinner */
		/* Set spinner selection */
		int selection = prefs.getInt("s1_selection_swap", 0);
		// Every size entry must end in exactly "MB", because applySwapSettings() removes the last
		// two characters before parsing.
		String[] arraySpinner = new String[]{
				"Disabled", "1MB", "2MB", "4MB", "8MB", "16MB", "24MB", "32MB", "48MB", "64MB", "128MB", "256MB", "512MB", "1024MB", "2048MB"
		};

		ArrayAdapter<String> adapter = new ArrayAdapter<String>
				(this, R.layout.spinner_text, arraySpinner);
		swapSpinner.setAdapter(adapter);
		swapSpinner.setSelection(selection);

		swapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the entry's text, e.g. "32MB", which applySwapSettings() parses.
				editor.putString("set_swap", swapSpinner.getSelectedItem().toString());
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		/* Confirm button */
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/* Show progress dialog and confirm settings */
				progressDialog = ProgressDialog
						.show(VMActivity.this, "Please wait...", "Applying settings");
				new ApplySettingsTask().execute();
				// The spinner position is saved only on confirm, so a selection that was never
				// applied is not restored next time.
				editor.putInt("s1_selection_swap", swapSpinner.
						getSelectedItemPosition());
				editor.commit();
			}
		});
		/* Help button */
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/* Show AlertDialog */
				AlertDialog.Builder builder = new AlertDialog.Builder(VMActivity.this);
				builder.setTitle("Help");
				builder.setMessage("Swappiness" +
						"\n-Affects keeping application cache in RAM." +
						"\n-Recommended settings: 20" +
						"\n-System default settings: 60" +
						"\n\nVFS Cache Pressure" +
						"\n-Affects keeping file cache in RAM." +
						"\n-Recommended settings: 70" +
						"\n-System default settings: 100" +
						"\n\nDrop Caches" +
						"\n-Affects cleaning caches, dentries and inodes from memory." +
						"\n-Recommended settings: 3" +
						"\n-System default settings: 0" +
						"\n\nSwap file" +
						"\n-Improves performance by enlarging your memory with space which you choose when your RAM is full. It may degrade your SD card life." +
						"\n-Recommended settings: 32MB");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		});
	}

	/* Apply settings in background */
	private class ApplySettingsTask extends AsyncTask<Void, Void, Boolean> {
		
		/**
		 * Runs the su commands off the main thread. The dialog shown on confirm stays up until
		 * they finish, or until the screen is destroyed.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			return applySwapSettings();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread after applySwapSettings() returns; the toast appears only
			// when it returned true.
			progressDialog.dismiss();
			if (result)
				Toast.makeText(VMActivity.this, "Applied", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() { 
		 if (adView != null) {
		 // Releases the banner created in loadAdView(), which exists only when a network was
		 // available at creation.
		 adView.destroy();
	}
		// A pending ApplySettingsTask's dismiss then finds the dialog already gone.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
    public void onPause() {
		// Saved before the superclass pause, so onResume() can restore the checkbox after the
		// activity comes back.
		saveVmCheck(vmCheckBox.isChecked());
		if (adView != null) {
             adView.pause(); 
        } 
              
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		/* Read saved value */
		vmCheckBox.setChecked(isVmChecked());
		if (adView != null) {
            adView.resume(); 
		 }
	}

	/* Save checkbox status in preferences */
	private void saveVmCheck(Boolean save) {
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("check_vm", save);
		editor.commit();
	}
}
