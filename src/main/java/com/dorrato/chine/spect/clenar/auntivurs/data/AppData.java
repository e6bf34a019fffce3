/*
 * Process-wide static lists that all screens share, built from the package manager's launcher
 * query. refresh appends to the three aligned lists and reset clears them. loadSlowApps derives
 * slowApps from installedApps and gamePackages, so it must run after refresh and after
 * gamePackages is set. Nothing here is synchronized.
 */
package com.dorrato.chine.spect.clenar.auntivurs.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * The installed apps that the screens list, the stored games list, the slow apps and the picker's
 * selection. installedApps, labels and icons are index-aligned.
 */
public class AppData {
    /**
     * Set only by initialize; reset does not clear it.
     */
    public static boolean initialized = false;
    public static ArrayList<ApplicationInfo> installedApps = new ArrayList<ApplicationInfo>();
    public static ArrayList<String> labels = new ArrayList<String>();
    public static ArrayList<Drawable> icons = new ArrayList<Drawable>();
    /**
     * This class never fills this list; callers assign or fill it, as the tests do.
     */
    public static ArrayList<String> gamePackages = new ArrayList<String>();
    public static ArrayList<String> slowApps = new ArrayList<String>();
    public static ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * gamePackages, slowApps and initialized survive a reset.
     */
    public static void reset() {
        installedApps.clear();
        labels.clear();
        icons.clear();
        selectedPositions.clear();
    }

    public static void initialize(Context context) {
        // refresh appends without clearing first. A second initialize without reset therefore adds
        // nothing, because every package is already present.
        refresh(context);
        initialized = true;
    }

    /**
     * Adds each app that has a launcher entry once, this app aside.
     */
    public static void refresh(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Each launcher activity yields its own ResolveInfo, so a package with two launcher
        // activities arrives twice. The indexOf check keeps only its first entry.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // indexOf is a linear scan over installedApps, which makes refresh quadratic in the
            // number of apps.
            if (app.packageName.equals(context.getPackageName()) || indexOf(app.packageName) >= 0) {
                continue;
            }
            installedApps.add(app);
            labels.add(app.loadLabel(pm).toString());
            icons.add(app.loadIcon(pm));
        }
    }

    /**
     * Position of the first installed app with exactly this package name, or -1.
     */
    private static int indexOf(String packageName) {
        for (int i = 0; i < installedApps.size(); i++) {
            if (installedApps.get(i).packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The slow apps are the installed apps that are not in the games list.
     */
    public static void loadSlowApps(Context context) {
        slowApps.clear();
        for (ApplicationInfo app : installedApps) {
            // contains compares whole strings. A games entry such as "com.example.chess:2" does
            // not match "com.example.chess", so that app would stay in slowApps.
            if (!gamePackages.contains(app.packageName)) {
                slowApps.add(app.packageName);
            }
        }
    }

    public static void toggleSelection(int position) {
        // A boxed Integer selects remove(Object), which removes by value; an int would remove by
        // index instead. The call returns false when the position is absent, and the position is
        // then added. Example: toggling 1, 0, 1 gives [1], then [1, 0], then [0].
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
    }
}
