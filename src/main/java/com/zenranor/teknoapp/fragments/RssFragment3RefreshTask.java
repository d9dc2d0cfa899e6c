/*
 * A Runnable that RssFragment3RefreshListener posts after its delay. It acts on the listener's
 * fragment instance and on the static RssFragment3.feedAdapter.
 */
package com.zenranor.teknoapp.fragments;

import app.feed.adapter.NewsAdapter3;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Reloads the feed before swapping in an empty shared adapter, which shows until results arrive.
 * It ends by showing the banner and stopping the spinner.
 */
class RssFragment3RefreshTask implements Runnable {
   final RssFragment3RefreshListener listener;

   RssFragment3RefreshTask( RssFragment3RefreshListener listener ) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.fragment.loadFeed();
      // The static field is replaced, so any code that reads RssFragment3.feedAdapter from now on
      // gets the new empty adapter.
      RssFragment3.feedAdapter = new NewsAdapter3();
      listener.fragment.feedView.setAdapter( RssFragment3.feedAdapter );
      // Clearing the recycled pool drops view holders that were made for the old adapter.
      listener.fragment.feedView.getRecycledViewPool().clear();
      listener.fragment.rootView = null;

      // Empties the Glide bitmap pool and Fresco's memory and disk caches.
      com.glidebitmappool.GlideBitmapPool.clearMemory();

      com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
      imagePipeline.clearMemoryCaches();
      imagePipeline.clearDiskCaches();
      imagePipeline.clearCaches();
      listener.dialog.show( listener.content );

      listener.layout.setRefreshing( false );
   }
}
