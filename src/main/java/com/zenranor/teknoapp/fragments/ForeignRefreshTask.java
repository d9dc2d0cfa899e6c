/*
 * Runs on the UI thread through the listener's handler. It works on ForeignNewsFragment's static
 * adapter, recycler and placeholder and on the listener's fragment instance, and it finishes with
 * the achievement dialog.
 */
package com.zenranor.teknoapp.fragments;

import android.content.SharedPreferences;
import android.view.View;

import com.zenranor.teknoapp.activity.Main;
import com.google.gson.Gson;

import app.feed.adapter.RssFeedAdapter;

/**
 * Delayed body of ForeignRefreshListener. It resets the fetch counter, starts a new fetch chain, clears
 * the cached channel titles, reloads the list from Realm and stops the spinner.
 */
class ForeignRefreshTask implements Runnable {

    final ForeignRefreshListener listener;

    ForeignRefreshTask(ForeignRefreshListener caller) {
        listener = caller;
    }

    @Override
    public void run() {
        RssFeedAdapter newsAdapter = ForeignNewsFragment.newsAdapter;
        // clearAll empties the in-memory list and deleteStoredItems removes the stored copy, both
        // before the reload.
        newsAdapter.clearAll();
        newsAdapter.deleteStoredItems();

        // Must come before startMediaService, which is skipped when the counter is above 1.
        Main.localNewsSelections = 0;
        listener.fragment.startMediaService();
        // In this task the fetch chain starts before the title list is cleared and saved as empty
        // under anasayfaYabanciSet.
        listener.fragment.channelTitles.clear();
        Gson gson = new Gson();
        String txt = gson.toJson(listener.fragment.channelTitles);
        SharedPreferences.Editor editor = listener.fragment.prefs.edit();
        editor.putString("anasayfaYabanciSet", txt);
        // commit is synchronous, so the empty list is on disk before the Realm reload below.
        editor.commit();
        ForeignNewsFragment.loadNewsFromRealm();
        ForeignNewsFragment.newsAdapter.notifyDataSetChanged();
        listener.fragment.hasCache = true;
        listener.fragment.storyPager.setVisibility(View.GONE);
        ForeignNewsFragment.placeholder.setVisibility(View.VISIBLE);
        // Setting the adapter again and clearing the pool drop the old view holders.
        ForeignNewsFragment.newsRecyclerView.setAdapter(ForeignNewsFragment.newsAdapter);
        ForeignNewsFragment.newsRecyclerView.getRecycledViewPool().clear();
        // Empties the Glide bitmap pool and Fresco's memory and disk caches, so images are fetched
        // again.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        ForeignNewsFragment.rootView = null;

        listener.dialog.show(listener.content);
        // The spinner is switched off only after the dialog is shown.
        listener.fragment.swipeRefresh.setRefreshing(false);
    }
}
