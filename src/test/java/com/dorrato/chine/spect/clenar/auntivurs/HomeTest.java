/*
 * Robolectric tests of MainActivity. They check the slow-app count and app list, and the timed
 * reveal of the boost area and its grow animation. They also check the back-twice exit and the
 * boost that passes through BoostActivity and returns to a boosted home screen, driven by looper
 * time and by ending animations by hand.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.storage.GameStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 3: the home screen, exit and boost now.
 */
public class HomeTest extends AppTest {

    /**
     * Runs an animation to its end, as drawing frames would, so that its listener hears of it.
     */
    static void finish(Animation animation) {
        // The first call fixes the animation's start time at 0. The second, far past any finite
        // duration, ends it so its end listener fires without drawing.
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(60000, new Transformation());
    }

    @Test
    public void homeCountsSlowAppsAndListsTheInstalledApps() {
        // Chess is the only game, so mail and maps count as slow and the counter reads "2".
        new GameStore(app).saveList("Games", list("com.example.chess"));
        MainActivity home = home();

        assertEquals("2", text(home, R.id.noOfApps));
        RecyclerView apps = (RecyclerView) home.findViewById(R.id.recyclerview);
        // The list shows all three installed apps, the game included.
        assertEquals(3, apps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.listViewLay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.boosted_cardsLay).getVisibility());

        // The middle boost area appears between 900 and 1100 ms after the screen opens.
        idle(900);
        assertEquals("Chess Master", ((TextView) apps.getChildAt(0).findViewById(R.id.appName)).getText());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.middleBoostLay).getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, home.findViewById(R.id.middleBoostLay).getVisibility());
        // Ending the grow animation by hand shows the ripple and the calculating text.
        finish(home.growAnim);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rippleImg).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.calculateText).getVisibility());
        // Within 1500 ms the calculating text gives way to the heading.
        idle(1500);
        assertEquals(View.GONE, home.findViewById(R.id.calculateText).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.headingLay).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity home = home();
        // The first back shows one toast and keeps the screen. The second back finishes it without
        // showing another toast.
        home.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void boostEndsTheSlowAppsAndShowsTheBoostedCards() {
        new GameStore(app).saveList("Games", list("com.example.chess"));
        MainActivity home = home();
        home.findViewById(R.id.boostNow).performClick();
        BoostActivity boost = follow(home, BoostActivity.class);
        // The boosting text takes the slow-app count, here 2.
        assertEquals("Boosting 2 apps", text(boost, R.id.boostText));

        // Exactly 2500 ms is enough for BoostActivity's delayed job to have run.
        idle(2500);
        assertNotEquals(0, prefs.getLong("boostTime", 0));
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Maps is the last slow package killed, in installed order.
        assertEquals("com.example.maps", shadowOf(manager).getBackgroundPackage());
        assertTrue(boost.isFinishing());

        // The home screen started after the boost has a fresh boostTime. It shows the boosted
        // cards instead of the app list.
        MainActivity boosted = follow(boost, MainActivity.class);
        assertEquals(View.GONE, boosted.findViewById(R.id.listViewLay).getVisibility());
        assertEquals(View.VISIBLE, boosted.findViewById(R.id.boosted_cardsLay).getVisibility());
        idle(1100);
        finish(boosted.growAnim);
        // On a boosted home the ripple stays invisible even after the grow animation ends.
        assertEquals(View.INVISIBLE, boosted.findViewById(R.id.rippleImg).getVisibility());

        // A second boost right away only shows the already-boosted toast and starts nothing.
        boosted.findViewById(R.id.boostNow).performClick();
        assertEquals(boosted.getString(R.string.alreadyBoosted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(boosted).getNextStartedActivity());
    }
}
