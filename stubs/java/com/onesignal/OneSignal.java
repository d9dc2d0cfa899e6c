/*
 * Stand-in for the OneSignal push SDK 3.x (com.onesignal:OneSignal, not served). No push service
 * is reached, so no notification arrives by itself; the app's own handler is kept for when one is
 * opened. Only the members the app calls.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    private static NotificationOpenedHandler openedHandler;
    private static boolean vibrate = true;
    private static boolean sound = true;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void enableVibrate(boolean enable) {
        // Stored but never read here, so it changes nothing, while in OneSignal it sets whether
        // notifications vibrate.
        vibrate = enable;
    }

    public static void enableSound(boolean enable) {
        sound = enable;
    }

    /** What the SDK does when the user taps a notification carrying launchURL. */
    public static void handleNotificationOpen(String launchURL) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(launchURL));
        }
    }
}
