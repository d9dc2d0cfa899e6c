/*
 * Base activity that picks the theme-engine key from the dark_theme preference and routes locale
 * handling through a LocaleDelegate. The delegate wraps the base and application contexts and
 * localizes resources. In onCreate it registers this activity as its listener before the
 * superclass runs, and it rechecks the saved locale on each resume. While the locale is changing,
 * a blank activity is started. After recreate, the layout direction is forced left-to-right for
 * English and Turkish.
 */
package com.zenranor.teknoapp.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.afollestad.appthemeengine.ATEActivity;
import com.zenranor.teknoapp.dil.ui.BlankDummyActivity;

import app.locale.LocaleChangeListener;
import app.locale.LocaleDelegate;

import java.util.Locale;

@SuppressLint("Registered")
public class BaseThemedActivity extends ATEActivity implements LocaleChangeListener {

    @Override
    public final String getATEKey() {
        // A missing preference counts as false, so the light theme key is the default.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false))
            return "light_theme";
        else
            return "dark_theme";
    }

    /**
     * As a field initializer this is built when the activity is constructed, so it already exists
     * when attachBaseContext wraps the context.
     */
    private LocaleDelegate localeDelegate = new LocaleDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(localeDelegate.wrapContext(newBase));
    }

    public final Locale getLocale() {
        return localeDelegate.getSavedLocale(this);
    }

    @Override
    public void onLocaleChanging() {
        // The blank screen covers the switch while this screen is recreated in the new language.
        startActivity(new Intent(this, BlankDummyActivity.class));
    }

    public final void setAppLocale(String localeCode) {
        localeDelegate.setLocaleByTag(this, localeCode);
    }

    @Override
    public Context getApplicationContext() {
        return localeDelegate.wrapBaseContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        return localeDelegate.getLocalizedResources(super.getResources());
    }

    @Override
    public void onLocaleChanged() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localeDelegate.addListener(this);
        localeDelegate.onActivityCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        localeDelegate.postLocaleCheck(this);
    }

    @Override
    public void recreate() {
        super.recreate();
        // Only English and Turkish get an explicit LTR direction; other languages keep whatever
        // direction the window already has.
        setLayoutDirectionForLocale();
    }

    private void setLayoutDirectionForLocale() {
        if (getLocale().getLanguage().equals("en") || getLocale().getLanguage().equals("tr")) {
            //İngilizce ve Türkçe için düzeni soldan sağa ayarla
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

}
