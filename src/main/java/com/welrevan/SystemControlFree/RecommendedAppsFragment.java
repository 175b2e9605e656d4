/*
 * Shows a scrolling list of recommended apps. onCreateView inflates the list and calls loadAds,
 * which adds a loading row and, if a network is present, asks the Appnext client for up to 20 ads.
 * When they load, a row is built for each ad, then rows for server offers whose apps are not
 * installed, and the loading row is removed. If loading fails or returns no ads, only the server
 * offers are added. addAdView builds each row from code and gives its views ids taken from
 * nextFreeId, so the RelativeLayout rules can place the views relative to each other.
 */
package com.welrevan.SystemControlFree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;

import java.util.ArrayList;
import java.util.Map;

public class RecommendedAppsFragment extends Fragment {
    private Typeface typeface;
    private LinearLayout listLayout;
    private TextView loadingText;
    private ScrollView scrollView;
    private RelativeLayout loadingLayout;
    /**
     * Holds the Appnext client of the current view; loadAds and onDestroy finish the previous one.
     */
    AppnextAPI appnextApi;

    /**
     * Scans upward from startId for the first id that no view under scrollView uses. Each view in
     * addAdView is attached before the next call, so the ids differ: if 1 to 3 are free, a row's
     * image gets 1, its button 2 and its title 3, and the next row starts at 4.
     */
    private int nextFreeId(int startId) {
        int i = startId;
        while (true) {
            View view = scrollView.findViewById(i);
            if (view == null) {
                return i;
            }

            i++;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that the system reports an active network at all; it does not test whether a
        // server can be reached.
        return activeNetworkInfo != null;
    }

    // Adds the offers obtained from the server (MainParentActivity.offers) for apps that are not installed yet
    private void addFallbackOffers() {
        // The offers map may be null or empty when the server offers were not loaded; then no
        // fallback rows are added.
        if (MainParentActivity.offers != null && !MainParentActivity.offers.isEmpty()) {
            for (Map.Entry<String, AppOffer> entry : MainParentActivity.offers.entrySet()) {
                if (!entry.getValue().installed) {
                    final String title = entry.getValue().appName;
                    final String description = entry.getValue().appDescription;
                    final String imageName = entry.getValue().imageName;
                    // Used by the row's button to open the store page for this package.
                    final String storeUrl = "market://details?id=" + entry.getKey();
                    final String imageUrl = OfferManager.serverUrl() + "images/" + imageName + ".png";

                    // The ad callback may arrive after the fragment is detached, and addAdView
                    // needs the activity and resources.
                    if (getActivity() != null && isAdded()) {
                        addAdView(null, imageUrl, storeUrl, title, description);
                    }
                }
            }
        }
    }

    private void loadAds() {
        // Used as (int) (multiplier * N) to turn N dp into pixels, so a density of 2.75 gives
        // 27 px for 10 dp.
        float multiplier = getResources().getDisplayMetrics().density;

        // Add "Loading" message
        loadingLayout = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) (multiplier * 10), 0, (int) (multiplier * 10));
        loadingLayout.setLayoutParams(layoutParams);
        // The loading row is a plain list entry; addAdView moves it so that it stays the last
        // child of listLayout.
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        listLayout.addView(loadingLayout);

        loadingText = new TextView(getActivity());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams2.setMargins(0, (int) (multiplier * 20), 0, (int) (multiplier * 20));
        loadingText.setLayoutParams(layoutParams2);
        loadingText.setText(getString(R.string.loading));
        loadingText.setTextColor(getResources().getColor(R.color.light_blue));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        loadingText.setTypeface(typeface);
        loadingLayout.addView(loadingText);

        if (!isNetworkAvailable()) {
            // No internet connection available, display message
            loadingText.setText(getResources().getString(R.string.no_more_apps));
            return;
        }

        // Try to load Appnext ads. A client of an earlier view of this fragment is finished first.
        if (appnextApi != null)
            appnextApi.finish();
        // The client is created with the current activity, so a new one is made for each new view.
        appnextApi = new AppnextAPI(getActivity(), "YOUR_APPNEXT_PLACEMENT_ID");
        appnextApi.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> appnextAdArrayList) {
                // An empty result is handled as an error: the fallback offers replace the loading
                // row.
                if (appnextAdArrayList.size() == 0) {
                    // No ads loaded
                    onError("No ads");
                    return;
                }

                for (final AppnextAd appnextAd : appnextAdArrayList) {
                    if (getActivity() != null && isAdded()) {
                        // Each ad row is built with the ad object and no image or store URL, so
                        // its click and impression go through the Appnext client.
                        addAdView(appnextAd, null, null, appnextAd.getAdTitle(), appnextAd.getAdDescription());
                    }
                }

                // Server offers follow the ads, so they appear after the ad rows in the list.
                addFallbackOffers();

                // Remove "Loading" message
                listLayout.removeView(loadingLayout);
            }

            @Override
            public void onError(String s) {
                addFallbackOffers();

                // Remove "Loading" message
                listLayout.removeView(loadingLayout);
            }
        });

        // Asks for at most 20 ads; the results arrive in one of the two listener methods above.
        appnextApi.loadAds(new AppnextAdRequest().setCount(20));
    }

    @Override
    public void onDestroy() {
        // Finishes the client of the last view, which holds the activity and the listener.
        if (appnextApi != null)
            appnextApi.finish();

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Without a container nothing is inflated and no ads are requested.
        if (parent == null) {
            return null;
        }

        scrollView = (ScrollView) inflater.inflate(R.layout.recommended_apps, parent, false);
        // Loaded before loadAds, since the loading text and every row use this typeface.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Consolas.ttf");
        listLayout = scrollView.findViewById(R.id.linear_recommended_apps1);

        // Must come after listLayout is set, because loadAds adds the loading row to it.
        loadAds();

        return scrollView;
    }

    /**
     * Takes either an Appnext ad, or an image URL and store URL for a server offer; the title and
     * description are shown in both cases.
     */
    private void addAdView(final AppnextAd appnextAd, final String imageUrl, final String storeUrl, final String title, String description) {
        float multiplier = getResources().getDisplayMetrics().density;

        // The loading row is removed here and added back at the end, so new rows go above it and
        // it stays at the bottom of the list.
        listLayout.removeView(loadingLayout);

        // Container for one app entry
        RelativeLayout rowLayout = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) (multiplier * 5), 0, (int) (multiplier * 5));
        rowLayout.setLayoutParams(layoutParams);
        rowLayout.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        listLayout.addView(rowLayout);

        final ImageView imageView = new ImageView(getActivity());
        // The image needs an id because the title and description are placed to the right of it.
        imageView.setId(nextFreeId(1));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.setMargins((int) (multiplier * 10), 0, 0, 0);
        imageView.setLayoutParams(layoutParams2);
        // The image comes from the ad when there is one, else from the offer URL; with neither,
        // the image stays empty.
        if (appnextAd != null) {
            new ThumbnailLoader(getActivity(), imageView, true).execute(appnextAd.getImageURL());
        } else if (imageUrl != null) {
            new ThumbnailLoader(getActivity(), imageView, true).execute(imageUrl);
        }
        rowLayout.addView(imageView);

        final Button installButton = new Button(getActivity());
        // The button needs an id so the texts can be placed to its left, between the image and the
        // button.
        installButton.setId(nextFreeId(1));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.setMargins(0, (int) (multiplier * 20), (int) (multiplier * 10), (int) (multiplier * 20));
        installButton.setLayoutParams(layoutParams3);
        installButton.setText(getString(R.string.install));
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        installButton.setTypeface(typeface);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ad click is reported to the Appnext client; an offer opens its store URL
                // instead.
                if (appnextAd != null) {
                    appnextApi.adClicked(appnextAd);
                } else if (storeUrl != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                }
            }
        });
        rowLayout.addView(installButton);

        TextView textView = new TextView(getActivity());
        // The title needs an id so the description can be placed below it.
        textView.setId(nextFreeId(1));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        layoutParams4.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        layoutParams4.setMargins((int) (multiplier * 10), (int) (multiplier * 5), (int) (multiplier * 10), 0);
        textView.setLayoutParams(layoutParams4);
        textView.setSingleLine(true);
        // Single line with an ellipsis at the end, so a long title does not push the row layout
        // wider.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(title);
        textView.setTypeface(typeface);
        textView.setTextColor(getResources().getColor(R.color.light_blue));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rowLayout.addView(textView);

        TextView textView2 = new TextView(getActivity());
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        layoutParams5.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        layoutParams5.addRule(RelativeLayout.BELOW, textView.getId());
        layoutParams5.setMargins((int) (multiplier * 10), (int) (multiplier * 10), (int) (multiplier * 10), (int) (multiplier * 10));
        textView2.setLayoutParams(layoutParams5);
        // The description is limited to two lines, ending with an ellipsis when it is longer.
        textView2.setMaxLines(2);
        textView2.setTextColor(getResources().getColor(R.color.white));
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setText(description);
        textView2.setTypeface(typeface);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        rowLayout.addView(textView2);

        // An impression is recorded only for Appnext ads, once for each row built.
        if (appnextAd != null) {
            appnextApi.adImpression(appnextAd);
        }

        // Add "Loading" message
        listLayout.addView(loadingLayout);
    }
}
