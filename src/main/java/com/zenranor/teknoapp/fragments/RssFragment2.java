/*
 * Shows a list of RSS items for one feed link, fetched by starting RssServiceEncoded and receiving
 * its results through a ResultReceiver. onCreate reads the FeedLink arguments, counts a launch for
 * the rate prompt and calls loadFeed; onCreateView inflates the layout and links the floating
 * button to the bottom sheet; onViewCreated sets up the list, refresh gesture and banner ad. Each
 * service reply is flattened, sorted in reverse natural order, filtered against titles stored in
 * Realm, and shown in a new NewsAdapter2, or in a placeholder with a retry button when nothing
 * remains. onDestroyView cancels pending refreshes, resets the shared adapter, clears image caches
 * and removes the fragment.
 */
package com.zenranor.teknoapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenranor.teknoapp.rss_service.solMenuEncoded.RssServiceEncoded;
import com.zenranor.teknoapp.webview.WebActivityOneSignal;
import com.zenranor.teknoapp.youtubeapi.SheetLayout;
import com.zenranor.teknoapp.youtubeapi.fragments.ChannelFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.feed.adapter.NewsAdapter2;
import app.main.ui.helper.RateHelper;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import shivam.developer.featuredrecyclerview.FeatureLinearLayoutManager;
import shivam.developer.featuredrecyclerview.FeaturedRecyclerView;

public class RssFragment2 extends Fragment implements SheetLayout.FabAnimationEndListener {
    /**
     * Static, so one adapter is shared by every instance of this fragment; the receiver,
     * onDestroyView and loadFeed all read or replace it. It stays null until the first service
     * reply or onDestroyView assigns it.
     */
    public static
    @SuppressLint("StaticFieldLeak")
    NewsAdapter2 feedAdapter;
    /**
     * Set through setSavedPosition and passed to the adapter's onItemRemoved each time a non-empty
     * reply builds a new adapter.
     */
    private int savedPosition;
    FeaturedRecyclerView recyclerView;
    View rootView;
    SwipeRefreshLayout swipeRefresh;
    DesertPlaceholder placeholder;
    private final String pendingError = null;
    /**
     * Kept so that onDestroyView can cancel a refresh runnable that is still waiting its 3000 ms
     * delay.
     */
    Handler refreshHandler = null;
    /**
     * Receives the flattened, sorted and filtered results of the latest service reply; it is
     * cleared before each reply's items are added.
     */
    ArrayList<RssItem> items = new ArrayList<>();
    private SharedPreferences prefs;
    private SheetLayout bottomSheet;
    private FloatingActionButton fab;
    /**
     * userVisible and resumed are each set by their own callback, which then checks the other, so
     * the adapter is refreshed only when both are true.
     */
    private boolean userVisible;
    private boolean resumed;
    /**
     * Holds only the link of the first FeedLink from the arguments; it is the list sent to the
     * service under the "link" extra.
     */
    private ArrayList<String> links;
    private ArrayList<FeedLink> feedLinks;
    private String apiKey, channelId;
    private Activity activity;
    /**
     * Read from the "PositionRssFragmentSolMenuEncoded" argument and passed on to
     * ChannelFragment.newInstance.
     */
    private int position;

    /**
     * The Handler is created on the thread that builds the fragment, so onReceiveResult runs on
     * that thread's looper, which lets it touch views directly. It uses placeholder and
     * recyclerView, so a reply needs onCreateView and onViewCreated to have run first.
     */
    private final ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The service sends a list of lists, one inner list per feed; they are concatenated
            // into items.
            List<List<RssItem>> list = (List<List<RssItem>>) resultData.getSerializable("items");
            items.clear();
            for (List<RssItem> feedList : list)
                items.addAll(feedList);

            // Sorting and then reversing gives the reverse of RssItem's own compareTo order; for
            // example natural order A, B, C becomes C, B, A.
            Collections.sort(items);
            Collections.reverse(items);


            final Realm realm = Realm.getDefaultInstance();
            try
            {
                // remove items whose title is stored as deleted
                for (Iterator<RssItem> iterator = items.iterator(); iterator.hasNext(); ) {
                    final String title = iterator.next().getTitle().trim();
                    RealmQuery<SilinenItem> query=realm.where(SilinenItem.class);
                    query.equalTo("title",title);
                    if(query.findAll().size()!=0)
                    {
                        iterator.remove();
                    }
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }

            // A non-empty list gets a fresh adapter built with the current context and prefs; an
            // empty list gets an empty adapter and shows the placeholder.
            if(items.size()!=0)
            {
                placeholder.setVisibility(View.GONE);
                feedAdapter = new NewsAdapter2( getContext(), items, prefs);
                feedAdapter.onItemRemoved(savedPosition);
                recyclerView.removeViewInLayout(rootView);
                recyclerView.setAdapter(feedAdapter);
            }else{
                feedAdapter = new NewsAdapter2();
                recyclerView.setAdapter(feedAdapter);
                placeholder.setVisibility(View.VISIBLE);
                // The retry button hides the placeholder and starts a new fetch; the result comes
                // back through this same receiver.
                placeholder.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.stopScroll();
                        placeholder.setVisibility(View.GONE);
                        loadFeed();
                    }
                });
            }
        }
    };


    /**
     * Builds a three-button dialog. The positive and negative buttons both call setEnabled(false)
     * on RateHelper, so maybeShowRateDialog stops showing it; the neutral button instead calls
     * remindLater.
     */
    private AlertDialog createRateDialog(String title, String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(getString(R.string.dialog_app_rate),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStore(RssFragment2.this);
                        RateHelper.getInstance(getActivity()).setEnabled(false);
                    }
                });

        builder.setNegativeButton(getString(R.string.dialog_your_feedback),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFeedback(RssFragment2.this);
                        RateHelper.getInstance(RssFragment2.this.getActivity()).setEnabled(false);
                    }

                    // Fills an ACTION_SEND intent with recipient, CC, subject and a body listing
                    // OS version, app version, brand, model and manufacturer. The message/rfc822
                    // type makes the chooser offer mail apps.
                    private void sendFeedback(final RssFragment2 rssFragment) {
                        final android.content.Intent emailIntent = new android.content.Intent(
                                android.content.Intent.ACTION_SEND);
                        final String recipients[] = {"feedback@mail.example"};
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);

                        emailIntent.putExtra(android.content.Intent.EXTRA_CC, getString(R.string.geribildirim));
                        try {
                            final Context context = rssFragment.getActivity();
                            final String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                    getString(R.string.geribildirim));
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                    "\n\n----------------------------------\n Device OS: Android \n Device OS version: " +
                                            Build.VERSION.RELEASE + "\n App Version: " + appVersion +
                                            "\n Device Brand: " + Build.BRAND +
                                            "\n Device Model: " + Build.MODEL +
                                            "\n Device Manufacturer: " + Build.MANUFACTURER
                            );
                            emailIntent.setType("message/rfc822");

                            rssFragment.startActivity(Intent.createChooser(emailIntent,
                                    getString(R.string.mail)));
                        } catch (Exception e) {
                            android.util.Log.d("OpenFeedback", e.getMessage());
                        }
                    }
                });
        builder.setNeutralButton(getString(R.string.dialog_ask_later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        RateHelper.getInstance(getActivity()).remindLater();
                    }
                });
        builder.setMessage(body);
        builder.setTitle(title);
        return builder.create();
    }
    @SuppressLint("ObsoleteSdkInt")
    @SuppressWarnings("deprecation")
    private Drawable loadDrawable(final int rid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getResources().getDrawable(rid);
        }
        return getActivity().getResources().getDrawable(rid);
    }

    /**
     * Sets a plain layout manager and an empty adapter on the list, then wires the pull-to-refresh
     * layout. onViewCreated later sets a FeatureLinearLayoutManager on the same view, replacing
     * this one.
     */
    private void initFeedView(RecyclerView feedView) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        feedView.setLayoutManager(llm);
        final NewsAdapter2 adapter = new NewsAdapter2();
        feedView.setAdapter(adapter);



        // On KitKat and later a refresh ends with an AchievementDialog; on older versions the same
        // refresh shows a Toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AchievementDialog dialog = new AchievementDialog(getActivity());

            dialog.setRounded(true);

            dialog.setLarge(false);

            dialog.setTopAligned(true);

            dialog.setReadingDelay(2000);

            dialog.setDismissible(false);

            AchievementContent content = new AchievementContent();
            content.setTitle(getString(R.string.senkron));
            content.setIcon(loadDrawable(R.drawable.refreshh));
            content.setTextColor(Color.WHITE);
            content.setBackgroundColor(Color.parseColor("#800000"));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The refresh layout is looked up in the activity's view tree, not in rootView, so the
            // activity layout must contain this id.
            swipeRefresh = getActivity().findViewById(R.id.senkronhaberlerfragment);
            swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    swipeRefresh.setRefreshing(true);
                    refreshHandler = new Handler();
                    // After 3000 ms the runnable starts a new fetch, swaps in the empty adapter
                    // until the reply arrives, and clears the recycled view pool and the Glide and
                    // Fresco caches before stopping the spinner.
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFeed();
                            recyclerView.setAdapter(adapter);
                            recyclerView.getRecycledViewPool()
                                    .clear();
                            com.glidebitmappool.GlideBitmapPool.clearMemory();
                            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                            imagePipeline.clearMemoryCaches();
                            imagePipeline.clearDiskCaches();
                            imagePipeline.clearCaches();
                            rootView = null;
                            dialog.show(content);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 3000);
                }
            });

        } else {
            swipeRefresh = getActivity().findViewById(R.id.senkronhaberlerfragment);
            swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    swipeRefresh.setRefreshing(true);
                    refreshHandler = new Handler();
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFeed();
                            recyclerView.setAdapter(adapter);
                            recyclerView.getRecycledViewPool()
                                    .clear();
                            com.glidebitmappool.GlideBitmapPool.clearMemory();
                            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                            imagePipeline.clearMemoryCaches();
                            imagePipeline.clearDiskCaches();
                            imagePipeline.clearCaches();
                            rootView = null;
                            Toast toast = Toast.makeText(getActivity(), getString(R.string.senkron), Toast.LENGTH_LONG);
                            toast.show();
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 3000);
                }
            });
        }

    }


    /**
     * Opens the app's store page with an ACTION_VIEW intent; it fails if no activity can handle
     * the URI.
     */
    private static void openPlayStore(RssFragment2 rssFragment) {
        rssFragment.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.zenranor.teknoapp"))
        );
    }

    private void maybeShowRateDialog() {
        final boolean rateEnabled = RateHelper.getInstance(getActivity()).isEnabled();
        int launchCount = RateHelper.getInstance(getActivity()).getLaunchCount();

        // The dialog shows only when the count is exactly 200, not at or above it: a count of 199
        // or 201 shows nothing. onCreate calls this after each of its two increments, so either
        // call can hit 200.
        if (rateEnabled && launchCount==200) {
            createRateDialog(
                    getString(R.string.rate_app_title),
                    getString(R.string.rate_app_message)
            ).show();
        }
    }

    /**
     * Clears the current adapter, then asks the service for the feed; the result arrives later in
     * resultReceiver. Before the first reply feedAdapter is null, and the resulting exception is
     * caught and printed.
     */
    final void loadFeed() {
        try {
            feedAdapter.clearItems();
        } catch (Exception e) {
            if (pendingError != null)
                feedAdapter.clearItems();
            e.printStackTrace();
        }
        try {
            // activity must be set before this runs, which is why onCreate assigns it just before
            // calling loadFeed. A failure to start the service is only printed.
            Intent intent = new Intent(activity, RssServiceEncoded.class);
            intent.putExtra("receiver", resultReceiver);
            intent.putExtra("link", links);
            // The "all" extra is always true here.
            intent.putExtra("all", true);
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        // Notifies the adapter only if the fragment is also resumed, so a hint given while paused
        // changes nothing until onResume.
        if (isVisibleToUser && resumed && feedAdapter != null)
            feedAdapter.notifyDataSetChanged();
        Log.i(WebActivityOneSignal.logTag, "Bu parça çalışıyor");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors setUserVisibleHint: resumed is set first, then the adapter is refreshed only if
        // the fragment is already marked visible.
        resumed = true;
        if (userVisible && feedAdapter != null)
            feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        {
            // rootView must already be set by onCreateView; the braces only limit the scope of
            // feedView.
            RecyclerView feedView = rootView.findViewById(R.id.feed);
            initFeedView(feedView);

        }
        com.google.android.gms.ads.AdView mAdView = rootView.findViewById(R.id.rssfragmentadView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        recyclerView = rootView.findViewById(R.id.feed);
        recyclerView.stopScroll();
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views before they go to the shared recycled pool.
        recyclerView.setItemViewCacheSize(20);


        FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        addDivider(recyclerView);

    }

    /**
     * Adds another vertical divider decoration on each call; onViewCreated calls it once for each
     * view it creates.
     */
    public void addDivider(RecyclerView v) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        v.addItemDecoration(itemDecoration);
    }
    public void setSavedPosition(int position)
    {
        this.savedPosition=position;
    }

    @Override
    public void onFabAnimationEnd() {
        // apiKey, channelId and position come from the arguments read when the fragment is
        // created.
        ChannelFragment fragment = ChannelFragment.newInstance(apiKey, channelId, position);

        // The child fragment manager puts ChannelFragment inside this fragment's bottom sheet.
        // addToBackStack makes the back button undo the swap, and commitAllowingStateLoss does not
        // throw if state was already saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.bottom_sheet, fragment, "FragA");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and it collapses the sheet back to the floating button;
        // other codes are ignored.
        switch (requestCode) {
            case 1:
                bottomSheet.contractFab();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a non-empty "link" list of FeedLink; a missing bundle or an
        // empty list throws here. Only the first FeedLink is used.
        prefs = getActivity().getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);
        links = new ArrayList<>();
        feedLinks = new ArrayList<>();

        Bundle bundle = getArguments();
        feedLinks = (ArrayList<FeedLink>) bundle.getSerializable("link");
        FeedLink feedLink = feedLinks.get(0);

        apiKey = feedLink.getYTApiKey();
        channelId = feedLink.getYTChannelId();

        links.add(feedLink.getLink());




         // getInt returns 0 when the key is absent.
         position = bundle.getInt("PositionRssFragmentSolMenuEncoded");

        bundle.getBoolean("all");
        this.setHasOptionsMenu(true);
        // The increment and check run twice in a row, so each onCreate advances the counter twice
        // and checks it after each step.
        RateHelper.getInstance(getActivity()).increaseLaunchCount();

        maybeShowRateDialog();

        RateHelper.getInstance(getActivity()).increaseLaunchCount();
        maybeShowRateDialog();
        activity = getActivity();
        loadFeed();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is used later in onViewCreated and by the receiver, so it has to be inflated here first.
        rootView = inflater.inflate(R.layout.rss_fragment, container, false);
        placeholder=rootView.findViewById(R.id.placeholder_rss_fragment);

        // The sheet is given the button; a click expands it, and when the expand animation ends
        // the sheet calls onFabAnimationEnd on this fragment.
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        bottomSheet = (SheetLayout) rootView.findViewById(R.id.bottom_sheet);
        bottomSheet.setFab(fab);
        bottomSheet.setFabAnimationEndListener(this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.expandFab();

            }


        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels a refresh runnable still waiting so it cannot run loadFeed or touch views after
        // the view is gone.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            swipeRefresh.setRefreshing(false);
        }
        // items is cleared here and by each service reply before it adds its results.
        items.clear();
        // The static adapter is replaced with an empty one, so the shared field no longer holds
        // the old item list and context.
        feedAdapter = new NewsAdapter2();
        recyclerView.setAdapter(feedAdapter);
        recyclerView.getRecycledViewPool()
                .clear();
        recyclerView.clearOnScrollListeners();
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        rootView = null;
        // The fragment is removed through both the activity's manager and the parent manager;
        // commitAllowingStateLoss keeps this from throwing when state has already been saved.
        FragmentTransaction activityTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        activityTransaction.remove(this);
        activityTransaction.commitAllowingStateLoss();
        FragmentTransaction parentTransaction = getParentFragmentManager().beginTransaction();
        parentTransaction.remove(this);
        parentTransaction.commitAllowingStateLoss();
        super.onDestroyView();
    }
}
