/*
 * Base class for the Robolectric tests. Before each test it builds a device with three launcher
 * apps and returns AppData's static state to a fresh start, because static fields outlive a single
 * test in the same JVM. Its helpers move the main looper's clock, open the home screen, and follow
 * a started intent into the next activity. They also read a view's text by id and find a view by
 * its text. Screens are never started by Android here: follow builds each one from the intent the
 * previous screen started.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the tests share: a device with three apps installed, the app's static data as on a new
 * start, and steps to go from one screen to the next as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void newDevice() {
        // Runs before any activity exists, so every screen built in the test uses the paused frame
        // settings.
        startDevice();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Clears the lists a previous test filled. gamePackages gets a new list, because tests
        // assign their own list to it.
        AppData.reset();
        AppData.initialized = false;
        AppData.gamePackages = new ArrayList<String>();
        // Install order is the order the launcher query returns, which the tests' expected label
        // lists rely on.
        install("com.example.chess", "Chess Master");
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
    }

    /**
     * Robolectric runs the screens' endless animations frame by frame, so that time goes on.
     */
    static void startDevice() {
        // With the choreographer paused, frames are delivered only as the looper clock advances,
        // one every 16 ms. idle therefore drives animations and delayed jobs together.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Installs an app as a phone has it: a package with a label, an icon and one launcher
     * activity.
     */
    static void install(String packageName, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // With no label resource, loadLabel returns this non-localized label.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        // Each app gets the default activity icon so that loadIcon has something to return. A test
        // can replace it with setApplicationIcon.
        shadowOf(pm).setApplicationIcon(packageName, pm.getDefaultActivityIcon());
        // The launcher activity is always named after the package plus ".Main", which the launch
        // assertions check.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addActivityIfNotPresent(main);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    static ArrayList<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs everything that falls due, including
        // Handler.postDelayed jobs such as the 2500 ms boost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity home() {
        // setup takes the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Starts the screen that the given one started last, as Android would.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so following the same screen twice
        // needs a second start in between. With nothing started it returns null and the next line
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The new activity is built with the followed intent, so its getIntent carries the extras
        // the previous screen set.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View button(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text containing the word, ignoring case. The first match is
        // returned, and no match throws IndexOutOfBoundsException.
        return found.get(0);
    }
}
