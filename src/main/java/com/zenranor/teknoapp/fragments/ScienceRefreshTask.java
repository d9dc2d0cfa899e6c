/*
 * A Runnable that ScienceRefreshListener posts. It empties ScienceHomeFragment's static adapter,
 * restarts the fetch chain, saves an empty channel title list under anasayfaBilimSet and reloads
 * the data. It then reattaches the adapter, clears the image caches, and ends with the dialog and
 * the spinner.
 */
package com.zenranor.teknoapp.fragments;

import android.content.SharedPreferences;
import android.view.View;

import com.zenranor.teknoapp.activity.Main;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

/**
 * Delayed body of a pull-to-refresh on the AchievementDialog path. It mirrors the refresh steps of
 * the older branch in onCreateView.
 */
class ScienceRefreshTask implements Runnable {

    final ScienceRefreshListener listener;

    ScienceRefreshTask(ScienceRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        // The in-memory items are cleared first, then the stored items.
        ScienceHomeFragment.adapter.clearItems();
        ScienceHomeFragment.adapter.deleteStoredItems();
        // Reset so that startMediaRss's gate allows the fetch chain to start again.
        Main.requestCount = 0;
        listener.fragment.startMediaRss();
        // The titles are cleared after the fetch has been started, then serialised and saved.
        listener.fragment.channelTitles.clear();
        Gson gsonc = new Gson();
        String jsonc = gsonc.toJson(listener.fragment.channelTitles);
        SharedPreferences.Editor editorc = listener.fragment.cachePrefs.edit();
        editorc.putString("anasayfaBilimSet", jsonc);
        // Stores an empty title list so a restart before the fetch completes shows no stale
        // stories.
        editorc.commit();
        ScienceHomeFragment.loadData();
        // The list redraws from whatever loadData put into the adapter.
        ScienceHomeFragment.adapter.notifyDataSetChanged();
        // Lets showStories build the pager once the main stage delivers new titles.
        listener.fragment.hasCache = true;
        listener.fragment.storyPager.setVisibility(View.GONE);
        ScienceHomeFragment.placeholder.setVisibility(View.VISIBLE);
        // Setting the adapter again and clearing the recycled pool discard every old view holder.
        ScienceHomeFragment.feedView.setAdapter(ScienceHomeFragment.adapter);
        ScienceHomeFragment.feedView.getRecycledViewPool().clear();
        // Empties the Glide bitmap pool and Fresco's memory and disk caches.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        ScienceHomeFragment.rootView = null;
        listener.dialog.show(listener.content);
        // The spinner stops only after the dialog has been shown.
        listener.fragment.refreshLayout.setRefreshing(false);
    }
}
