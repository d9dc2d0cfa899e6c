package com.zenranor.teknoapp.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Copies settings kept by an earlier version of the app into the editor. No earlier version's
 * settings store exists in this build, so there is never anything to migrate.
 */
public class LegacyPreferenceMigrator {

    public static boolean migrate(Context context, SharedPreferences.Editor editor) {
        return false;
    }
}
