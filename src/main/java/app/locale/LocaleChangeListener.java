/*
 * Callbacks from LocaleDelegate before and after a locale switch.
 */
package app.locale;

public interface LocaleChangeListener {

    void onLocaleChanged();

    void onLocaleChanging();
}
