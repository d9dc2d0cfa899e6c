/*
 * A Runnable posted by AnasayfaRefreshListener that resets the AnasayfaFragment feed. It empties
 * the adapter and its stored items, clears and persists the channel titles, restarts fetching,
 * reloads the list, reattaches the adapter and flushes the image caches, reaching everything
 * through the listener and AnasayfaFragment's static fields.
 */
package com.zenranor.teknoapp.fragments;

import android.content.SharedPreferences;
import android.view.View;

import com.zenranor.teknoapp.activity.Main;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.Gson;

class AnasayfaRefreshTask implements Runnable {

    final AnasayfaRefreshListener listener;

    AnasayfaRefreshTask(AnasayfaRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Same reset as the inline refresh path, but it ends by showing the achievement dialog instead
     * of a Toast.
     */
    @Override
    public void run() {
        AnasayfaFragment.adapter.clearItems();
        // The in-memory items are cleared first, then the adapter's stored copy.
        AnasayfaFragment.adapter.deleteStoredItems();
        // Must happen before startMediaService below, or its counter guard blocks the new chain.
        Main.allNewsSelections = 0;

        // The empty title list is persisted before the chain restarts, so old story titles are not
        // restored.
        listener.fragment.channelTitles.clear();

        Gson googleJson = new Gson();
        // This serialises the now-empty collection, and that empty JSON replaces whatever was
        // saved under anasayfaSet.
        String jsonstring = googleJson.toJson(listener.fragment.channelTitles);

        SharedPreferences.Editor pref = listener.fragment.newsPrefs.edit();
        pref.putString("anasayfaSet", jsonstring);
        // commit writes synchronously on this thread, so the empty value is stored before
        // startMediaService runs.
        pref.commit();

        listener.fragment.startMediaService();

        AnasayfaFragment.loadFeed();

        // The recycler redraws from whatever loadFeed has left in the adapter.
        AnasayfaFragment.adapter.notifyDataSetChanged();

        // Lets setupStoryPager rebuild the pager once fresh titles come in.
        listener.fragment.hasCachedItems = true;

        listener.fragment.storyPager.setVisibility(View.GONE);
        AnasayfaFragment.placeholder.setVisibility(View.VISIBLE);
        // Setting the adapter again and clearing the recycled pool throw away every old view
        // holder, so no row keeps a view from before the refresh.
        AnasayfaFragment.feedRecycler.setAdapter(AnasayfaFragment.adapter);
        AnasayfaFragment.feedRecycler.getRecycledViewPool().clear();

        // The Glide bitmap pool and Fresco's memory caches are emptied, and Fresco's disk cache is
        // cleared too, so images are loaded again from the network.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();

        AnasayfaFragment.rootView = null;

        listener.dialog.show(listener.content);

        // The spinner stops last, after the dialog has been shown.
        listener.fragment.swipeRefresh.setRefreshing(false);
    }
}
