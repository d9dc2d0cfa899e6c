// Stand-in for AppThemeEngine's ATEActivity (com.afollestad:app-theme-engine, not served): before the
// activity is created it applies the theme of its customizer, else the app style named by getATEKey()
// (e.g. "light_theme" or "dark_theme").
package com.afollestad.appthemeengine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;

public class ATEActivity extends AppCompatActivity {

    public String getATEKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String key = getATEKey();
        int theme = this instanceof ATEActivityThemeCustomizer
                ? ((ATEActivityThemeCustomizer) this).getActivityTheme()
                : key == null ? 0 : getResources().getIdentifier(key, "style", getPackageName());
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }
}
