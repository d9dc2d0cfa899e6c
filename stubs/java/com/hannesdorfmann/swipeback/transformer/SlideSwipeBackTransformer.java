/* Stand-in for SwipeBack's SlideSwipeBackTransformer (com.hannesdorfmann:swipeback, not served). */
package com.hannesdorfmann.swipeback.transformer;

import android.view.View;

/** Slides the content along with the finger and fades the swipe-back view in. */
public class SlideSwipeBackTransformer implements SwipeBackTransformer {

    @Override
    public void onSwiping(View content, View swipeBackView, int offset) {
        content.setTranslationX(offset);
        if (swipeBackView != null) {
            swipeBackView.setAlpha(Math.min(1f, offset / (float) Math.max(1, content.getWidth() / 3)));
        }
    }
}
