/*
 * Checks the PrefsFragment settings screen, whose SettingsPreferenceFragment sits in
 * `pref_container`. The `imageclose` switch is the inverse of the GeneralSettings flag and
 * survives a rerun of MainApplication.onCreate. The `dark_theme` switch changes the theme of every
 * screen created afterwards, and language buttons recreate the screen in another language. The JVM
 * default locale is saved when the test instance is built and restored after each test, since a
 * language switch can change it.
 */
package com.zenranor.teknoapp.fragments;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.MainApplication;
import com.zenranor.teknoapp.dil.ui.BlankDummyActivity;
import com.zenranor.teknoapp.theme.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import app.settings.GeneralSettings;

@RunWith(RobolectricTestRunner.class)
public class PrefsFragmentTest {

    private final Locale jvmLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(jvmLocale);
    }

    private static PrefsFragment.SettingsPreferenceFragment settings(PrefsFragment activity) {
        return (PrefsFragment.SettingsPreferenceFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.pref_container);
    }

    @Test
    public void imageSwitchKeepsItsFlagAcrossRestart() {
        // The flag must start enabled, because the switch shows its inverse and the test expects
        // it unchecked.
        if (!GeneralSettings.getInstance().isEnabled()) {
            GeneralSettings.getInstance().toggle();
        }
        PrefsFragment activity = Robolectric.buildActivity(PrefsFragment.class).setup().get();
        SwitchPreference imageclose = settings(activity).findPreference("imageclose");
        assertFalse(imageclose.isChecked());

        // One click checks the switch and turns the flag off.
        imageclose.performClick();
        assertTrue(imageclose.isChecked());
        assertFalse(GeneralSettings.getInstance().isEnabled());

        // A new process starts with the flag's initial value; MainApplication loads the saved one.
        GeneralSettings.getInstance().toggle();
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The flag is off again only because onCreate read the saved value, and a fresh screen
        // shows the switch checked.
        assertFalse(GeneralSettings.getInstance().isEnabled());
        PrefsFragment again = Robolectric.buildActivity(PrefsFragment.class).setup().get();
        assertTrue(((SwitchPreference) settings(again).findPreference("imageclose")).isChecked());
    }

    /**
     * `isLightTheme` resolves to nonzero data for light themes; `true` follows references to the
     * final value.
     */
    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void darkThemeSwitchAppliesToScreens() {
        // The screen built before the click is light; the click then uses a separate fresh
        // activity.
        assertTrue(isLight(Robolectric.buildActivity(PrefsFragment.class).setup().get()));
        PrefsFragment activity = Robolectric.buildActivity(PrefsFragment.class).setup().get();
        settings(activity).findPreference("dark_theme").performClick();
        // The click stores true under `dark_theme` in the default SharedPreferences, which later
        // screens read when they are created.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dark_theme", false));

        assertFalse(isLight(Robolectric.buildActivity(PrefsFragment.class).setup().get()));
        assertFalse(isLight(Robolectric.buildActivity(SettingsActivity.class).setup().get()));
        assertFalse(isLight(Robolectric.buildActivity(Main.class).setup().get()));
    }

    @Test
    public void languageButtonRecreatesScreenInThatLanguage() {
        ActivityController<PrefsFragment> controller = Robolectric.buildActivity(PrefsFragment.class).setup();
        assertEquals("Koyu tema", controller.get().getString(R.string.pref_dark_theme));

        controller.get().findViewById(R.id.btn_almanya).performClick();
        // Runs the recreation posted by the click before the string is read again.
        ShadowLooper.idleMainLooper();
        assertEquals("Dunkles Design", controller.get().getString(R.string.pref_dark_theme));
        // The click also starts BlankDummyActivity, and a Main built afterwards uses the new
        // language too.
        assertEquals(BlankDummyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Start", Robolectric.buildActivity(Main.class).setup().get().getString(R.string.tab_home));

        controller.get().findViewById(R.id.btn_america).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Dark theme", controller.get().getString(R.string.pref_dark_theme));
    }
}
