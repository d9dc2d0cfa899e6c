/*
 * Swaps the page's normal layout for a video container when WebView shows a custom view, and swaps
 * back when WebView hides it. onShowCustomView stores the view and its callback. onHideCustomView
 * uses them to remove the view, tell WebView it is gone, and then clear both. The optional
 * listener hears each toggle.
 */
package com.zenranor.teknoapp.videoenabled;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;

/**
 * Chrome client that shows an HTML5 video fullscreen: the page's layout is hidden and the video
 * view is put into the video layout until the video leaves fullscreen.
 */
public class VideoChromeClient extends WebChromeClient {

    public interface VideoFullscreenListener {
        void onFullscreenToggled(boolean fullscreen);
    }

    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private View loadingView;
    private VideoFullscreenListener fullscreenListener;
    private View videoView;
    private CustomViewCallback videoViewCallback;

    public VideoChromeClient(Window window) {
    }

    public VideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(VideoFullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // Added to fill the whole video layout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) fullscreenListener.onFullscreenToggled(true);
    }

    @Override
    public void onHideCustomView() {
        // Returns early when no video is showing, so a repeated hide makes no callback and sends
        // no listener event.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // Tells WebView that the host has dismissed the custom view. Clearing the callback right
        // after means it is called once per show.
        videoViewCallback.onCustomViewHidden();
        videoView = null;
        videoViewCallback = null;
        if (fullscreenListener != null) fullscreenListener.onFullscreenToggled(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The same view is returned each time WebView asks for a loading view.
        return loadingView;
    }
}
