package shivam.developer.featuredrecyclerview;

import android.view.View;

import c.h.l.t;

public class ViewUtils {

  /**
   * True only when t.y returns View.LAYOUT_DIRECTION_RTL.
   */
  public static boolean isLayoutRtl(View view) {
    return t.y(view)
        == View.LAYOUT_DIRECTION_RTL;
  }
}
