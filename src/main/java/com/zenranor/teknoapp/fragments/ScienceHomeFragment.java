/*
 * Shows a science news feed with a story pager of channels. Feeds are fetched in a fixed chain:
 * onCreate starts the media-content service; mediaReceiver then starts the encoded service;
 * encodedReceiver then starts the main service. mainReceiver filters the collected items against
 * the deleted-title table, saves them to Realm and builds the story pager. onCreateView restores
 * cached channel titles, and loadData shows stored items ten at a time, with a scroll listener
 * paging further rows. All list, adapter and paging state is static, so every instance shares it
 * and the static loaders can reach it.
 */
package com.zenranor.teknoapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.rss_service.tumHaberlerBilim.RssServiceAnaSayfaBilim;
import com.zenranor.teknoapp.rss_service.tumHaberlerEncodedBilim.RssServiceTumHaberlerBilimEncoded;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentBilim.RssServiceAnaSayfaMediaContentBilim;
import com.zenranor.teknoapp.storyAppView.ResizeableViewPager;

import app.feed.adapter.NewsAdapter;
import app.feed.adapter.StoryPagerAdapter;

import com.google.gson.Gson;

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
 * State lives in static fields so that the static loadData, loadMoreItems and ScienceRefreshTask can
 * reach it. Every instance of this fragment therefore shares one adapter, feed view, item list and
 * paging offset.
 */
public class ScienceHomeFragment extends Fragment {

    /**
     * Replaced by loadData and onDestroyView rather than refilled, so code holding an older
     * reference will not see later rows.
     */
    public static NewsAdapter adapter;
    public static StoryPagerAdapter storyAdapter;
    public static View rootView;
    public static Realm realm;

    public static FeaturedRecyclerView feedView;
    public static DesertPlaceholder placeholder;
    /**
     * Rows copied out of realmResults for the adapter; loadData refills it with the first page and
     * loadMoreItems grows it by up to ten.
     */
    static ArrayList<RssItemAnasayfaBilim> items = new ArrayList<>();
    static ProgressBar loadingBar;
    /**
     * True when no delayed page load is pending; the scroll listener only calls loadMoreItems
     * while this is true.
     */
    static boolean loading = true;
    /**
     * Number of realmResults rows already copied into items, which is also the index of the next
     * row to read.
     */
    static int offset = 0;
    /**
     * False until loadData first finds stored rows; it selects between the first-time branch,
     * which can show the placeholder, and the reload branch, which leaves the current adapter
     * alone when Realm is empty.
     */
    static boolean adapterReady = false;
    public static RealmResults<RssItemAnasayfaBilim> realmResults;
    public static SharedPreferences tokenPrefs;
    SharedPreferences cachePrefs;
    SwipeRefreshLayout refreshLayout;
    FragmentActivity activity;
    ResizeableViewPager storyPager;
    private FragmentManager fragmentManager;
    /**
     * Only assigned by the pre-KitKat refresh listener; onDestroyView uses it to drop a pending
     * delayed refresh.
     */
    Handler handler = null;
    private static int viewType;
    /**
     * Together with resumed, gates adapter refreshes so they happen only while the page is both
     * shown and resumed.
     */
    private boolean visibleToUser;
    private boolean resumed;
    /**
     * Taken from the "all" argument and passed unchanged to each of the three feed services.
     */
    private boolean fetchAll;
    /**
     * Accumulates items across all three receivers in chain order; startMediaRss clears it at the
     * start of a fetch.
     */
    private ArrayList<RssItemAnasayfaBilim> rssItems = new ArrayList<>();
    /**
     * Channel title of the first item of each fetched list; drives the story pager and is cached
     * as JSON under "anasayfaBilimSet".
     */
    ArrayList<String> channelTitles = new ArrayList<>();
    /**
     * showStories does nothing unless this is true; it becomes true when cached titles exist or
     * after a pull-to-refresh.
     */
    boolean hasCache = false;
    private ArrayList<String> linkList, mediaLinks, encodedLinks;

    /**
     * Last step of the fetch chain; runs after the media and encoded results are already in
     * rssItems.
     */
    private final ResultReceiver mainReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // Opens its own default Realm instance for the deleted-title lookups below.
            final Realm realm = Realm.getDefaultInstance();
            final RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
            realmNewsStore.loadScienceNews();
            // Titles gathered by mediaReceiver are dropped here, so only the main service's
            // channels are cached and shown as stories.
            channelTitles.clear();

            List<List<RssItemAnasayfaBilim>> itemLists =
                    (List<List<RssItemAnasayfaBilim>>)
                            resultData.getSerializable("items");
            for (List<RssItemAnasayfaBilim> itemList : itemLists) {
                // An empty list makes get(0) throw; the catch skips that channel's title, and the
                // item loop below simply adds nothing.
                try {
                    RssItemAnasayfaBilim rssItemAnasayfaBilim = itemList.get(0);
                    channelTitles.add(rssItemAnasayfaBilim.getChannelTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (RssItemAnasayfaBilim item : itemList) {
                    rssItems.add(item);
                }
            }

            // Written with commit, which blocks until stored, so the next onCreateView can rebuild
            // the story pager from this list.
            Gson gsonc = new Gson();
            String jsonc = gsonc.toJson(channelTitles);
            SharedPreferences.Editor editorc = cachePrefs.edit();
            editorc.putString("anasayfaBilimSet", jsonc);
            editorc.commit();

            // Reverses the natural order defined by the item type's compareTo, across items from
            // all three services.
            Collections.sort(rssItems);
            Collections.reverse(rssItems);

            // Drops any item whose trimmed title equals a stored SilinenItem title; for example a
            // stored "X" removes an item titled " X ". An exception, such as a null title, stops
            // the filtering but keeps the remaining items.
            try {
                Iterator<RssItemAnasayfaBilim> iterator = rssItems.iterator();
                while (iterator.hasNext()) {
                    RssItemAnasayfaBilim rssItemAnasayfaBilim = iterator.next();
                    String title = rssItemAnasayfaBilim.getTitle().trim();
                    RealmQuery<SilinenItem> query = realm
                            .where(SilinenItem.class);
                    query.equalTo("title", title);
                    RealmResults<SilinenItem> results = query
                            .findAll();
                    if (results.size() != 0) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Persists the merged, filtered list; loadData reads the feed back from Realm instead
            // of from rssItems.
            realmNewsStore.saveScienceNews(rssItems);
            showStories();
        }

    };

    /**
     * First step of the fetch chain: records channel titles and items from the media-content
     * feeds, then starts the encoded fetch.
     */
    private final ResultReceiver mediaReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            List<List<RssItemAnasayfaBilim>> itemLists =
                    (List<List<RssItemAnasayfaBilim>>)
                            resultData.getSerializable("items");
            for (List<RssItemAnasayfaBilim> itemList : itemLists) {
                try {
                    RssItemAnasayfaBilim rssItemAnasayfaBilim = itemList.get(0);
                    channelTitles.add(rssItemAnasayfaBilim.getChannelTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (RssItemAnasayfaBilim item : itemList) {
                    rssItems.add(item);
                }
            }
            startEncodedRss();
        }

    };

    /**
     * Second step: adds encoded-feed items without recording channel titles, then starts the main
     * fetch.
     */
    private final ResultReceiver encodedReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            List<List<RssItemAnasayfaBilim>> itemLists =
                    (List<List<RssItemAnasayfaBilim>>)
                            resultData.getSerializable("items");
            for (List<RssItemAnasayfaBilim> itemList : itemLists) {
                for (RssItemAnasayfaBilim item : itemList) {
                    rssItems.add(item);
                }
            }
            startMainRss();
        }
    };

    /**
     * storyAdapter is only assigned in showStories, so this must not be called before the pager
     * has been built.
     */
    public static void removeStory(String channelTitle, int position) {
        storyAdapter.removeItem(channelTitle, position);
    }

    /**
     * Resolves through the hosting activity's resources, so the fragment must be attached when
     * this runs.
     */
    private Drawable getCompatDrawable(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Resources res = getActivity().getResources();
            return res.getDrawable(resId);
        } else {
            final Resources res = getActivity().getResources();
            return res.getDrawable(resId);
        }

    }

    /**
     * The adapter is refreshed only when the fragment is already resumed; otherwise onResume does
     * it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && resumed) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors setUserVisibleHint: refreshes only if the page was marked visible, and a missing
     * adapter's exception is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (visibleToUser)
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Clears loading at once so further scroll events cannot queue another load during the 2000 ms
     * delay. Then it copies up to ten more rows. For example, with 25 rows and offset 20, end is
     * 30; rows 20 to 24 are added, offset reaches 25, and the remaining passes only hide the bar.
     */
    private static void loadMoreItems() {
        loading = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (offset < realmResults.size()) {
                    int end = offset + 10;
                    for (int x = offset; x < end; x++) {
                        if (offset < realmResults.size()) {
                            offset++;
                            items.add(realmResults.get(x));
                        } else {
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                    adapter.updateItems(items);

                }
                // The bar is hidden and loading re-enabled even when no rows were left to add.
                loadingBar.setVisibility(View.GONE);
                loading = true;

            }
        }, 2000);
    }

    /**
     * Adds a vertical divider between feed rows, using the hosting activity as context.
     */
    public void addItemDecoration(RecyclerView feedView) {
        feedView.addItemDecoration(new DividerItemDecoration(
                getActivity(), RecyclerView.VERTICAL));
    }

    /**
     * Reads the three link lists and the fetch-all flag from the arguments, which must be present,
     * then starts the fetch chain before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        cachePrefs = getActivity().getSharedPreferences("string_tum_haberbilim", Context.MODE_PRIVATE);
        tokenPrefs = getActivity().getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);
        channelTitles.clear();
        linkList = getArguments().getStringArrayList("link");
        mediaLinks = getArguments().getStringArrayList("link_media");
        encodedLinks = getArguments().getStringArrayList("media_encoded");
        fetchAll = getArguments().getBoolean("all");
        getContext();
        getChildFragmentManager();
        startMediaRss();
    }

    /**
     * Clears the cancelled flag that onDestroyView sets, so a new fragment's fetch is not stopped
     * by an earlier teardown.
     */
    private void startMainRss() {
        try {
            Main.requestCount++;
            RssServiceAnaSayfaBilim.cancelled = false;
            Intent intent;
            intent = new Intent(activity, RssServiceAnaSayfaBilim.class);
            intent.putExtra("receiver", mainReceiver);
            intent.putExtra("link", linkList);
            intent.putExtra("all", fetchAll);
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startEncodedRss() {
        try {
            // Each chain step raises the shared request count, which startMediaRss checks.
            Main.requestCount++;
            Intent intent;
            intent = new Intent(activity,
                    RssServiceTumHaberlerBilimEncoded.class);
            intent.putExtra("receiver", encodedReceiver);
            intent.putExtra("link", encodedLinks);
            intent.putExtra("all", fetchAll);
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a chain only while Main.requestCount is at most 1. For example, after a refresh
     * resets it to 0, the three steps raise it to 3, so a later onCreate does not start another
     * chain until it is reset.
     */
    final void startMediaRss() {
        if (Main.requestCount <= 1) {
            try {
                Main.requestCount++;
                // Clears leftovers from a previous fetch before the new chain begins adding to
                // rssItems.
                rssItems.clear();
                RssServiceAnaSayfaMediaContentBilim.stopped = false;
                Intent intent;
                intent = new Intent(activity,
                        RssServiceAnaSayfaMediaContentBilim.class);
                intent.putExtra("receiver", mediaReceiver);
                intent.putExtra("link", mediaLinks);
                intent.putExtra("all", fetchAll);
                activity.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_anasayfa, container, false);
        getContext();
        placeholder = rootView.findViewById(R.id.placeholder);
        loadingBar = rootView.findViewById(R.id.load_button);
        feedView = rootView.findViewById(R.id.feedAnaSayfa);
        refreshLayout = rootView.findViewById(R.id.senkronhaberlerfragmentAnaSayfa);
        storyPager = rootView.findViewById(R.id.story_ViewPager);
        // Kept hidden until showStories has channel titles to show.
        storyPager.setVisibility(View.GONE);
        storyPager.setOffscreenPageLimit(1);

        Gson gson = new Gson();
        // Empty default means no cached titles, so no stories are shown until mainReceiver caches
        // some.
        String json = cachePrefs.getString("anasayfaBilimSet", "");
        if (!json.isEmpty()) {
            channelTitles = gson.fromJson(json, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            if (channelTitles.size() != 0) {
                hasCache = true;
                showStories();
            }
        }

        FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager(getContext());

        feedView.setLayoutManager(layoutManager);
        // An empty adapter is attached first, so the view has an adapter even when loadData finds
        // no stored rows.
        adapter = new NewsAdapter();
        feedView.setAdapter(adapter);
        addItemDecoration(feedView);
        feedView.setHasFixedSize(true);
        feedView.setItemViewCacheSize(20);
        feedView.setDrawingCacheEnabled(true);
        feedView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Must run after feedView, placeholder and tokenPrefs are set, because the static loader
        // uses all three.
        loadData();

        // From KitKat on, refresh is handled by ScienceRefreshListener with an achievement banner;
        // older versions use the inline listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AchievementDialog achievementDialog = new AchievementDialog(getActivity());
            achievementDialog.setRounded(true);
            achievementDialog.setLarge(false);
            achievementDialog.setTopAligned(true);
            achievementDialog.setReadingDelay(2000);
            achievementDialog.setDismissible(false);
            AchievementContent content = new AchievementContent();
            content.setTitle(getString(R.string.senkron));
            content.setIcon(getCompatDrawable(R.drawable.refreshh));
            content.setTextColor(Color.WHITE);
            content.setBackgroundColor(Color.parseColor("#800000"));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            refreshLayout.setOnRefreshListener(new ScienceRefreshListener(this, achievementDialog, content));
        } else {
            refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The whole reset runs after a 3000 ms delay while the spinner shows.
                    refreshLayout.setRefreshing(true);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the shown and stored items, then resets the request count to
                            // 0 so startMediaRss passes its guard and starts a fresh chain.
                            adapter.clearItems();
                            adapter.deleteStoredItems();
                            Main.requestCount = 0;
                            startMediaRss();
                            // Empties the cached titles so stale stories are not restored before
                            // the new fetch finishes.
                            channelTitles.clear();
                            Gson gsonc = new Gson();
                            String jsonc = gsonc.toJson(channelTitles);
                            SharedPreferences.Editor editorc = cachePrefs.edit();
                            editorc.putString("anasayfaBilimSet", jsonc);
                            editorc.commit();
                            loadData();
                            adapter.notifyDataSetChanged();
                            // Set so that showStories builds the pager once mainReceiver delivers
                            // the new titles.
                            hasCache = true;
                            storyPager.setVisibility(View.GONE);
                            placeholder.setVisibility(View.VISIBLE);
                            feedView.setAdapter(adapter);
                            feedView.getRecycledViewPool().clear();
                            // Clears both Glide's bitmap pool and Fresco's memory and disk caches,
                            // so images are fetched again.
                            com.glidebitmappool.GlideBitmapPool.clearMemory();
                            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                            imagePipeline.clearMemoryCaches();
                            imagePipeline.clearDiskCaches();
                            imagePipeline.clearCaches();
                            rootView = null;
                            Toast.makeText(getActivity(), getString(R.string.senkron), Toast.LENGTH_LONG).show();
                            refreshLayout.setRefreshing(false);
                        }
                    }, 3000);
                }
            });
        }

        return rootView;
    }

    /**
     * Needs the child fragment manager, so it can only run while the fragment is attached; with no
     * titles, the pager stays hidden.
     */
    private void showStories() {
        if (hasCache) {
            hasCache = true;
            fragmentManager = getChildFragmentManager();
            if (channelTitles.size() != 0) {
                storyAdapter = new StoryPagerAdapter(fragmentManager, channelTitles, 2, storyPager);
                storyPager.setAdapter(storyAdapter);
                storyPager.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reloads the first page from Realm and reattaches a new adapter, resetting offset so paging
     * starts again from row ten.
     */
    public static void loadData() {
        realm = Realm.getDefaultInstance();
        RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
        realmNewsStore.loadScienceNews();
        // items is rebuilt from scratch, so pages added earlier by loadMoreItems are discarded.
        items.clear();
        RealmQuery<RssItemAnasayfaBilim> realmQuery = Realm.getDefaultInstance().where(RssItemAnasayfaBilim.class);
        // Rows are shown newest first by their "tarih" field.
        realmQuery.sort("tarih", Sort.DESCENDING);
        realmResults = realmQuery.findAll();
        if (!adapterReady) {
            if (realmResults.size() == 0) {
                placeholder.setVisibility(View.VISIBLE);
            } else {
                adapterReady = true;
                placeholder.setVisibility(View.GONE);

                // Leaves offset at the smaller of 10 and the row count; with 4 rows it ends at 4,
                // so the scroll listener finds nothing more to page.
                for (offset = 0; offset < 10 && offset < realmResults.size(); offset++) {
                    items.add(realmResults.get(offset));
                }

                adapter = new NewsAdapter(items, tokenPrefs);

                // Applies the view type last set through setViewType to each new adapter.
                adapter.onItemSelected(viewType);

                feedView.removeViewInLayout(rootView);
                feedView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        } else {
            // With no stored rows on a reload, the current adapter and its items stay as they are.
            if (realmResults.size() == 0) {
            } else {
                adapter.clearItems();
                placeholder.setVisibility(View.GONE);

                for (offset = 0; offset < 10 && offset < realmResults.size(); offset++) {
                    items.add(realmResults.get(offset));
                }

                adapter = new NewsAdapter(items, tokenPrefs);
                adapter.onItemSelected(viewType);
                feedView.removeViewInLayout(rootView);
                feedView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

        }

        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) feedView.getLayoutManager();

        feedView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires once the last visible position reaches the end of the list; for example,
                // with 10 items and position 9 visible, 10 <= 10 is true.
                if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 1)) {

                    if (loading) {
                        // Only pages while rows remain beyond offset, so the bar is not shown once
                        // every stored row is listed.
                        if (offset < realmResults.size()) {
                            loadingBar.setVisibility(View.VISIBLE);
                            loadMoreItems();
                        }
                    }
                } else {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Static, so it affects the adapters built by every later loadData call, whichever instance
     * sets it.
     */
    public void setViewType(int viewType) {
        ScienceHomeFragment.viewType = viewType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops any pending refresh, marks the main service cancelled, closes the static Realm and
     * attaches an empty adapter before the view goes.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        RssServiceAnaSayfaBilim.cancelled = true;
        realm.close();
        rssItems.clear();
        adapter = new NewsAdapter();
        feedView.setAdapter(adapter);
        feedView.getRecycledViewPool().clear();
        rootView = null;
        // Removes this fragment from both the activity's manager and the parent manager, allowing
        // state loss so it can run after state is saved.
        FragmentTransaction activityTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        activityTransaction.remove(this);
        activityTransaction.commitAllowingStateLoss();
        FragmentTransaction parentTransaction = getParentFragmentManager().beginTransaction();
        parentTransaction.remove(this);
        parentTransaction.commitAllowingStateLoss();
        // Clears the same Glide and Fresco caches as the refresh path before the view is
        // destroyed.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
