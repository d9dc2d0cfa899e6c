/* Stand-in for SwipeBack's SwipeBackTransformer (com.hannesdorfmann:swipeback, not served). */
package com.hannesdorfmann.swipeback.transformer;

import android.view.View;

public interface SwipeBackTransformer {

    /** Called while the user drags; offset is how far (px) the content has been pulled. */
    void onSwiping(View content, View swipeBackView, int offset);
}
