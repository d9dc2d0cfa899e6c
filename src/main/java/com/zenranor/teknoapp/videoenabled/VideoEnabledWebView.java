/*
 * A plain WebView subclass with the two constructors needed for creation in code and for inflation
 * from layouts. It adds no behaviour of its own.
 */
package com.zenranor.teknoapp.videoenabled;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The browsers' web view; HTML5 video goes fullscreen through {@link VideoChromeClient}. */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
