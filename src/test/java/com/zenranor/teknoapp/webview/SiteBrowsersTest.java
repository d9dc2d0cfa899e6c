package com.zenranor.teknoapp.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.ControlButtonSettings;

@RunWith(RobolectricTestRunner.class)
public class SiteBrowsersTest {

    @Test
    public void webteknoReadsAloudWithTheControlButtonsSwitchedOff() {
        ControlButtonSettings.getInstance().toggle();
        try {
            Webtekno activity = Robolectric.buildActivity(Webtekno.class).setup().get();
            VideoEnabledWebView webView = activity.findViewById(R.id.webView);
            Webtekno.SpeechWebViewClient bridge = (Webtekno.SpeechWebViewClient) shadowOf(webView).getWebViewClient();

            bridge.speak("Yeni telefon tanıtıldı");

            assertEquals("Yeni telefon tanıtıldı", shadowOf(activity.tts).getLastSpokenText());
        } finally {
            ControlButtonSettings.getInstance().toggle();
        }
    }

    @Test
    public void donanimhaberOpensItsNewsPage() {
        Donanimhaber activity = Robolectric.buildActivity(Donanimhaber.class).create().get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://m.donanimhaber.com/haberler.htm", shadowOf(webView).getLastLoadedUrl());
    }
}
