/*
 * Checks the start screen's path to the main screen, which here ends at the BusyBox missing
 * dialog. Declining opens the main screen with the server's offers, and Download opens the BusyBox
 * store page, after which coming back opens the main screen. A start left while the storage
 * permission is asked must not stop a later start.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartActivityTest extends AppTestBase {
    /** With the su stand-in on PATH and no busybox here, the start ends at the busybox dialog. */
    private AlertDialog busyboxDialog(ActivityController<StartActivity> start) throws InterruptedException {
        // The dialog appears only after the start's own work is done, so the test waits until any
        // alert dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("BusyBox missing", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void noThanksOpensTheMainScreenWithTheServerOffers() throws InterruptedException {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        busyboxDialog(start).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The main screen is started and the start screen finishes, so it is not left behind.
        assertEquals(MainParentActivity.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        // The four offers come from the server response that the start fetched before opening the
        // main screen.
        assertEquals(4, MainParentActivity.offers.size());
    }

    @Test
    public void aStartLeftWhileAPermissionIsAskedLetsTheNextStartGoOn() throws InterruptedException {
        // With the permission denied, the first start stops at asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> shadowOf(first.get()).getLastRequestedPermission() != null);
        // The first start is torn down while its request is still open, without ever receiving an
        // answer.
        first.pause().stop().destroy();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, a fresh start must go on to the dialog; finding it shows the pending
        // request of the torn-down start did not block this one.
        busyboxDialog(Robolectric.buildActivity(StartActivity.class).setup());
    }

    @Test
    public void downloadOpensTheStoreAndTheReturnOpensTheMainScreen() throws InterruptedException {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        busyboxDialog(start).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=stericson.busybox", store.getDataString());

        // Leaving for the store and coming back runs stop, restart and resume on the same
        // activity, and the resume opens the main screen.
        start.pause().stop().restart().resume();
        assertEquals(MainParentActivity.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.get().isFinishing());
    }
}
