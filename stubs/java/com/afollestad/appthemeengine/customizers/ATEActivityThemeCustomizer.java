// Stand-in for AppThemeEngine's ATEActivityThemeCustomizer (not served): an activity that picks its own theme.
package com.afollestad.appthemeengine.customizers;

public interface ATEActivityThemeCustomizer {

    int getActivityTheme();
}
