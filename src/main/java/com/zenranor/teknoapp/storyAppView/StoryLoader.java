/*
 * Remembers which story keys have been viewed, as boolean flags in a private preferences file: a
 * key never marked reads as unviewed, and markViewed stores true and saves asynchronously.
 */
package com.zenranor.teknoapp.storyAppView;

import android.content.Context;
import android.content.SharedPreferences;

public class StoryLoader {
    /**
     * Static, so every instance reads and writes through the preferences and editor set by the
     * most recent constructor call.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public StoryLoader(final Context context) {
        prefs = context.getSharedPreferences("storyview_cache_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    public boolean isViewed(String key) {
        return prefs.getBoolean(key, false);
    }

    public void markViewed(String key) {
        editor.putBoolean(key, true);
        editor.apply();
    }
}
