/*
 * Fetches app offers from the offer server, turns them into AppOffer objects and shows an offer
 * dialog. downloadOffers returns the raw response text, and parseOffers makes a map from package
 * name to AppOffer, marking the installed apps. showOfferDialogs then shows a dialog for at most
 * one offer. SharedPreferences stores, for each package, the offer version the user has already
 * answered, so an answered offer is not shown again until the server sends a new version.
 */
package com.welrevan.SystemControlFree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OfferManager {

    /**
     * Read once when the manager is created; image URLs and the offers request are both built from
     * this base.
     */
    private String baseUrl = serverUrl();
    private Context context;
    private SharedPreferences preferences;

    /**
     * The offer server's base URL: the "offers.base_url" system property where it is set, else the
     * release server.
     */
    static String serverUrl() {
        return System.getProperty("offers.base_url", "https://apps.example/android/");
    }

    /**
     * The context is used for the package manager, dialogs, layouts and starting activities, so
     * dialogs need a context that can show windows.
     */
    OfferManager(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Opens the app if the package manager can make a launch intent for it, else opens its store
     * page through a market URI.
     */
    private void launchOrOpenStore(String packageName) {

        PackageManager pack = context.getPackageManager();
        Intent intent = pack.getLaunchIntentForPackage(packageName);

        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Not installed: open the store page instead
            Intent gotoStore = new Intent(Intent.ACTION_VIEW);
            gotoStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gotoStore.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(gotoStore);
        }
    }

    /**
     * Returns the whole response with a newline after each line, or an empty string when any step
     * throws.
     */
    String downloadOffers() {
        String response = "";

        try {
            String urlStr = baseUrl + "get-offers.php";

            // Encodes to the form body "test=", a single field with an empty value.
            String data = URLEncoder.encode("test", "UTF-8") + "=" + URLEncoder.encode("", "UTF-8");

            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            // Enabling output makes an HTTP connection send the body as a POST request.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line).append("\n");
            }

            response = sb.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Returns a map keyed by package name; a later entry with the same package name replaces an
     * earlier one.
     */
    HashMap<String, AppOffer> parseOffers(String response) {
        HashMap<String, AppOffer> offers = new HashMap<>();

        final PackageManager pm = context.getPackageManager();
        // Read before parsing so the installed check below can run even when parsing fails.
        List<ApplicationInfo> appPackages = pm.getInstalledApplications(0);

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("result_data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                // getString throws when a field is missing, which stops the loop; the offers
                // parsed up to that point are kept.
                String appName = obj.getString("app_name");
                String packageName = obj.getString("package_name");
                String appDescription = obj.getString("app_description");
                String offer = obj.getString("offer");
                String discount = obj.getString("discount");
                String image = obj.getString("image");
                String newOffer = obj.getString("new_offer");
                String message = obj.getString("message");

                AppOffer appOffer = new AppOffer(appName, appDescription, offer, discount, image, newOffer, false, message);

                offers.put(packageName, appOffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (ApplicationInfo packageInfo : appPackages) {
            for (Map.Entry<String, AppOffer> entry : offers.entrySet()) {
                // An offer counts as installed when an installed application's processName equals
                // the offer's package name.
                if (entry.getKey().equals(packageInfo.processName)) {
                    entry.getValue().setInstalled(true);
                }
            }
        }

        return offers;
    }

    /**
     * Shows a dialog for at most one offer: every path through the matching branch returns, so the
     * first entry with type 1, 2 or 3 in the map's iteration order ends the call, whether or not a
     * dialog is shown.
     */
    void showOfferDialogs(final HashMap<String, AppOffer> offers) {
        for (final Map.Entry<String, AppOffer> entry : offers.entrySet()) {
            final String offerType = entry.getValue().offerType;
            if (offerType.equals("1") || offerType.equals("2") || offerType.equals("3")) {
                String appName = entry.getValue().appName;
                String discount = entry.getValue().discount;
                String imageName = entry.getValue().imageName;
                boolean installed = entry.getValue().installed;
                final String newOffer = entry.getValue().newOffer;
                String message = entry.getValue().message;

                LayoutInflater inflater = LayoutInflater.from(this.context);
                View layout = inflater.inflate(R.layout.dialog_offer_fields, null);
                TextView textView = layout.findViewById(R.id.text_dialog_offer_fields1);

                final CheckBox checkBox = layout.findViewById(R.id.check_dialog_offer_fields1);
                ImageView imageView = layout.findViewById(R.id.image_dialog_offer_fields1);

                // Checked by default, so closing the dialog without touching the box stores true
                // for show_offers.
                checkBox.setChecked(true);

                // Starts loading the offer image from the server's images folder, for example
                // images/foo.png for the image name foo.
                new ThumbnailLoader(this.context, imageView, true).execute(baseUrl + "images/" + imageName + ".png");

                String title = null;
                // Set the message and title depending on offer type
                String positiveButtonText = this.context.getString(R.string.install);

                switch (offerType) {
                    case "1":
                        // Types 1 and 2 only advertise apps that are not installed; for an
                        // installed app the method ends with no dialog.
                        if (installed) return;
                        title = this.context.getString(R.string.limited_offer);
                        textView.setText(this.context.getString(R.string.limited_offer_msg, appName, discount));
                        break;
                    case "2":
                        if (installed) return;
                        title = appName;
                        textView.setText(this.context.getString(R.string.offer_msg, appName));
                        break;
                    case "3":
                        // Type 3 is skipped for an installed app only when it is one of these four
                        // packages; for any other installed app the button opens the app instead
                        // of installing it.
                        if (installed && (entry.getKey().equals("com.welrevan.RAMOptimization") || entry.getKey().equals("com.welrevan.RootCleaner") || entry.getKey().equals("com.welrevan.CPUControl") || entry.getKey().equals("com.welrevan.SystemControlPro"))) {
                            return;
                        }
                        title = appName;
                        if (installed) {
                            positiveButtonText = this.context.getString(R.string.open);
                        }
                        textView.setText(message);
                        break;
                }
                // Check if the user has previously read the offer
                String storedOffer = preferences.getString(entry.getKey() + "_new_offer", "0");
                // Both buttons store the current version, so this offer version shows only until
                // the user answers it once.
                if (!storedOffer.equals(newOffer) && context != null) {
                    // Create the Dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    // Not cancelable, so the dialog closes only through one of its two buttons and
                    // a version is always stored.
                    builder.setCancelable(false);
                    builder.setTitle(title);
                    builder.setView(layout);
                    builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            preferences.edit().putBoolean("show_offers", checkBox.isChecked()).apply();
                            preferences.edit().putString(entry.getKey() + "_new_offer", newOffer).apply();
                            // launchOrOpenStore opens the app when installed, or otherwise its
                            // store page.
                            launchOrOpenStore(entry.getKey());
                        }
                    });
                    builder.setNegativeButton(this.context.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            preferences.edit().putBoolean("show_offers", checkBox.isChecked()).apply();
                            preferences.edit().putString(entry.getKey() + "_new_offer", newOffer).apply();
                        }
                    });
                    builder.show();
                }

                return;
            }
        }
    }
}
