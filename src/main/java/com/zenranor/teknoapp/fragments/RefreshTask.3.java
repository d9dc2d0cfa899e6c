package com.zenranor.teknoapp.fragments;

import android.content.SharedPreferences;
import android.view.View;

import com.zenranor.teknoapp.activity.Main;

import f.c.g.b.a.c_2;
import f.g.d.f_2;

/**
 * Delayed body of a pull-to-refresh on the AchievementDialog path. It mirrors the refresh steps of
 * the older branch in onCreateView.
 */
class RefreshTask implements Runnable {

    final RefreshListener listener;

    RefreshTask(RefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        ScienceHomeFragment.adapter.clearItems();
        ScienceHomeFragment.adapter.clearCache();
        // Reset so that startMediaRss's gate allows the fetch chain to start again.
        Main.requestCount = 0;
        listener.fragment.startMediaRss();
        listener.fragment.channelTitles.clear();
        f_2 gsonc = new f_2();
        String jsonc = gsonc.q(listener.fragment.channelTitles);
        SharedPreferences.Editor editorc = listener.fragment.cachePrefs.edit();
        editorc.putString("anasayfaBilimSet", jsonc);
        // Stores an empty title list so a restart before the fetch completes shows no stale
        // stories.
        editorc.commit();
        ScienceHomeFragment.loadData();
        ScienceHomeFragment.adapter.l();
        // Lets showStories build the pager once the main stage delivers new titles.
        listener.fragment.hasCache = true;
        listener.fragment.storyPager.setVisibility(View.GONE);
        ScienceHomeFragment.placeholder.setVisibility(View.VISIBLE);
        ScienceHomeFragment.feedView.setAdapter(ScienceHomeFragment.adapter);
        ScienceHomeFragment.feedView.getRecycledViewPool().b();
        f.f.a.a();
        f.c.j.f.h_2 imagePipeline = c_2.a();
        imagePipeline.c();
        imagePipeline.b();
        imagePipeline.a();
        ScienceHomeFragment.rootView = null;
        listener.dialog.show(listener.content);
        listener.fragment.refreshLayout.setRefreshing(false);
    }
}
