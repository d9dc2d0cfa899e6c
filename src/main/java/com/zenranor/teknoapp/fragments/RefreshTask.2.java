package com.zenranor.teknoapp.fragments;

import android.content.SharedPreferences;
import android.view.View;

import com.zenranor.teknoapp.activity.Main;

import f.c.g.b.a.c_2;
import f.c.j.f.h_2;
import f.f.a;
import f.g.d.f_2;

class RefreshTask implements Runnable {

    final SwipeRefreshListener listener;

    RefreshTask(SwipeRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Same reset as the inline refresh path, but it ends by showing the achievement dialog instead
     * of a Toast.
     */
    @Override
    public void run() {
        AnasayfaFragment.adapter.clearItems();
        AnasayfaFragment.adapter.resetItems();
        // Must happen before startMediaService below, or its counter guard blocks the new chain.
        Main.allNewsSelections = 0;

        // The empty title list is persisted before the chain restarts, so old story titles are not
        // restored.
        listener.fragment.channelTitles.clear();

        f_2 googleJson = new f_2();
        String jsonstring = googleJson.q(listener.fragment.channelTitles);

        SharedPreferences.Editor pref = listener.fragment.newsPrefs.edit();
        pref.putString("anasayfaSet", jsonstring);
        pref.commit();

        listener.fragment.startMediaService();

        AnasayfaFragment.loadFeed();

        AnasayfaFragment.adapter.l();

        // Lets setupStoryPager rebuild the pager once fresh titles come in.
        listener.fragment.hasCachedItems = true;

        listener.fragment.storyPager.setVisibility(View.GONE);
        AnasayfaFragment.placeholder.setVisibility(View.VISIBLE);
        AnasayfaFragment.feedRecycler.setAdapter(AnasayfaFragment.adapter);
        AnasayfaFragment.feedRecycler.getRecycledViewPool().b();

        a.a();
        h_2 dh = c_2.a();
        dh.c();
        dh.b();
        dh.a();

        AnasayfaFragment.rootView = null;

        listener.dialog.show(listener.content);

        listener.fragment.swipeRefresh.setRefreshing(false);
    }
}
