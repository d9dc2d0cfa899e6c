/*
 * Subclass of the ParallaxEverywhere image view whose two layout constructors both call
 * setReverseY(true), so every instance starts with reverse-Y turned on.
 */
package com.zenranor.teknoapp.article.view;

import android.content.Context;
import android.util.AttributeSet;

public class PEWImageView extends com.fmsirvent.ParallaxEverywhere.PEWImageView {
    public PEWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableReverseY();
    }

    public PEWImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableReverseY();
    }

    private void enableReverseY() {
        setReverseY(true);
    }
}
