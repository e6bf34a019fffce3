/*
 * Boosting steps shared by the screens. recordLaunch commits the current time under "boostTime" in
 * default preferences. killSlowApps ends background processes for every package in
 * AppData.slowApps. boost does that first and then starts the entry's launch activity.
 */
package com.dorrato.chine.spect.clenar.auntivurs.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;

import com.dorrato.chine.spect.clenar.auntivurs.GameBoosterActivity;
import com.dorrato.chine.spect.clenar.auntivurs.R;
import com.dorrato.chine.spect.clenar.auntivurs.data.AppData;

/**
 * Launching a game through the booster: it counts as a boost, ends the slow apps' background
 * processes and starts the game.
 */
public class GameHelper {

    public static void recordLaunch(Context context) {
        // commit writes synchronously, so a screen opened right after reads the new value.
        // BoostActivity and the booster's launch share this key.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("boostTime", System.currentTimeMillis()).commit();
    }

    /**
     * Throws ClassCastException if the view with id fab is not a FloatingActionButton.
     */
    public static void setupFab(GameBoosterActivity activity) {
        ((FloatingActionButton) activity.findViewById(R.id.fab)).setImageResource(R.drawable.add);
    }

    public static void killSlowApps(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Iterates the live static list. killBackgroundProcesses needs the
        // KILL_BACKGROUND_PROCESSES permission.
        for (String packageName : AppData.slowApps) {
            manager.killBackgroundProcesses(packageName);
        }
    }

    /**
     * The package is the part of the entry before the first ':'. A package with no launcher
     * activity starts nothing.
     */
    public static void boost(Context context, String entry) {
        killSlowApps(context);
        // split on ':' returns the whole string when there is no colon. "com.example.chess:2"
        // yields "com.example.chess", and "com.example.chess" yields itself.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(entry.split(":")[0]);
        // The package manager returns null for a package that is not installed or has no launcher
        // activity.
        if (launch != null) {
            context.startActivity(launch);
        }
    }
}
