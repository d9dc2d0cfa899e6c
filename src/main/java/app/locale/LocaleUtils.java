/*
 * Returns a context whose configuration uses the locale saved in LanguagePrefs, or the given
 * context itself when its locale already matches. Also reads the primary locale out of a
 * configuration at any API level.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleUtils {

    public static Context wrapWithLocale(Context context) {
        @SuppressWarnings("deprecation")
        Locale contextLocale =
            getConfigLocale(context.getResources().getConfiguration());
        Locale savedLocale = LanguagePrefs.getSavedLocale(context);
        // Case-insensitive on toString, so "en_us" and "en_US" count as equal and no wrapper is
        // made.
        if (!contextLocale.toString().equalsIgnoreCase(savedLocale.toString())) {
            LocaleContextWrapper wrappedContext = new LocaleContextWrapper(context);
            Configuration config =
                wrappedContext.getResources().getConfiguration();
            // From N on, the saved locale also becomes the sole entry of the global default
            // LocaleList.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(savedLocale);

                LocaleList list = new LocaleList(savedLocale);
                LocaleList.setDefault(list);
                config.setLocales(list);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(savedLocale);
            } else {
                // createConfigurationContext needs API 17, so older levels get the
                // LocaleContextWrapper alone, whose getResources rebuilds resources with the saved
                // locale.
                return wrappedContext;
            }
            return wrappedContext.createConfigurationContext(config);
        }
        return context;
    }

    @SuppressWarnings("deprecation")
    public static Locale getConfigLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // First entry of the locale list, the highest-priority locale.
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }
}
