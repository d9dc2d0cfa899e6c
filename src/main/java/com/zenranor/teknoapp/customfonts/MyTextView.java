/*
 * A TextView that loads a bold font from the app's assets and sets it as its typeface when built
 * from a layout.
 */
package com.zenranor.teknoapp.customfonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <p>Used for putting custom typeface.</p>
 */
@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyCustomFont();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyCustomFont();
    }

    private void applyCustomFont() {
        // Loading the asset is skipped in edit mode, so the layout editor shows the view in its
        // default typeface.
        if (!this.isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/GoogleSans-Bold.ttf");
            this.setTypeface(customFont);
        }
    }


}
