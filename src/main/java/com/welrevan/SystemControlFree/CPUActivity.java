/*
 * Reads cpu0's cpufreq files through one su session when the screen is created, and fills three
 * spinners from the output. Tapping the apply button writes the chosen values back through a
 * second su session. runAsRoot is the only way the screen reaches the files. fillSpinner relies on
 * the output lines arriving in the order the cat commands were sent. The spinners are kept as
 * fields so the click listener reads their selections at the moment of the tap.
 */
package com.welrevan.SystemControlFree;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for cpu0's frequency governor and its minimum and maximum frequency, read and written
 * through a root shell.
 */
public class CPUActivity extends AppCompatActivity {
	/**
	 * The trailing slash lets each command append a bare file name.
	 */
	private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";
	private Spinner spinnerGovernor, spinnerMin, spinnerMax;

	/**
	 * Writes the lines to one su session, then "exit", and returns its output lines; null when su
	 * cannot be started or written to.
	 */
	private List<String> runAsRoot(String... lines) {
		List<String> output = new ArrayList<>();
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			for (String line : lines)
				os.writeBytes(line + "\n");
			// The final exit ends the shell so that waitFor can return.
			os.writeBytes("exit\n");
			os.flush();
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Output is read only after the process has exited, so every line written by the
			// commands is collected.
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null)
				output.add(line);
			process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
			// Returning null rather than an empty list lets callers tell a su that could not start
			// from a session that printed nothing.
			return null;
		}
		return output;
	}

	/**
	 * Fills the spinner with the space-separated values and selects the current one.
	 */
	private void fillSpinner(Spinner spinner, List<String> output, int listLine, int currentLine) {
		// If the output is missing or too short, the list is an empty string. It splits into one
		// empty value, so the spinner shows a single blank item and selects it.
		String list = output != null && output.size() > listLine ? output.get(listLine).trim() : "";
		String current = output != null && output.size() > currentLine ? output.get(currentLine).trim() : "";
		String[] values = list.split("\\s+");
		spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_text, values));
		// If a value repeats, the last match is selected. With no match, the spinner keeps its
		// first item.
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(current))
				spinner.setSelection(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Consolas.ttf");
		spinnerGovernor = findViewById(R.id.spinner_cpu_gov);
		spinnerMin = findViewById(R.id.spinner_cpu_min);
		spinnerMax = findViewById(R.id.spinner_cpu_max);
		Button buttonConf = findViewById(R.id.btn_cpu_conf);
		buttonConf.setTypeface(typeface);
		((TextView) findViewById(R.id.text_cpu_gov)).setTypeface(typeface);
		((TextView) findViewById(R.id.text_cpu_min)).setTypeface(typeface);
		((TextView) findViewById(R.id.text_cpu_max)).setTypeface(typeface);

		// One output line per file, in this order.
		List<String> output = runAsRoot(
				"cat " + CPUFREQ + "scaling_available_governors",
				"cat " + CPUFREQ + "scaling_governor",
				"cat " + CPUFREQ + "scaling_available_frequencies",
				"cat " + CPUFREQ + "scaling_min_freq",
				"cat " + CPUFREQ + "scaling_max_freq");
		fillSpinner(spinnerGovernor, output, 0, 1);
		fillSpinner(spinnerMin, output, 2, 3);
		fillSpinner(spinnerMax, output, 2, 4);

		buttonConf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null result only means the su session ran. The command output is not
				// inspected, so the toast shows whenever su started.
				if (runAsRoot(
						"echo \"" + spinnerGovernor.getSelectedItem() + "\" > " + CPUFREQ + "scaling_governor",
						"echo \"" + spinnerMin.getSelectedItem() + "\" > " + CPUFREQ + "scaling_min_freq",
						"echo \"" + spinnerMax.getSelectedItem() + "\" > " + CPUFREQ + "scaling_max_freq") != null)
					Toast.makeText(CPUActivity.this, "Applied", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
