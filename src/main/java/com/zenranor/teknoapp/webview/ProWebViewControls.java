/*
 * Builds a vertical column of four buttons in code, each mapped by an action number to one call on
 * the bound web view.
 */
package com.zenranor.teknoapp.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;

/**
 * The browsers' scroll/zoom bar: zoom in, zoom out, page top, page bottom. Hidden until a web view
 * is bound to it.
 */
public class ProWebViewControls extends LinearLayout {

    private VideoEnabledWebView webView;

    public ProWebViewControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Starts hidden. setProWebView shows it after storing the web view the buttons act on.
        setVisibility(GONE);
        addButton("+", 0);
        addButton("-", 1);
        addButton("Üst", 2);
        addButton("Alt", 3);
    }

    private void addButton(String text, final int action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (action) {
                    // zoomIn and zoomOut step the web view's zoom by one level; their boolean
                    // results are ignored.
                    case 0: webView.zoomIn(); break;
                    case 1: webView.zoomOut(); break;
                    // With true, pageUp and pageDown jump to the very top or bottom of the page
                    // rather than moving by one page.
                    case 2: webView.pageUp(true); break;
                    // The default branch handles action 3, the only other value passed.
                    default: webView.pageDown(true); break;
                }
            }
        });
        addView(button);
    }

    public void setProWebView(VideoEnabledWebView webView) {
        this.webView = webView;
        setVisibility(VISIBLE);
    }
}
