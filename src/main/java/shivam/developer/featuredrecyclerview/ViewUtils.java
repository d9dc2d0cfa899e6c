/*
 * Layout-direction helper that reports, through ViewCompat, whether a given view is laid out
 * right-to-left.
 */
package shivam.developer.featuredrecyclerview;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils {

  /**
   * True only when ViewCompat.getLayoutDirection returns View.LAYOUT_DIRECTION_RTL.
   */
  public static boolean isLayoutRtl(View view) {
    return ViewCompat.getLayoutDirection(view)
        == View.LAYOUT_DIRECTION_RTL;
  }
}
