/*
 * Fetches foreign RSS news in two service passes and shows the stored items in a paged list, with
 * a story pager on top. onCreate starts the media-content service. Its receiver collects items and
 * channel titles, then starts the plain news service, whose receiver merges, sorts, filters out
 * deleted titles, saves the items to Realm and builds the story pager. loadNewsFromRealm reads the
 * saved items back in descending "tarih" order and shows the first ten; a scroll listener appends
 * ten more through loadMoreItems when the bottom is reached. Main.localNewsSelections limits how
 * often the fetch chain starts. Channel titles are cached as JSON in preferences, so the story
 * pager can appear before any network result.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.desertplaceholder.DesertPlaceholder;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentYabanci.RssServiceAnaSayfaMediaContentYabanci;
import com.zenranor.teknoapp.rss_service.tumHaberlerYabaci.RssServiceAnaSayfaYabanci;
import com.zenranor.teknoapp.storyAppView.ResizeableViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.feed.adapter.RssFeedAdapter;
import app.feed.adapter.StoryPagerAdapter;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import shivam.developer.featuredrecyclerview.FeatureLinearLayoutManager;
import shivam.developer.featuredrecyclerview.FeaturedRecyclerView;

/**
 * Foreign news feed: items stored in Realm are shown ten at a time, with a story pager built from
 * channel titles. Views and adapters are static so the static loaders and ForeignRefreshTask can
 * reach them, which assumes one live instance at a time.
 */
public class ForeignNewsFragment extends Fragment {

    /**
     * Opened by loadNewsFromRealm and closed in onDestroyView.
     */
    public static Realm realm;
    public static SharedPreferences jetonPrefs;
    /**
     * Every stored foreign item, sorted by date descending; displayedItems is filled from it page
     * by page.
     */
    public static RealmResults<RssItemAnasayfaYabanci> realmItems;
    public static RssFeedAdapter newsAdapter;
    public static StoryPagerAdapter storyAdapter;
    public static FeaturedRecyclerView newsRecyclerView;
    public static DesertPlaceholder placeholder;
    /**
     * Items currently handed to newsAdapter; loadedCount tracks how many realmItems entries have
     * been copied in since the last reload.
     */
    static ArrayList<RssItemAnasayfaYabanci> displayedItems = new ArrayList<>();
    static ProgressBar progressBar;
    /**
     * False while a delayed page load is pending, so further scroll events do not queue another
     * one.
     */
    static boolean canLoadMore = true;
    static int loadedCount = 0;
    /**
     * Separates the first load, which may show the placeholder, from later reloads, which first
     * clear the old adapter.
     */
    static boolean initialized = false;
    static View rootView;
    /**
     * Static so the static loadNewsFromRealm can pass it to the adapter; it is shared by every
     * instance.
     */
    private static int viewMode;
    SharedPreferences prefs;
    /**
     * One title per fetched channel, used as the story pager pages and persisted under
     * anasayfaYabanciSet.
     */
    ArrayList<String> channelTitles = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * setupStories does nothing unless this is true; onCreateView sets it when cached titles
     * exist.
     */
    boolean hasCache = false;
    ResizeableViewPager storyPager;
    /**
     * Kept in a field so onDestroyView can cancel a pending pre-KitKat refresh.
     */
    Handler handler = null;
    SwipeRefreshLayout swipeRefresh;
    FragmentActivity hostActivity;
    /**
     * Collects items from the media receiver and then from the news receiver, so both sets are
     * saved together.
     */
    private ArrayList<RssItemAnasayfaYabanci> newsItems = new ArrayList<>();
    private ArrayList<String> links;
    private ArrayList<String> mediaLinks;
    private boolean fetchAll;

    /**
     * Receives the plain news service result, the second step after mediaReceiver. It appends to
     * the channelTitles and newsItems that mediaReceiver already filled.
     */
    private final ResultReceiver itemsReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            Realm realm = Realm.getDefaultInstance();
            RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
            realmNewsStore.loadForeignNews();
            // Holds one inner list per channel; the first item of each list supplies that
            // channel's title.
            List<List<RssItemAnasayfaYabanci>> list = (List<List<RssItemAnasayfaYabanci>>) resultData.getSerializable("items");
            for (List<RssItemAnasayfaYabanci> itemList : list) {
                try {
                    // An empty channel list throws here. The catch skips only the title, and the
                    // loop below then adds nothing.
                    RssItemAnasayfaYabanci rssItemAnasayfaYabanci = itemList.get(0);
                    channelTitles.add(rssItemAnasayfaYabanci.getChannelTitle());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                for (RssItemAnasayfaYabanci item : itemList) {
                    newsItems.add(item);
                }
            }

            Gson gson = new Gson();
            // Persisted so onCreateView can rebuild the story pager from cache on the next start.
            String txt = gson.toJson(channelTitles);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("anasayfaYabanciSet", txt);
            editor.commit();

            // Sorts by the items' own compareTo and then reverses, so the saved list is in
            // descending natural order.
            Collections.sort(newsItems);
            Collections.reverse(newsItems);
            try {
                // Drop items the user has deleted before
                for (Iterator<RssItemAnasayfaYabanci> iter = newsItems.iterator(); iter.hasNext(); ) {

                    String title = iter.next().getTitle();
                    RealmQuery<SilinenItem> query = realm.where(SilinenItem.class);
                    query.equalTo("title", title.trim());
                    RealmResults<SilinenItem> results = query.findAll();
                    // Removing through the iterator avoids a ConcurrentModificationException. A
                    // null title throws inside the try, which ends filtering for the remaining
                    // items, but they are still saved.
                    if (results.size() != 0) iter.remove();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The list on screen does not change here; it shows these items only when
            // loadNewsFromRealm runs again.
            realmNewsStore.saveForeignNews(newsItems);
            setupStories();
        }
    };

    /**
     * First step of the fetch chain: it collects media-content items, replacing any titles read
     * from cache, then starts the news service.
     */
    private final ResultReceiver mediaReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Drops titles loaded from preferences, so the list saved later reflects only this
            // fetch.
            channelTitles.clear();
            List<List<RssItemAnasayfaYabanci>> list = (List<List<RssItemAnasayfaYabanci>>) resultData.getSerializable("items");
            for (List<RssItemAnasayfaYabanci> itemList : list) {

                try {
                    RssItemAnasayfaYabanci rssItemAnasayfaYabanci = itemList.get(0);
                    channelTitles.add(rssItemAnasayfaYabanci.getChannelTitle());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                for (RssItemAnasayfaYabanci item : itemList) {
                    newsItems.add(item);
                }
            }
            // The second service starts only after the media results arrive, so newsItems holds
            // both sets when itemsReceiver saves.
            startNewsService();
        }
    };

    /**
     * Requires setupStories to have created storyAdapter first; static so it can be called without
     * an instance.
     */
    public static void removeStory(String channelTitle, int position) {
        storyAdapter.removeItem(channelTitle, position);
    }

    @SuppressWarnings("deprecation")
    private Drawable loadDrawable(final int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getResources().getDrawable(res);
        }
        return getActivity().getResources().getDrawable(res);
    }

    /**
     * Appends up to ten more stored items after a 2000 ms delay. With loadedCount 20 and 25 stored
     * items, i runs from 20 to 29: five items are added and loadedCount reaches 25, and the last
     * five turns only hide the progress bar. Because i and loadedCount start equal and rise
     * together, realmItems.get(i) always reads the next item not yet shown.
     */
    private static void loadMoreItems() {
        // Stops the scroll listener from scheduling another load until run has finished.
        canLoadMore = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadedCount < realmItems.size()) {
                    int iterations = loadedCount + 10;
                    for (int i = loadedCount; i < iterations; i++) {
                        if (loadedCount < realmItems.size()) {
                            loadedCount++;
                            displayedItems.add(realmItems.get(i));
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // Hands the grown list to the adapter once per page, not once per item.
                    newsAdapter.onDataChanged(displayedItems);
                }
                progressBar.setVisibility(View.GONE);
                // Re-enabled even when nothing was added, so a later scroll can try again.
                canLoadMore = true;
            }
        }, 2000);
    }

    /**
     * Builds the story pager from channelTitles only when hasCache is set and at least one title
     * exists; otherwise the pager stays hidden.
     */
    private void setupStories() {
        if (hasCache) {
            hasCache = true;
            fragmentManager = getChildFragmentManager();
            if (channelTitles.size() != 0) {
                storyAdapter = new StoryPagerAdapter(fragmentManager, channelTitles, 1, storyPager);
                storyPager.setAdapter(storyAdapter);
                storyPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-reads every stored foreign item and rebuilds the first page of the list. On an empty
     * store, the first call shows the placeholder and later calls keep the current adapter. In
     * both cases the labelled block is skipped, but the scroll listener is still added. Needs
     * jetonPrefs from onCreate and the views from onCreateView.
     */
    public static void loadNewsFromRealm() {

        // Kept in the static field so onDestroyView can close it.
        realm = Realm.getDefaultInstance();
        RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
        realmNewsStore.loadForeignNews();

        // Cleared before refilling, so a reload does not duplicate items already shown.
        displayedItems.clear();
        RealmQuery<RssItemAnasayfaYabanci> realmQuery = Realm.getDefaultInstance().where(RssItemAnasayfaYabanci.class);
        realmQuery.sort("tarih", Sort.DESCENDING); //sıralama azalan yönde
        realmItems = realmQuery.findAll();

        showItems:
        {
            if (!initialized) {

                if (realmItems.size() == 0) {
                    placeholder.setVisibility(View.VISIBLE);
                    break showItems;
                }

                initialized = true;
                placeholder.setVisibility(View.GONE);
                loadedCount = 0;

                // Takes the smaller of ten and the stored count; with 4 stored items the loop
                // stops at loadedCount 4.
                while (loadedCount < 10 && loadedCount < realmItems.size()) {
                    displayedItems.add(realmItems.get(loadedCount));
                    loadedCount++;
                }
                newsAdapter = new RssFeedAdapter(displayedItems, jetonPrefs);
            } else {

                if (realmItems.size() == 0) break showItems;

                // Empties the old adapter before a new one replaces it.
                newsAdapter.clearAll();

                placeholder.setVisibility(View.GONE);
                loadedCount = 0;

                while (loadedCount < 10 && loadedCount < realmItems.size()) {
                    displayedItems.add(realmItems.get(loadedCount));
                    loadedCount++;
                }

                newsAdapter = new RssFeedAdapter(displayedItems, jetonPrefs);
            }

            // Applies the static view mode to whichever adapter was just built.
            newsAdapter.onItemChanged(viewMode);
            newsRecyclerView.removeViewInLayout(rootView);
            newsRecyclerView.setAdapter(newsAdapter);
            newsAdapter.notifyDataSetChanged();
        }

        // Relies on the layout manager set in onCreateView before this call.
        LinearLayoutManager layoutManager = (LinearLayoutManager) newsRecyclerView.getLayoutManager();

        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = layoutManager.getItemCount();
                // Position plus one is the number of rows up to the last visible one. With 10 rows
                // and position 9 visible, 10 >= 10 means the bottom has been reached.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
                if (itemCount <= lastVisibleItem) {
                    // Loads only when no page is pending and Realm still holds items not yet
                    // shown.
                    if (canLoadMore) {
                        if (loadedCount < realmItems.size()) {
                            progressBar.setVisibility(View.VISIBLE);
                            loadMoreItems();
                        }
                    }
                } else {
                    // Hides the spinner whenever the user scrolls away from the bottom.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Second step of the chain, started only from mediaReceiver; itemsReceiver gets the result.
     */
    private void startNewsService() {
        try {
            // Counts this start as well, so one full chain leaves the counter two higher than
            // before.
            Main.localNewsSelections = Main.localNewsSelections + 1;
            // Cleared so the service runs; onDestroyView sets it back to true.
            RssServiceAnaSayfaYabanci.stopped = false;
            Intent intent = new Intent(hostActivity, RssServiceAnaSayfaYabanci.class);
            intent.putExtra("receiver", itemsReceiver);
            intent.putExtra("link", links);
            intent.putExtra("all", fetchAll);
            hostActivity.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the fetch chain only while Main.localNewsSelections is at most 1. From 0, this call
     * makes it 1 and startNewsService makes it 2, so a later onCreate skips fetching until the
     * refresh resets it to 0.
     */
    final void startMediaService() {
        if (Main.localNewsSelections <= 1) {
            try {
                Main.localNewsSelections = Main.localNewsSelections + 1;
                // Starts the collector empty, so items from an earlier chain are not saved twice.
                newsItems.clear();
                // Clears the media service's stop flag, as startNewsService does for the news
                // service.
                RssServiceAnaSayfaMediaContentYabanci.stopped = false;
                Intent intent = new Intent(hostActivity, RssServiceAnaSayfaMediaContentYabanci.class);
                intent.putExtra("receiver", mediaReceiver);
                intent.putExtra("link", mediaLinks);
                intent.putExtra("all", fetchAll);
                hostActivity.startService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adds a vertical divider between rows; onCreateView calls it once per created view.
     */
    public void addDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
    }

    /**
     * Takes effect on the next loadNewsFromRealm, which passes viewMode to the adapter.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for starting services and reading preferences; getActivity must be non-null at
        // this point.
        hostActivity = getActivity();

        prefs = hostActivity.getSharedPreferences("string_tum_haberyabanci", Context.MODE_PRIVATE);
        jetonPrefs = hostActivity.getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);

        channelTitles.clear();
        // Arguments are required: link lists for the news and media services, and the all flag
        // passed to both.
        links = getArguments().getStringArrayList("link");
        mediaLinks = getArguments().getStringArrayList("link_media");
        fetchAll = getArguments().getBoolean("all");
        getContext();
        getChildFragmentManager();

        // Starts the fetch chain as soon as the fragment is created, subject to the counter check.
        startMediaService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Static so loadNewsFromRealm and the refresh code can reach it.
        rootView = inflater.inflate(R.layout.fragment_anasayfa, container, false);
        getContext();

        newsRecyclerView = rootView.findViewById(R.id.feedAnaSayfa);
        swipeRefresh = rootView.findViewById(R.id.senkronhaberlerfragmentAnaSayfa);
        storyPager = rootView.findViewById(R.id.story_ViewPager);
        storyPager.setVisibility(View.GONE);
        storyPager.setOffscreenPageLimit(1);
        placeholder = rootView.findViewById(R.id.placeholder);
        progressBar = rootView.findViewById(R.id.load_button);

        String jsonStr = "";

        Gson gson = new Gson();
        // An empty default means no cache. A stored "[]" parses to an empty list, which leaves
        // hasCache false.
        jsonStr = prefs.getString("anasayfaYabanciSet", jsonStr);
        if (!jsonStr.isEmpty()) {
            channelTitles = (gson.fromJson(jsonStr, new TypeToken<List<String>>() {
            }.getType()));
            if (channelTitles.size() != 0) {
                hasCache = true;
                // Shows stories from cache right away, before the fetch chain finishes.
                setupStories();
            }
        }

        FeatureLinearLayoutManager featureLinearLayoutManager = new FeatureLinearLayoutManager(getContext());
        newsRecyclerView.setLayoutManager(featureLinearLayoutManager);
        // An empty adapter fills the list until loadNewsFromRealm builds one from stored items.
        newsAdapter = new RssFeedAdapter();
        newsRecyclerView.setAdapter(newsAdapter);
        newsRecyclerView.setHasFixedSize(true);
        addDecoration(newsRecyclerView);
        // Keeps up to 20 off-screen row views cached.
        newsRecyclerView.setItemViewCacheSize(20);
        newsRecyclerView.setDrawingCacheEnabled(true);

        // Reads stored items now, so the list shows the last saved fetch while the new one runs.
        loadNewsFromRealm();
        // From KitKat on, ForeignRefreshListener handles refresh with the achievement dialog built
        // here; older versions use the inline listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AchievementDialog achievementDialog = new AchievementDialog(getActivity());
            achievementDialog.setRounded(true);
            achievementDialog.setLarge(false);
            achievementDialog.setTopAligned(true);
            achievementDialog.setReadingDelay(2000);
            achievementDialog.setDismissible(false);

            final AchievementContent achievementContent = new AchievementContent();
            achievementContent.setTitle(getString(R.string.senkron));
            achievementContent.setIcon(loadDrawable(R.drawable.refreshh));
            achievementContent.setTextColor(Color.WHITE);
            achievementContent.setBackgroundColor(Color.parseColor("#800000"));
            achievementContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            swipeRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            swipeRefresh.setOnRefreshListener(new ForeignRefreshListener(this, achievementDialog, achievementContent));
        } else {
            swipeRefresh.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Pre-KitKat refresh: after 3000 ms it wipes the list and stored items, resets the
            // counter and restarts the fetch chain.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefresh.setRefreshing(true);

                    // Assigned to the field so onDestroyView can cancel the delayed refresh.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            newsAdapter.clearAll();
                            newsAdapter.deleteStoredItems();

                            // Resetting to 0 lets startMediaService pass its check.
                            Main.localNewsSelections = 0;
                            startMediaService();
                            // Storing an empty list writes "[]", so the next onCreateView finds no
                            // cached titles.
                            channelTitles.clear();
                            Gson gson = new Gson();
                            String txt = gson.toJson(channelTitles);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("anasayfaYabanciSet", txt);
                            editor.commit();
                            // Reloads the list from whatever Realm holds after the delete above.
                            loadNewsFromRealm();
                            newsAdapter.notifyDataSetChanged();
                            hasCache = true;
                            // Hides the stories and shows the placeholder, whatever
                            // loadNewsFromRealm found.
                            storyPager.setVisibility(View.GONE);
                            placeholder.setVisibility(View.VISIBLE);
                            newsRecyclerView.setAdapter(newsAdapter);
                            newsRecyclerView.getRecycledViewPool().clear();
                            // Clears Glide's bitmap pool and Fresco's memory and disk caches, so
                            // images are loaded again.
                            com.glidebitmappool.GlideBitmapPool.clearMemory();
                            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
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

    @Override
    public void onDestroyView() {
        // Cancels a pending refresh runnable, so it does not touch views after they are gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);

        // Signals the news service to stop; the media service flag is left unchanged.
        RssServiceAnaSayfaYabanci.stopped = true;
        // Closes the instance loadNewsFromRealm stored, so that call must have run.
        realm.close();

        newsItems.clear();
        // Swaps in an empty adapter and clears pooled row views before the view goes.
        newsAdapter = new RssFeedAdapter();
        newsRecyclerView.setAdapter(newsAdapter);
        newsRecyclerView.getRecycledViewPool().clear();

        rootView = null;
        // Removes this fragment from the activity's fragment manager and then the parent's;
        // commitAllowingStateLoss lets this run even after state has been saved.
        FragmentTransaction activityTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        activityTransaction.remove(this);
        activityTransaction.commitAllowingStateLoss();

        FragmentTransaction parentTransaction = getParentFragmentManager().beginTransaction();
        parentTransaction.remove(this);
        parentTransaction.commitAllowingStateLoss();

        // Clears the same image caches as the refresh path.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();

        super.onDestroyView();
    }

}
