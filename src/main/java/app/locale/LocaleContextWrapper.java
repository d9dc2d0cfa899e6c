/*
 * Context whose resources use the locale saved in LanguagePrefs. Each getResources call builds a
 * new Resources from the base configuration, display metrics and assets.
 */
package app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }
    @SuppressWarnings("deprecation")
    @Override public Resources getResources() {
        Configuration config = super.getResources().getConfiguration();
        config.locale = LanguagePrefs.getSavedLocale(this);
        DisplayMetrics metrics = super.getResources().getDisplayMetrics();
        return new Resources(getAssets(), metrics, config);
    }
}
