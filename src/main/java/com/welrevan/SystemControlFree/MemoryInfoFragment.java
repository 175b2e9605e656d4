package com.welrevan.SystemControlFree;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows free memory and the raw /proc/meminfo output, refreshed every 3 seconds while resumed.
 */
public class MemoryInfoFragment extends Fragment {
    private TextView freeMemView;
    private TextView memInfoView;
    /**
     * Read by the background loop. Once it is true, the loop exits at its next check, up to 3 s
     * after onPause.
     */
    private volatile boolean paused = false;
    private String memInfoText;
    private Typeface typeface;
    long freeMemMb;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh loop of the background task
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Every resume starts a new refresh task. The old task ends once it sees paused.
        new MemoryRefreshTask().execute();
    }

    // Load the values about memory
    protected void loadMemInfo() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(mi);

        // availMem is in bytes, and dividing by 1048576 gives whole MB, e.g. 1610612736 bytes
        // gives 1536.
        freeMemMb = mi.availMem / 1048576L;

        try {
            // Run the cat command in the background as root
            Process su = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(su.getOutputStream());
            os.writeBytes("cat /proc/meminfo\n");
            os.writeBytes("exit\n");

            os.flush();
            try {
                // Output is read only after the su process exits. The "exit" line written above is
                // what makes it exit.
                su.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(su.getInputStream()));
            String line;

            StringBuilder stringBuilder = new StringBuilder();

            // Build the result from the BufferedReader line
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }

            // Store the read values; on failure the previous values are kept
            memInfoText = stringBuilder.toString();
            su.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (parent == null) {
            return null;
        }

        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.mem_info, parent, false);

        // Load the font used for the memory info
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Consolas.ttf");

        // Get the free memory and memory info views
        freeMemView = rootView.findViewById(R.id.text_free_mem);
        memInfoView = rootView.findViewById(R.id.text_mem_info);

        // Apply font to memory info views
        freeMemView.setTypeface(typeface);
        memInfoView.setTypeface(typeface);

        // Load the memory information
        loadMemInfo();

        // Write the current values into the views
        freeMemView.setText("Free memory: " + freeMemMb + " MB");
        memInfoView.setText(memInfoText);

        return rootView;
    }

    // This background task refreshes the values in the memory info fragment
    private class MemoryRefreshTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs loadMemInfo, including su, every 3 s until paused. onProgressUpdate then writes the
         * values on the UI thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // We use a loop to refresh the memory info
            while (!paused) {
                // This loads the memory information with the root privilege
                loadMemInfo();

                publishProgress();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            freeMemView.setText("Free memory: " + freeMemMb + " MB");
            memInfoView.setText(memInfoText);
        }
    }
}
