/*
 * Robolectric tests of AppData's list building, slow-app derivation and selection toggling, of
 * GameStore's round trip, and of GameHelper.boost, run on the three-app device that AppTest
 * prepares.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;
import com.dorrato.chine.spect.clenar.auntivurs.helper.GameHelper;
import com.dorrato.chine.spect.clenar.auntivurs.storage.GameStore;

import org.junit.Test;

/**
 * The rules that the jobs rest on: the installed and slow apps, the picker's selection, the
 * stored games list and the launch of a game entry.
 */
public class AppDataTest extends AppTest {

    @Test
    public void eachLauncherAppIsListedOnceOnEveryVisitAndGamesAreNotSlow() {
        // Adding a second launcher activity for chess makes the package manager return chess
        // twice, which tests refresh's duplicate check.
        ComponentName second = new ComponentName("com.example.chess", "com.example.chess.Second");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(second);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(second, filter);

        // initialize, reset, then refresh mimics a second visit to the list. The refresh must
        // rebuild three entries, not six, and initialized stays true across the reset.
        AppData.initialize(app);
        AppData.reset();
        AppData.refresh(app);
        assertTrue(AppData.initialized);
        // The labels follow the order in which the package manager returns the installs: chess,
        // mail, maps.
        assertEquals(list("Chess Master", "Mail", "Maps"), AppData.labels);
        assertEquals(3, AppData.icons.size());

        // With only mail as a game, the slow apps are the other two, kept in installed order.
        AppData.gamePackages = list("com.example.mail");
        AppData.loadSlowApps(app);
        assertEquals(list("com.example.chess", "com.example.maps"), AppData.slowApps);
    }

    @Test
    public void togglingAPositionTwiceUnselectsThatPosition() {
        // Trace: [1], then [1, 0], then [0], then empty.
        AppData.toggleSelection(1);
        AppData.toggleSelection(0);
        AppData.toggleSelection(1);
        assertEquals(java.util.Arrays.asList(0), AppData.selectedPositions);
        AppData.toggleSelection(0);
        assertTrue(AppData.selectedPositions.isEmpty());
    }

    @Test
    public void storedListsKeepTheirOrder() {
        // A second GameStore instance reads what the first wrote, since both use the default
        // preferences.
        GameStore store = new GameStore(app);
        assertTrue(store.loadList("Games").isEmpty());
        store.saveList("Games", list("com.example.maps", "com.example.chess", "com.example.mail"));
        assertEquals(list("com.example.maps", "com.example.chess", "com.example.mail"),
                new GameStore(app).loadList("Games"));
    }

    @Test
    public void boostStartsThePackageBeforeTheColonAndNothingWithoutALauncher() {
        // The suffix after ':' is dropped, so chess's Main is started. "com.example.none" is not
        // installed, so nothing starts.
        GameHelper.boost(app, "com.example.chess:2");
        assertEquals("com.example.chess.Main",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        GameHelper.boost(app, "com.example.none");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
