/*
 * Shared setup for the Robolectric tests. Before each test it starts the offer server once per JVM
 * and points the app at it through the "offers.base_url" system property. It also grants three
 * permissions, clears the loaded offers, and rebuilds the SU_ROOT folder from stubs/device. The
 * static helpers read files of that folder, run the main looper until a condition holds, read view
 * texts, open screens from the main menu, and register installed packages with the shadow package
 * manager.
 */
package com.welrevan.SystemControlFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import offerserver.OfferServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Each test starts with the permissions granted, no offers loaded, the offer stand-in serving and
 * a fresh copy of the device folder for the su stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static so that one server serves every test in the JVM; it is created lazily on the first
     * setup.
     */
    private static OfferServer server;
    /**
     * SU_ROOT must be set in the environment, since Paths.get throws on a null string.
     */
    static final Path DEVICE = Paths.get(System.getenv("SU_ROOT"));

    @Before
    public void setUpApp() throws IOException {
        if (server == null)
            server = new OfferServer();
        System.setProperty("offers.base_url", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        // Offers live in a static field. Without this reset, one test's offers would open offer
        // dialogs on the next test's main screen.
        MainParentActivity.offers = null;
        if (Files.exists(DEVICE))
            try (Stream<Path> files = Files.walk(DEVICE)) {
                // Reverse order deletes each folder's contents before the folder itself, because a
                // folder must be empty to be deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        Path stubDevice = Paths.get("stubs", "device");
        try (Stream<Path> files = Files.walk(stubDevice)) {
            // The walk yields a folder before its contents, so each folder is created, empty,
            // before its files are copied into it. The first path is stubDevice itself, which
            // resolves to DEVICE.
            for (Path path : (Iterable<Path>) files::iterator)
                Files.copy(path, DEVICE.resolve(stubDevice.relativize(path).toString()));
        }
    }

    /** A file of the device copy that su acts on. */
    static String device(String path) throws IOException {
        // The path is appended as a string, so callers pass an absolute device path such as
        // "/sys/...". Trimming drops the file's trailing newline.
        return new String(Files.readAllBytes(Paths.get(DEVICE + path)), StandardCharsets.UTF_8).trim();
    }

    /** Lets the main looper, its frames and the app's background work run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s in total. Each round sleeps so background
        // threads can progress, then runs 20 ms of posted main-thread work.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the main screen, taps a main-menu button and opens the screen that it starts. */
    static <T extends Activity> ActivityController<T> openFromMenu(int buttonId, Class<T> screen) {
        // setup runs create, start and resume, so the menu buttons are live when clicked.
        MainParentActivity main = Robolectric.buildActivity(MainParentActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails early if the button starts a different screen. The started intent is then reused
        // so the screen gets the same extras.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Installs an app as Android does, with a launcher activity when asked. */
    static void installApp(String packageName, String label, int flags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.processName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (launchable) {
            // The activity name is built from the package. Only the MAIN/LAUNCHER filter makes the
            // package show up as launchable.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }
}
