package platform.compat.os.build.version;

import android.os.Build;

/**
 * Utility for Android version checking
 */
public class VersionCheck {
  /**
   * Returns true if the device is Android Q+.
   */
  public static boolean isAtLeastQ() {
    // API 29 or newer, or a Q preview build
    return (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || Build.VERSION.CODENAME.equals("Q"));
  }
}
