/*
 * Swipe-to-refresh listener for AnasayfaFragment. It holds the fragment, dialog and content so
 * that the delayed AnasayfaRefreshTask can reach them through its listener field.
 */
package com.zenranor.teknoapp.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;

/**
 * Pull-to-refresh handler for KITKAT and newer. It shows the spinner and runs AnasayfaRefreshTask after
 * 3000 ms. The handler is stored on the fragment.
 */
class AnasayfaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AnasayfaFragment fragment;
    final AchievementDialog dialog;
    final AchievementContent content;

    AnasayfaRefreshListener(AnasayfaFragment fragment, AchievementDialog dialog, AchievementContent content) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.content = content;

    }

    @Override
    public void onRefresh() {
        // The spinner is switched on explicitly and stays visible for the whole 3000 ms wait; the
        // task switches it off.
        fragment.swipeRefresh.setRefreshing(true);
        // A new Handler binds to the calling thread's looper. Refresh callbacks arrive on the UI
        // thread, so the posted task also runs there and may touch views.
        fragment.refreshHandler = new Handler();
        fragment.refreshHandler.postDelayed(new AnasayfaRefreshTask(this), 3000);
    }
}
