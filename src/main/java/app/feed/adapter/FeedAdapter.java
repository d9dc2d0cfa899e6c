/*
 * Shows RSS items as cards in a featured RecyclerView, with a text filter and actions on each
 * card. Binding fills each card's texts and shows a favorite icon when a Spacecraft with the same
 * title is stored in Realm. When image loading is enabled, binding also loads the card's picture
 * through Fresco. Tapping a card opens its link through a token-paid InterstitialAd or in
 * WebActivity, and a long press previews the description in a WebView dialog. The card buttons
 * open the link in a browser, add or remove a favorite, or record the item as deleted and drop it
 * from the list, all reading the static items list that the constructor, the filter and the delete
 * action replace or change.
 */
package app.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.InterstitialAd;
import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import app.core.util.images.ImagePrefetcher;
import app.settings.GeneralSettings;
import com.glidebitmappool.GlideBitmapPool;
import com.facebook.imagepipeline.core.ImagePipeline;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured* callbacks below supply the holder and binding; items provides both the count and
 * the data for every position, and Filterable adds title and channel search.
 */
public class FeedAdapter extends shivam.developer.featuredrecyclerview.FeaturedAdapter<FeedAdapter.ItemHolder> implements Filterable {

	/**
	 * Leaves context and prefs null and keeps the static items list as the last instance left it.
	 */
	public FeedAdapter() {
	}

	/**
	 * Caller context passed to Fresco's fetchDecodedImage.
	 */
	private Context context;
	/**
	 * Preferences that TokenPrefs reads and writes for the link-opening token count.
	 */
	private SharedPreferences prefs;
	public String logTag = "Fresco";
	/**
	 * Source list for filtering; it keeps the constructor's list while items is replaced by each
	 * filter result.
	 */
	private List<RssItem> filteredItems;
	/**
	 * Static, so every FeedAdapter instance and every holder shares one current list; a new
	 * instance or a filter result replaces it for all of them.
	 */
	private static List<RssItem> items = new ArrayList<>();
	/**
	 * Replaced with a new WebView on every long press.
	 */
	WebView webView;
	/**
	 * Reassigned from Realm.getDefaultInstance() on every bind and every button press; the
	 * favorite-removal transaction and the deletion store run on it.
	 */
	Realm realm;

	/**
	 * Both fields receive the same list object, so until a filter runs, items and filteredItems
	 * are one list and changes to one show in the other.
	 */
	public FeedAdapter(Context context, List<RssItem> items, SharedPreferences prefs) {
		this.items = items;
		this.filteredItems = items;
		this.context = context;
		this.prefs = prefs;
	}

	@Override
	public int getFeaturedItemCount() {
		// Counts the current list, which after filtering is the filter result rather than the full
		// feed.
		return items.size();
	}

	public void clearAll() {
		if (items != null) {
			try {
				// Removing a list from itself empties it; because filteredItems may be the same
				// object, the filter source is emptied too.
				items.removeAll(items);
				notifyDataSetChanged();
				// After the view is notified, the Glide bitmap pool and Fresco's memory and disk
				// caches are cleared so images of removed items are dropped; any exception is only
				// printed.
				GlideBitmapPool.clearMemory();
				ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
				imagePipeline.clearMemoryCaches();
				imagePipeline.clearDiskCaches();
				imagePipeline.clearCaches();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void bindFeaturedItemWithOffset(ItemHolder holder, int position, float alpha) {
		if (holder instanceof FeedAdapter.ItemHolder) {
			// Alpha is divided by 100 before use, so an offset value of 50 gives a view alpha of
			// 0.5; only the date and channel title fade.
			holder.dateView.setAlpha(alpha / 100);
			holder.channelTitle.setAlpha(alpha / 100);
		}
	}

	@Override
	public void bindFeaturedItem(ItemHolder holder, int position) {
		// Stored so the tap, long-press and button handlers, which run later, know which item the
		// holder shows; each bind refreshes it.
		holder.position = position;
		holder.getChannelTitleView().setText(items.get(position).getChannelTitle());
		holder.getTitleView().setText(items.get(position).getTitle());
		holder.getDateView().setText(items.get(position).getPubDate());
		// Installs the tap and long-press listeners for this item's link, replacing those left
		// from the holder's previous item.
		holder.bindLink(items.get(position).getLink());

		holder.renameButton.setTag(position);
		holder.deleteButton.setTag(position);
		holder.topButton.setTag(position);

		realm = Realm.getDefaultInstance();
		try {
			// Titles are the key linking feed items to stored Spacecraft favorites.
			RealmResults spacecraftResults = realm.where(Spacecraft.class)
					.equalTo("name", items.get(position).getTitle())
					.findAll();
			// Hidden first so the icon shows only on a match; with no stored record, get(0) throws
			// and the catch leaves the icon hidden.
			holder.favoriteIcon.setVisibility(View.GONE);
			Spacecraft s = (Spacecraft) spacecraftResults.get(0);
			// With a matching record the icon, just set to GONE, flips to VISIBLE; a saved
			// favorite titled "X" makes the feed item titled "X" show its icon.
			if (items.get(position).getTitle().equals(s.getName())) {

				holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() ==
						View.VISIBLE ? View.GONE : View.VISIBLE);
			} else {
				holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() ==
						View.GONE ? View.VISIBLE : View.GONE);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

		//Resim çekme.
		try {
			// Pictures load only while GeneralSettings is enabled; otherwise the drawee keeps
			// whatever it showed before.
			if (GeneralSettings.getInstance().isEnabled()) {
				ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.image, items.get(position).getImageURL()));
				// The request decodes at most 300 by 300, allows a full network fetch, runs at
				// high priority and renders progressively.
				final com.facebook.imagepipeline.request.ImageRequest imageRequest =
						com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(items.get(position).
								getImageURL()))
								.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(300, 300))
								.setLocalThumbnailPreviewsEnabled(true)
								.setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH)
								.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH)
								.setProgressiveRenderingEnabled(true)
								.build();
				ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
				imagePipeline.clearMemoryCaches();
				imagePipeline.clearDiskCaches();
				imagePipeline.clearCaches();
				com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
						dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
				try {
					dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {

						@Override
						public void onNewResultImpl(Bitmap bitmap) {
							if (bitmap == null) {
								Log.d(logTag, "Bitmap data source returned success, but bitmap null.");
							}
						}

						@Override
						public void onFailureImpl(com.facebook.datasource.DataSource source) {
						}
					}, com.facebook.common.executors.CallerThreadExecutor.getInstance());

				} finally {
					if (dataSource != null) {
						dataSource.close();
					}
				}
				// Passing the old controller lets Fresco reuse it for this view, and tap-to-retry
				// lets the user reload a failed image.
				holder.image.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
						.setOldController(holder.image.getController())
						.setTapToRetryEnabled(true)
						.setImageRequest(imageRequest)
						.build());

			}
		} catch (Exception e) {
			// Any failure while loading the picture is only logged, so the card still shows its
			// texts.
			Log.w(e.toString(), "Hata! Resim yüklenemedi.");
		}
	}


	@Override
	public FeedAdapter.ItemHolder createFeaturedViewHolder(ViewGroup parent, int viewType) {
		// Inflated without attaching because RecyclerView adds the view itself; viewType is
		// ignored, so every type uses the same layout.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
		return new ItemHolder(v);
	}

	@Override
	public void bindFeaturedItemAnimated(ItemHolder holder, int position, float alpha) {
		if (holder instanceof FeedAdapter.ItemHolder) {
			// Same fade as the offset callback, applied in the animated case.
			holder.dateView.setAlpha(alpha / 100);
			holder.channelTitle.setAlpha(alpha / 100);
		}
	}

	public void onItemDismissed(int position) {

	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				String charString = charSequence.toString();
				List<RssItem> foundItems;

				// An empty query restores the full source list; the same list object, not a copy,
				// becomes the result.
				if (charString.isEmpty()) {
					foundItems = filteredItems;
				} else {
					List<RssItem> filteredList = new ArrayList<>();
					for (RssItem row : filteredItems) {
						// Title matching ignores case but channel matching does not: the query
						// "tech" matches the title "New Tech", but only channel titles containing
						// lowercase "tech".
						if (row.getTitle().toLowerCase().contains(charString.toLowerCase()) || row.getChannelTitle().contains(charSequence)) {
							filteredList.add(row);
						}
					}

					foundItems = filteredList;
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = foundItems;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// The result replaces the static items list, so the count, binding and all click
				// handlers then work on the filtered list, while filteredItems keeps the full list
				// for the next query.
				items = (List<RssItem>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public long getItemId(int position) {
		// IDs equal positions, so an ID names a slot in the list rather than a particular item.
		items.get(position).getId();
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView recycles a holder only into the
		// position type it was created for.
		return position;
	}

	/**
	 * Inner rather than static, so its listeners can reach the adapter's prefs, realm, webView,
	 * items and notify methods.
	 */
	public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private View itemView;
		private TextView channelTitle;
		private TextView titleView;
		private TextView dateView;
		/**
		 * Key of the tap counter in default SharedPreferences; it starts at 0 and nothing here
		 * changes it, so all items share the counter stored under "0".
		 */
		int itemKey = 0;
		/**
		 * Adapter position of the bound item, written by bindFeaturedItem.
		 */
		private int position;
		private final SimpleDraweeView image;
		CardView cardView;
		final TextView renameButton;
		final TextView deleteButton;
		final TextView topButton;
		public ImageView favoriteIcon;

		ItemHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;

			channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
			titleView = (TextView) itemView.findViewById(R.id.item_title);
			dateView = (TextView) itemView.findViewById(R.id.item_pubDate);
			image = (SimpleDraweeView) itemView.findViewById(R.id.image);
			cardView = (CardView) itemView.findViewById(R.id.cv);
			renameButton = (TextView) itemView.findViewById(R.id.button_rename);
			deleteButton = (TextView) itemView.findViewById(R.id.button_delete);
			topButton = (TextView) itemView.findViewById(R.id.button_top);
			favoriteIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);

			// The three buttons share this holder's onClick, which tells them apart by view ID.
			renameButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			topButton.setOnClickListener(this);

		}

		private Drawable getDrawableCompat(int id) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				itemView.getResources().getDrawable(id);
			}
			return itemView.getResources().getDrawable(id);
		}

		public TextView getChannelTitleView() {
			return channelTitle;
		}

		public TextView getDateView() {
			return dateView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public void bindLink(final String link) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences itemKeys = PreferenceManager.getDefaultSharedPreferences(v.getContext());
					// The counter defaults to 0 and is tested before incrementing, so taps 1, 9
					// and 17 see 0, 8 and 16 and show the ad.
					int itemValue = itemKeys.getInt(String.valueOf(itemKey), 0);
					// Every eighth opening shows an ad
					if (itemValue % 8 == 0) {
						Main.showInterstitialAd();
					}
					itemKeys.edit().putInt(String.valueOf(itemKey), ++itemValue).apply();

					// Used only when no tokens remain, so the "no tokens" toast appears once, on
					// the first tokenless tap, and never again.
					boolean previousStarted = itemKeys.getBoolean("previous_startedrvadapter", false);

					// With a positive count the link opens through InterstitialAd and costs two
					// tokens: 3 becomes 1, then 1 becomes -1, and later taps take the WebActivity
					// branch.
					if (TokenPrefs.getTokenCount(prefs) > 0) {
						InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(v.getContext(), "YOUR_API_KEY");
						interstitialAdBuilder.setTheme(5);
						interstitialAdBuilder.setTextSize(15);
						InterstitialAd interstitialAd = interstitialAdBuilder.build();
						int newTokenCount = TokenPrefs.getTokenCount(prefs) - 2;
						TokenPrefs.saveTokenCount(newTokenCount, prefs);
						Toast.makeText(v.getContext(), v.getContext().getString(R.string.kalan) + newTokenCount, Toast.LENGTH_LONG).show();
						interstitialAd.launchUrl(v.getContext(), Uri.parse(link));
					} else {
						if (!previousStarted) {
							SharedPreferences.Editor previousStartedEditor = itemKeys.edit();
							previousStartedEditor.putBoolean("previous_startedrvadapter", true);
							previousStartedEditor.apply();
							Toast.makeText(v.getContext(), v.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
						}
						// Without tokens, the link opens in WebActivity, passed under the "link"
						// extra.
						Intent intent = new Intent(v.getContext(), WebActivity.class);
						intent.putExtra("link", link);
						v.getContext().startActivity(intent);
					}

					((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
				}
			});

			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					webView = new WebView(itemView.getContext());
					webView.getSettings().setLoadWithOverviewMode(true);
					// Reads the item at the holder's current position, so the dialog shows
					// whatever item was last bound there; this local link is the one the dialog
					// buttons use.
					String title = items.get(position).getTitle();
					// The description is the item's jsoup Document turned into HTML text by
					// String.valueOf.
					String description = String.valueOf(items.get(position).getElement());
					String link = items.get(position).getLink();

					webView.getSettings().setJavaScriptEnabled(true);
					webView.setHorizontalScrollBarEnabled(false);
					webView.setWebChromeClient(new WebChromeClient());
					// Prepended CSS scales images to the dialog width and sizes iframes
					// automatically; with a null MIME type the WebView treats the data as HTML.
					webView.loadDataWithBaseURL(null, "<style>img{display: inline; height: " +
							"auto; max-width: 100%;} </style>\n" +
							"<style>iframe{ height: auto; width: auto;}</style>\n" + description, null, "utf-8", null);
					// Neutral closes, negative opens the link as a tap does, and positive hands it
					// to an external browser.
					final AlertDialog alertDialog = new AlertDialog.Builder(itemView.getContext()).create();

					alertDialog.setTitle(title);
					alertDialog.setView(webView);

					alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, itemView.getContext().getString(R.string.kapat),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, itemView.getContext().getString(R.string.ac),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									SharedPreferences itemKeys = PreferenceManager.getDefaultSharedPreferences(itemView.getContext());
									// Same counter, token and WebActivity flow as a plain tap,
									// using the holder's view context because the dialog listener
									// has no view of its own.
									int itemValue = itemKeys.getInt(String.valueOf(itemKey), 0);
									if (itemValue % 8 == 0) {
										Main.showInterstitialAd();
									}
									itemKeys.edit().putInt(String.valueOf(itemKey), ++itemValue).apply();

									boolean previousStarted = itemKeys.getBoolean("previous_startedrvadapter", false);

									if (TokenPrefs.getTokenCount(prefs) > 0) {
										InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(itemView.getContext(), "YOUR_API_KEY");
										interstitialAdBuilder.setTheme(5);
										interstitialAdBuilder.setTextSize(15);
										InterstitialAd interstitialAd = interstitialAdBuilder.build();
										int newTokenCount = TokenPrefs.getTokenCount(prefs) - 2;
										TokenPrefs.saveTokenCount(newTokenCount, prefs);
										Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.kalan) + newTokenCount, Toast.LENGTH_LONG).show();
										interstitialAd.launchUrl(itemView.getContext(), Uri.parse(link));
									} else {
										if (!previousStarted) {
											SharedPreferences.Editor previousStartedEditor = itemKeys.edit();
											previousStartedEditor.putBoolean("previous_startedrvadapter", true);
											previousStartedEditor.apply();
											Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
										}
										Intent intent = new Intent(itemView.getContext(), WebActivity.class);
										intent.putExtra("link", link);
										itemView.getContext().startActivity(intent);
									}

									((Activity) itemView.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
								}
							});

					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, itemView.getContext().getString(R.string.tarayicidaac),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// ACTION_VIEW with the link lets the system choose a browser
									// app.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
									itemView.getContext().startActivity(intent);
									((Activity) itemView.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
								}
							});
					// The dialog's content views exist only after show, so the message view is
					// looked up afterwards.
					alertDialog.show();
					((TextView) alertDialog.findViewById(android.R.id.message))
							.setMovementMethod(LinkMovementMethod.getInstance());
					return true;
				}
			});

		}

		@Override
		public void onClick(final View v) {
			// A Realm instance and store are fetched for every press, and loadSpacecrafts runs
			// before the switch whichever button was pressed.
			realm = Realm.getDefaultInstance();
			RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
			realmNewsStore.loadSpacecrafts();

			switch (v.getId()) {
				case R.id.button_rename:
					// Hands the link to an external app through ACTION_VIEW.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
					v.getContext().startActivity(intent);
					((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
					break;

				case R.id.button_delete:
					// The icon toggles at once, before the save shows whether the press adds or
					// removes the favorite.
					favoriteIcon.setVisibility(favoriteIcon.getVisibility() ==
							View.VISIBLE ? View.GONE : View.VISIBLE);
					final String name = items.get(position).getTitle();
					String haberKalicisi = items.get(position).getChannelTitle();
					org.jsoup.nodes.Document icerik = items.get(position).getElement();
					String tarih = items.get(position).getPubDate();
					String link = items.get(position).getLink();
					String resim = items.get(position).getImageURL();
					// Copies the item into a new Spacecraft; its name, the item title, is what
					// bindFeaturedItem later matches on.
					Spacecraft spacecraft = new Spacecraft();
					spacecraft.setName(name);
					spacecraft.setChannelTitle(haberKalicisi);
					spacecraft.setDescription(String.valueOf(icerik));
					spacecraft.setTarih(tarih);
					spacecraft.setLink(link);
					spacecraft.setResim(resim);

					// API 19 and above get an AchievementDialog; older versions get a Toast with
					// the same text.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						try {
							// The dialog appears only when saveSpacecraft returns true; false
							// shows nothing.
							if (realmNewsStore.saveSpacecraft(spacecraft)) {
								AchievementDialog achievementDialog = new AchievementDialog(v.getContext());
								achievementDialog.setRounded(true);
								achievementDialog.setLarge(false);
								achievementDialog.setTopAligned(true);
								achievementDialog.setReadingDelay(2000);
								achievementDialog.setDismissible(true);
								AchievementContent achievementContent = new AchievementContent();
								achievementContent.setTitle(v.getContext().getString(R.string.favorieklendi));
								achievementContent.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
								achievementContent.setIcon(getDrawableCompat(R.drawable.boomfavoritecardmenu));
								achievementContent.setTextColor(Color.WHITE);
								achievementContent.setBackgroundColor(Color.parseColor("#800000"));
								// Tapping the dialog opens FavoriActivity with the same transition
								// as the other screens.
								achievementContent.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(v.getContext(), FavoriActivity.class);
										v.getContext().startActivity(intent);
										((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
									}
								});
								achievementDialog.show(achievementContent);
							}
						} catch (Exception e) {
							// Any exception from saving is handled as removal: the first record
							// with this title is deleted inside a transaction and the "removed"
							// message is shown.
							final RealmResults spacecraftResults = realm.where(Spacecraft.class)
									.equalTo("name", name)
									.findAll();
							realm.executeTransaction(new Realm.Transaction() {
								@Override
								public void execute(Realm realm) {
									Spacecraft s = (Spacecraft) spacecraftResults.get(0);
									s.deleteFromRealm();
								}
							});
							AchievementDialog achievementDialog = new AchievementDialog(v.getContext());
							achievementDialog.setRounded(true);
							achievementDialog.setLarge(false);
							achievementDialog.setTopAligned(false);
							achievementDialog.setReadingDelay(2000);
							achievementDialog.setDismissible(true);
							AchievementContent achievementContent = new AchievementContent();
							achievementContent.setTitle(v.getContext().getString(R.string.favorisilindi));
							achievementContent.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
							achievementContent.setIcon(getDrawableCompat(R.drawable.boomfavoritecardmenu));
							achievementContent.setTextColor(Color.WHITE);
							achievementContent.setBackgroundColor(Color.parseColor("#800000"));
							achievementContent.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(v.getContext(), FavoriActivity.class);
									v.getContext().startActivity(intent);
									((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
								}
							});
							achievementDialog.show(achievementContent);
							e.printStackTrace();
						}
					} else {
						//KitKat Altında Çalışan örnek..
						try {
							if (realmNewsStore.saveSpacecraft(spacecraft)) {
								Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorieklendi),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							final RealmResults spacecraftResults = realm.where(Spacecraft.class).equalTo("name", name).findAll();
							realm.executeTransaction(new Realm.Transaction() {
								@Override
								public void execute(Realm realm) {
									Spacecraft s = (Spacecraft) spacecraftResults.get(0);
									s.deleteFromRealm();
								}
							});
							Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorisilindi),
									Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
					break;

				case R.id.button_top:
					// Deletion asks for confirmation first; nothing is stored or removed unless
					// the user confirms.
					final SweetAlertDialog pDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
					pDialog.setTitleText(v.getContext().getString(R.string.eminmisiniz));
					pDialog.setContentText(v.getContext().getString(R.string.buhaberkaliciolarak));
					pDialog.setConfirmText(v.getContext().getString(R.string.evetsil));
					pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							// The same dialog switches to a success state and its confirm listener
							// is cleared, so a second confirm does not run the deletion again.
							sDialog.setTitleText(v.getContext().getString(R.string.silindi))
									.setContentText(v.getContext().getString(R.string.haberkalicisilindi))
									.setConfirmText(v.getContext().getString(R.string.tamam))
									.setConfirmClickListener(null)
									.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
							// Uses the adapter's realm field, which holds the instance from the
							// most recent bind or button press.
							RealmNewsStore realmNewsStore = new RealmNewsStore(realm);
							realmNewsStore.loadDeletedItems();
							String name = items.get(position).getTitle();
							SilinenItem silinenItem = new SilinenItem();
							// Only the title is recorded, in line with the title-keyed lookups
							// elsewhere.
							silinenItem.setTitle(name);

							try {
								// Only an exception from saveDeletedItem leads to the message
								// below; the item leaves the list in either case.
								realmNewsStore.saveDeletedItem(silinenItem).booleanValue();
							} catch (Exception e) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									AchievementDialog achievementDialog = new AchievementDialog(v.getContext());
									achievementDialog.setRounded(true);
									achievementDialog.setLarge(false);
									achievementDialog.setTopAligned(true);
									achievementDialog.setReadingDelay(2000);
									achievementDialog.setDismissible(false);
									AchievementContent achievementContent = new AchievementContent();
									achievementContent.setTitle(v.getContext().getString(R.string.favorisilinmis));
									achievementContent.setIcon(getDrawableCompat(R.drawable.boomfavoritecardmenu));
									achievementContent.setTextColor(Color.WHITE);
									achievementContent.setBackgroundColor(Color.parseColor("#800000"));
									achievementContent.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									});
									achievementDialog.show(achievementContent);
									e.printStackTrace();
									e.printStackTrace();
								} else {
									Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorisilinmis),
											Toast.LENGTH_LONG).show();
								}
							}

							// Removal from the shared static list also shrinks filteredItems when
							// both still name the same list.
							items.remove(position);
							// getOuter is needed because, inside the anonymous listener, this
							// refers to the listener and not the adapter.
							getOuter().notifyItemRemoved(position);
							// Rebinding from position to the end refreshes each later holder's
							// stored position, which shifted down by one: removing item 3 of 10
							// moves the old item 4 to position 3.
							getOuter().notifyItemRangeChanged(position, items.size());

						}
					});
					pDialog.show();
					break;
			}
		}

		/**
		 * Returns the enclosing adapter for code inside nested anonymous classes.
		 */
		final FeedAdapter getOuter() {
			return FeedAdapter.this;
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}
}
