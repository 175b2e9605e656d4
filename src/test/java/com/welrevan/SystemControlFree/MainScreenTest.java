/*
 * Tests of the main screen. Each menu button must start its own screen. The apps button must
 * collect user-app labels in the background and pass them to the apps screen, and leaving early
 * must start nothing. The recommended-apps page builds its rows from server offers, the ad
 * network's answer and the network state. rowTitles reads rows by position: the loading or message
 * row has one child, and an offer row has its title as its third child.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.appnext.appnextsdk.API.AppnextAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTestBase {
    /** The main screen on its recommended-apps page. */
    private static LinearLayout recommendedApps() {
        MainParentActivity main = Robolectric.buildActivity(MainParentActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Idling runs the pending fragment work, so page 3's views exist before the list is looked
        // up.
        shadowOf(main.getMainLooper()).idle();
        return main.findViewById(R.id.linear_recommended_apps1);
    }

    /** The title of each row, the loading row's text for the loading row. */
    private static List<String> rowTitles(LinearLayout list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RelativeLayout row = (RelativeLayout) list.getChildAt(i);
            // A one-child row is the loading or message row, whose text is that child; any other
            // row's title is child 2.
            titles.add(((TextView) row.getChildAt(row.getChildCount() == 1 ? 0 : 2)).getText().toString());
        }
        return titles;
    }

    @Test
    public void eachMenuButtonStartsItsScreen() {
        MainParentActivity main = Robolectric.buildActivity(MainParentActivity.class).setup().get();
        // The two arrays pair up by index. getNextStartedActivity removes each intent, so every
        // click is checked against its own start.
        int[] buttons = {R.id.btn_cpu, R.id.btn_mem, R.id.btn_sd, R.id.btn_vm, R.id.btn_gps, R.id.btn_build, R.id.btn_info};
        Class<?>[] screens = {CPUActivity.class, MemoryActivity.class, SDActivity.class, VMActivity.class, GPSActivity.class, BuildActivity.class, InfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void appsHandsTheLabelsOfInstalledUserAppsToTheAppsScreen() throws InterruptedException {
        installApp("com.example.notes", "Notes", 0, false);
        // Carries FLAG_SYSTEM and must not appear in the list.
        installApp("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, false);
        MainParentActivity main = Robolectric.buildActivity(MainParentActivity.class).setup().get();

        main.findViewById(R.id.btn_apps).performClick();
        // The progress dialog shows at once on the tap and must be gone by the time the apps
        // screen is started.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(!progress.isShowing());

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsActivity.class.getName(), started.getComponent().getClassName());
        LinearLayout list = Robolectric.buildActivity(AppsActivity.class, started).setup().get().findViewById(R.id.linear_apps);
        // Exactly one row, from Notes; the system app is left out.
        assertEquals(1, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void leavingTheMainScreenWhileTheAppsLoadStartsNoScreen() {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected instead of run, so the screen can be destroyed before the
        // load finishes.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<MainParentActivity> main = Robolectric.buildActivity(MainParentActivity.class).setup();
        main.get().findViewById(R.id.btn_apps).performClick();
        main.pause().stop().destroy();

        // The load runs only after destroy, and its result is delivered on the main looper; no
        // screen may start.
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).peekNextStartedActivity());
    }

    @Test
    public void theRecommendedPageListsOffersOfAppsNotInstalled() throws InterruptedException {
        OfferManager manager = new OfferManager(RuntimeEnvironment.getApplication());
        installApp("com.example.musicplayer", "Music Player", 0, true);
        MainParentActivity.offers = manager.parseOffers(manager.downloadOffers());

        LinearLayout list = recommendedApps();
        // Waits until the offer rows have replaced the loading row.
        waitFor(() -> !rowTitles(list).contains("Loading…"));

        List<String> titles = rowTitles(list);
        titles.sort(null);
        // Sorted because row order is not fixed. Three of the four offers remain, since the
        // installed app's offer is left out.
        assertEquals(Arrays.asList("Chess Club", "Task Notes", "Weather Now"), titles);
    }

    @Test
    public void anEmptyAnswerOfTheAdNetworkListsTheServerOffers() throws Exception {
        OfferManager manager = new OfferManager(RuntimeEnvironment.getApplication());
        MainParentActivity.offers = manager.parseOffers(manager.downloadOffers());
        MainParentActivity main = Robolectric.buildActivity(MainParentActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
        AppnextAPI ads = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof RecommendedAppsFragment)
                ads = ((RecommendedAppsFragment) page).appnextApi;
        // The listener is read by reflection from the API's private field, so the test can answer
        // as the ad network would.
        Field listener = AppnextAPI.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        AppnextAPI.AppnextAdListener answer = (AppnextAPI.AppnextAdListener) listener.get(ads);
        ads.finish(); // drops the stand-in's error answer

        // An empty ad list leaves the rows to the server offers alone.
        answer.onAdsLoaded(new ArrayList<>());
        // the four offers, and no loading row
        assertEquals(4, rowTitles(main.findViewById(R.id.linear_recommended_apps1)).size());
    }

    @Test
    public void withoutANetworkTheRecommendedPageSaysNoMoreApps() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the page shows only the message row.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertEquals(Arrays.asList("No more apps to show"), rowTitles(recommendedApps()));
    }

    @Test
    public void aThumbnailThatCannotBeFetchedIsTheDefaultImage() throws InterruptedException {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        new ThumbnailLoader(RuntimeEnvironment.getApplication(), image, true).execute(OfferManager.serverUrl() + "images/missing.png");
        waitFor(() -> image.getDrawable() != null);

        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The bitmap must be decoded from app_default, checked through the resource id Robolectric
        // records for it.
        assertEquals(R.drawable.app_default, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
