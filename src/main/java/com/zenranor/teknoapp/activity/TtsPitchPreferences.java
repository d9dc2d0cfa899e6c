/*
 * Wraps the app's default SharedPreferences for the text-to-speech pitch setting. It offers typed
 * getters and setters that take either a raw key or a string resource id, which is resolved to the
 * key. upgrade brings the stored values to schema version 100 and should run before pitch is read,
 * since it seeds the speed and pitch defaults of 1.0. Each setter opens its own editor and applies
 * it asynchronously, so writes are never batched. The file is the same default one
 * TtsSpeedPreferences uses, so both classes see the same keys.
 */
package com.zenranor.teknoapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.zenranor.teknoapp.R;

import java.util.HashMap;

public class TtsPitchPreferences {

    private SharedPreferences preferences;
    private Context context;

    public TtsPitchPreferences(Context context) {
        // Keeps the application context rather than the caller's, so the helper holds no Activity
        // reference.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static boolean isPreLollipop() {
        // True only on API levels 15 through 20, that is from Ice Cream Sandwich MR1 up to but not
        // including Lollipop.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressWarnings("unused")
    public static void createEmptyMap(Context context) {
        HashMap<String, Integer> emptyMap = new HashMap<>();
    }

    public boolean containsResKey(int id) {
        return containsKey(this.context.getString(id));
    }

    public boolean containsKey(String key) { return this.preferences.contains(key); }

    public float getFloatByRes(int id, float def) {
        // The id is resolved with getString, so an unknown id throws Resources.NotFoundException
        // before any preference is read.
        return getFloat(this.context.getString(id), def);
    }

    public float getFloat(String key, float def) {
        return this.preferences.getFloat(key, def);
    }

    public int getIntByRes(int id, int def) {
        return getInt(this.context.getString(id), def);
    }

    public int getInt(String key, int def) {
        return this.preferences.getInt(key, def);
    }

    public String getString(String key) {
        return getStringOr(key, null);
    }

    public String getStringOr(String key, String def) {
        return this.preferences.getString(key, def);
    }

    public float getPitch() {
        return getFloatByRes(R.string.pref_key_tts_pitch, 1.0F);
    }

    public void upgrade() {
        // A missing version key reads as -1, which marks a fresh install. For example, a stored
        // 100 returns at once, a stored 50 only sets firstRun to true, and a missing key runs the
        // full setup. A value above 100 matches neither branch, so it is just rewritten to 100.
        int preferencesVersion = getIntByRes(R.string.pref_key_internal_preferencesVersion, -1);
        if (preferencesVersion == 100) {
            return;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        if (preferencesVersion == -1) {
            PreferenceManager.setDefaultValues(this.context, R.xml.preferences, true);
            if (LegacyPreferenceMigrator.migrate(this.context, editor)) {
                // setFirstRun applies through its own editor, separate from the batched editor
                // that is applied at the end.
                setFirstRun(false);
            } else {
                isPreLollipop();
            }
            if (!containsResKey(R.string.pref_key_tts_speed)) {
                editor.putFloat(this.context.getString(R.string.pref_key_tts_speed), 1.0F);
            }
            // These checks read stored preferences, not the edits still pending in editor, so only
            // keys absent from storage are seeded with 1.0.
            if (!containsResKey(R.string.pref_key_tts_pitch)) {
                editor.putFloat(this.context.getString(R.string.pref_key_tts_pitch), 1.0F);
            }
        } else if (preferencesVersion < 100) {
            editor.putBoolean(this.context.getString(R.string.pref_key_internal_firstRun), true);
        }
        editor.putInt(this.context.getString(R.string.pref_key_internal_preferencesVersion), 100);
        editor.apply();
    }

    public void setBooleanByRes(int id, boolean value) {
        setBoolean(this.context.getString(id), value);
    }

    public void setBoolean(String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public void setFirstRun(boolean firstRun) {
        setBooleanByRes(R.string.pref_key_internal_firstRun, firstRun);
    }

    public void setFloatByRes(int id, float value) {
        setFloat(this.context.getString(id), value);
    }

    public void setFloat(String key, float value) {
        this.preferences.edit().putFloat(key, value).apply();
    }

    public void setString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public void setPitch(float pitch) {
        setFloatByRes(R.string.pref_key_tts_pitch, pitch);
    }
}
