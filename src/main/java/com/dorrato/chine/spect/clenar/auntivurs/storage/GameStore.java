/*
 * Each list is written as one JSON array string under its key in the default shared preferences.
 * Every instance built from any context of the app reads the same data. loadList always returns a
 * new list and never null.
 */
package com.dorrato.chine.spect.clenar.auntivurs.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps lists of strings, in order, in the app's default preferences.
 */
public class GameStore {
    private SharedPreferences prefs;

    public GameStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ArrayList<String> loadList(String key) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            // A missing key reads as "[]", so the result is an empty list.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveList(String key, ArrayList<String> list) {
        // The JSONArray keeps the list's iteration order. commit is synchronous, so a load right
        // after sees the write.
        prefs.edit().putString(key, new JSONArray(list).toString()).commit();
    }
}
