package com.zenranor.teknoapp.fragments;

import app.feed.adapter.FeedAdapter;
import f.c.g.b.a.c_2;

/**
 * Starts a new fetch and shows an empty list until the service replies. It then attaches the
 * banner content and stops the spinner.
 */
class RefreshTask implements Runnable {
    private final RefreshListener listener;
    RefreshTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.rssFragment.fetchFeed();

        RssFragment.feedAdapter = new FeedAdapter();
        listener.rssFragment.feedView.setAdapter(RssFragment.feedAdapter);
        listener.rssFragment.feedView.getRecycledViewPool().b();
        f.f.a.a();
        f.c.j.f.h_2 imagePipelineFactory = c_2.a();
        imagePipelineFactory.c();
        imagePipelineFactory.b();
        imagePipelineFactory.a();

        listener.rssFragment.rootView = null;

        listener.dialog.attachContent(listener.content);

        listener.swipeRefresh.setRefreshing(false);
    }
}
