/*
 * Robolectric tests of the game booster grid, the ListApps picker and LaunchActivity, all reached
 * from the home screen. Each test first stores a "Games" list through GameStore, so the booster
 * opens with known cells. It then drives the screens with clicks, synthetic touches, activity
 * results and looper time. The timings are checked at the edges, once just before and once just
 * after the expected moment.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;
import com.dorrato.chine.spect.clenar.auntivurs.storage.GameStore;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 7 to 9: the game booster, adding games and launching one.
 */
public class GamesTest extends AppTest {

    GameBoosterActivity booster(String... games) {
        // The list must be stored before home() so the booster reads it when it opens.
        new GameStore(app).saveList("Games", list(games));
        MainActivity home = home();
        home.findViewById(R.id.gameLay).performClick();
        GameBoosterActivity booster = follow(home, GameBoosterActivity.class);
        // Lets posted work and frames run so the grid's cells exist before the tests read them
        // with getChildAt.
        idle(100);
        return booster;
    }

    static String label(GridView grid, int position) {
        // getChildAt counts on-screen children, so it matches the adapter position only while the
        // grid is not scrolled. The short lists here fit on screen.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.textview)).getText().toString();
    }

    /**
     * A finger's tap on the row that shows the given label.
     */
    static void tap(RecyclerView rows, String label) {
        // The row index comes from AppData.labels, which assumes the picker shows rows in that
        // order with every row on screen.
        View row = rows.getChildAt(AppData.labels.indexOf(label));
        // getX and getY are relative to the parent, so this is the row's centre in the
        // RecyclerView's own coordinates, the space in which its touch events are read.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same point 50 ms apart is shorter than the long-press timeout, so
        // the row sees a click.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean ticked(RecyclerView rows, String label) {
        return ((CheckBox) rows.getChildAt(AppData.labels.indexOf(label)).findViewById(R.id.checkbox)).isChecked();
    }

    @Test
    public void selectedGamesAreDeleted() {
        GameBoosterActivity booster = booster("com.example.chess", "com.example.mail", "com.example.maps");
        GridView grid = (GridView) booster.findViewById(R.id.grid);
        assertEquals(3, grid.getCount());
        assertEquals("Chess Master", label(grid, 0));

        // A long press on the first cell starts selection mode with that cell selected. After
        // that, plain clicks toggle cells.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals("1 Item Selected", text(booster, R.id.titleText));
        // Trace: cells 0, 2 and 1 are selected, giving 3. Clicking 1 again leaves chess and maps,
        // giving 2.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("3 Item Selected", text(booster, R.id.titleText));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("2 Item Selected", text(booster, R.id.titleText));

        booster.findViewById(R.id.fab).performClick();
        // Deleting writes the store at once, before any looper time passes. Mail is the only
        // unselected entry, so it remains.
        assertEquals(list("com.example.mail"), new GameStore(app).loadList("Games"));
        idle(100);
        assertEquals(1, grid.getCount());
        assertEquals("Mail", label(grid, 0));
        // The title returning to the app name shows that selection mode ended with the delete.
        assertEquals(booster.getString(R.string.app_name), text(booster, R.id.titleText));
    }

    @Test
    public void pickedAppsAreAddedAndCanBeLaunched() {
        GameBoosterActivity booster = booster("com.example.chess");
        // Outside selection mode the fab opens the picker for a result. The request intent is kept
        // so the result can be delivered to the booster later.
        booster.findViewById(R.id.fab).performClick();
        Intent pick = shadowOf(booster).peekNextStartedActivityForResult().intent;
        ListApps picker = follow(booster, ListApps.class);
        idle(100);
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recyclerview);
        // Trace: maps is tapped twice and ends unticked, and mail is tapped once and ends ticked.
        tap(rows, "Maps");
        tap(rows, "Chess Master");
        tap(rows, "Mail");
        tap(rows, "Maps");
        assertTrue(ticked(rows, "Mail"));
        assertFalse(ticked(rows, "Maps"));

        picker.findViewById(R.id.fablist).performClick();
        // Chess was already stored and appears once, followed by mail. The result extra "games"
        // carries that same list.
        assertEquals(list("com.example.chess", "com.example.mail"), new GameStore(app).loadList("Games"));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(list("com.example.chess", "com.example.mail"), result.getStringArrayListExtra("games"));

        // Hands the picker's result to the booster as Android would on return, before the grid is
        // checked.
        shadowOf(booster).receiveResult(pick, Activity.RESULT_OK, result);
        idle(100);
        GridView grid = (GridView) booster.findViewById(R.id.grid);
        assertEquals("Mail", label(grid, 1));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        LaunchActivity launch = follow(booster, LaunchActivity.class);
        // The entry travels to LaunchActivity as the "item" extra.
        assertEquals("com.example.mail", launch.getIntent().getStringExtra("item"));
        assertEquals("Mail " + launch.getString(R.string.boosting), text(launch, R.id.appname));

        // Back from a second picker starts the booster again rather than just closing.
        booster.findViewById(R.id.fab).performClick();
        ListApps again = follow(booster, ListApps.class);
        again.onBackPressed();
        follow(again, GameBoosterActivity.class);
    }

    @Test
    public void launchBoostsAndStartsTheGame() {
        GameBoosterActivity booster = booster("com.example.chess");
        GridView grid = (GridView) booster.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // boostTime is committed by the grid click itself, before LaunchActivity is even built.
        assertNotEquals(0, prefs.getLong("boostTime", 0));
        LaunchActivity launch = follow(booster, LaunchActivity.class);
        assertEquals("Chess Master " + launch.getString(R.string.boosting), text(launch, R.id.appname));

        // The launch screen is still open at 10200 ms and finishing by 10300 ms, when it starts
        // chess's Main.
        idle(10200);
        assertFalse(launch.isFinishing());
        idle(100);
        assertTrue(launch.isFinishing());
        Intent game = shadowOf(launch).getNextStartedActivity();
        assertEquals("com.example.chess.Main", game.getComponent().getClassName());
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow reports the last package passed to killBackgroundProcesses. Mail and maps are
        // slow and killed in installed order, so maps is reported.
        assertEquals("com.example.maps", shadowOf(manager).getBackgroundPackage());

        // A second launch screen left by back at 5000 ms has started nothing by 11000 ms, so back
        // cancels its pending launch.
        LaunchActivity left = Robolectric.buildActivity(LaunchActivity.class, launch.getIntent()).setup().get();
        idle(5000);
        left.onBackPressed();
        idle(6000);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void cellsShowTheirOwnAppWhenTheEntryHasASuffixOrTheCellIsReused() {
        // A distinct drawable set as chess's icon lets assertSame prove the cell loaded chess's
        // icon despite the ":2" suffix.
        Drawable chessIcon = new ColorDrawable(Color.BLACK);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chess", chessIcon);
        GameBoosterActivity booster = booster("com.example.chess:2", "com.example.mail");
        GridView grid = (GridView) booster.findViewById(R.id.grid);
        assertSame(chessIcon, ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());

        // Passing cell 0 as convertView for position 1 checks that the adapter rebinds both text
        // and icon instead of keeping chess's.
        View reused = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertEquals("Mail", ((TextView) reused.findViewById(R.id.textview)).getText().toString());
        assertNotSame(chessIcon, ((ImageView) reused.findViewById(R.id.image)).getDrawable());
    }
}
