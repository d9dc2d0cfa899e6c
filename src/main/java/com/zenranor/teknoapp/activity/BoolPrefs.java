package com.zenranor.teknoapp.activity;

import android.preference.PreferenceManager;

/** Boolean flags from the app's default shared preferences. */
public class BoolPrefs {

    public static boolean getFlag(String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).getBoolean(key, def);
    }
}
