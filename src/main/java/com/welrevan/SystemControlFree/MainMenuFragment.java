/*
 * Shows the main menu, where each button but one starts its own detail activity. The apps button
 * instead shows a progress dialog and runs AppsLoadTask. That task collects the labels of
 * non-system apps off the UI thread, then on the UI thread closes the dialog, hands the list to
 * AppsActivity through its static setter and starts that activity. The shared appNames list, the
 * progressDialog reference and the destroyed flag link the button handler, the task and onDestroy.
 */
package com.welrevan.SystemControlFree;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends Fragment {
    private ImageButton cpuButton;
    private ImageButton memButton;
    private ImageButton sdButton;
    private ImageButton vmButton;
    private ImageButton gpsButton;
    private ImageButton appsButton;
    private ImageButton buildButton;
    private ImageButton infoButton;
    private ProgressDialog progressDialog;
    /**
     * Filled by AppsLoadTask's background step and passed to AppsActivity; the same list object is
     * reused for every load.
     */
    private ArrayList<String> appNames = new ArrayList<>();
    /**
     * Set in onDestroy, which also dismisses the progress dialog, so that a pending AppsLoadTask
     * does not touch the dialog or start an activity afterwards.
     */
    private boolean destroyed = false;

    @Override
    public void onDestroy() {
        destroyed = true;
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Without a container no menu view is built, and none of the button listeners are set.
        if (parent == null) {
            return null;
        }

        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // parent itself.
        RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.main, parent, false);

        cpuButton = mainView.findViewById(R.id.btn_cpu);
        memButton = mainView.findViewById(R.id.btn_mem);
        sdButton = mainView.findViewById(R.id.btn_sd);
        vmButton = mainView.findViewById(R.id.btn_vm);
        gpsButton = mainView.findViewById(R.id.btn_gps);
        appsButton = mainView.findViewById(R.id.btn_apps);
        buildButton = mainView.findViewById(R.id.btn_build);
        infoButton = mainView.findViewById(R.id.btn_info);

        // Set the OnClick listeners for the main buttons
        cpuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), CPUActivity.class);
                startActivity(intentToLaunch);
            }
        });

        memButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), MemoryActivity.class);
                startActivity(intentToLaunch);
            }
        });

        sdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), SDActivity.class);
                startActivity(intentToLaunch);
            }
        });

        vmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), VMActivity.class);
                startActivity(intentToLaunch);
            }
        });

        gpsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), GPSActivity.class);
                startActivity(intentToLaunch);
            }
        });

        appsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until AppsLoadTask finishes or the fragment is
                // destroyed, and each tap replaces the stored reference.
                progressDialog = ProgressDialog.show(getActivity(), getString(R.string.please_wait), getString(R.string.getting_installed_apps));
                // A new task is needed for every tap because an AsyncTask can be executed only
                // once.
                new AppsLoadTask().execute();
            }
        });

        buildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), BuildActivity.class);
                startActivity(intentToLaunch);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToLaunch = new Intent(getActivity(), InfoActivity.class);
                startActivity(intentToLaunch);
            }
        });

        return mainView;
    }

    /**
     * An inner class, so it reads and writes the fragment's appNames, progressDialog and destroyed
     * fields directly.
     */
    private class AppsLoadTask extends AsyncTask<Void, Void, Void> {
        // Taken on the UI thread when the task is made: the fragment may be detached before
        // doInBackground runs.
        private final PackageManager packageManager = getActivity().getPackageManager();

        @Override
        protected Void doInBackground(Void... voids) {
            // Cleared first so that a later run starts from an empty list instead of adding the
            // same labels again.
            appNames.clear();

            // Loading of all apps list happens here
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);

            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is bit value 1, so the masked result is 1 for system apps and 0 for
                // all others; only the apps that give 0 are kept.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                    String str_label = packageInfo.loadLabel(packageManager).toString();
                    // This app is excluded by its displayed label, so it never appears in its own
                    // apps list.
                    if (!str_label.equals("System Control Free")) {
                        // Add the label of the non-system app
                        appNames.add(packageInfo.loadLabel(packageManager).toString());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // After destruction, which dismissed the progress dialog, AppsActivity is not started.
            if (destroyed) {
                return;
            }

            // onPostExecute runs on the UI thread, so the dialog can be dismissed here; the
            // destroyed check above ensures the fragment is still alive.
            progressDialog.dismiss();

            // Update the names list in the apps activity
            AppsActivity.setAppNames(appNames);

            Intent intentToLaunch = new Intent(getActivity(), AppsActivity.class);
            startActivity(intentToLaunch);
        }
    }
}
