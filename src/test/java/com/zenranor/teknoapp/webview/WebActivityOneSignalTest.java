/*
 * Robolectric tests of WebActivityOneSignal, which is opened with an "openURL" extra. Opening a
 * notification must start it and load the notification's URL. The boom menu's second button must
 * load a Turkish Google Translate page for the full URL, query included. A pause and resume must
 * not close it, while back followed by pause must start Main exactly once. A failed text-to-speech
 * start must still let the page load, speak and close. Each test builds its own activity through
 * controller(), so tests share only the application's queue of started activities.
 */
package com.zenranor.teknoapp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.onesignal.OneSignal;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityOneSignalTest {

    /**
     * The URL has a query with two parameters, so the translate test can check that ?, = and & are
     * percent-encoded inside u rather than read as Translate's own parameters.
     */
    private static final String URL = "https://www.example.com/ara?q=telefon&sayfa=2";

    /**
     * Only builds the controller; callers choose create() or setup(), which creates, starts,
     * resumes and makes the activity visible.
     */
    private ActivityController<WebActivityOneSignal> controller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityOneSignal.class).putExtra("openURL", URL);
        return Robolectric.buildActivity(WebActivityOneSignal.class, intent);
    }

    @Test
    public void openedNotificationShowsItsUrlInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // The test expects this call to queue an intent for WebActivityOneSignal;
        // getNextStartedActivity pops that intent from the application's queue.
        OneSignal.handleNotificationOpen("https://www.example.com/bildirim");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivityOneSignal.class.getName(), started.getComponent().getClassName());
        // create() is enough because the URL is expected to be loaded in onCreate, and it is read
        // from the started intent rather than from URL.
        WebActivityOneSignal activity = Robolectric.buildActivity(WebActivityOneSignal.class, started).create().get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://www.example.com/bildirim", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void boomMenuTranslatesTheWholeUrlWithItsQuery() {
        WebActivityOneSignal activity = controller().setup().get();
        // Opens the menu so its BoomButtons are in the view tree; WebActivityTest.collect then
        // finds them in depth-first order.
        activity.findViewById(R.id.bmb).performClick();
        List<BoomButton> buttons = new ArrayList<>();
        WebActivityTest.collect(activity.getWindow().getDecorView(), buttons);

        // Index 1 is the second button found; the expected tl=tr shows it translates to Turkish,
        // while index 0 in WebActivity translates to English.
        buttons.get(1).performClick();

        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        // The whole URL is one encoded value: ':' becomes %3A, '/' %2F, '?' %3F, '=' %3D and '&'
        // %26, so q=telefon&sayfa=2 stays inside u.
        assertEquals("https://translate.google.com/translate?sl=auto&tl=tr&js=y&prev=_t&hl=tr&ie=UTF-8&u="
                        + "https%3A%2F%2Fwww.example.com%2Fara%3Fq%3Dtelefon%26sayfa%3D2",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPauseKeepsThePageAndClosingItOpensMainOnce() {
        ActivityController<WebActivityOneSignal> controller = controller().setup();
        WebActivityOneSignal activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();

        controller.pause().resume();   // e.g. the share chooser was in front
        // Runs work posted to the main thread, so a close or a launch queued by the pause would
        // show up in the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back followed by pause is the close path. The loop below drains every started activity
        // and counts only Main, so Main started twice by this path fails the check.
        activity.onBackPressed();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        int mainStarts = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            mainStarts += Main.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mainStarts);
    }

    @Test
    public void aSpeechEngineThatFailsToStartLeavesPagesReadableAndClosable() {
        ActivityController<WebActivityOneSignal> controller = controller().setup();
        WebActivityOneSignal activity = controller.get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        WebActivityOneSignal.TtsWebViewClient client = (WebActivityOneSignal.TtsWebViewClient) shadowOf(webView).getWebViewClient();

        // Reports a failed engine start straight to the client, then drives page start, speech and
        // back; the test passes only if none of these throws and the activity still finishes.
        client.onInit(TextToSpeech.ERROR);
        client.onPageStarted(webView, URL, null);
        client.speak("Merhaba dünya");
        activity.onBackPressed();
        controller.pause();

        assertTrue(activity.isFinishing());
    }
}
