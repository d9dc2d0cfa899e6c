/*
 * Keeps one activity in the locale saved in LanguagePrefs and tells registered listeners when it
 * changes. onActivityCreate reapplies the saved locale and picks up a restart flag from the
 * intent. postLocaleCheck later recreates the activity if the saved locale differs from the one
 * held here, then reports any pending change. setLocale saves a new locale and recreates the
 * activity with an intent extra that carries the change across the restart. The remaining methods
 * give contexts and resources that carry the saved locale at each API level.
 */
package app.locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleDelegate {

    private final Activity activity;
    private final List<LocaleChangeListener> listeners = new ArrayList<>();
    private Locale locale;
    /**
     * Set when a change is detected or carried across recreation; cleared once onLocaleChanged has
     * been sent.
     */
    private boolean localeChanged = false;

    public LocaleDelegate(Activity activity) {
        this.activity = activity;
        // Starts from the in-memory current locale; applySavedLocale later replaces it with the
        // saved one.
        locale = LanguagePrefs.getCurrentLocale();
    }

    private void onLocaleChangedIfPending() {
        if (localeChanged) {
            notifyLocaleChanged();
            localeChanged = false;
        }
    }
    private void consumeLocaleChangeFlag() {
        // The extra set by restartWithLocale survives recreate. Removing it keeps a later recreate
        // with the same intent from reporting the change again.
        boolean localeChanged = activity.getIntent()
            .getBooleanExtra("activity_locale_changed", false);
        if (localeChanged) {
            this.localeChanged = true;
            activity.getIntent().removeExtra("activity_locale_changed");
        }
    }
    private void applyLocaleIfNeeded(Context context) {
        // Compares toString forms, so "en" and "en_US" count as different; recreate then reruns
        // onCreate with the saved locale.
        if (!isSameLocale(context, locale)) {
            notifyLocaleChanging();
            localeChanged = true;
            activity.recreate();
        }
    }

    private boolean isSameLocale(Context context, Locale locale) {
        return locale.toString().equals(LanguagePrefs.getSavedLocale(context).toString());
    }
    private void restartWithLocale() {
        notifyLocaleChanging();
        // The extra must be on the intent before recreate so the new instance's
        // consumeLocaleChangeFlag sets localeChanged.
        activity.getIntent().putExtra("activity_locale_changed", true);
        activity.recreate();
    }
    private void notifyLocaleChanged() {
        for (LocaleChangeListener listener : listeners) {
            listener.onLocaleChanged();
        }
    }
    private void notifyLocaleChanging() {
        for (LocaleChangeListener listener : listeners) {
            listener.onLocaleChanging();
        }
    }

    /**
     * Records the saved locale in the locale field so later isSameLocale checks match, and writes
     * it back, which also sets the JVM default.
     */
    private void applySavedLocale() {
        Locale savedLocale = LanguagePrefs.getSavedLocale(activity);
        applyLocale(savedLocale);
        locale = savedLocale;
        LanguagePrefs.saveLocale(activity, savedLocale);
    }

    private void applyLocale(Locale locale) {
        updateConfigurationLocale(activity, locale);
    }

    // Only updates the resources directly below API 17.
    @SuppressWarnings("deprecation")
    private void updateConfigurationLocale(Context context,
                                           Locale locale) {
        // Does nothing on API 17 and later; wrapContext covers those levels through
        // createConfigurationContext.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Configuration configuration =
                context.getResources().getConfiguration();
            configuration.locale = locale;
            final DisplayMetrics metrics =
                context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(configuration, metrics);
        }
    }

    public void addListener(LocaleChangeListener listener) {
        listeners.add(listener);
    }
    /**
     * On N and later this also makes the saved locale the only entry of the global default
     * LocaleList; below API 17 the context is returned unchanged.
     */
    public Context wrapContext(Context context) {
        Locale locale = LanguagePrefs.getSavedLocale(context);

        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList list = new LocaleList(locale);
            LocaleList.setDefault(list);
            config.setLocales(list);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            return context;
        }
        return context.createConfigurationContext(config);
    }
    public Context wrapBaseContext(Context context) {
        // Below N the work goes to LocaleUtils.wrapWithLocale; from N on the context is returned
        // as is.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
            ? LocaleUtils.wrapWithLocale(context)
            : context;
    }

    public final Locale getSavedLocale(Context context) {
        return LanguagePrefs.getSavedLocale(context);
    }
    @SuppressWarnings("deprecation")
    public Resources getLocalizedResources(Resources source) {
        // Below N, builds new Resources with the saved locale and the activity's assets; from N
        // on, source is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Configuration config = source.getConfiguration();
            config.locale = LanguagePrefs.getSavedLocale(activity);
            DisplayMetrics metrics = source.getDisplayMetrics();
            AssetManager assets = activity.getAssets();
            return new Resources(assets, metrics, config);
        } else {
            return source;
        }
    }

    public void onActivityCreate(Bundle savedInstanceState) {
        applySavedLocale();
        consumeLocaleChangeFlag();
    }
    public void postLocaleCheck(final Context context) {
        // new Handler() binds to the calling thread's looper, so the check runs after the current
        // message finishes.
        new Handler().post(new Runnable() {
            @Override public void run() {
                // On a mismatch, listeners get onLocaleChanging, recreate is requested, and the
                // next call sends onLocaleChanged and clears the flag in the same run. Without a
                // mismatch, only a flag carried over from the intent is reported.
                applyLocaleIfNeeded(context);
                onLocaleChangedIfPending();
            }
        });
    }

    public final void setLocaleByTag(Context context, String tag) {
        // The whole tag is used as the language, e.g. "tr" gives a locale whose toString is "tr".
        setLocale(context, new Locale(tag));
    }
    public final void setLocale(Context context, Locale locale) {
        // Does nothing when the saved locale already matches; otherwise the locale is saved first
        // so the recreated activity reads it in applySavedLocale.
        if (!isSameLocale(context, locale)) {
            LanguagePrefs.saveLocale(activity, locale);
            restartWithLocale();
        }
    }
}
