package com.zenranor.teknoapp.fragments;

import app.feed.adapter.NewsAdapter3;
import f.c.g.b.a.c_2;

/**
 * Reloads the feed before swapping in an empty shared adapter, which shows until results arrive.
 * It ends by showing the banner and stopping the spinner.
 */
class RefreshRunnable implements Runnable {
   final RefreshListener listener;

   RefreshRunnable( RefreshListener listener ) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.fragment.loadFeed();
      RssFragment3.feedAdapter = new NewsAdapter3();
      listener.fragment.feedView.setAdapter( RssFragment3.feedAdapter );
      listener.fragment.feedView.getRecycledViewPool().b();
      listener.fragment.rootView = null;

      f.f.a.a();

      f.c.j.f.h_2 imagePipeline = c_2.a();
      imagePipeline.c();
      imagePipeline.b();
      imagePipeline.a();
      listener.dialog.show( listener.content );

      listener.layout.setRefreshing( false );
   }
}
