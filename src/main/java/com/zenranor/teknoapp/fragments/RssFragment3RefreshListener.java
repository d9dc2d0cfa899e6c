/*
 * Swipe-to-refresh listener for RssFragment3. It keeps its own SwipeRefreshLayout reference, so
 * the posted RssFragment3RefreshTask turns the spinner off through layout rather than through the
 * fragment.
 */
package com.zenranor.teknoapp.fragments;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;

/**
 * Pull-to-refresh from KitKat on. It keeps the spinner up and runs RssFragment3RefreshTask after 3000 ms.
 * A new Handler doesn't cancel earlier posts, so repeated pulls queue repeated reloads.
 */
class RssFragment3RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

   final RssFragment3 fragment;
   final SwipeRefreshLayout layout;
   final AchievementDialog dialog;
   final AchievementContent content;

   RssFragment3RefreshListener( RssFragment3 fragment, SwipeRefreshLayout layout, AchievementDialog dialog, AchievementContent content ) {
      this.fragment = fragment;
      this.layout = layout;
      this.dialog = dialog;
      this.content = content;
   }

   @Override
   public void onRefresh() {
      // The spinner goes on here and stays on until the task's last line.
      layout.setRefreshing( true );
      // The Handler is stored on the fragment and bound to the calling thread, so the task runs on
      // the UI thread.
      fragment.refreshHandler = new Handler();
      // The listener itself is passed in, and the task reads fragment, layout, dialog and content
      // from its fields.
      fragment.refreshHandler.postDelayed( new RssFragment3RefreshTask( RssFragment3RefreshListener.this ), 3000 );

   }
}
