/*
 * Robolectric tests of WebActivity, which is opened with a "link" extra. The link must load on
 * create, and the first boom menu button must load an English Google Translate page for it. Speed
 * and pitch saved in the text-to-speech settings dialog must reach the engine when the page client
 * speaks, and a failed engine start must still let the activity close. collect has package
 * visibility because WebActivityOneSignalTest reuses it to find the boom buttons.
 */
package com.zenranor.teknoapp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.fragments.TtsSettingsFragment;
import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The link has no query, so its encoded form in the translate test differs from LINK only in
     * ':' and '/'.
     */
    private static final String LINK = "https://www.example.com/haber/1";

    private ActivityController<WebActivity> controller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("link", LINK);
        return Robolectric.buildActivity(WebActivity.class, intent);
    }

    @Test
    public void loadsTheLinkOfTheIntent() {
        // Only create() runs, so the test shows that the link is loaded during onCreate.
        WebActivity activity = controller().create().get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void boomMenuTranslatesTheLinkToEnglish() {
        WebActivity activity = controller().setup().get();
        activity.findViewById(R.id.bmb).performClick();
        List<BoomButton> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), buttons);

        // Index 0 is the first BoomButton in depth-first order; the expected tl=en shows it is the
        // English translation.
        buttons.get(0).performClick();

        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        // ':' is encoded as %3A and each '/' as %2F, so the link travels as the single value of u.
        assertEquals("https://translate.google.com/translate?sl=auto&tl=en&js=y&prev=_t&hl=tr&ie=UTF-8&u="
                        + "https%3A%2F%2Fwww.example.com%2Fhaber%2F1",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void speedAndPitchSavedInTheDialogAreUsedByTheReadAloudBridge() {
        WebActivity activity = controller().setup().get();
        // Stands in for a tap on the settings menu item. The dialog is then found by the tag
        // "test", so the activity has to show it under that tag.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_texttospeechayar));
        // Idling lets the pending fragment transaction commit, so the dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TtsSettingsFragment dialog = (TtsSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("test");
        drag(dialog.speedSeekBar, dialog.speedSeekBar.getMax() / 2);   // speed 2.0
        drag(dialog.pitchSeekBar, dialog.pitchSeekBar.getMax() / 4);   // pitch 0.5
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the positive button run before the client is used.
        shadowOf(Looper.getMainLooper()).idle();

        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        WebActivity.SpeechWebViewClient bridge = (WebActivity.SpeechWebViewClient) shadowOf(webView).getWebViewClient();
        // Calls the client's speak directly, as the page would through the bridge; it has to apply
        // the saved speed and pitch to activity.tts.
        bridge.speak("Merhaba dünya");

        assertEquals("Merhaba dünya", shadowOf(activity.tts).getLastSpokenText());
        // mParams is the private bundle of TextToSpeech that setSpeechRate and setPitch write to,
        // so reflection shows which values were applied.
        Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
        // TextToSpeech stores rate and pitch times 100 as ints, so speed 2.0 becomes 200 and pitch
        // 0.5 becomes 50.
        assertEquals(200, params.getInt("rate"));
        assertEquals(50, params.getInt("pitch"));
    }

    @Test
    public void aSpeechEngineThatFailsToStartLeavesPagesReadableAndClosable() {
        ActivityController<WebActivity> controller = controller().setup();
        WebActivity activity = controller.get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        WebActivity.SpeechWebViewClient client = (WebActivity.SpeechWebViewClient) shadowOf(webView).getWebViewClient();

        // The same failure path as in WebActivityOneSignalTest, here for SpeechWebViewClient:
        // every callback after the error must complete, and back must still finish the activity.
        client.onInit(TextToSpeech.ERROR);
        client.onPageStarted(webView, LINK, null);
        client.speak("Merhaba dünya");
        activity.onBackPressed();
        controller.pause();

        assertTrue(activity.isFinishing());
    }

    /**
     * setProgress reports the change with fromUser false and fires no touch callbacks, so the
     * stop-tracking callback that ends a real drag is called by hand.
     */
    private static void drag(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    /**
     * Walks the tree depth-first with children in index order, so list indexes follow view order;
     * it does not descend into a BoomButton, so views nested in one are skipped.
     */
    static void collect(View view, List<BoomButton> buttons) {
        if (view instanceof BoomButton) {
            buttons.add((BoomButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
