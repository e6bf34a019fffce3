/*
 * Robolectric tests of the cooler, its result screen and the settings, each reached from home or
 * built directly. They check when coolTime is stored and the result opens, the already-cooled
 * refusal, leaving early, the result's buttons, the about dialog, the store links and the feedback
 * email.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 4 to 6: the cooler, the cooling result and the settings.
 */
public class ScreensTest extends AppTest {
    /**
     * This app's own store page, which both rate buttons are expected to open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.dorrato.chine.spect.clenar.auntivurs";

    /**
     * Checks the feedback email that the screen starts, then that a device with no mail app
     * gets the toast instead.
     */
    static void checkFeedback(Activity screen, Runnable feedback, String subject) {
        // The first run expects an ACTION_SEND intent whose subject starts with the given prefix.
        // checkActivities is then turned on, so an intent that no activity resolves fails to
        // start, and the screen must show the toast. It is turned off again so later steps can
        // start activities.
        feedback.run();
        Intent email = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(subject));
        shadowOf(screen.getApplication()).checkActivities(true);
        feedback.run();
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());
        shadowOf(screen.getApplication()).checkActivities(false);
    }

    static void checkOpens(Activity screen, String link) {
        // Takes the next started intent and checks that it views exactly the given link.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }

    @Test
    public void coolerStoresCoolTimeAndOpensTheResult() {
        MainActivity home = home();
        home.findViewById(R.id.coolerLay).performClick();
        CoolerActivity cooler = follow(home, CoolerActivity.class);
        // coolTime is still unset at 2400 ms and written by 2500 ms.
        idle(2400);
        assertEquals(0, prefs.getLong("coolTime", 0));
        idle(100);
        assertNotEquals(0, prefs.getLong("coolTime", 0));
        // Nothing has started by 11900 ms, and the result screen has started by 12000 ms.
        idle(9400);
        assertNull(shadowOf(cooler).getNextStartedActivity());
        idle(100);
        follow(cooler, OptimizeActivity.class);

        // A new home now sees the recent coolTime, so it refuses with a toast and starts nothing.
        MainActivity again = home();
        again.findViewById(R.id.coolerLay).performClick();
        assertEquals(again.getString(R.string.alreadyCooled), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Leaving by the back tile goes home and cancels the cooler's pending jobs, so nothing
        // starts by 12000 ms.
        CoolerActivity backByTile = Robolectric.buildActivity(CoolerActivity.class).setup().get();
        backByTile.findViewById(R.id.backlay).performClick();
        follow(backByTile, MainActivity.class);
        assertTrue(backByTile.isFinishing());
        idle(12000);
        assertNull(shadowOf(backByTile).getNextStartedActivity());
    }

    @Test
    public void resultShowsADropAndItsButtonsWork() {
        final OptimizeActivity result = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        // The shown drop must be one of these ten fixed values.
        assertTrue(Arrays.asList("1.0", "1.3", "1.5", "1.6", "1.9", "2.0", "2.3", "2.5", "2.7", "3.0")
                .contains(text(result, R.id.tempText)));
        idle(1500);

        checkFeedback(result, new Runnable() {
            public void run() {
                button(result, "Feedback").performClick();
            }
        }, "Feedback - Super Cleaner 1.0 [");
        // Rate Us opens this app's store page.
        button(result, "Rate Us").performClick();
        checkOpens(result, STORE);
        button(result, "Back").performClick();
        follow(result, MainActivity.class);
    }

    @Test
    public void settingsShowAboutLinksAndFeedback() {
        MainActivity home = home();
        home.findViewById(R.id.settingLay).performClick();
        final SettingActivity settings = follow(home, SettingActivity.class);

        settings.findViewById(R.id.aboutuslay).performClick();
        // The about tile shows a dialog, and its button dismisses it.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.dialogButton).performClick();
        assertFalse(about.isShowing());

        settings.findViewById(R.id.RateUslay).performClick();
        checkOpens(settings, STORE);
        settings.findViewById(R.id.moreappsLay).performClick();
        // The more-apps tile opens a developer listing page instead of this app's page.
        checkOpens(settings, "https://play.google.com/store/apps/developer?id=Sample+Apps+Team&hl=en_GB");
        checkFeedback(settings, new Runnable() {
            public void run() {
                settings.findViewById(R.id.feedbackLay).performClick();
            }
        }, "Feedback - Super Cleaner 1.0.2 [");
        // Back from settings starts the home screen.
        settings.onBackPressed();
        follow(settings, MainActivity.class);
    }
}
