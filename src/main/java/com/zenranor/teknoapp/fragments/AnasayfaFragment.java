/*
 * Fetches home-page news by chaining three background services, stores the merged result in Realm,
 * and shows it as a paged feed with a story pager of channel titles above it. startMediaService
 * starts the chain: mediaReceiver starts the encoded service, encodedReceiver starts the main
 * service, and anaSayfaReceiver sorts the merged items, drops titles saved as deleted, saves them
 * and calls loadFeed. loadFeed re-queries Realm and fills displayedItems ten at a time as the list
 * is scrolled. Much of the state is static (adapter, views, Realm results, paging counters), so it
 * is shared by every instance of the fragment, and Main.allNewsSelections keeps the chain from
 * being started again until a refresh resets it.
 */
package com.zenranor.teknoapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.desertplaceholder.DesertPlaceholder;
import com.zenranor.teknoapp.model.FeedLink;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.rss_service.tumHaberler.RssServiceAnaSayfa;
import com.zenranor.teknoapp.rss_service.tumHaberlerEncoded.RssServiceTumHaberlerEncoded;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContent.RssServiceAnaSayfaMediaContent;
import com.zenranor.teknoapp.storyAppView.ResizeableViewPager;
import com.zenranor.teknoapp.webview.WebActivityOneSignal;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;

import app.feed.adapter.RssItemAdapter;
import app.feed.adapter.StoryPagerAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.Gson;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import shivam.developer.featuredrecyclerview.FeatureLinearLayoutManager;
import shivam.developer.featuredrecyclerview.FeaturedRecyclerView;

public class AnasayfaFragment extends Fragment {


public AnasayfaFragment() {

    }
    /**
     * Feed URLs: links goes to the main service whole, while mediaLinks and encodedLinks each hold
     * only the first link of their argument list.
     */
    private ArrayList<String> links,mediaLinks,encodedLinks;
    /**
     * Collects items from all three service replies in arrival order; startMediaService clears it
     * before a new chain begins.
     */
    private ArrayList<RssItemAnasayfa> allItems = new ArrayList<>();
    /**
     * Shared by every instance and replaced by loadFeed, the refresh and onDestroyView, so callers
     * must not keep an old reference.
     */
    public static RssItemAdapter adapter;
    private androidx.fragment.app.FragmentManager fragmentManager, childFragmentManager;
    FragmentActivity activity;
    static  ProgressBar loadProgress;
    SwipeRefreshLayout swipeRefresh;
    public ResizeableViewPager storyPager;
    public static DesertPlaceholder placeholder;
    private ArrayList<FeedLink> linkMediaList = new ArrayList<>(), mediaEncodedList = new ArrayList<>();
    public static FeaturedRecyclerView feedRecycler;
    public static View rootView;
    /**
     * Static, so it survives the fragment and selects which branch loadFeed takes once a first
     * non-empty load has happened.
     */
    public static boolean initialized;
    static boolean loaded = false;
    private boolean allFlag;
    /**
     * Static index passed to onItemDismiss on each adapter that loadFeed creates.
     */
    private static int selectedIndex = 0;
    public static Realm realm;
    SharedPreferences newsPrefs;
    public static SharedPreferences tokenPrefs;
    /**
     * One entry per service list whose first item could be read, in the order the replies arrive;
     * saved as JSON under "anasayfaSet".
     */
    List<String> channelTitles = new ArrayList<>();
    /**
     * Kept as a field only so onDestroyView can cancel a refresh still waiting in its delay.
     */
    Handler refreshHandler = null;

    /**
     * Paging state: items is the sorted Realm result, displayedItems its shown prefix, loadedCount
     * that prefix's length, and canLoadMore is cleared while a page is loading.
     */
    public static RealmResults<RssItemAnasayfa> items;
    static ArrayList<RssItemAnasayfa> displayedItems = new ArrayList<>();
    static int loadedCount=0;
    static boolean canLoadMore = true;
    /**
     * Gates setupStoryPager. It is set when cached titles are found in onCreateView or by a
     * refresh, so the pager is built after a fetch only in those cases.
     */
    boolean hasCachedItems = false;
    private static StoryPagerAdapter storyAdapter;


    /**
     * Depends on the static storyAdapter, which is assigned only in onCreateView and
     * setupStoryPager, so a view must have been created first.
     */
    public static void removeStory(String channelTitle,int position) {
        storyAdapter.removeItem(channelTitle,position);
    }

    /**
     * Returns the drawable through the deprecated single-argument getDrawable, which the
     * suppression annotation covers.
     */
    @SuppressWarnings("deprecation")
    private Drawable getDrawableCompat(int drawableResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getResources().getDrawable(drawableResId);
        }
        return getActivity().getResources().getDrawable(drawableResId);
    }

    /**
     * Final step of the chain. Its Handler uses the looper of the thread that builds the fragment,
     * so results are handled there and not on the service's thread.
     */
    private final ResultReceiver anaSayfaReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            //arkadaki service veriyi çekip burayı bildiriyor
            List<List<RssItemAnasayfa>> dataList = (List<List<RssItemAnasayfa>>) resultData.getSerializable("items");
            // A local Realm that shadows the static field, used here for the deleted-title
            // lookups.
            Realm realm = Realm.getDefaultInstance();
            RealmNewsStore realmNewsStore = new RealmNewsStore(realm);

            // An empty inner list throws at get(0); the catch skips only its title, and the inner
            // loop then adds nothing.
            for (List<RssItemAnasayfa> data : dataList) {

                try {
                    RssItemAnasayfa rssItemAnasayfa = data.get(0);

                    channelTitles.add(rssItemAnasayfa.getChannelTitle());
                } catch (Exception x) {
                    x.printStackTrace();
                }

                for (RssItemAnasayfa item : data) {
                    allItems.add(item);
                }

            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(channelTitles);
            SharedPreferences.Editor pref = newsPrefs.edit();
            pref.putString("anasayfaSet", jsonString);
            pref.commit();

            // Uses RssItemAnasayfa's natural ordering and then reverses it, so the list ends up in
            // descending order.
            Collections.sort(allItems);
            Collections.reverse(allItems);

            // Each item's trimmed title is matched exactly against SilinenItem.title, with one
            // query per item. An exception such as a null title ends filtering at that item, but
            // the items already removed stay out and saving still goes ahead.
            try {
                Iterator<RssItemAnasayfa> itr = allItems.iterator();

                // silinmiş olarak kaydedilen başlıkları listeden çıkar
                while (itr.hasNext()) {
                    RssItemAnasayfa item = itr.next();
                    String title = item.getTitle().trim();

                    RealmQuery<SilinenItem> querySilinenItemler = realm.where(SilinenItem.class);
                    querySilinenItemler.equalTo("title", title);
                    RealmResults<SilinenItem> results = querySilinenItemler.findAll();

                    if (results.size() != 0) {
                        itr.remove();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the saved copy matters for display, because loadFeed reads Realm again sorted
            // by "tarih" instead of using this list.
            realmNewsStore.saveHomeNews(allItems);

            setupStoryPager();
            loadFeed();


        }
    };


    /**
     * Builds a child-manager adapter for the current titles and shows the pager; with no titles it
     * leaves the pager as it was.
     */
    private void setupStoryPager() {

        if (hasCachedItems) {

            hasCachedItems = true;
            childFragmentManager = getChildFragmentManager();

            if (channelTitles.size() != 0) {
                storyAdapter = new StoryPagerAdapter(childFragmentManager, channelTitles, 0, storyPager);

                storyPager.setAdapter(storyAdapter);
                storyPager.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * First reply of the chain. It resets channelTitles, so titles cached from an earlier run are
     * replaced, and then appends to allItems, which startMediaService cleared.
     */
    private final ResultReceiver mediaReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {


            channelTitles.clear();
            //arkadaki service veriyi çekip burayı bildiriyor
            List<List<RssItemAnasayfa>> dataList = (List<List<RssItemAnasayfa>>) resultData.getSerializable("items");

            for (List<RssItemAnasayfa> data : dataList) {

                try {
                    RssItemAnasayfa rssItemAnasayfa = data.get(0);

                    channelTitles.add(rssItemAnasayfa.getChannelTitle());
                } catch (Exception x) {
                    x.printStackTrace();
                }

                for (RssItemAnasayfa item : data) {
                    allItems.add(item);
                }

            }

            // Chained here so the encoded feed is fetched only after the media feed has been
            // merged.
            startEncodedService();

        }
    };


    /**
     * Adds its titles and items on top of the media ones without clearing, then starts the last
     * service.
     */
    private final ResultReceiver encodedReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {


            //arkadaki service veriyi çekip burayı bildiriyor
            List<List<RssItemAnasayfa>> dataList = (List<List<RssItemAnasayfa>>) resultData.getSerializable("items");

            for (List<RssItemAnasayfa> data : dataList) {

                try {
                    RssItemAnasayfa rssItemAnasayfa = data.get(0);

                    channelTitles.add(rssItemAnasayfa.getChannelTitle());
                } catch (Exception x) {
                    x.printStackTrace();
                }

                for (RssItemAnasayfa item : data) {
                    allItems.add(item);
                }

            }

            startAnaSayfaService();

        }
    };


    /**
     * Static so the receiver and the refresh can call it. It assumes feedRecycler, placeholder,
     * loadProgress and tokenPrefs were set by an earlier onCreateView.
     */
    public static void loadFeed() {

        // The static realm is the instance onDestroyView closes; the query below opens a separate
        // default instance.
        realm = Realm.getDefaultInstance();
        RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
        realmNewsStore.loadHomeNews();

        // Each call restarts paging from the top, so a reload always shows the first page again.
        displayedItems.clear();


        RealmQuery<RssItemAnasayfa> query = Realm.getDefaultInstance().where(RssItemAnasayfa.class);
        query.sort("tarih", Sort.DESCENDING);


        items = query.findAll();


        // The two branches differ only in that the second clears the old adapter first and leaves
        // the placeholder alone when the result is empty. Example: with 25 stored items, the first
        // ten go into displayedItems and loadedCount becomes 10.
        if (!loaded) {

            if (items.size() != 0) {

                loaded = true;
                placeholder.setVisibility(View.GONE);

                loadedCount = 0;
                for (int i = loadedCount; i < 10 && i < items.size(); i++) {

                    displayedItems.add(items.get(i));

                    loadedCount++;

                }

                adapter = new RssItemAdapter(displayedItems, tokenPrefs);
                adapter.onItemDismiss(selectedIndex);
                feedRecycler.removeViewInLayout(rootView);
                feedRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {

                placeholder.setVisibility(View.VISIBLE);

            }
        } else {

            if (items.size() != 0) {
                adapter.clearItems();

                placeholder.setVisibility(View.GONE);

                loadedCount = 0;
                for (int i = loadedCount; i < 10 && i < items.size(); i++) {

                    displayedItems.add(items.get(i));

                    loadedCount++;

                }

                adapter = new RssItemAdapter(displayedItems, tokenPrefs);
                adapter.onItemDismiss(selectedIndex);
                feedRecycler.removeViewInLayout(rootView);
                feedRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        }

        // The cast requires the layout manager set in onCreateView to be a LinearLayoutManager
        // subclass.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) feedRecycler.getLayoutManager();

        // A new listener is added on every call. Because loadNextPage clears canLoadMore at once,
        // only the first listener to see the end starts a page, and the others find the flag
        // false.
        feedRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
                // The end is reached when the adapter count is no more than the last visible
                // position plus one, for example 10 rows with position 9 visible. Away from the
                // end the spinner is hidden.
                super.onScrolled( recyclerView, dx, dy );

                // listenin sonuna yaklaşıldığında sonraki sayfayı yükle
                if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 1)) {

                    if (canLoadMore && (loadedCount < items.size())) {
                        loadProgress.setVisibility(View.VISIBLE);

                        loadNextPage();

                    }
                } else {


                    loadProgress.setVisibility(View.GONE);

                }
            }
        });


    }


    /**
     * Waits two seconds, then adds up to ten more rows. Example with 25 items: loadedCount goes 10
     * to 20 and then 20 to 25; in the last page the steps for i = 25..29 only hide the spinner.
     */
    private static void loadNextPage() {

        // Cleared at once so that further scroll events before the delayed task runs cannot queue
        // a second page.
        canLoadMore = false;

        // A Handler with no looper argument uses the calling thread's looper, which here is the
        // scroll callback's thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (loadedCount < items.size()) {

                    int end = loadedCount + 10;
                    for (int i = loadedCount; i < end; i++) {

                        if (loadedCount < items.size()) {
                            loadedCount++;
                            displayedItems.add(items.get(i));

                        } else {

                            loadProgress.setVisibility(View.GONE);

                        }

                    }

                    // Gives the adapter the whole growing list, not just the rows added in this
                    // page.
                    adapter.updateItems(displayedItems);
                }

                loadProgress.setVisibility(View.GONE);

                canLoadMore = true;


            }
        }, 2000);

    }


    /**
     * Third step. It clears the service's static stopped flag, which onDestroyView sets, before
     * starting it.
     */
    private void startAnaSayfaService() {

        try {
            // Each of the three service starts adds one to the counter. Example: from 0, a full
            // chain leaves it at 3.
            Main.allNewsSelections++;
            RssServiceAnaSayfa.stopped = false;
            // Start the service
            Intent intent = new Intent(activity, RssServiceAnaSayfa.class);

            intent.putExtra("receiver", anaSayfaReceiver);
            intent.putExtra("link", links);
            intent.putExtra("all", allFlag);

            activity.startService(intent);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Second step. Its replies go to encodedReceiver, which then starts the main service.
     */
    private void startEncodedService() {

        try {

            Main.allNewsSelections++;

            Intent intent = new Intent(activity, RssServiceTumHaberlerEncoded.class);

            intent.putExtra("receiver", encodedReceiver);
            intent.putExtra("link", encodedLinks);
            intent.putExtra("all", allFlag);

            activity.startService(intent);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Entry point of the chain. It runs only while the counter is 0 or 1, so once a chain has
     * started the media and encoded services, calls do nothing until a refresh resets the counter
     * to 0.
     */
    final void startMediaService() {


        if (Main.allNewsSelections <= 1) {
            try {
                Main.allNewsSelections++;
                // Clears results from any earlier chain, because every receiver only appends.
                allItems.clear();
                RssServiceAnaSayfaMediaContent.stopped = false;
                // Start the service
                Intent intent = new Intent(activity, RssServiceAnaSayfaMediaContent.class);

                intent.putExtra("receiver", mediaReceiver);
                intent.putExtra("link", mediaLinks);
                intent.putExtra("all", allFlag);

                activity.startService(intent);
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Adds a vertical divider between feed rows.
     */
    public void addFeedDecoration(RecyclerView recyclerView) {

        recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), RecyclerView.VERTICAL));

    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
    }

    /**
     * Refreshes the shared adapter whenever the visibility hint changes, then logs under
     * WebActivityOneSignal's tag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        adapter.notifyDataSetChanged();
        Log.i(WebActivityOneSignal.logTag, "Bu parça çalışıyor");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Wrapped so a missing adapter or a failure in notifyDataSetChanged() is only logged.
        try {
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public void onPause() {

        super.onPause();


    }

    /**
     * Reads the arguments and starts the fetch chain before any view exists. The results are only
     * shown once onCreateView has assigned the static views that loadFeed uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        newsPrefs = getActivity().getSharedPreferences("string_tum_haber", Context.MODE_PRIVATE);
        tokenPrefs =   getActivity().getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);
        channelTitles.clear();

        // The arguments must contain "link", "link_media", "media_encoded" and "all". Both
        // FeedLink lists need at least one entry, or get(0) throws.
        links = getArguments().getStringArrayList("link");
        getContext();

        mediaLinks = new ArrayList<>();

        linkMediaList = (ArrayList<FeedLink>)getArguments().getSerializable("link_media");
        FeedLink feedLinkMedia = linkMediaList.get(0);

        mediaLinks.add(feedLinkMedia.getLink());


        encodedLinks = new ArrayList<>();

        mediaEncodedList = (ArrayList<FeedLink>)getArguments().getSerializable("media_encoded");
        FeedLink feedLinkEncoded = mediaEncodedList.get(0);

        encodedLinks.add(feedLinkEncoded.getLink());

        allFlag = getArguments().getBoolean("all");

        fragmentManager  = getChildFragmentManager();


        // Starts the asynchronous fetch; its results come back through mediaReceiver.
        startMediaService();

    }

    /**
     * Wires the views, shows cached story titles and stored news at once, and installs the
     * pull-to-refresh behaviour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        rootView = inflater.inflate(R.layout.fragment_anasayfa,
                container, false);
        getContext();


        feedRecycler = (FeaturedRecyclerView) rootView.findViewById(R.id.feedAnaSayfa);
        placeholder = (DesertPlaceholder) rootView.findViewById(R.id.placeholder);

        storyPager = (ResizeableViewPager) rootView.findViewById(R.id.story_ViewPager);
        // Hidden until setupStoryPager finds titles to show.
        storyPager.setVisibility(View.GONE);

        storyPager.setOffscreenPageLimit(1);

        loadProgress  =  (ProgressBar) rootView.findViewById(R.id.load_button);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.senkronhaberlerfragmentAnaSayfa);
        // This adapter is not attached to the pager; it only gives removeStory a target until
        // setupStoryPager replaces it.
        storyAdapter = new StoryPagerAdapter(fragmentManager);

        Gson gson = new Gson();
        // Cached titles from the last completed fetch or refresh. An empty string means no cache,
        // while a saved "[]" parses to an empty list and still leaves the pager hidden.
        String jsonSource = newsPrefs.getString("anasayfaSet", "");

        if (!jsonSource.isEmpty()) {
            Type listType = new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType();
            channelTitles = (List<String>) gson.fromJson(jsonSource, listType);

            if (channelTitles.size() != 0) {
                hasCachedItems = true;
                setupStoryPager();
            }

        }

        FeatureLinearLayoutManager featureLinearLayoutManager = new FeatureLinearLayoutManager(getContext());

        feedRecycler.setLayoutManager(featureLinearLayoutManager);

        // Starts with an empty adapter, which loadFeed replaces if Realm already holds items.
        adapter = new RssItemAdapter();

        feedRecycler.setAdapter(adapter);
        addFeedDecoration(feedRecycler);


        feedRecycler.setHasFixedSize(true);

        feedRecycler.setItemViewCacheSize(20);
        feedRecycler.setDrawingCacheEnabled(true);
        feedRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);




        // Shows the items stored by an earlier run right away, before the fetch chain finishes.
        loadFeed();



        // On KitKat and later, refresh goes to AnasayfaRefreshListener with the achievement
        // dialog; older versions use the inline listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            AchievementDialog dialog = new AchievementDialog(getActivity());

            dialog.setRounded(true);
            dialog.setLarge(false);
            dialog.setTopAligned(true);
            dialog.setReadingDelay(2000);
            dialog.setDismissible(false);

            final AchievementContent content = new AchievementContent();

            content.setTitle(getString(R.string.senkron));

            content.setIcon(getDrawableCompat(R.drawable.refreshh));

            content.setTextColor(Color.WHITE);
            content.setBackgroundColor(Color.parseColor("#800000"));

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            swipeRefresh.setOnRefreshListener(new AnasayfaRefreshListener(this, dialog, content));




        } else {
            swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    // The work below runs after a three-second delay on this handler, which
                    // onDestroyView can cancel.
                    swipeRefresh.setRefreshing(true);

                    refreshHandler = new Handler();
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Drops the current rows and the stored items before the chain is
                            // started again.
                            adapter.clearItems();
                            adapter.deleteStoredItems();
                            // Resetting the counter to 0 lets startMediaService pass its check and
                            // start a new chain.
                            Main.allNewsSelections = 0;
                            startMediaService();
                            // Saves an empty title list so a new view does not show stale stories.
                            // The new titles arrive later through the receivers, which run after
                            // this block.
                            channelTitles.clear();

                            Gson googleJson = new Gson();
                            String jsonstring = googleJson.toJson(channelTitles);

                            SharedPreferences.Editor pref = newsPrefs.edit();
                            pref.putString("anasayfaSet", jsonstring);
                            pref.commit();

                            loadFeed();
                            adapter.notifyDataSetChanged();

                            // Set so that setupStoryPager rebuilds the pager once anaSayfaReceiver
                            // finishes; until then the pager is hidden and the placeholder shown.
                            hasCachedItems = true;
                            storyPager.setVisibility(View.GONE);
                            placeholder.setVisibility(View.VISIBLE);

                            feedRecycler.setAdapter(adapter);
                            // Clears recycled rows and the Glide bitmap pool and Fresco memory and
                            // disk caches, so images are loaded again.
                            feedRecycler.getRecycledViewPool().clear();
                            com.glidebitmappool.GlideBitmapPool.clearMemory();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.clearMemoryCaches();
                            imagePipeline.clearDiskCaches();
                            imagePipeline.clearCaches();
                            rootView = null;

                            Toast.makeText(getActivity(), getString(R.string.senkron), Toast.LENGTH_LONG).show();

                            swipeRefresh.setRefreshing(false);


                        }
                    }, 3000);
                }
            });

        }
        return rootView;

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tear-down. It drops a pending refresh, flags the main service to stop, closes the static
     * realm, swaps in an empty adapter, removes this fragment from both managers, and calls super
     * last.
     */
    @Override
    public void onDestroyView() {
        // Cancels a refresh still waiting in its delay so it cannot touch views after they are
        // torn down.
        if (refreshHandler != null) refreshHandler.removeCallbacksAndMessages(null);
        RssServiceAnaSayfa.stopped = true;

        // Closes only the instance held in the static field, which is the one last opened by
        // loadFeed.
        realm.close();


        allItems.clear();
        adapter = new RssItemAdapter();

        feedRecycler.setAdapter(adapter);
        feedRecycler.getRecycledViewPool().clear();
        rootView = null;


        // commitAllowingStateLoss allows these removals even after the activity's state has been
        // saved, where commit would throw.
        androidx.fragment.app.FragmentTransaction activityTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        activityTransaction.remove(AnasayfaFragment.this);
        activityTransaction.commitAllowingStateLoss();

        androidx.fragment.app.FragmentTransaction parentTransaction = getParentFragmentManager().beginTransaction();
        parentTransaction.remove(AnasayfaFragment.this);
        parentTransaction.commitAllowingStateLoss();


        com.glidebitmappool.GlideBitmapPool.clearMemory();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();

        super.onDestroyView();


    }
}
