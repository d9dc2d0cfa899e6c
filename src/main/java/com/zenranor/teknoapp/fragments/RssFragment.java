/*
 * Shows a list of RSS articles for the first feed link in the fragment's arguments. It fetches
 * them by starting RssService with a ResultReceiver. onCreate reads the arguments and starts the
 * first fetch, onCreateView inflates the layout and wires the floating button to the bottom sheet,
 * and onViewCreated sets up the list, pull-to-refresh and a banner ad. Each service reply is
 * flattened, ordered and filtered against titles stored as SilinenItem in Realm. It then installs
 * a new shared static adapter, or shows a placeholder whose button fetches again. A rating prompt,
 * a channel view in the bottom sheet and teardown in onDestroyView complete the fragment.
 */
package com.zenranor.teknoapp.fragments;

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
import com.zenranor.teknoapp.rss_service.solMenu.RssService;
import com.zenranor.teknoapp.youtubeapi.SheetLayout;
import com.zenranor.teknoapp.youtubeapi.fragments.ChannelFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.feed.adapter.FeedAdapter;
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
 * Serves as its bottom sheet's animation-end listener, so the channel fragment is swapped in only
 * after the button animation finishes.
 */
public class RssFragment extends Fragment implements SheetLayout.FabAnimationEndListener {

	/**
	 * Static so that RssFragmentRefreshTask can replace it directly. Every result and every refresh installs
	 * a new instance, so a kept reference soon points at a replaced adapter.
	 */
	public static FeedAdapter feedAdapter;
	FeaturedRecyclerView feedView;
	/**
	 * Passed to onItemDismissed on every adapter built from a non-empty reply; stays 0 unless
	 * setLayoutMode is called first.
	 */
	private int layoutMode;
	private SharedPreferences prefs;
	DesertPlaceholder placeholder;
	private Activity hostActivity;
	/**
	 * Read from the "all" argument and forwarded unchanged to the service under the same key.
	 */
	private boolean showAll;
	private FloatingActionButton fab;
	private SheetLayout bottomSheet;
	private String apiKey;
	private String channelId;
	/**
	 * Read from "PositionRssFragment" and handed to ChannelFragment.newInstance.
	 */
	private int sheetPosition;
	private String firstLink;
    private ArrayList<FeedLink> feedLinks;
    /**
     * Holds only the first feed link's URL, even when the argument list has several links; this is
     * the "link" extra sent to the service.
     */
    private ArrayList<String> linkUrls;
    private String loadError = null;
    /**
     * Assigned only by the pre-KitKat refresh path; onDestroyView cancels its pending posts when
     * it is non-null.
     */
    Handler refreshHandler = null;
    /**
     * Inflated in onCreateView and read by onViewCreated; set to null in onDestroyView and after a
     * pre-KitKat refresh.
     */
    View rootView;
    /**
     * This class only fills and filters this list. Each service reply replaces what earlier
     * replies left in it.
     */
    ArrayList<RssItem> articles = new ArrayList<>();

	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so
	 * onReceiveResult runs there and can touch the views.
	 */
	private final ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			// The reply must carry a list of lists under "items"; the cast is unchecked, so a
			// different shape fails only when iterated.
			@SuppressWarnings("unchecked")
			List<List<RssItem>> items = (List<List<RssItem>>) resultData.getSerializable("items");

			articles.clear();
			for (List<RssItem> feedList : items) {
				for (RssItem item : feedList) {
					articles.add(item);
				}
			}

            // Sorting by RssItem's natural order and then reversing leaves the list in descending
            // order of that comparison.
            Collections.sort(articles);
            Collections.reverse(articles);

            Realm realm = Realm.getDefaultInstance();

            try {
                Iterator<RssItem> iter = articles.iterator();

                // Removal goes through the iterator because removing from the list while looping
                // over it would throw ConcurrentModificationException.
                while (iter.hasNext()) {
                    RssItem article = iter.next();
                    // Titles are trimmed before lookup, so stored titles must match the trimmed
                    // form. A null title throws here and lands in the catch, which ends filtering
                    // with the remaining items kept.
                    String title = article.getTitle().trim();

                    // Töpkutusunda olanlar atılıyor burada.

                    RealmQuery<SilinenItem> query = realm.where(SilinenItem.class);
                    query.equalTo("title", title);

                    // One or more matching stored titles drop the article.
                    if (query.findAll().size() != 0) {

                        iter.remove();
                    }

                }


            } catch (Exception e){
                // A failure is only printed. Articles already removed stay removed, and the rest
                // pass through unfiltered.
                e.printStackTrace();
            }


			if (articles.size() != 0) {
				placeholder.setVisibility(View.GONE);
				// The new adapter receives this fragment's articles list and the preferences
				// opened in onCreate.
				feedAdapter = new FeedAdapter(getContext(), articles, prefs);
				feedAdapter.onItemDismissed(layoutMode);
				feedView.removeViewInLayout(rootView);
				feedView.setAdapter(feedAdapter);
			} else {
				// Even when nothing is left, a new empty adapter replaces the old one so stale
				// rows disappear before the placeholder shows.
				feedAdapter = new FeedAdapter();
				feedView.setAdapter(feedAdapter);
				placeholder.setVisibility(View.VISIBLE);
				placeholder.setOnButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						feedView.stopScroll();

						placeholder.setVisibility(View.GONE);
						// The new reply comes back through this same receiver and runs this method
						// again.
						fetchFeed();
					}
				});
			}

		}

	};

	/**
	 * Builds a three-button dialog. Rating and feedback both switch future prompts off through
	 * RateHelper, while asking later only calls remindLater.
	 */
	private AlertDialog createRateDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openPlayStore(RssFragment.this);
				RateHelper.getInstance(getActivity()).setEnabled(false);
			}
		});
		builder.setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendFeedback(RssFragment.this);
				RateHelper.getInstance(getActivity()).setEnabled(
						false);
			}


			// Builds an ACTION_SEND email of type message/rfc822 and shows a chooser. Any failure,
			// including a missing package info lookup, is only logged.
			private void sendFeedback(RssFragment fragment) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
				emailIntent.putExtra(Intent.EXTRA_CC,getString(R.string.geribildirim) );
				try {
					String versionName = fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionName;
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.geribildirim) );
					// The body footer records the OS release, the app's versionName, and the
					// device brand, model and manufacturer.
					String message = "\n\n----------------------------------\n" +
							" Device OS: Android \n" +
							" Device OS version: " + Build.VERSION.RELEASE + "\n" +
							" App Version: " + versionName + "\n" +
							" Device Brand: " +        Build.BRAND + "\n" +
							" Device Model: " +        Build.MODEL + "\n" +
							" Device Manufacturer: " + Build.MANUFACTURER;
					emailIntent.putExtra(Intent.EXTRA_TEXT, message);
					emailIntent.setType("message/rfc822");
					fragment.startActivity(Intent.createChooser(emailIntent,  getString(R.string.mail)  ));
				} catch (Exception e) {
					Log.d("OpenFeedback", e.getMessage());
				}
			}
		});
		builder.setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				RateHelper.getInstance(getActivity()).remindLater();
			}
		});
		builder.setMessage(message);
		builder.setTitle(title);
		return builder.create();
	}

	@SuppressWarnings("deprecation")
	private Drawable loadIcon(int rid) {
		Drawable icon;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			icon = getActivity().getResources().getDrawable(rid);
		} else {
			icon = getActivity().getResources().getDrawable(rid);
		}

		return icon;
	}

	/**
	 * Gives the view a plain LinearLayoutManager and an empty adapter. onViewCreated calls this first and
	 * then replaces the layout manager, so the featured manager is the one that remains.
	 */
	private void setupRefresh(final RecyclerView view) {

		RecyclerView.LayoutManager refreshLayoutManager = new LinearLayoutManager(getContext());
		view.setLayoutManager(refreshLayoutManager);

		FeedAdapter emptyAdapter;
		// The swipe layout is looked up in the host activity, not in rootView, so it must exist in
		// the activity's layout.
		final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.senkronhaberlerfragment);
		// On KitKat and above, refresh is delegated to RssFragmentRefreshListener with a
		// non-dismissible, top-aligned achievement banner read for 2000 ms. Below KitKat, the
		// inline listener further down does the work itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final AchievementDialog achievementDialog = new AchievementDialog(getActivity());
			achievementDialog.setRounded(true);
			achievementDialog.setLarge(false);
			achievementDialog.setTopAligned(true);
			achievementDialog.setReadingDelay(2000);
			achievementDialog.setDismissible(false);
			final AchievementContent achievementContent = new AchievementContent();
			achievementContent.setTitle(getString(R.string.senkron) );
			achievementContent.setIcon(loadIcon(R.drawable.refreshh));
			achievementContent.setTextColor(Color.WHITE);
			achievementContent.setBackgroundColor(Color.parseColor("#800000"));
			achievementContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);


            swipeRefresh.setOnRefreshListener(new RssFragmentRefreshListener(this,
                    swipeRefresh,
                    achievementDialog,
                    achievementContent));

			emptyAdapter = new FeedAdapter();

		}else {
			swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// The spinner turns on at once; the actual work runs 3000 ms later on
					// refreshHandler, which onDestroyView can cancel.
					swipeRefresh.setRefreshing(true);
					refreshHandler = new Handler();
					refreshHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// fetchFeed only starts the service. The empty adapter installed next
							// is replaced when resultReceiver gets the reply, so the blank list
							// shows only until the service answers.
							fetchFeed();

                            feedAdapter = new FeedAdapter();
                            feedView.setAdapter(feedAdapter);
                            // Clearing recycled views, the Glide bitmap pool and Fresco's memory
                            // and disk caches forces images to load anew after the refresh.
                            feedView.getRecycledViewPool().clear();
                            com.glidebitmappool.GlideBitmapPool.clearMemory();
                            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = Fresco.getImagePipeline();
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

			emptyAdapter = new FeedAdapter();

		}

		// Both branches leave an empty adapter on the list until the first service reply installs
		// a real one.
		view.setAdapter(emptyAdapter);
	}

	public static void openPlayStore(RssFragment rssFragment) {
		rssFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenranor.teknoapp")));
	}

	/**
	 * The prompt appears only while rating is enabled and the launch count equals exactly 200; a
	 * count of 199 or 201 shows nothing.
	 */
	private void showRateIfNeeded() {
		boolean rateEnabled = RateHelper.getInstance(getActivity()).isEnabled();
		int launchCount = RateHelper.getInstance(getActivity()).getLaunchCount();
		if(rateEnabled && launchCount == 200 ) {
			AlertDialog dialog = createRateDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message) );
			dialog.show();
		}
	}

	/**
	 * First empties the current adapter, then starts RssService with the receiver, the link list
	 * and the showAll flag.
	 */
	final void fetchFeed() {
		try {
			// On the first call, feedAdapter can still be null. The exception is caught and
			// printed, and the service still starts because it is in a separate try.
			feedAdapter.clearAll();
		} catch (Exception e) {
		    if (loadError != null) {
                feedAdapter.clearAll();
            }

			e.printStackTrace();
		}

		try {
			// hostActivity must be set before this call, and onCreate assigns it just before its own
			// call.
			Intent msgIntent = new Intent(hostActivity, RssService.class);
			// A ResultReceiver is Parcelable, which lets the service report back to this fragment
			// through the intent.
			msgIntent.putExtra("receiver", resultReceiver);
			msgIntent.putExtra("link", linkUrls);
			msgIntent.putExtra("all", showAll);
			hostActivity.startService(msgIntent);
		} catch (Exception e) {
			e.printStackTrace();

		}


	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Skips the refresh while the fragment is not attached, because setUserVisibleHint can be
		// called before attachment.
		if ((this.isAdded())) {
			if(isVisibleToUser && feedAdapter != null) {
				feedAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// This local reference and the feedView field resolve to the same view, so setupRefresh
		// configures the list that the field later holds.
		final RecyclerView feedView = (RecyclerView) rootView.findViewById(R.id.feed);

		setupRefresh(feedView);

		AdView mAdView = (AdView) rootView.findViewById(R.id.rssfragmentadView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		this.feedView = (FeaturedRecyclerView) rootView.findViewById(R.id.feed);
		this.feedView.stopScroll();
		// Replaces the plain layout manager that setupRefresh set. The list also gets a fixed size
		// and caches up to 20 off-screen item views.
		FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager(getContext());
		this.feedView.setLayoutManager(layoutManager);
		this.feedView.setHasFixedSize(true);
		this.feedView.setItemViewCacheSize(20);

		// A new divider is added each time the view is created, and onDestroyView does not remove
		// it.
		addDividerDecoration(this.feedView);
	}

	public void addDividerDecoration(RecyclerView feedView) {
		feedView.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
	}

	public void setLayoutMode(int mode) {
		layoutMode = mode;
	}

	@Override
	public void onFabAnimationEnd() {
		// Swaps a ChannelFragment tagged "FragA" into the bottom sheet and adds it to the back
		// stack. commitAllowingStateLoss lets this run even after state is saved.
		ChannelFragment fragment = ChannelFragment.newInstance(apiKey, channelId, sheetPosition);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.bottom_sheet, fragment, "FragA");
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();


	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 contracts the button back; other results go only to super.
		if (requestCode == 1)
			bottomSheet.contractFab();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		prefs = getActivity().getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);
		// The arguments must hold a non-empty "link" list; an empty one throws on get(0).
		feedLinks = (ArrayList<FeedLink>) getArguments().getSerializable("link");
		FeedLink first = feedLinks.get(0);
		firstLink = first.getLink();
		apiKey = first.getYTApiKey();
		channelId = first.getYTChannelId();
		linkUrls = new ArrayList<String>();
		linkUrls.add(firstLink);
		showAll = getArguments().getBoolean("all");
		sheetPosition = getArguments().getInt("PositionRssFragment");
		setHasOptionsMenu(true);


		// The launch count is raised twice per onCreate, and the prompt is checked after each
		// raise, so either new value can reach 200 and trigger it.
		RateHelper.getInstance(getActivity()).increaseLaunchCount();
		showRateIfNeeded();
		RateHelper.getInstance(getActivity()).increaseLaunchCount();

		showRateIfNeeded();

		hostActivity = getActivity();
		fetchFeed();

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		rootView = inflater.inflate(R.layout.rss_fragment, container, false);
		// The placeholder stays hidden until a reply arrives with no articles left after
		// filtering.
		placeholder = rootView.findViewById(R.id.placeholder_rss_fragment);
		fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

		bottomSheet = (SheetLayout) rootView.findViewById(R.id.bottom_sheet);
		// Clicking the button expands the sheet. When that animation ends, onFabAnimationEnd loads
		// the channel fragment.
		bottomSheet.setFab(fab);
		bottomSheet.setFabAnimationEndListener(this);
		fab.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bottomSheet.expandFab();

					}
				});


		return rootView;
	}


	@Override
	public void onDestroyView() {
		// Cancels a pending pre-KitKat refresh and stops its spinner so the delayed run cannot
		// touch views that are gone.
		if (refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
			((SwipeRefreshLayout) getActivity().findViewById(R.id.senkronhaberlerfragment)).setRefreshing(false);
		}
		// The shared static adapter is reset as well, so RssFragmentRefreshTask and setUserVisibleHint see the empty one.
		feedAdapter = new FeedAdapter();
		feedView.setAdapter(feedAdapter);
		// Dropping recycled views and scroll listeners releases item views tied to this view
		// hierarchy.
		feedView.getRecycledViewPool().clear();
		feedView.clearOnScrollListeners();
		rootView = null;
		// The removal is committed through both the activity's manager and the parent manager,
		// each allowing state loss.
		FragmentTransaction activityTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		activityTransaction.remove(this);
		activityTransaction.commitAllowingStateLoss();

		FragmentTransaction parentTransaction = getParentFragmentManager().beginTransaction();
		parentTransaction.remove(this);
		parentTransaction.commitAllowingStateLoss();

		super.onDestroyView();

	}
}
