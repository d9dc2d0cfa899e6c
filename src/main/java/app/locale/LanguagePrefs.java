/*
 * Stores and reads the app's chosen locale in a private SharedPreferences file as Locale.toString
 * text. An in-memory current locale starts as "tr" and is the fallback when nothing is saved.
 * getSavedLocale parses the stored text back into a Locale, and saveLocale also sets the JVM
 * default locale.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguagePrefs {

    private static Locale currentLocale =
        setCurrentLocale(Locale.forLanguageTag("tr"));

    public static Locale getCurrentLocale() {
        return currentLocale;
    }

    public static Locale getSavedLocale(Context context) {
        String language = getPreferences(context).getString("key_language", currentLocale.toString());
        Locale locale;
        // "en_us" splits into language en and country US, and "tr" gives a language-only locale.
        // Text with more than one underscore falls back to currentLocale.
        String[] pieces = language.split("_");
        if (pieces.length == 1) {
            locale = new Locale(pieces[0]);
        } else if (pieces.length == 2) {
            locale = new Locale(pieces[0], pieces[1].toUpperCase());
        } else {
            locale = currentLocale;
        }
        return locale;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("pref_language", Context.MODE_PRIVATE);
    }

    public static Locale setCurrentLocale(Locale locale) {
        currentLocale = locale;
        return locale;
    }

    public static void saveLocale(Context context, Locale locale) {
        // Sets the process default first so Locale.getDefault reflects the choice at once; apply
        // writes the preference asynchronously.
        Locale.setDefault(locale);
        SharedPreferences prefs = getPreferences(context);
        prefs.edit()
            .putString("key_language", locale.toString())
            .apply();
    }
}
