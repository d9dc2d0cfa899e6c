/*
 * Settings screen activity that hosts a preference fragment, applies window flags and offers three
 * language buttons. onCreate inflates the layout and adds SettingsPreferenceFragment on a fresh
 * start. It then reads the default shared preferences to set the fullscreen and keep-screen-on
 * flags, and wires the buttons to setAppLocale. The language row's horizontal scroll offset is
 * saved and restored across recreation under "scroll_x". Glide's bitmap pool and Fresco's caches
 * are cleared on each resume and again on back, and each switch in the fragment forwards its
 * change to a settings singleton or to OneSignal.
 */
package com.zenranor.teknoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.glidebitmappool.GlideBitmapPool;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.theme.BaseThemedActivity;
import com.onesignal.OneSignal;

import app.settings.ControlButtonSettings;
import app.settings.GeneralSettings;
import app.settings.SwipeBackSettings;
import app.settings.TtsDialogSettings;
import app.settings.TtsSettings;

@SuppressLint("Registered")
public class PrefsFragment extends BaseThemedActivity {

    /**
     * Default shared preferences, read in onCreate for the window flags.
     */
    SharedPreferences preferences;
    /**
     * Language chooser row; it is set at the end of onCreate and read when saving and restoring
     * state.
     */
    private HorizontalScrollView languageScroller;

    /**
     * Each flag is either added or cleared, so calling this again with changed values can also
     * turn a flag off. Both keys default to false, which leaves the window non-fullscreen and lets
     * the screen sleep when they are unset.
     */
    private void applyWindowFlags(SharedPreferences prefs) {

        if (prefs.getBoolean("fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (prefs.getBoolean("screensleep", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Each listener passes a fixed two-letter code to setAppLocale.
     */
    private View.OnClickListener germanClickListener() {
        return view -> setAppLocale("de");
    }

    private View.OnClickListener englishClickListener() {
        return view -> setAppLocale("en");
    }

    private View.OnClickListener turkishClickListener() {
        return view -> setAppLocale("tr");
    }

    @Override
    public void onBackPressed(){

        // Base handling runs first, then finish is called explicitly. The slide transition is set
        // right after finish so that it applies to this exit.
        super.onBackPressed();
        // Clears Glide's bitmap pool and both Fresco's memory and disk caches before leaving.
        GlideBitmapPool.clearMemory();
        ImagePipeline cache = Fresco.getImagePipeline();
        cache.clearMemoryCaches();
        cache.clearDiskCaches();
        cache.clearCaches();
        this.finish();
        overridePendingTransition(R.anim.swipeback_slide_left_in, R.anim.swipeback_slide_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy in pref_container.
        if (savedInstanceState == null) {
            SettingsPreferenceFragment frag = new SettingsPreferenceFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.pref_container,frag);
            transaction.commit();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Flags are applied only here, so a changed fullscreen or screensleep value takes effect
        // the next time the activity is created.
        applyWindowFlags(preferences);

        View btnTr = findViewById(R.id.btn_tr);
        // setAppLocale is inherited from BaseThemedActivity; each button passes its fixed code.
        btnTr.setOnClickListener( turkishClickListener() );

        View btnUs = findViewById(R.id.btn_america);
        btnUs.setOnClickListener( englishClickListener() );

        View btnDe = findViewById(R.id.btn_almanya);
        btnDe.setOnClickListener( germanClickListener() );

        languageScroller = (HorizontalScrollView)findViewById( R.id.sv_language_chooser );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button behaves like back; every path returns true, so any item is reported
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if ( item.getItemId() == android.R.id.home ) {
            onBackPressed();
            finish();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true so the menu is shown, whatever the base class returns.
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the offset stored in onSaveInstanceState; only x is restored and y stays 0.
        languageScroller.scrollTo( savedInstanceState.getInt("scroll_x"), 0 );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so images on this screen
        // start from empty caches.
        GlideBitmapPool.clearMemory();
        ImagePipeline cache = Fresco.getImagePipeline();
        cache.clearMemoryCaches();
        cache.clearDiskCaches();
        cache.clearCaches();

    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        // Stored before the super call so the value is in the bundle the base class saves.
        outState.putInt( "scroll_x", languageScroller.getScrollX() );
        super.onSaveInstanceState(outState);
    }

    /**
     * A static nested fragment, so the framework can re-create it without an outer instance; it
     * builds its list from R.xml.preferences.
     */
    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
            // Binding is left to the standard adapter, so rows appear exactly as the default
            // PreferenceGroupAdapter draws them.
            return new PreferenceGroupAdapter(preferenceScreen) {
                @SuppressLint("RestrictedApi")
                @Override
                public void onBindViewHolder(PreferenceViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                }
            };
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates the preference hierarchy; each findPreference key below must exist in this
            // XML, because findPreference returns null for an unknown key.
            addPreferencesFromResource(R.xml.preferences);

            Context context = getActivity();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.preferenceTheme, typedValue, true);
            Context contextThemeWrapper = new ContextThemeWrapper(context, typedValue.resourceId);

            findPreference("imageclose")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // The singleton's flag is flipped rather than set from newValue, and
                            // then saved. Returning true lets the switch store its new state as
                            // well.
                            GeneralSettings.getInstance().toggle();
                            GeneralSettings.getInstance().isEnabled();
                            GeneralSettings.getInstance().save();

                            return true;

                        }
                    });

            findPreference("asistantts")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // Same flip-and-save pattern, applied to the TTS setting.
                            TtsSettings.getInstance().toggle();
                            TtsSettings.getInstance().isEnabled();
                            TtsSettings.getInstance().save();

                            return true;

                        }
                    });

            findPreference("closeswipeback")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // Same flip-and-save pattern, applied to the swipe-back setting.
                            SwipeBackSettings.getInstance().toggle();
                            SwipeBackSettings.getInstance().isEnabled();
                            SwipeBackSettings.getInstance().save();

                            return true;

                        }
                    });

            // The branch follows the switch's isChecked() result, not newValue.
            findPreference("blockVibrate")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            if (((SwitchPreference)preference).isChecked()) {
                                // isChecked is read inside the change callback, and its result is
                                // passed straight to OneSignal's vibration setting.
                                OneSignal.enableVibrate(true);
                            }
                            else {
                                OneSignal.enableVibrate(false);
                            }

                            return true;

                        }
                    });

            findPreference("blockSound")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // Same as blockVibrate, but the state goes to OneSignal's sound
                            // setting.
                            if (((SwitchPreference)preference).isChecked()) {
                                OneSignal.enableSound(true);
                            }
                            else {
                                OneSignal.enableSound(false);
                            }

                            return true;

                        }
                    });

            findPreference("asistandil")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // Same flip-and-save pattern, applied to the TTS dialog setting.
                            TtsDialogSettings.getInstance().toggle();
                            TtsDialogSettings.getInstance().isEnabled();
                            TtsDialogSettings.getInstance().save();

                            return true;

                        }
                    });

            findPreference("closecontrolbutton")
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            // Same flip-and-save pattern, applied to the control button setting.
                            ControlButtonSettings.getInstance().toggle();
                            ControlButtonSettings.getInstance().isEnabled();
                            ControlButtonSettings.getInstance().save();

                            return true;

                        }
                    });

        }
    }

}
