/*
 * Builds the site browser activities under Robolectric and checks their speech bridge, their start
 * URL, their behaviour when TextToSpeech fails to start, and immersive mode when the fullscreen
 * preference is set. Each browser's client is read from the shadow WebView and cast to that
 * activity's nested SpeechWebViewClient, whose speak method feeds the activity's tts.
 */
package com.zenranor.teknoapp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.settings.ControlButtonSettings;

@RunWith(RobolectricTestRunner.class)
public class SiteBrowsersTest {

    @Test
    public void webteknoReadsAloudWithTheControlButtonsSwitchedOff() {
        // The setting is global, so the finally block flips it back even when an assertion fails,
        // leaving later tests the state they started with.
        ControlButtonSettings.getInstance().toggle();
        try {
            Webtekno activity = Robolectric.buildActivity(Webtekno.class).setup().get();
            VideoEnabledWebView webView = activity.findViewById(R.id.webView);
            Webtekno.SpeechWebViewClient bridge = (Webtekno.SpeechWebViewClient) shadowOf(webView).getWebViewClient();

            bridge.speak("Yeni telefon tanıtıldı");

            // Robolectric's TextToSpeech shadow records the last text passed to speak, so the
            // bridge must reach the activity's own tts field.
            assertEquals("Yeni telefon tanıtıldı", shadowOf(activity.tts).getLastSpokenText());
        } finally {
            ControlButtonSettings.getInstance().toggle();
        }
    }

    @Test
    public void donanimhaberOpensItsNewsPage() {
        // Only create() runs, so the start URL is loaded in onCreate, before the activity starts
        // or resumes.
        Donanimhaber activity = Robolectric.buildActivity(Donanimhaber.class).create().get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://m.donanimhaber.com/haberler.htm", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aSpeechEngineThatFailsToStartLeavesPagesReadableAndClosable() {
        ActivityController<Donanimhaber> donanimhaber = Robolectric.buildActivity(Donanimhaber.class).setup();
        VideoEnabledWebView webView = donanimhaber.get().findViewById(R.id.webView);
        Donanimhaber.SpeechWebViewClient client = (Donanimhaber.SpeechWebViewClient) shadowOf(webView).getWebViewClient();
        // onInit(ERROR) makes the client act as if the engine failed; page start, speak, back and
        // pause must then all complete without throwing and still finish the activity.
        client.onInit(TextToSpeech.ERROR);
        client.onPageStarted(webView, "https://m.donanimhaber.com/haberler.htm", null);
        client.speak("Yeni telefon tanıtıldı");
        donanimhaber.get().onBackPressed();
        donanimhaber.pause();
        assertTrue(donanimhaber.get().isFinishing());

        ActivityController<Webtekno> webtekno = Robolectric.buildActivity(Webtekno.class).setup();
        webView = webtekno.get().findViewById(R.id.webView);
        Webtekno.SpeechWebViewClient bridge = (Webtekno.SpeechWebViewClient) shadowOf(webView).getWebViewClient();
        bridge.onInit(TextToSpeech.ERROR);
        bridge.onPageStarted(webView, "https://www.webtekno.com/haber", null);
        bridge.speak("Yeni telefon tanıtıldı");
        webtekno.get().onBackPressed();
        webtekno.pause();
        assertTrue(webtekno.get().isFinishing());
    }

    @Test
    public void fullscreenEntriesOpenEachBrowserImmersive() {
        // Committed before any browser is built, since each browser reads it while setup() runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("display_entries_fullscreen", true).commit();
        // The third browser is given its page under "openURL".
        Intent notification = new Intent().putExtra("openURL", "https://www.example.com/bildirim");

        for (Activity activity : new Activity[] {
                Robolectric.buildActivity(Donanimhaber.class).setup().get(),
                Robolectric.buildActivity(Webtekno.class).setup().get(),
                Robolectric.buildActivity(WebActivityOneSignal.class, notification).setup().get()}) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Masking the flags checks the immersive bit alone, whatever other visibility flags
            // are set.
            assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE, flags & View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
