/*
 * Lets the user view and change the six low memory killer minfree thresholds through six seek bars
 * shown in megabytes, keeping every value in the "prefs" SharedPreferences file. onCreate first
 * reads the live kernel list through a root shell into default_* strings, converts each from 4 KB
 * pages to whole MB for the bars, and seeds the set_* ints with the exact page counts. Seek bar
 * moves and presets rewrite set_* in pages, and the config button pushes all six set_* values back
 * to the kernel through su. A checkbox state is saved on pause and restored on resume, and a muted
 * ad banner is built only when a network is active at creation.
 */
package com.welrevan.SystemControlFree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MemoryActivity extends androidx.appcompat.app.AppCompatActivity {
	private Typeface typeface;
	/**
	 * Stays null when no network was active in onCreate, so every lifecycle method checks it
	 * before use.
	 */
	private AdView adView;
	/**
	 * Container the banner is added to; onCreate looks it up before calling setUpAdBanner, which
	 * needs it.
	 */
	private LinearLayout adLayout;

	// ===========================LAYOUT===========================
	private SeekBar foregroundSeekBar, visibleSeekBar, secondarySeekBar, hiddenSeekBar,
			contentSeekBar, emptySeekBar;
	private TextView foregroundValueText, visibleValueText, secondaryValueText,
			hiddenValueText, contentValueText, emptyValueText,
			foregroundMemText, visibleMemText, secondaryMemText,
			hiddenMemText, contentMemText, emptyMemText;
	private Button configButton, presetsButton, helpButton;
	private CheckBox memCheckBox;

	/**
	 * Returns false when check_mem was never saved; onResume uses this to restore the checkbox.
	 */
	private boolean isMemCheckSaved() {
		return getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("check_mem", false);
	}

	/**
	 * True when the system reports a default network; only then is the banner built at all.
	 */
	private boolean hasActiveNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	/**
	 * Sizes the banner from the screen width in dp, clamped to 280..1200, with a height of 45% of
	 * that width but never under 132 dp.
	 */
	private void setUpAdBanner() {
		float scale = getResources().getDisplayMetrics().density;
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int widthPx = size.x;
		// A 1080 px wide screen at density 2.75 gives 392 dp, which falls inside the clamp range
		// unchanged.
		int screenWidthDp = (int) (widthPx / scale);
		if (screenWidthDp >= 1200) {
			screenWidthDp = 1200;
		}
		if (screenWidthDp < 280) {
			screenWidthDp = 280;
		}
		// For 392 dp this is 176 dp (176.4 truncated); at the 280 dp floor it would be 126, which
		// the next check raises to 132.
		int heightSize = (int) (screenWidthDp * 0.45f);
		if (heightSize < 132) {
			heightSize = 132;
		}
		adView = new AdView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 dp in pixels, so a density of 2.75 gives 27 px.
		int margin = (int) (scale * 10);
		params.setMargins(0, margin, 0, margin);
		adView.setLayoutParams(params);
		// Hiding the view on a failed load keeps the empty banner and its margins from taking up
		// space in the layout.
		adView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adView.setVisibility(View.GONE);
			}
		});
		// Any video creative starts without sound.
		VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
		videoOptionsBuilder.setStartMuted(true);
		adView.setVideoOptions(videoOptionsBuilder.build());
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(new com.google.android.gms.ads.AdSize(screenWidthDp, heightSize));
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		// The view is added only after its size, unit and request are set.
		adLayout.addView(adView);
	}

	// Reads the current low memory killer thresholds (in 4 KB pages) as root
	protected void loadDefaultMinfree() {
		SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE)
				.edit();
		Process process;
		try {
			// Commands go to the root shell's standard input; chmod 644 runs first so the file is
			// readable before cat prints it.
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(
					process.getOutputStream());
			os.writeBytes("chmod 644 /sys/module/lowmemorykiller/parameters/minfree\n");
			os.writeBytes("cat /sys/module/lowmemorykiller/parameters/minfree\n");
			// exit ends the shell, so the waitFor below can return instead of waiting on the shell
			// reading more input.
			os.writeBytes("exit\n");
			os.flush();
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The output is read only after the shell has exited.
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String readString = "";
			// With no output, result stays one empty string, so default_fa becomes "" and onCreate
			// later treats it as 0.
			String[] result = { "" };
			// Only the last line read survives; a line such as "2560,4096,6144,11264,11776,14336"
			// splits into six fields.
			while ((readString = bufferedReader.readLine()) != null) {
				result = readString.split(",");
			}
			// Fields map by position to the six default_* keys; fields past the sixth are ignored,
			// and a shorter list leaves the remaining keys as stored by earlier runs.
			for (int index = 0; index < result.length; index++) {
				if (index == 0) {
					editor.putString("default_fa", result[index]);
					editor.commit();
				}
				if (index == 1) {
					editor.putString("default_va", result[index]);
					editor.commit();
				}
				if (index == 2) {
					editor.putString("default_ss", result[index]);
					editor.commit();
				}
				if (index == 3) {
					editor.putString("default_ha", result[index]);
					editor.commit();
				}
				if (index == 4) {
					editor.putString("default_cp", result[index]);
					editor.commit();
				}
				if (index == 5) {
					editor.putString("default_ea", result[index]);
					editor.commit();
				}
			}
			process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes all six set_* page counts as one comma list in the same order they were read. Missing
	 * keys are written as 0. Returns false when su cannot be started or written to.
	 */
	protected boolean applyMinfree() {
		// The six values are gathered in the same order loadDefaultMinfree assigns them.
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		int minfreeComponents = 6;
		int[] apps = new int[minfreeComponents];
		apps[0] = prefs.getInt("set_fa", 0);
		apps[1] = prefs.getInt("set_va", 0);
		apps[2] = prefs.getInt("set_ss", 0);
		apps[3] = prefs.getInt("set_ha", 0);
		apps[4] = prefs.getInt("set_cp", 0);
		apps[5] = prefs.getInt("set_ea", 0);
		Process process;
		try {
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(
					process.getOutputStream());

			// With the first preset stored this sends: echo "2560,4096,6144,11264,11776,14336"
			// into the minfree file.
			os.writeBytes("echo \"" + apps[0] + "," + apps[1] + "," + apps[2]
					+ "," + apps[3] + "," + apps[4] + "," + apps[5]
					+ "\" > /sys/module/lowmemorykiller/parameters/minfree\n");
			os.writeBytes("exit\n");
			os.flush();
			try {
				// An interrupted wait is only logged; the method still destroys the process and
				// returns true.
				process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The shell's exit status and output are never read, so true means only that the commands
		// were written.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs first so the default_* strings hold the current kernel values before they are
		// converted below.
		loadDefaultMinfree();

		// minfree values are in 4 KB pages
		int multipler = 4;

		// One editor is shared by onCreate and every listener; each of them commits its own
		// changes.
		SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE)
				.edit();
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");

		memCheckBox = findViewById(R.id.check_mem);

		configButton = findViewById(R.id.btn_mem_conf);

		presetsButton = findViewById(R.id.btn_mem_presets);

		helpButton = findViewById(R.id.btn_mem_help);

		foregroundSeekBar = findViewById(R.id.seek_fa);

		visibleSeekBar = findViewById(R.id.seek_va);

		secondarySeekBar = findViewById(R.id.seek_ss);

		hiddenSeekBar = findViewById(R.id.seek_ha);

		contentSeekBar = findViewById(R.id.seek_cp);

		emptySeekBar = findViewById(R.id.seek_ea);

		foregroundValueText = findViewById(R.id.text_fa);

		visibleValueText = findViewById(R.id.text_va);

		secondaryValueText = findViewById(R.id.text_ss);

		hiddenValueText = findViewById(R.id.text_ha);

		contentValueText = findViewById(R.id.text_cp);

		emptyValueText = findViewById(R.id.text_ea);

		foregroundMemText = findViewById(R.id.text_mem_fa);

		visibleMemText = findViewById(R.id.text_mem_va);

		secondaryMemText = findViewById(R.id.text_mem_ss);

		hiddenMemText = findViewById(R.id.text_mem_ha);

		contentMemText = findViewById(R.id.text_mem_cp);

		emptyMemText = findViewById(R.id.text_mem_ea);

		adLayout = findViewById(R.id.linear_ad);

		// The banner is built only when a network is active at this moment; it is not retried
		// later.
		if (hasActiveNetwork()) {
			setUpAdBanner();
		}

		memCheckBox.setTypeface(typeface);

		configButton.setTypeface(typeface);

		presetsButton.setTypeface(typeface);

		helpButton.setTypeface(typeface);

		foregroundValueText.setTypeface(typeface);

		visibleValueText.setTypeface(typeface);

		secondaryValueText.setTypeface(typeface);

		hiddenValueText.setTypeface(typeface);

		contentValueText.setTypeface(typeface);

		emptyValueText.setTypeface(typeface);

		foregroundMemText.setTypeface(typeface);

		visibleMemText.setTypeface(typeface);

		secondaryMemText.setTypeface(typeface);

		hiddenMemText.setTypeface(typeface);

		contentMemText.setTypeface(typeface);

		emptyMemText.setTypeface(typeface);

		// Empty or non-digit text gives 0; each of the six blocks below follows this same pattern
		// for its own key.
		String defMinfreeFa = prefs.getString("default_fa", "");
		int defaultFa = 0;
		if (!defMinfreeFa.trim().equals("")
				&& defMinfreeFa.trim().matches("^[0-9]*$")) {
			defaultFa = Integer.parseInt(defMinfreeFa);
		} else {
			defaultFa = 0;
		}
		// 2560 pages gives 2560*4/1024 = 10 MB; integer division truncates, so 3000 pages shows as
		// 11 MB (11.7).
		int spaceFa = defaultFa * multipler / 1024;
		foregroundValueText.setText(spaceFa + "MB");
		// The bars get their values before any listener is attached, so these calls do not
		// overwrite set_fa with a rounded value.
		foregroundSeekBar.setProgress(spaceFa);
		// The exact page count is stored, so applying without touching the bar writes back the
		// kernel value unchanged, even when the MB figure was rounded.
		editor.putInt("set_fa", defaultFa);

		String defMinfreeVa = prefs.getString("default_va", "");
		int defaultVa = 0;
		if (!defMinfreeVa.trim().equals("")
				&& defMinfreeVa.trim().matches("^[0-9]*$")) {
			defaultVa = Integer.parseInt(defMinfreeVa);
		} else {
			defaultVa = 0;
		}
		int spaceVa = defaultVa * multipler / 1024;
		visibleValueText.setText(spaceVa + "MB");
		visibleSeekBar.setProgress(spaceVa);
		editor.putInt("set_va", defaultVa);

		String defMinfreeSs = prefs.getString("default_ss", "");
		int defaultSs = 0;
		if (!defMinfreeSs.trim().equals("")
				&& defMinfreeSs.trim().matches("^[0-9]*$")) {
			defaultSs = Integer.parseInt(defMinfreeSs);
		} else {
			defaultSs = 0;
		}
		int spaceSs = defaultSs * multipler / 1024;
		secondaryValueText.setText(spaceSs + "MB");
		secondarySeekBar.setProgress(spaceSs);
		editor.putInt("set_ss", defaultSs);

		String defMinfreeHa = prefs.getString("default_ha", "");
		int defaultHa = 0;
		if (!defMinfreeHa.trim().equals("")
				&& defMinfreeHa.trim().matches("^[0-9]*$")) {
			defaultHa = Integer.parseInt(defMinfreeHa);
		} else {
			defaultHa = 0;
		}
		int spaceHa = defaultHa * multipler / 1024;
		hiddenValueText.setText(spaceHa + "MB");
		hiddenSeekBar.setProgress(spaceHa);
		editor.putInt("set_ha", defaultHa);

		String defMinfreeCp = prefs.getString("default_cp", "");
		int defaultCp = 0;
		if (!defMinfreeCp.trim().equals("")
				&& defMinfreeCp.trim().matches("^[0-9]*$")) {
			defaultCp = Integer.parseInt(defMinfreeCp);
		} else {
			defaultCp = 0;
		}
		int spaceCp = defaultCp * multipler / 1024;
		contentValueText.setText(spaceCp + "MB");
		contentSeekBar.setProgress(spaceCp);
		editor.putInt("set_cp", defaultCp);

		String defMinfreeEa = prefs.getString("default_ea", "");
		int defaultEa = 0;
		if (!defMinfreeEa.trim().equals("")
				&& defMinfreeEa.trim().matches("^[0-9]*$")) {
			defaultEa = Integer.parseInt(defMinfreeEa);
		} else {
			defaultEa = 0;
		}
		int spaceEa = defaultEa * multipler / 1024;
		emptyValueText.setText(spaceEa + "MB");
		emptySeekBar.setProgress(spaceEa);
		editor.putInt("set_ea", defaultEa);

		// A single commit saves all six seeded set_* values.
		editor.commit();

		// Converts MB back to pages (progress*256), so 10 MB stores 2560; a value of 11 MB stores
		// 2816, not the original 3000. This also runs when a preset calls setProgress and the
		// value changes.
		foregroundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				foregroundValueText.setText(progress + "MB");
				int fa = progress * 1024 / multipler;
				editor.putInt("set_fa", fa);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Same MB-to-pages conversion and immediate commit as the foreground bar, for set_va.
		visibleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				visibleValueText.setText(progress + "MB");
				int va = progress * 1024 / multipler;
				editor.putInt("set_va", va);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Same conversion for set_ss.
		secondarySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				secondaryValueText.setText(progress + "MB");
				int ss = progress * 1024 / multipler;
				editor.putInt("set_ss", ss);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Same conversion for set_ha.
		hiddenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				hiddenValueText.setText(progress + "MB");
				int ha = progress * 1024 / multipler;
				editor.putInt("set_ha", ha);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Same conversion for set_cp.
		contentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				contentValueText.setText(progress + "MB");
				int cp = progress * 1024 / multipler;
				editor.putInt("set_cp", cp);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Same conversion for set_ea.
		emptySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				emptyValueText.setText(progress + "MB");
				int ea = progress * 1024 / multipler;
				editor.putInt("set_ea", ea);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Applies whatever set_* currently holds; the toast appears only when applyMinfree returns
		// true.
		configButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (applyMinfree())
					Toast.makeText(MemoryActivity.this, "Applied",
							Toast.LENGTH_SHORT).show();
			}
		});

		presetsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list order fixes the which index handled in the switch below.
				final String presetList[] = { "Balance", "Aggressive", "Mild" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MemoryActivity.this);
				builder.setTitle("Presets");
				builder.setItems(presetList,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								// Each stored page count is the shown MB times 256, e.g. 44 MB
								// gives 11264.
								case 0:
									foregroundValueText.setText("10MB");
									foregroundSeekBar.setProgress(10);
									visibleValueText.setText("16MB");
									visibleSeekBar.setProgress(16);
									secondaryValueText.setText("24MB");
									secondarySeekBar.setProgress(24);
									hiddenValueText.setText("44MB");
									hiddenSeekBar.setProgress(44);
									contentValueText.setText("46MB");
									contentSeekBar.setProgress(46);
									emptyValueText.setText("56MB");
									emptySeekBar.setProgress(56);

									// These explicit writes are needed because a seek bar listener
									// does not fire when the bar already shows the same value,
									// which would leave set_* unchanged.
									editor.putInt("set_fa", 2560);
									editor.putInt("set_va", 4096);
									editor.putInt("set_ss", 6144);
									editor.putInt("set_ha", 11264);
									editor.putInt("set_cp", 11776);
									editor.putInt("set_ea", 14336);
									editor.commit();
									break;
								// Same scheme with larger values, e.g. 76 MB gives 19456 pages.
								case 1:
									foregroundValueText.setText("10MB");
									foregroundSeekBar.setProgress(10);
									visibleValueText.setText("18MB");
									visibleSeekBar.setProgress(18);
									secondaryValueText.setText("26MB");
									secondarySeekBar.setProgress(26);
									hiddenValueText.setText("54MB");
									hiddenSeekBar.setProgress(54);
									contentValueText.setText("68MB");
									contentSeekBar.setProgress(68);
									emptyValueText.setText("76MB");
									emptySeekBar.setProgress(76);

									editor.putInt("set_fa", 2560);
									editor.putInt("set_va", 4608);
									editor.putInt("set_ss", 6656);
									editor.putInt("set_ha", 13824);
									editor.putInt("set_cp", 17408);
									editor.putInt("set_ea", 19456);
									editor.commit();
									break;
								// Same scheme with smaller values, e.g. 40 MB gives 10240 pages.
								case 2:
									foregroundValueText.setText("8MB");
									foregroundSeekBar.setProgress(8);
									visibleValueText.setText("14MB");
									visibleSeekBar.setProgress(14);
									secondaryValueText.setText("20MB");
									secondarySeekBar.setProgress(20);
									hiddenValueText.setText("34MB");
									hiddenSeekBar.setProgress(34);
									contentValueText.setText("38MB");
									contentSeekBar.setProgress(38);
									emptyValueText.setText("40MB");
									emptySeekBar.setProgress(40);

									editor.putInt("set_fa", 2048);
									editor.putInt("set_va", 3584);
									editor.putInt("set_ss", 5120);
									editor.putInt("set_ha", 8704);
									editor.putInt("set_cp", 9728);
									editor.putInt("set_ea", 10240);
									editor.commit();
									break;
								}
							}
						});
				builder.create().show();
			}
		});

		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Describes each of the six process groups in the same order as the seek bars.
				String message = "Foreground Applications\n-Currently running apps"
						+ "\n\nVisible Applications\n-Visible apps like keyboard"
						+ "\n\nSecondary Server\n-Widgets and services"
						+ "\n\nHidden Applications\n-Backgrounded apps via home button"
						+ "\n\nContent Providers\n-Apps which provide content to other apps"
						+ "\n\nEmpty Applications\n-Currently stopped apps";
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MemoryActivity.this);
				builder.setTitle("Help");

				builder.setMessage(message);
				// The empty listener only lets the button close the dialog.
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			}
		});
	}

	@Override
	public void onDestroy() {
		// adView is null when no banner was built.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The checkbox is saved on every pause, so the value survives the activity being closed.
		saveMemCheck(memCheckBox.isChecked());
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and on every later resume, reloading the checkbox from check_mem.
		memCheckBox.setChecked(isMemCheckSaved());
		if (adView != null)
			adView.resume();
	}

	/**
	 * commit writes synchronously, so the value is stored before onPause continues.
	 */
	private void saveMemCheck(Boolean isChecked) {
		SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE)
				.edit();
		editor.putBoolean("check_mem", isChecked);
		editor.commit();
	}
}
