/*
 * Swipe-to-refresh listener for ScienceHomeFragment. It stores the fragment, dialog and content
 * that ScienceRefreshTask reads through its listener field.
 */
package com.zenranor.teknoapp.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;

/**
 * Pull-to-refresh handler that keeps the spinner shown and runs ScienceRefreshTask after a delay.
 */
class ScienceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ScienceHomeFragment fragment;
    final AchievementDialog dialog;
    final AchievementContent content;

    ScienceRefreshListener(ScienceHomeFragment homeFragment, AchievementDialog achievementDialog, AchievementContent achievementContent) {
        fragment = homeFragment;
        dialog = achievementDialog;
        content = achievementContent;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly so it stays visible during the 3000 ms delay.
        fragment.refreshLayout.setRefreshing(true);
        // Each pull stores a new Handler on fragment.handler, bound to the calling thread's
        // looper.
        fragment.handler = new Handler();
        // ScienceRefreshTask turns the spinner off and shows the dialog once it has finished.
        fragment.handler.postDelayed(new ScienceRefreshTask(this), 3000);
    }
}
