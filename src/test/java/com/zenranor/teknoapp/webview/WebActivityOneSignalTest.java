package com.zenranor.teknoapp.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OneSignal;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityOneSignalTest {

    @Test
    public void openedNotificationShowsItsUrlInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.handleNotificationOpen("https://www.example.com/bildirim");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivityOneSignal.class.getName(), started.getComponent().getClassName());
        WebActivityOneSignal activity = Robolectric.buildActivity(WebActivityOneSignal.class, started).create().get();
        VideoEnabledWebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://www.example.com/bildirim", shadowOf(webView).getLastLoadedUrl());
    }
}
