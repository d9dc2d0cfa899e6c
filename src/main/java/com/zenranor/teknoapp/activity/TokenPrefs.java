package com.zenranor.teknoapp.activity;

import android.content.SharedPreferences;

/**
 * The article-token count, kept in the preferences the caller passes. It starts at 0; nothing
 * in the app grants tokens.
 */
public class TokenPrefs {

    private static final String KEY_TOKEN_COUNT = "tokenCount";

    public static int getTokenCount(SharedPreferences preferences) {
        return preferences.getInt(KEY_TOKEN_COUNT, 0);
    }

    public static void saveTokenCount(int count, SharedPreferences preferences) {
        preferences.edit().putInt(KEY_TOKEN_COUNT, count).apply();
    }
}
