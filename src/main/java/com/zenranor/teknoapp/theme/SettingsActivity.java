/*
 * Settings screen that inherits locale handling from BaseThemedActivity, picks its theme style
 * from the dark_theme preference, and shows the preference layout with an Up button. After the
 * layout is set, it reads the fullscreen and screensleep preferences and adds or clears the
 * matching window flags. Both Up and Back close the screen with a slide animation.
 */
package com.zenranor.teknoapp.theme;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.zenranor.teknoapp.R;

@SuppressLint("NewApi")
public class SettingsActivity extends BaseThemedActivity implements com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer {

    SharedPreferences sharedPreferences;

    @Override
    public int getActivityTheme() {
        // When dark_theme is false or missing, the MD2Activity style is used; otherwise MD2.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false))
            return R.style.MD2Activity;
        else
            return R.style.MD2;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finishing so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.swipeback_slide_left_in, R.anim.swipeback_slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity_custom);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        applyWindowFlags(sharedPreferences);
    }

    /**
     * Each flag is cleared when its preference is off, so a flag left on by an earlier state does
     * not linger. Missing keys count as off.
     */
    private void applyWindowFlags(SharedPreferences sharedPreferences) {
        Boolean fullscreen = sharedPreferences.getBoolean("fullscreen", false);
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Boolean screensleep = sharedPreferences.getBoolean("screensleep", false);
        if (screensleep) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow goes through onBackPressed, so it finishes the screen with the same
            // slide animation as Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
