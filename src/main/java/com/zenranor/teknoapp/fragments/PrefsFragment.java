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

import androidx.fragment.app.s;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.theme.BaseThemedActivity;
import com.onesignal.s1;

/**
 * Settings screen: hosts SettingsPreferenceFragment in pref_container and three language buttons
 * in a horizontal scroller whose scroll offset survives recreation.
 */
@SuppressLint("Registered")
public class PrefsFragment extends BaseThemedActivity {

    SharedPreferences preferences;
    private HorizontalScrollView languageScroller;

    /**
     * Each flag is set or cleared explicitly, so the window matches the stored value and not one
     * left from earlier. A missing key counts as false.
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
     * Each listener passes a fixed two-letter code to setLanguage.
     */
    private View.OnClickListener germanClickListener() {
        return view -> setLanguage("de");
    }

    private View.OnClickListener englishClickListener() {
        return view -> setLanguage("en");
    }

    private View.OnClickListener turkishClickListener() {
        return view -> setLanguage("tr");
    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
        // Same call sequence as onResume, run again on the way out.
        f.f.a.a();
        f.c.j.f.h_2 cache = f.c.g.b.a.c_2.a();
        cache.c();
        cache.b();
        cache.a();
        this.finish();
        // Called right after finish() so the swipe-back animation applies to this exit.
        overridePendingTransition(R.anim.swipeback_slide_left_in, R.anim.swipeback_slide_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);

        // Only on first creation. After recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            SettingsPreferenceFragment frag = new SettingsPreferenceFragment();
            s transaction = D().i();
            transaction.b(R.id.pref_container,frag);
            transaction.i();
        }

        preferences = androidx.preference.j_2.b(getApplicationContext());

        // In this class the flags are applied only here, so a changed switch shows the next time
        // the screen is created.
        applyWindowFlags(preferences);

        View btnTr = findViewById(R.id.btn_tr);
        btnTr.setOnClickListener( turkishClickListener() );

        View btnUs = findViewById(R.id.btn_america);
        btnUs.setOnClickListener( englishClickListener() );

        View btnDe = findViewById(R.id.btn_almanya);
        btnDe.setOnClickListener( germanClickListener() );

        // Kept in a field because the save and restore callbacks read it.
        languageScroller = (HorizontalScrollView)findViewById( R.id.sv_language_chooser );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // The toolbar home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if ( item.getItemId() == android.R.id.home ) {
            onBackPressed();
            finish();
        }
        // Every item is reported as handled, including unknown ids.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState. The vertical offset is always 0 because
        // the view only scrolls sideways.
        languageScroller.scrollTo( savedInstanceState.getInt("scroll_x"), 0 );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the screen comes to the foreground, not just once.
        f.f.a.a();
        f.c.j.f.h_2 cache = f.c.g.b.a.c_2.a();
        cache.c();
        cache.b();
        cache.a();

    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        // Stores only the horizontal offset. onRestoreInstanceState expects this key.
        outState.putInt( "scroll_x", languageScroller.getScrollX() );
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads R.xml.preferences and attaches one change listener per key. The keys must match the
     * XML entries.
     */
    public static class SettingsPreferenceFragment extends androidx.preference.g_2 {

        @Override
        public void j0(Bundle savedInstanceState) {
            super.j0(savedInstanceState);
        }

        @Override
        protected RecyclerView.g_2 P1(PreferenceScreen preferenceScreen) {
            return new androidx.preference.h_2(preferenceScreen) {
                @SuppressLint("RestrictedApi")
                @Override
                public void u(androidx.preference.l_2 holder, int position) {
                    super.u(holder, position);
                }
            };
        }

        @Override
        public void R1(Bundle savedInstanceState, String rootKey) {
            J1(R.xml.preferences);

            Context context = q();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.preferenceTheme, typedValue, true);
            Context contextThemeWrapper = new ContextThemeWrapper(context, typedValue.resourceId);

            // Every listener below returns true, accepting the new value. Each one runs its side
            // effects before the value is stored.
            d("imageclose")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            f.a.a.d.b_2.b().a();
                            f.a.a.d.b_2.b().c();
                            f.a.a.d.b_2.b().e();

                            return true;

                        }
                    });

            d("asistantts")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            f.a.a.d.e_2.b().a();
                            f.a.a.d.e_2.b().c();
                            f.a.a.d.e_2.b().e();

                            return true;

                        }
                    });

            d("closeswipeback")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            f.a.a.d.c_2.b().a();
                            f.a.a.d.c_2.b().c();
                            f.a.a.d.c_2.b().e();

                            return true;

                        }
                    });

            // The branch follows the switch's Q0() result, not newValue.
            d("blockVibrate")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            if (((SwitchPreference)preference).Q0()) {
                                s1.J(true);
                            }
                            else {
                                s1.J(false);
                            }

                            return true;

                        }
                    });

            d("blockSound")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            if (((SwitchPreference)preference).Q0()) {
                                s1.I(true);
                            }
                            else {
                                s1.I(false);
                            }

                            return true;

                        }
                    });

            d("asistandil")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            f.a.a.d.d_2.b().a();
                            f.a.a.d.d_2.b().c();
                            f.a.a.d.d_2.b().e();

                            return true;

                        }
                    });

            d("closecontrolbutton")
                    .E0(new Preference.d_2() {
                        @Override
                        public boolean a(Preference preference, Object newValue) {

                            f.a.a.d.a.b().a();
                            f.a.a.d.a.b().c();
                            f.a.a.d.a.b().e();

                            return true;

                        }
                    });

        }
    }

}
