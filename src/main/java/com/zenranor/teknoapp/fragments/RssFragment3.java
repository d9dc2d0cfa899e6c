/*
 * Shows the items of one feed in a list and reloads them on demand. onCreate reads the "link"
 * argument, keeps that entry's link in links, and calls loadFeed, which starts
 * RssServiceMediaContent with resultReceiver. The receiver flattens and reorders the returned
 * items and drops those already stored as SilinenItem rows in the default Realm. It then installs
 * a new NewsAdapter3 on feedView, or shows the placeholder with a retry button when nothing is
 * left. onCreateView has to run before onViewCreated, because both read rootView; swipe-to-refresh
 * calls loadFeed again, and onDestroyView resets the shared adapter and clears the image caches.
 */
package com.zenranor.teknoapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.desertplaceholder.DesertPlaceholder;
import com.zenranor.teknoapp.model.FeedLink;
import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.rss_service.solMenuMediaContent.RssServiceMediaContent;
import com.zenranor.teknoapp.webview.WebActivityOneSignal;
import com.zenranor.teknoapp.youtubeapi.SheetLayout;
import com.zenranor.teknoapp.youtubeapi.fragments.ChannelFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.feed.adapter.NewsAdapter3;
import app.main.ui.helper.RateHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import shivam.developer.featuredrecyclerview.FeatureLinearLayoutManager;
import shivam.developer.featuredrecyclerview.FeaturedRecyclerView;

/**
 * Shows one feed's items in a featured list. Only the first FeedLink in the "link" argument is
 * requested. As the fab animation listener, it gets onFabAnimationEnd once the fab animation ends.
 */
public class RssFragment3 extends Fragment implements SheetLayout.FabAnimationEndListener {

   /**
    * Set in onCreate just before the first loadFeed, which builds the service Intent from it, so
    * loadFeed cannot run earlier.
    */
   private Activity activity;
   /**
    * apiKey, channelId and itemPosition come from the arguments in onCreate and are only read when
    * onFabAnimationEnd builds the ChannelFragment.
    */
   private String apiKey;
   private String channelId;
   private int itemPosition;
   /**
    * resumed and visibleToUser are kept by separate callbacks; the adapter is only refreshed once
    * both are true, whichever arrives last.
    */
   private boolean resumed;
   private boolean visibleToUser;
   private SheetLayout bottomSheet;
   private FloatingActionButton fab;
   /**
    * Holds exactly one entry, the first FeedLink's link, and is sent to the service as the "link"
    * extra.
    */
   private ArrayList<String> links;
   private ArrayList<FeedLink> feedLinks;
   private String retryUrl = null;
   
   /**
    * Created only by the pre-KitKat refresh listener; onDestroyView uses a non-null value to
    * cancel a pending reload and stop the spinner.
    */
   Handler refreshHandler = null;

   /**
    * Private "get_makale_jeton" preferences, opened in onCreate and handed to each non-empty
    * NewsAdapter3.
    */
   SharedPreferences prefs;

   DesertPlaceholder placeholder;
   ArrayList<RssItem> feedItems = new ArrayList<>();
   @SuppressLint("StaticFieldLeak")
   public static NewsAdapter3 feedAdapter;
   /**
    * Stored by setFeedPosition and only applied when the next non-empty delivery builds an
    * adapter.
    */
   private int feedPosition;
   FeaturedRecyclerView feedView;

   View rootView;

   /**
    * The no-argument Handler binds to the looper of the thread that creates the fragment, so
    * onReceiveResult runs there and can touch views; it relies on feedView from onViewCreated and
    * placeholder from onCreateView.
    */
   private final ResultReceiver resultReceiver = new ResultReceiver( new Handler() ) {
      @Override
      protected void onReceiveResult( int resultCode , Bundle resultData ) {
         // The service delivers a list of item lists under "items"; they are flattened in order
         // into feedItems.
         List<List<RssItem>> rssItemsLists = (List<List<RssItem>>) resultData.getSerializable( "items" );

         // A delivery replaces whatever feedItems already holds.
         feedItems.clear();
         for ( List<RssItem> rssItemsList : rssItemsLists ) {
            for ( RssItem item : rssItemsList ) {
               feedItems.add( item );
            }
         }

         // Sorting by RssItem's own compareTo and then reversing leaves the list in descending
         // order of that comparison.
         Collections.sort( feedItems );
         Collections.reverse( feedItems );

         Realm realm = Realm.getDefaultInstance();
         try {
            // Removal goes through iterator.remove, because removing from feedItems inside the
            // loop would throw ConcurrentModificationException.
            for ( Iterator<RssItem> iterator = feedItems.iterator(); iterator.hasNext(); ) {
               final RssItem item = iterator.next();
               // Only surrounding whitespace is dropped; the result must equal a stored
               // SilinenItem title exactly to count as a match.
               String title = item.getTitle().trim();

               RealmQuery<SilinenItem> query = realm.where( SilinenItem.class );
               query.equalTo( "title" , title );

               // Any matching row means the item was stored before, so it is left out of the list.
               if ( query.findAll().size() != 0 ) {
                  iterator.remove();               }
            }
         } catch ( Exception ex ) {
            ex.printStackTrace();
         }

         if ( !( feedItems.size() == 0 ) ) {
            placeholder.setVisibility( View.GONE );
            feedAdapter = new NewsAdapter3( RssFragment3.this.getContext() , feedItems , prefs );
            feedAdapter.onPositionChanged( feedPosition );

            feedView.removeViewInLayout( rootView );

            feedView.setAdapter( feedAdapter );
         } else {
            // An empty result still swaps in an adapter built with the no-argument constructor, so
            // items from an earlier delivery no longer show.
            feedAdapter = new NewsAdapter3();
            feedView.setAdapter( feedAdapter );
            placeholder.setVisibility( View.VISIBLE );
            // Retry hides the placeholder and runs the same load again; the next delivery decides
            // whether it reappears.
            placeholder.setOnButtonClickListener( new View.OnClickListener() {
               @Override
               public void onClick( View v ) {
                  feedView.stopScroll();
                  placeholder.setVisibility( View.GONE );
                  loadFeed();
               }
            } );
         }
      }
   };

   /**
    * All three buttons act through the RateHelper singleton: rating and feedback both disable
    * further prompts, while "ask later" calls remindLater instead.
    */
   private AlertDialog createRateDialog( String title , String message ) {
      AlertDialog.Builder alert = new AlertDialog.Builder( this.getActivity() );
      alert.setPositiveButton( getString( R.string.dialog_app_rate ) , ( dialog , which ) -> {
         openPlayStorePage( this );
         RateHelper.getInstance( RssFragment3.this.getActivity() ).setEnabled( false );
      } );

      alert.setNegativeButton( getString( R.string.dialog_your_feedback ) , new DialogInterface.OnClickListener() {
         // Builds a send intent whose body lists the OS release, the app versionName, and the
         // device brand, model and manufacturer. The rfc822 type steers the chooser toward mail
         // apps, and any failure, such as the package lookup, is logged under "OpenFeedback" and
         // nothing is sent.
         private void sendFeedback( RssFragment3 fragment ) {
            Intent emailIntent = new Intent( Intent.ACTION_SEND );
            emailIntent.putExtra( Intent.EXTRA_EMAIL , new String[]{"feedback@mail.example"} );
            emailIntent.putExtra( Intent.EXTRA_CC , getString( R.string.geribildirim ) );

            try {
               PackageInfo info = fragment.getActivity().getPackageManager().getPackageInfo(
                     fragment.getActivity().getPackageName() ,
                     0 );
               String version = info.versionName;
               emailIntent.putExtra( Intent.EXTRA_SUBJECT , getString( R.string.geribildirim ) );
               emailIntent.putExtra( Intent.EXTRA_TEXT ,
                     "\n\n----------------------------------\n" +
                           " Device OS: Android " +
                           "\n Device OS version: " +
                           Build.VERSION.RELEASE + "\n" + " App Version: " +
                           version + "\n" + " Device Brand: " +
                           Build.BRAND + "\n" + " Device Model: " +
                           Build.MODEL + "\n" + " Device Manufacturer: " +
                           Build.MANUFACTURER );
               emailIntent.setType( "message/rfc822" );
               fragment.startActivity( Intent.createChooser(
                     emailIntent ,
                     getString( R.string.mail ) ) );
            } catch ( Exception e ) {
               Log.d( "OpenFeedback" , e.getMessage() );
            }
         }

         @Override
         public void onClick( DialogInterface dialog , int which ) {
            sendFeedback( RssFragment3.this );
            RateHelper.getInstance( RssFragment3.this.getActivity() ).setEnabled( false );

         }
      } );

      alert.setNeutralButton( getString( R.string.dialog_ask_later ) , ( dialog , which ) -> {
         dialog.dismiss();
         RateHelper.getInstance( RssFragment3.this.getActivity() ).remindLater();
      } );

      alert.setMessage( message );
      alert.setTitle( title );
      return alert.create();
   }

   private Drawable getIconDrawable( int drawableId ) {
      Drawable drawable = null;
      if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
         drawable = getActivity().getResources().getDrawable( drawableId );
      } else
         drawable = getActivity().getResources().getDrawable( drawableId );
      return drawable;
   }

   /**
    * The LinearLayoutManager set here is replaced by onViewCreated, which installs a
    * FeatureLinearLayoutManager on the same feed view. The swipe layout is looked up in the
    * activity, not in rootView, so it must already be in the activity's layout.
    */
   private void setupFeedView( final RecyclerView rssItemsRecyclerView ) {
      rssItemsRecyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );

      // From KitKat on, refresh goes through RssFragment3RefreshListener, which ends with an achievement
      // banner. Below that, the inline listener does the same reload and ends with a Toast.
      if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {

         // Banner shown after a KitKat-or-later refresh: small, rounded and top-aligned, it cannot
         // be dismissed and stays for a 2000 ms reading delay; its click listener does nothing.
         AchievementDialog senkron = new AchievementDialog( getActivity() );
         senkron.setRounded( true );
         senkron.setLarge( false );
         senkron.setTopAligned( true );
         senkron.setReadingDelay( 2000 );
         senkron.setDismissible( false );
         AchievementContent senkronIcerik = new AchievementContent();
         senkronIcerik.setTitle( getString( R.string.senkron ) );
         senkronIcerik.setIcon( getIconDrawable( R.drawable.refreshh ) );
         senkronIcerik.setTextColor( Color.WHITE );
         senkronIcerik.setBackgroundColor( Color.parseColor( "#800000" ) );
         senkronIcerik.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
            }
         } );

         SwipeRefreshLayout layout =
               (SwipeRefreshLayout) getActivity().findViewById( R.id.senkronhaberlerfragment );
         layout.setColorScheme( android.R.color.holo_blue_bright ,
               android.R.color.holo_green_light ,
               android.R.color.holo_orange_light ,
               android.R.color.holo_red_light );
         // The listener gets the fragment, the layout and the banner with its content, and carries
         // out the refresh itself.
         layout.setOnRefreshListener( new RssFragment3RefreshListener( this , layout , senkron, senkronIcerik ) );

      } else {

         final SwipeRefreshLayout layout =
               (SwipeRefreshLayout) getActivity().findViewById( R.id.senkronhaberlerfragment );
         layout.setColorScheme( android.R.color.holo_blue_bright ,
               android.R.color.holo_green_light ,
               android.R.color.holo_orange_light ,
               android.R.color.holo_red_light );
         layout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // The spinner starts at once, and the reload runs 3000 ms later on refreshHandler,
               // which onDestroyView can cancel.
               layout.setRefreshing( true );
               refreshHandler = new Handler();
               refreshHandler.postDelayed( new Runnable() {
                  @Override
                  public void run() {
                     // loadFeed clears the current adapter and starts the service; an empty
                     // adapter then holds the list until resultReceiver installs the new items.
                     RssFragment3.this.loadFeed();
                     RssFragment3.feedAdapter = new NewsAdapter3();
                     feedView.setAdapter( feedAdapter );
                     feedView.getRecycledViewPool().clear();
                     rootView = null;

                     // Before the toast and the end of the spinner, the Glide bitmap pool and
                     // Fresco's memory and disk caches are emptied, so images load again.
                     com.glidebitmappool.GlideBitmapPool.clearMemory();
                     com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
                     imagePipeline.clearMemoryCaches();
                     imagePipeline.clearDiskCaches();
                     imagePipeline.clearCaches();
                     Toast.makeText( getActivity() , getString( R.string.senkron ) , Toast.LENGTH_LONG ).show();
                     layout.setRefreshing( false );
                  }
               } , 3000 );
            }
         } );

      }
   }

   /**
    * Static and given the fragment so that the dialog lambda can start the store-page view intent
    * through it.
    */
   public static void openPlayStorePage( RssFragment3 fragment ) {
      fragment.startActivity( new Intent( Intent.ACTION_VIEW , Uri.parse(
            "https://play.google.com/store/apps/details?id=com.zenranor.teknoapp" ) ) );
   }

   /**
    * Shows the dialog only while rating is enabled and the count is exactly 200: a count of 199 or
    * 201 shows nothing.
    */
   private void showRateDialogIfNeeded() {
      boolean rateEnabled = RateHelper.getInstance( getActivity() ).isEnabled();
      int launchCount = RateHelper.getInstance( getActivity() ).getLaunchCount();
      if ( rateEnabled && launchCount == 200 ) {
         AlertDialog rateDialog = createRateDialog( getString( R.string.rate_app_title ) ,
               getString( R.string.rate_app_message ) );
         rateDialog.show();
      }
   }

   /**
    * On a first load the static adapter can still be null; the NullPointerException is caught and
    * printed, and the service is started anyway.
    */
   void loadFeed() {
      try {
         feedAdapter.clearItems();
      } catch ( Exception e ) {
         if ( retryUrl != null ) {
            feedAdapter.clearItems();
         }
         e.printStackTrace();
      }

      try {
         // "all" is always true here. A failure to start the service is only printed, so no
         // delivery comes and the list stays as it is.
         Intent intent = new Intent( this.activity , RssServiceMediaContent.class );
         intent.putExtra( "receiver" , resultReceiver );
         intent.putExtra( "link" , links );
         intent.putExtra( "all" , true );
         this.activity.startService( intent );
      } catch ( Exception e ) {
         e.printStackTrace();
      }
   }

   /**
    * Covers the case where the page becomes visible after onResume; onResume covers the reverse
    * order.
    */
   @Override
   public void setUserVisibleHint( boolean isVisibleToUser ) {
      super.setUserVisibleHint( isVisibleToUser );
      this.visibleToUser = isVisibleToUser;
      if ( visibleToUser && resumed && feedAdapter != null ) {
         feedAdapter.notifyDataSetChanged();
      }
      Log.i( WebActivityOneSignal.logTag , "Bu parça çalışıyor" );
   }

   @Override
   public void onResume() {
      super.onResume();
      this.resumed = true;
      if ( visibleToUser && feedAdapter != null ) {
         feedAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      this.resumed = false;
   }

   @SuppressLint("ResourceAsColor")
   @Override
   public void onViewCreated( View view , Bundle savedInstanceState ) {
      super.onViewCreated( view , savedInstanceState );
      // rootView must already be set by onCreateView. The swipe refresh is wired up before
      // feedView is assigned below.
      setupFeedView( rootView.findViewById( R.id.feed ) );

      AdView adViewMakale = (AdView) rootView.findViewById( R.id.rssfragmentadView );
      AdRequest adRequestMakale = new AdRequest.Builder().build();
      adViewMakale.loadAd( adRequestMakale );

      feedView = (FeaturedRecyclerView) rootView.findViewById( R.id.feed );
      feedView.stopScroll();
      feedView.setHasFixedSize( true );
      // Keeps up to 20 off-screen item views ready for rebinding.
      feedView.setItemViewCacheSize( 20 );
      feedView.setDrawingCacheEnabled( true );
      FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager( getContext() );
      feedView.setLayoutManager( layoutManager );
      addItemDecoration( feedView );
   }

   public void addItemDecoration( RecyclerView rv ) {
      // Adds a vertical divider between rows each time it is called.
      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration( getActivity() , RecyclerView.VERTICAL );
      rv.addItemDecoration( dividerItemDecoration );
   }

   public void setFeedPosition( int position ) {
      this.feedPosition = position;
   }

   /**
    * Shows a ChannelFragment built from this feed's apiKey, channelId and position in the
    * bottom_sheet container, under the tag "FragA".
    */
   @Override
   public void onFabAnimationEnd() {
      Fragment fragment = ChannelFragment.newInstance( apiKey , channelId , itemPosition );
      FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
      fragmentTransaction.replace( R.id.bottom_sheet , fragment , "FragA" );
      fragmentTransaction.addToBackStack( null );
      fragmentTransaction.commitAllowingStateLoss();
   }

   /**
    * Only request code 1 is handled: it shrinks the expanded sheet back into the fab. Other codes
    * are ignored.
    */
   @Override
   public void onActivityResult( int requestCode , int resultCode , Intent data ) {
      super.onActivityResult( requestCode , resultCode , data );
      switch ( requestCode ) {
         case 1:
            bottomSheet.contractFab();
            break;
      }
   }

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );
      this.prefs = getActivity().getSharedPreferences( "get_makale_jeton" ,
            android.content.Context.MODE_PRIVATE );

      this.links = new ArrayList<>();
      this.feedLinks = new ArrayList<>();
      // The arguments must hold a non-empty FeedLink list under "link"; an empty or missing list
      // throws here, before anything loads.
      this.feedLinks = (ArrayList<FeedLink>) this.getArguments().getSerializable( "link" );
      FeedLink feedLink = feedLinks.get( 0 );
      this.apiKey = feedLink.getYTApiKey();
      this.channelId = feedLink.getYTChannelId();
      links.add( feedLink.getLink() );
      this.getArguments().getBoolean( "all" );
      itemPosition = this.getArguments().getInt( "PositionRssFragmentSolMenuMediaContent" );

      this.setHasOptionsMenu( true );

      // The count is raised and checked twice on each creation, so the dialog appears if either
      // step lands exactly on 200: from 198 the second check sees 200.
      RateHelper.getInstance( getActivity() ).increaseLaunchCount();

      this.showRateDialogIfNeeded();

      RateHelper.getInstance( getActivity() ).increaseLaunchCount();
      this.showRateDialogIfNeeded();
      // Set before loadFeed because loadFeed builds its Intent from activity.
      this.activity = this.getActivity();

      this.loadFeed();
   }

   /**
    * Links the fab and the bottom sheet so that a fab tap expands the sheet. The end of that
    * animation then calls onFabAnimationEnd.
    */
   @Override
   public View onCreateView( LayoutInflater inflater , ViewGroup container ,
                             Bundle savedInstanceState ) {
      rootView =
            inflater.inflate( R.layout.rss_fragment , container , false );

      placeholder = rootView.findViewById( R.id.placeholder_rss_fragment );
      fab = rootView.findViewById( R.id.fab );
      bottomSheet = rootView.findViewById( R.id.bottom_sheet );
      bottomSheet.setFab( fab );
      bottomSheet.setFabAnimationEndListener( this );
      fab.setOnClickListener( new View.OnClickListener() {
         @Override
         public void onClick( View v ) {
            bottomSheet.expandFab();
         }
      } );

      return rootView;
   }

   @Override
   public void onDestroyView() {
      // A reload still pending from the pre-KitKat refresh is cancelled and the activity's spinner
      // stopped, so the delayed runnable cannot touch views that are being destroyed.
      if ( refreshHandler != null ) {
         refreshHandler.removeCallbacksAndMessages( null );
         ( (SwipeRefreshLayout) getActivity().findViewById( R.id.senkronhaberlerfragment ) ).setRefreshing( false );
      }
      feedItems.clear();
      // The shared adapter is reset to an empty one, and the recycled views and scroll listeners
      // are dropped.
      feedAdapter = new NewsAdapter3();
      feedView.setAdapter( feedAdapter );
      feedView.getRecycledViewPool().clear();
      feedView.clearOnScrollListeners();
      rootView = null;

      // The fragment is removed through both the activity's manager and the parent manager; state
      // loss is allowed because this can run after state is saved.
      FragmentTransaction activityTransaction = getActivity().getSupportFragmentManager().beginTransaction();

      activityTransaction.remove( this );

      activityTransaction.commitAllowingStateLoss();

      FragmentTransaction parentTransaction = getParentFragmentManager().beginTransaction();
      parentTransaction.remove( this );
      parentTransaction.commitAllowingStateLoss();

      // The same Glide and Fresco cache clearing as a refresh, done before super.onDestroyView.
      com.glidebitmappool.GlideBitmapPool.clearMemory();
      com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
      imagePipeline.clearMemoryCaches();
      imagePipeline.clearDiskCaches();
      imagePipeline.clearCaches();
      super.onDestroyView();
   }
}
