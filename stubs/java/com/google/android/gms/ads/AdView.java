/*
 * Stand-in for AdMob's AdView (play-services-ads, not served): a banner slot that never gets an
 * ad, so it stays empty and takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is served: the slot is emptied. */
    public void loadAd(AdRequest request) {
        // Nothing checks for an ad size and unit ID here, though AdMob requires both before
        // loadAd.
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
