/*
 * Wraps the app's default SharedPreferences for the text-to-speech speed setting. It offers typed
 * getters and setters keyed either by a raw string or by a string resource id resolved to the key.
 * upgrade moves the stored values to schema version 100 and seeds speed and pitch with 1.0, so it
 * should run before speed is read. Every setter creates and applies its own editor, so each write
 * is applied separately and asynchronously. The storage is shared with TtsPitchPreferences through
 * the same default file.
 */
package com.zenranor.teknoapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.zenranor.teknoapp.R;

import java.util.HashMap;

public class TtsSpeedPreferences {

    private SharedPreferences preferences;
    private Context context;

    public TtsSpeedPreferences(Context context) {
        // The application context is stored so that no Activity is kept alive by this helper.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static boolean isPreLollipop() {
        // Returns true for API 15 up to API 20 inclusive and false on Lollipop and later.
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
        // getString throws Resources.NotFoundException for an unknown id.
        // SharedPreferences.getFloat throws ClassCastException if the key holds another type.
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

    public float getSpeed() {
        return getFloatByRes(R.string.pref_key_tts_speed, 1.0F);
    }

    public void upgrade() {
        // -1 is the default for a missing version key and selects first-time setup. For example,
        // 100 exits immediately, 40 marks firstRun true, and 150 skips both branches but is still
        // stored as 100.
        int preferencesVersion = getIntByRes(R.string.pref_key_internal_preferencesVersion, -1);
        if (preferencesVersion == 100) {
            return;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        if (preferencesVersion == -1) {
            PreferenceManager.setDefaultValues(this.context, R.xml.preferences, true);
            if (LegacyPreferenceMigrator.migrate(this.context, editor)) {
                // This write goes through a separate editor from the one applied at the end of
                // upgrade.
                setFirstRun(false);
            } else {
                isPreLollipop();
            }
            if (!containsResKey(R.string.pref_key_tts_speed)) {
                editor.putFloat(this.context.getString(R.string.pref_key_tts_speed), 1.0F);
            }
            // Only keys missing from stored preferences are filled, and edits queued in editor are
            // not seen by containsResKey.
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

    public void setSpeed(float speed) {
        setFloatByRes(R.string.pref_key_tts_speed, speed);
    }
}
