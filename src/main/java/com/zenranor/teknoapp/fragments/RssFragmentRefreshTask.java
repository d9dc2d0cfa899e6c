/*
 * A Runnable posted by RssFragmentRefreshListener. All of its state comes through the listener's
 * fields and the static RssFragment.feedAdapter.
 */
package com.zenranor.teknoapp.fragments;

import app.feed.adapter.FeedAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts a new fetch and shows an empty list until the service replies. It then attaches the
 * banner content and stops the spinner.
 */
class RssFragmentRefreshTask implements Runnable {
    private final RssFragmentRefreshListener listener;
    RssFragmentRefreshTask(RssFragmentRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // fetchFeed is called before the adapter swap below.
        listener.rssFragment.fetchFeed();

        // A fresh FeedAdapter replaces the static one, and clearing the pool removes every old row
        // and view holder.
        RssFragment.feedAdapter = new FeedAdapter();
        listener.rssFragment.feedView.setAdapter(RssFragment.feedAdapter);
        listener.rssFragment.feedView.getRecycledViewPool().clear();
        // The Glide pool and all Fresco caches, including disk, are cleared, so images load again.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();

        listener.rssFragment.rootView = null;

        listener.dialog.show(listener.content);

        // The spinner stops last, after the dialog is shown.
        listener.swipeRefresh.setRefreshing(false);
    }
}
