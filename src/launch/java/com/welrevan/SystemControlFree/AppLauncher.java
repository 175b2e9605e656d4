package com.welrevan.SystemControlFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, not a test: `mvn -B test -Dtest=AppLauncher` runs the app in Robolectric from
 * its launcher intent, set up as the tests are (AppTestBase): the su stand-in first on PATH with a
 * fresh device copy, the offer stand-in serving on this machine, the permissions granted as a user
 * grants them. One offered app is installed. It prints what each screen and dialog shows, answers
 * each dialog with its negative button, as a user who declines would, and follows each screen
 * that the app starts, up to the main screen, whose recommended-apps page it shows too.
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp("com.example.musicplayer", "Music Player", 0, true);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("\n=== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            if (!(activity instanceof MainParentActivity))
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown || shadowOf(activity).peekNextStartedActivity() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != shown && dialog.isShowing()) {
                System.out.println("\n--- dialog: " + shadowOf(dialog).getTitle());
                if (shadowOf(dialog).getMessage().length() > 0)
                    System.out.println(shadowOf(dialog).getMessage());
                if (shadowOf(dialog).getView() != null)
                    printTexts(shadowOf(dialog).getView());
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE})
                    System.out.println("[" + dialog.getButton(which).getText() + "]");
                System.out.println("> " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (activity instanceof MainParentActivity) {
                ViewPager pager = activity.findViewById(R.id.pager);
                pager.setCurrentItem(3, false);
                // until the page shows, with the rows that take its loading row's place
                waitFor(() -> texts(activity.getWindow().getDecorView(), new StringBuilder()).contains("[" + app.getString(R.string.install) + "]"));
                System.out.println("\n=== " + pager.getAdapter().getPageTitle(3));
                printTexts(activity.getWindow().getDecorView());
                return;
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        System.out.print(texts(view, new StringBuilder()));
    }

    /** The text of each view that shows on the screen, one a line, a button's in brackets. */
    private static String texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return out.toString();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out.toString();
    }
}
