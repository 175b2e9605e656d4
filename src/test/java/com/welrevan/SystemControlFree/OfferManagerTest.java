/*
 * Checks how offers are fetched, parsed and shown. One group of tests calls OfferManager directly
 * on a server response and on bad input. The rest set the static MainParentActivity.offers map and
 * build the main screen, which may raise an offer dialog. The dialog's title, text and buttons
 * depend on the offer type and installed flag, and its choices affect later starts through
 * preferences, a checkbox and started store or launch intents.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

public class OfferManagerTest extends AppTestBase {
    /**
     * Builds a one-entry map keyed by package; the fields the tests rely on are the app name
     * (dialog title and text), the type, "50" as the discount named by type one, the installed
     * flag and the last text, which type three shows.
     */
    private static HashMap<String, AppOffer> offer(String packageName, String type, boolean installed) {
        HashMap<String, AppOffer> offers = new HashMap<>();
        offers.put(packageName, new AppOffer("Weather Now", "Forecasts", type, "50", "weathernow", "1", installed, "Now with radar"));
        return offers;
    }

    /** The dialog that the main screen shows for these offers, or null. */
    private static AlertDialog mainScreenDialog(HashMap<String, AppOffer> offers) {
        // The latest dialog survives from earlier calls in the same test, so it is kept here to
        // tell a new dialog from an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The offers must be in the static field before the activity is built, since setup shows
        // the dialog.
        MainParentActivity.offers = offers;
        Robolectric.buildActivity(MainParentActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The same dialog as before means this start showed none, so null is returned.
        return dialog == before ? null : dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work the button posts to the main looper, such as starting an activity, before
        // the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offersFromTheServerAreKeyedByPackageAndMarkedInstalled() {
        // Installing one of the server's packages should make only that offer come back marked as
        // installed.
        installApp("com.example.musicplayer", "Music Player", 0, true);
        OfferManager manager = new OfferManager(RuntimeEnvironment.getApplication());

        // downloadOffers returns the raw response and parseOffers turns it into a map keyed by
        // package name.
        HashMap<String, AppOffer> offers = manager.parseOffers(manager.downloadOffers());

        assertEquals(4, offers.size());
        assertTrue(offers.get("com.example.musicplayer").installed);
        assertFalse(offers.get("com.example.weathernow").installed);
        assertEquals("2", offers.get("com.example.weathernow").offerType);
        assertEquals("Task Notes", offers.get("com.example.tasknotes").appName);
    }

    @Test
    public void anEmptyOrMalformedResponseGivesNoOffers() {
        OfferManager manager = new OfferManager(RuntimeEnvironment.getApplication());
        assertTrue(manager.parseOffers("").isEmpty());
        assertTrue(manager.parseOffers("<html>Not found</html>").isEmpty());
        // A JSON entry with only an app name, lacking the other fields, must also give no offers
        // rather than a partial one.
        assertTrue(manager.parseOffers("{\"result_data\":[{\"app_name\":\"Weather Now\"}]}").isEmpty());
    }

    @Test
    public void aTypeTwoOfferIsShownUntilDeclined() {
        AlertDialog dialog = mainScreenDialog(offer("com.example.weathernow", "2", false));
        assertEquals("Weather Now", shadowOf(dialog).getTitle().toString());
        assertEquals("Try Weather Now, a new app from the same developer.",
                ((TextView) shadowOf(dialog).getView().findViewById(R.id.text_dialog_offer_fields1)).getText().toString());

        click(dialog, AlertDialog.BUTTON_NEGATIVE);

        // Declining stores "1" under the package name plus "_new_offer"; a missing key reads as
        // the default "0".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("com.example.weathernow_new_offer", "0"));
        // With that preference stored, the same offer no longer raises a dialog.
        assertNull(mainScreenDialog(offer("com.example.weathernow", "2", false)));
    }

    @Test
    public void offersOfInstalledAppsOfTypeOneOrTwoShowNothing() {
        assertNull(mainScreenDialog(offer("com.example.weathernow", "1", true)));
        // Type one and type two offers are both skipped once the app is installed.
        assertNull(mainScreenDialog(offer("com.example.weathernow", "2", true)));
    }

    @Test
    public void aTypeOneOfferNamesTheAppAndItsDiscount() {
        AlertDialog dialog = mainScreenDialog(offer("com.example.weathernow", "1", false));
        assertEquals("Limited offer", shadowOf(dialog).getTitle().toString());
        String text = ((TextView) shadowOf(dialog).getView().findViewById(R.id.text_dialog_offer_fields1)).getText().toString();
        assertTrue(text, text.contains("Weather Now") && text.contains("50"));
    }

    @Test
    public void uncheckingShowOffersStopsTheDialogs() {
        AlertDialog dialog = mainScreenDialog(offer("com.example.weathernow", "2", false));
        ((CheckBox) shadowOf(dialog).getView().findViewById(R.id.check_dialog_offer_fields1)).setChecked(false);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);

        // A different package's offer also shows nothing, so the setting is not kept per package.
        assertNull(mainScreenDialog(offer("com.example.tasknotes", "2", false)));
    }

    @Test
    public void installOpensTheStorePageOfAnAppNotInstalled() {
        AlertDialog dialog = mainScreenDialog(offer("com.example.weathernow", "2", false));
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is reached by a view intent on a market URI carrying the offered package
        // name.
        assertEquals("market://details?id=com.example.weathernow", store.getDataString());
    }

    @Test
    public void aTypeThreeOfferOfAnInstalledAppOpensIt() {
        // The package is installed on the device so the offer names an app that can be launched.
        installApp("com.example.weathernow", "Weather Now", 0, true);
        AlertDialog dialog = mainScreenDialog(offer("com.example.weathernow", "3", true));
        assertEquals("Now with radar", ((TextView) shadowOf(dialog).getView().findViewById(R.id.text_dialog_offer_fields1)).getText().toString());
        assertEquals("Open", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Open must launch the offered package itself, shown by the started component's package.
        assertEquals("com.example.weathernow", started.getComponent().getPackageName());
    }
}
