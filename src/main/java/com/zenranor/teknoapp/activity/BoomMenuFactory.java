package com.zenranor.teknoapp.activity;

import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.zenranor.teknoapp.R;

/** The buttons of the browsers' boom menus, by index as their click handlers read them. */
public class BoomMenuFactory {

    /** WebActivity's seven: translate to English, to Turkish, reload, fullscreen, open in browser, copy link, share. */
    private static final int[] MAIN_TEXTS = {R.string.boom_translate_en, R.string.boom_translate_tr,
            R.string.boom_reload, R.string.boom_fullscreen, R.string.boom_open_browser,
            R.string.boom_copy_link, R.string.boom_share};

    /** Donanimhaber's and Webtekno's four: fullscreen, share, open in browser, copy link. */
    private static final int[] SECONDARY_TEXTS = {R.string.boom_fullscreen, R.string.boom_share,
            R.string.boom_open_browser, R.string.boom_copy_link};

    public static BoomButtonBuilder createMainButton(int index) {
        return new TextInsideCircleButton.Builder().normalTextRes(MAIN_TEXTS[index]);
    }

    public static BoomButtonBuilder createSecondaryButton(int index) {
        return new TextOutsideCircleButton.Builder().normalTextRes(SECONDARY_TEXTS[index]);
    }
}
