/*
 * Swipe-to-refresh listener for RssFragment. Its fields are package-visible because
 * RssFragmentRefreshTask reads rssFragment, swipeRefresh, dialog and content straight from it.
 */
package com.zenranor.teknoapp.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;

/**
 * Pull-to-refresh for KitKat and newer. It shows the spinner, then runs RssFragmentRefreshTask after 3000 ms.
 * Each pull stores a new Handler on the fragment.
 */
class RssFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RssFragment rssFragment;
    final SwipeRefreshLayout swipeRefresh;
    final AchievementDialog dialog;
    final AchievementContent content;

    RssFragmentRefreshListener(RssFragment rssFragment, SwipeRefreshLayout swipeRefresh, AchievementDialog dialog, AchievementContent achievementContent) {
        this.rssFragment = rssFragment;
        this.swipeRefresh = swipeRefresh;
        this.dialog = dialog;
        this.content = achievementContent;
    }

    @Override
    public void onRefresh() {
        // The spinner stays on through the 3000 ms delay; the task switches it off.
        swipeRefresh.setRefreshing(true);
        // A new Handler is bound to the current thread's looper, so the posted task runs on this
        // same UI thread.
        rssFragment.refreshHandler = new Handler();
        rssFragment.refreshHandler.postDelayed(
                new RssFragmentRefreshTask(this)
                , 3000);


    }
}
