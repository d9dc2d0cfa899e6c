/*
 * Clicks each options-menu item of one Main in turn and checks the class of the activity it
 * started. Items and screens are paired by index, so the two arrays must keep the same length and
 * order.
 */
package com.zenranor.teknoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.fragments.PrefsFragment;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.theme.SettingsActivity;
import com.zenranor.teknoapp.webview.Donanimhaber;
import com.zenranor.teknoapp.webview.Webtekno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each item of Main's options menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void optionsMenuOpensItsScreens() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        int[] items = {R.id.menu_favorites, R.id.menu_settings, R.id.menu_theme, R.id.menu_donanimhaber, R.id.menu_webtekno};
        Class<?>[] screens = {FavoriActivity.class, PrefsFragment.class, SettingsActivity.class, Donanimhaber.class, Webtekno.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // getNextStartedActivity takes the intent off the queue, so each round sees only what
            // its own click started; a click that started nothing gives null and fails here.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
