/* Stand-in for OneSignal 3.x OSNotificationPayload (see OneSignal.java). */
package com.onesignal;

public class OSNotificationPayload {

    public String launchURL;
}
