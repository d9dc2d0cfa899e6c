/* Stand-in for OneSignal 3.x OSNotificationOpenResult (see OneSignal.java). */
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification = new OSNotification();

    OSNotificationOpenResult(String launchURL) {
        notification.payload.launchURL = launchURL;
    }
}
