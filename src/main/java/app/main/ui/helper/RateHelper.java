package app.main.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate prompt's counter: how often a site feed was opened, and whether the prompt may still
 * show. Kept in SharedPreferences.
 */
public class RateHelper {

    private static final String PREFS = "rate_app";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_ENABLED = "enabled";

    private static RateHelper instance;
    private final SharedPreferences prefs;

    private RateHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static RateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RateHelper(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void increaseLaunchCount() {
        prefs.edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    /** Starts the count again, so the prompt comes back after as many launches. */
    public void remindLater() {
        prefs.edit().putInt(KEY_LAUNCH_COUNT, 0).apply();
    }
}
