/*
 * Swipe-to-refresh listener for ForeignNewsFragment. It holds the fragment, dialog and content for
 * the ForeignRefreshTask it posts.
 */
package com.zenranor.teknoapp.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;

/**
 * Pull-to-refresh handler. It keeps the spinner showing and runs ForeignRefreshTask after 3000 ms,
 * which turns the spinner off.
 */
class ForeignRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AchievementDialog dialog;
    final ForeignNewsFragment fragment;
    final AchievementContent content;

    ForeignRefreshListener(ForeignNewsFragment owner, AchievementDialog achievementDialog, AchievementContent achievementContent) {
        fragment = owner;
        dialog = achievementDialog;
        content = achievementContent;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly so it stays visible through the 3000 ms delay before
        // the task runs.
        fragment.swipeRefresh.setRefreshing(true);
        // Each pull stores a new Handler in fragment.handler, bound to the calling thread's
        // looper. Tasks posted through an earlier handler are left queued.
        fragment.handler = new Handler();
        fragment.handler.postDelayed(new ForeignRefreshTask(this), 3000);
    }
}
