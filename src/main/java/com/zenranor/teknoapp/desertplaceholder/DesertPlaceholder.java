/*
 * A compound placeholder that inflates a layout with a message text and a button text and fills
 * them from the dp_message and dp_buttonText XML attributes. Code can change both texts later or
 * attach a click listener to the button. The static animating flag is read by CloudsView and
 * TumbleweedView to decide whether to keep redrawing.
 */
package com.zenranor.teknoapp.desertplaceholder;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenranor.teknoapp.R;

/**
 * A view displaying an empty desert surface and some message over it.
 */
public class DesertPlaceholder extends FrameLayout {

    /**
     * Static, so it is shared across the process: setting it false stops both CloudsView and
     * TumbleweedView from requesting more frames after their next draw.
     */
    public static boolean animating = true;

    private TextView messageView;
    private TextView buttonView;

    public DesertPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public DesertPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Must run before the lookups, because the two TextViews exist only once
        // R.layout.placeholder is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.placeholder, this, true);

        messageView = (TextView) findViewById(R.id.placeholder_message);
        buttonView = (TextView) findViewById(R.id.placeholder_button);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DesertPlaceholder);
        try {

            String message = ta.getString(R.styleable.DesertPlaceholder_dp_message);
            String button = ta.getString(R.styleable.DesertPlaceholder_dp_buttonText);
            setMessage(message);
            setButtonText(button);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle();
        }
    }

    public void setButtonText(String buttonText) {
        // A null or empty label hides the button with GONE, so it also takes up no layout space.
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setText(buttonText);
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }
}
