/*
 * Turns a shared static list of feed entries into cards for a featured recycler view. Each card
 * gets its text, a favourite marker and an image loaded through Fresco. Every view holder wires
 * four actions: a tap that counts opens in default shared preferences, spends tokens and opens the
 * link; a long press that previews the description in a WebView dialog; and buttons that toggle a
 * Realm favourite record, open the link in a browser, or record and delete the entry. Binding,
 * clicks, the filter and clearAll all read the same static items list by position, so replacing it
 * through a constructor or a filter result changes what every holder shows and acts on.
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

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.InterstitialAd;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.NewsListManager;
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

import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The superclass declares the bindFeatured and createFeaturedViewHolder hooks overridden below,
 * and Filterable lets a search field swap items for a matching subset.
 */
public class RssFeedAdapter extends shivam.developer.featuredrecyclerview.FeaturedAdapter<RssFeedAdapter.RssItemViewHolder> implements Filterable {

    /**
     * Used only as the log tag when the image data source delivers a null bitmap.
     */
    public String logTag = "Fresco";
    /**
     * Static, so every adapter instance shares it; the constructors and publishResults replace it,
     * and clearAll empties it in place.
     */
    public static List<RssItemAnasayfaYabanci> items = new ArrayList<>();
    /**
     * Static and overwritten with Realm.getDefaultInstance() on every bind, button click and
     * deleteStoredItems call, so it always holds the instance fetched most recently.
     */
    public static Realm realm;
    private Context context;
    /**
     * Holds the WebView built for the most recent long press; each long press replaces it.
     */
    private WebView webView;
    /**
     * The unfiltered source that getFilter scans; an empty query restores exactly this list.
     */
    private List<RssItemAnasayfaYabanci> originalItems;
    /**
     * Token balance store read and written through TokenPrefs; the open counter and the once-only
     * flags use the default shared preferences instead.
     */
    private SharedPreferences preferences;
    /**
     * Set by deleteStoredItems and by the delete confirmation to the full set of stored entries.
     */
    private RealmResults<RssItemAnasayfaYabanci> results;

    /**
     * Leaves the static items list untouched, so an instance built this way shows whatever list
     * another instance last installed.
     */
    public RssFeedAdapter() {
    }

    /**
     * Maps the library's offset value to an alpha by dividing by 100, so a value of 50 gives 0.5;
     * only the date and channel title fade, while the title and image stay opaque.
     */
    @Override
    public void bindFeaturedItemWithOffset(final RssItemViewHolder holder, int position, float val) {
        if (holder instanceof RssItemViewHolder) {
            holder.getPubDateView().setAlpha(val / 100);
            holder.getChannelTitleView().setAlpha(val / 100);
        }
    }

    /**
     * Counts the static list, so after a filter is published it reports the size of the filtered
     * subset.
     */
    @Override
    public int getFeaturedItemCount() {
        return items.size();
    }

    /**
     * Uses the same val/100 alpha mapping as the offset hook, applied while the featured animation
     * runs.
     */
    @Override
    public void bindFeaturedItemAnimated(final RssItemViewHolder holder, int position, float val) {
        if (holder instanceof RssItemViewHolder) {
            holder.getPubDateView().setAlpha(val / 100);
            holder.getChannelTitleView().setAlpha(val / 100);
        }
    }

    @Override
    public RssItemViewHolder createFeaturedViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored,
        // so every position inflates the same layout.
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new RssItemViewHolder(rowItem);
    }

    @Override
    public void bindFeaturedItem(final RssItemViewHolder viewHolder, int position) {

        // The index is stored in the holder because the button handlers in onClick read items by
        // it at click time. If the list changes without a rebind, that index points at whatever
        // entry now sits there.
        viewHolder.position = position;

        RssItemAnasayfaYabanci item = items.get(viewHolder.position);

        viewHolder.getChannelTitleView().setText(item.getChannelTitle());
        viewHolder.getTitleView().setText(item.getTitle());
        viewHolder.getPubDateView().setText(item.getPubDate());

        // The link, title and description are captured as final values, so tap and long press act
        // on the entry as it was at bind time, unlike the buttons, which re-read the list.
        viewHolder.setupItemActions(items.get(viewHolder.position).getLink(), item.getTitle(), item.getDescription(), viewHolder.position);

        // The buttons are tagged with the position, but onClick reads the holder's position field
        // rather than these tags.
        viewHolder.renameButton.setTag(position);
        viewHolder.deleteButton.setTag(position);
        viewHolder.topButton.setTag(position);
        viewHolder.setPosition(position);

        realm = Realm.getDefaultInstance();
        try {
            // Looks for a favourite Spacecraft record whose name equals this entry's title; the
            // favourite toggle in onClick stores the title as that name.
            RealmQuery query = realm.where(Spacecraft.class);
            query.equalTo("name", items.get(position).getTitle());
            RealmResults matches = query.findAll();

            //favori haber
            viewHolder.favoriteIcon.setVisibility(View.GONE);
            // The icon was reset to GONE just above, so a matching favourite makes it VISIBLE.
            // With no match, get(0) on the empty result throws, the catch swallows it and the icon
            // stays GONE, which keeps a recycled holder from showing the previous row's marker.
            if (items.get(position).getTitle().equals(((Spacecraft) matches.get(0)).getName())) {
                viewHolder.favoriteIcon
                        .setVisibility(viewHolder.favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.favoriteIcon
                        .setVisibility(viewHolder.favoriteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Images load only when GeneralSettings is enabled; otherwise the drawee keeps
            // whatever controller it already had.
            if (GeneralSettings.getInstance().isEnabled()) {
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(viewHolder.imageView, items.get(position).getImageURL()));
                // The decode is resized to 300×300, a full network fetch is allowed, the priority
                // is high and progressive rendering is off; the same request object feeds both the
                // fetch and the controller below.
                final com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(items.get(position).getImageURL()))
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(300, 300))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH)
                        .setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH).setProgressiveRenderingEnabled(false)
                        .build();
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                // Memory and disk caches are emptied on every bind, so neither the fetch below nor
                // the controller can be served from an earlier cache entry.
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
                try {
                    // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                    // result. The subscriber only logs a null bitmap; display is handled by the
                    // controller set after this block.
                    dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(final Bitmap bitmap) {
                            if (bitmap == null) {
                                Log.d(logTag, "Bitmap data source returned success, but bitmap null.");
                            }
                        }

                        @Override
                        public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                            // failures are ignored
                        }
                    }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                } finally {
                    // Closing in finally releases the data source as soon as subscribe returns,
                    // even when subscribe throws.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
                // Passing the old controller lets Fresco reuse it for this recycled view, and
                // tap-to-retry lets the user reload a failed image by tapping it.
                viewHolder.imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(viewHolder.imageView.getController())
                        .setTapToRetryEnabled(true)
                        .setImageRequest(imageRequest)
                        .build());

            }
        } catch (Exception e) {
            // Any exception from building or fetching the image is only logged, so the card still
            // shows its text.
            Log.w(e.toString(), "Hata! Resim yüklenemedi.");
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself. The getId value is discarded, though the call still makes
        // an out-of-range position throw.
        items.get(position).getId();
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position and
        // never rebinds one holder to a different row type.
        return position;
    }

    /**
     * items holds the supplied Realm collection, while originalItems is a separate list that the
     * filter searches and restores.
     */
    public RssFeedAdapter(OrderedRealmCollection<RssItemAnasayfaYabanci> list, List<RssItemAnasayfaYabanci> allItems, SharedPreferences preferences) {
        items = list;
        originalItems = allItems;
        this.preferences = preferences;
    }

    public void onItemChanged(int position) {
    }

    /**
     * The argument is ignored; the refresh redraws from the current static items list.
     */
    public void onDataChanged(List<RssItemAnasayfaYabanci> items){
        notifyDataSetChanged();
    }

    /**
     * Runs store.loadForeignNews() first, then queries every stored RssItemAnasayfaYabanci. All of
     * them are deleted in one transaction because Realm allows deletes only inside a write
     * transaction.
     */
    public void deleteStoredItems() {
        this.realm = Realm.getDefaultInstance();
        RealmNewsStore store  = new RealmNewsStore(realm);
        //Anasayfa haberleri
        store.loadForeignNews();
        this.results = realm.where(RssItemAnasayfaYabanci.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm realm) {
                RssFeedAdapter.this.results.deleteAllFromRealm();
            }
        });
    }

    /**
     * The same list becomes both items and originalItems, so clearAll's in-place removal also
     * empties what the filter searches.
     */
    public RssFeedAdapter(List<RssItemAnasayfaYabanci> item, SharedPreferences preferences) {
        items = item;
        originalItems = item;
        this.preferences = preferences;
    }

    /**
     * One holder per card. The three buttons share this holder's onClick, which dispatches by view
     * id.
     */
    public class RssItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        public ImageView favoriteIcon;
        CardView cardView;
        final TextView renameButton;
        final TextView deleteButton;
        final TextView topButton;
        /**
         * Set from bindFeaturedItem; onClick uses it to index the shared items list.
         */
        private int position;
        private TextView channelTitleView;
        private TextView titleView;
        private TextView pubDateView;
        private final SimpleDraweeView imageView;

        public RssItemViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            channelTitleView = (TextView) itemView.findViewById(R.id.channel_title);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            pubDateView = (TextView) itemView.findViewById(R.id.item_pubDate);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cv);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            renameButton = itemView.findViewById(R.id.button_rename);
            deleteButton = itemView.findViewById(R.id.button_delete);
            topButton = itemView.findViewById(R.id.button_top);

            // All three buttons route to the single onClick below, which tells them apart by id.
            renameButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            topButton.setOnClickListener(this);

        }

        /**
         * Resolves a drawable from the card's own resources; it supplies the icon for the
         * achievement dialogs in onClick.
         */
        private Drawable loadDrawable(int res){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                rootView.getResources().getDrawable(res);
            return rootView.getResources().getDrawable(res);
        }

        public TextView getChannelTitleView() {
            return channelTitleView;
        }

        public TextView getPubDateView() {
            return pubDateView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        /**
         * Installs the tap and long-press listeners for one card. The captured link, title and
         * description come from the entry bound to this holder.
         */
        public void setupItemActions(final String link, final String title, final String description, final int position) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The open counter and the once-only flag live in the default preferences,
                    // which are shared by every card, while tokens are read from the adapter's
                    // preferences field.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());

                    // The key comes from clickCountKey, so every card shares one counter. A stored
                    // 0 shows the ad and saves 1; a stored 7 shows nothing and saves 8; the next
                    // open reads 8 and shows the ad again.
                    int openCount = prefs.getInt(String.valueOf(clickCountKey), 0);
                    if (openCount % 8 == 0) {
                        Main.showInterstitialAd();
                    }
                    openCount++;
                    prefs.edit().putInt(String.valueOf(clickCountKey), openCount).apply();

                    // Keeps the no-token toast to a single showing for the tap path.
                    boolean previousStarted = prefs.getBoolean("previous_startedrvadapteranasayfa", false);

                    if (TokenPrefs.getTokenCount(preferences) > 0) {

                        InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(view.getContext(), "YOUR_API_KEY");
                        interstitialAdBuilder.setTheme(5);
                        interstitialAdBuilder.setTextSize(15);
                        InterstitialAd interstitialAd = interstitialAdBuilder.build();
                        // opening costs two tokens
                        int a = TokenPrefs.getTokenCount(preferences);
                        // Each open costs two tokens, so a balance of 1 becomes -1. Any balance
                        // not above zero sends the next open down the WebActivity branch.
                        a = a - 2;
                        TokenPrefs.saveTokenCount(a, preferences);
                        // The remaining balance is appended to the R.string.kalan text.
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.kalan) + a, Toast.LENGTH_LONG).show();
                        interstitialAd.launchUrl(view.getContext(), Uri.parse(link));

                    } else {
                        // Only the first tokenless open shows the toast; the flag is saved before
                        // the toast so later opens skip it.
                        if (!previousStarted) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("previous_startedrvadapteranasayfa", true);
                            editor.apply();
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                        }
                        // WebActivity receives the link under the "link" extra.
                        Intent i = new Intent(view.getContext(), WebActivity.class);
                        i.putExtra("link", link);
                        view.getContext().startActivity(i);
                    }
                    // The cast assumes the card was inflated with an Activity context; any other
                    // context throws ClassCastException here.
                    Activity activity = (Activity) view.getContext();
                    activity.overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                }
            });

            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A fresh WebView is built for every long press with JavaScript enabled, and
                    // its description HTML is loaded below.
                    webView = new WebView(rootView.getContext());
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setWebChromeClient(new WebChromeClient());

                    // The prepended styles cap images at the dialog width and let iframes size
                    // themselves. The base URL is null, and the description is loaded as UTF-8
                    // HTML.
                    webView.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n" +
                            "<style>iframe{ height: auto; width: auto;}</style>\n" + description, null, "utf-8", null);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(rootView.getContext());
                    // The dialog is created before the buttons are set, because setButton and
                    // setView are called on the dialog, not on the builder.
                    final androidx.appcompat.app.AlertDialog dialog = builder.create();

                    dialog.setTitle(title);
                    dialog.setView(webView);
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, rootView.getContext().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Repeats the tap's open flow: shared counter, token spend, or WebActivity.
                    // Its once-only flag uses a separate key, so this toast appears once
                    // independently of the tap path.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, rootView.getContext().getString(R.string.ac), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());

                            int openCount = prefs.getInt(String.valueOf(clickCountKey), 0);
                            if (openCount % 8 == 0) {
                                Main.showInterstitialAd();
                            }
                            openCount++;
                            prefs.edit().putInt(String.valueOf(clickCountKey), openCount).apply();

                            boolean previousStarted = prefs.getBoolean("previous_startedrvadapteranasayfayabanci", false);

                            if (TokenPrefs.getTokenCount(preferences) > 0) {

                                InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(rootView.getContext(), "YOUR_API_KEY");
                                interstitialAdBuilder.setTheme(5);
                                interstitialAdBuilder.setTextSize(15);
                                InterstitialAd interstitialAd = interstitialAdBuilder.build();
                                // opening costs two tokens
                                int a = TokenPrefs.getTokenCount(preferences);
                                a = a - 2;
                                TokenPrefs.saveTokenCount(a, preferences);
                                Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.kalan) + a, Toast.LENGTH_LONG).show();
                                interstitialAd.launchUrl(rootView.getContext(), Uri.parse(link));

                            } else {
                                if (!previousStarted) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("previous_startedrvadapteranasayfayabanci", true);
                                    editor.apply();
                                    Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                                }
                                Intent i = new Intent(rootView.getContext(), WebActivity.class);
                                i.putExtra("link", link);
                                rootView.getContext().startActivity(i);
                            }

                            Activity activity = (Activity) rootView.getContext();
                            activity.overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        }
                    });
                    // Hands the link to any app that handles ACTION_VIEW, with no token spend and
                    // no counter change.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, rootView.getContext().getString(R.string.tarayicidaac), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            rootView.getContext().startActivity(browserIntent);
                            Activity activity = (Activity) rootView.getContext();
                            activity.overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        }
                    });
                    // The dialog must be shown before findViewById, because its content views are
                    // created during show.
                    dialog.show();

                    TextView dialogMessageTextView = (TextView) dialog.findViewById(android.R.id.message);
                    dialogMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());


                    // Returning true consumes the long press so the tap listener does not also
                    // fire.
                    return true;
                }
            });

        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Never reassigned in this class, so String.valueOf gives the same preference key for
         * every holder.
         */
        int clickCountKey = 0;

        @Override
        public void onClick(View view) {

            realm = Realm.getDefaultInstance();
            final RealmNewsStore store = new RealmNewsStore(realm);

            switch (view.getId()) {

                // This case toggles the entry as a favourite Spacecraft record keyed by its title:
                // a successful save adds it, and an exception from the save removes the existing
                // record.
                case R.id.button_delete :

                    // The icon is shown before the outcome is known and stays visible after a
                    // removal until the card is bound again.
                    favoriteIcon.setVisibility(View.VISIBLE);

                    final String name = items.get(position).getTitle();
                    final String channelTitle = items.get(position).getChannelTitle();
                    final String description = items.get(position).getDescription();
                    final String tarih = items.get(position).getPubDate();
                    final String link = items.get(position).getLink();
                    // If reading the image URL throws, the favourite is saved with a null
                    // thumbnail.
                    String thumbnail = null;
                    try {
                        thumbnail = items.get(position).getImageURL();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final Spacecraft spacecraft = new Spacecraft();
                    spacecraft.setName(name);
                    spacecraft.setChannelTitle(channelTitle);
                    // String.valueOf turns a null description into the text "null" rather than
                    // storing null.
                    spacecraft.setDescription(String.valueOf(description));
                    spacecraft.setTarih(tarih);
                    spacecraft.setLink(link);
                    spacecraft.setResim(thumbnail);

                    // On KitKat and later the result is shown in an achievement dialog; older
                    // versions fall back to a toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            // A true result shows the "added" dialog, and a false result shows
                            // nothing.
                            if (store.saveSpacecraft(spacecraft)) {
                                AchievementDialog achievementDialog = new AchievementDialog(view.getContext());
                                achievementDialog.setRounded(true);
                                achievementDialog.setLarge(false);
                                achievementDialog.setTopAligned(true);
                                achievementDialog.setReadingDelay(2000);
                                achievementDialog.setDismissible(true);

                                AchievementContent achievementContent = new AchievementContent();
                                achievementContent.setTitle(view.getContext().getString(R.string.favorieklendi));
                                achievementContent.setSubtitle(view.getContext().getString(R.string.favorigormekicin));
                                achievementContent.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                                achievementContent.setTextColor(Color.WHITE);
                                achievementContent.setBackgroundColor(Color.parseColor("#800000"));
                                achievementContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent favori = new Intent(v.getContext(), FavoriActivity.class);
                                        v.getContext().startActivity(favori);
                                        Activity activity = (Activity) v.getContext();
                                        activity.overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                                    }
                                });
                                achievementDialog.show(achievementContent);

                            }

                        } catch (Exception e) {
                            // saving failed because it is already a favourite, so remove it
                            final RealmQuery query = realm.where(Spacecraft.class);
                            query.equalTo("name", name);
                            // Only the first record with this name is deleted. The query runs
                            // outside the transaction, but its live results can be deleted inside
                            // it.
                            final RealmResults matches = query.findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                public void execute(Realm realm) {
                                    ((Spacecraft) matches.get(0)).deleteFromRealm();
                                }
                            });

                            AchievementDialog achievementDialog = new AchievementDialog(view.getContext());
                            achievementDialog.setRounded(true);
                            achievementDialog.setLarge(false);
                            // The removal dialog is bottom-aligned, while the "added" dialog is
                            // top-aligned, so the two outcomes appear in different places.
                            achievementDialog.setTopAligned(false);
                            achievementDialog.setReadingDelay(2000);
                            achievementDialog.setDismissible(true);

                            AchievementContent achievementContent = new AchievementContent();
                            achievementContent.setTitle(view.getContext().getString(R.string.favorisilindi));
                            achievementContent.setSubtitle(view.getContext().getString(R.string.favorigormekicin));
                            achievementContent.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                            achievementContent.setTextColor(Color.WHITE);
                            achievementContent.setBackgroundColor(Color.parseColor("#800000"));
                            achievementContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent favori = new Intent(v.getContext(), FavoriActivity.class);
                                    v.getContext().startActivity(favori);
                                    Activity activity = (Activity) v.getContext();
                                    activity.overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                                }
                            });
                            achievementDialog.show(achievementContent);
                            e.printStackTrace();

                        }
                    } else {

                        // Same toggle as above, reported with toasts: a true save shows the
                        // "added" toast, and an exception deletes the first matching record.
                        try {
                            if (store.saveSpacecraft(spacecraft)) {
                                Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorieklendi), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            final RealmQuery query = realm.where(Spacecraft.class);
                            query.equalTo("name", name);
                            final RealmResults matches = query.findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                public void execute(Realm realm) {
                                    ((Spacecraft) matches.get(0)).deleteFromRealm();
                                }
                            });

                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorisilindi), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }

                    break;

                case R.id.button_rename :
                    // The link is re-read from the shared list at click time and opened in an
                    // external app via ACTION_VIEW.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
                    view.getContext().startActivity(browserIntent);
                    Activity activity = (Activity) view.getContext();
                    activity.overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                    break;

                case R.id.button_top :

                    // Asks for confirmation. Confirming records the title as a SilinenItem,
                    // deletes the entry from Realm, refreshes the list and reloads the foreign
                    // news list.
                    SweetAlertDialog sweetAlert = new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlert.setTitleText(view.getContext().getString(R.string.eminmisiniz));
                    sweetAlert.setContentText(view.getContext().getString(R.string.buhaberkaliciolarak));
                    sweetAlert.setConfirmText(view.getContext().getString(R.string.evetsil));
                    sweetAlert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The same dialog is turned into a success message, and its confirm
                            // listener is cleared so a second press cannot repeat the deletion.
                            sweetAlertDialog.setTitleText(view.getContext().getString(R.string.silindi));
                            sweetAlertDialog.setContentText(view.getContext().getString(R.string.haberkalicisilindi));
                            sweetAlertDialog.setConfirmText(view.getContext().getString(R.string.tamam));
                            sweetAlertDialog.setConfirmClickListener(null);
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                            // The title is read before the entry is deleted, since a Realm object
                            // cannot be read after deleteFromRealm.
                            final String title = items.get(position).getTitle();
                            //Create RealmModel
                            SilinenItem haberKaydet = new SilinenItem();
                            haberKaydet.setTitle(title);
                            try {
                                // The Boolean result is ignored. An exception is reported with the
                                // R.string.favorisilinmis message, and the deletion below runs
                                // either way.
                                store.saveDeletedItem(haberKaydet).booleanValue();
                            } catch (final Exception e) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    AchievementDialog achievementDialog = new AchievementDialog(view.getContext());

                                    achievementDialog.setRounded(true);
                                    achievementDialog.setLarge(false);
                                    achievementDialog.setTopAligned(true);
                                    achievementDialog.setReadingDelay(2000);
                                    // Unlike the favourite dialogs, this one cannot be dismissed
                                    // by the user.
                                    achievementDialog.setDismissible(false);

                                    AchievementContent achievementContent = new AchievementContent();
                                    achievementContent.setTitle(view.getContext().getString(R.string.favorisilinmis));
                                    achievementContent.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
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
                                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorisilinmis), Toast.LENGTH_LONG).show();
                                }
                            }
                            // Refreshes the results field to every stored entry before the
                            // deletion transaction.
                            results = realm.where(RssItemAnasayfaYabanci.class).findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                         public void execute(Realm realm) {
                                            // deleteFromRealm needs a managed object inside a
                                            // write transaction, so the entry at this holder's
                                            // position must come from Realm.
                                            items.get(position).deleteFromRealm();
                                         }
                                     }
                            );
                            // A full refresh is used because no position-specific change is
                            // reported.
                            RssFeedAdapter.this.notifyDataSetChanged();

                            // Reloads the foreign news list after the deletion.
                            NewsListManager.loadForeign();
                        }
                    });
                    sweetAlert.show();
                    break;
            }
        }
    }


    /**
     * Returns a new Filter on each call. Matching runs in performFiltering, and publishResults
     * swaps the shared list.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RssItemAnasayfaYabanci> foundItems;
                if (charString.isEmpty()) {
                    // An empty query returns originalItems itself, not a copy, restoring the full
                    // list.
                    foundItems = originalItems;
                } else {
                    List<RssItemAnasayfaYabanci> filteredList = new ArrayList<>();
                    for (RssItemAnasayfaYabanci row : originalItems) {

                        // Titles match case-insensitively, but channel titles match
                        // case-sensitively: the query "tech" matches the title "New Tech" but not
                        // the channel "Tech Daily".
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
                // Replacing the static list makes every holder, getFeaturedItemCount and the
                // button handlers index into the filtered subset from now on.
                items = (ArrayList<RssItemAnasayfaYabanci>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Empties the shared list in place, redraws, then clears Glide's bitmap pool and every Fresco
     * cache.
     */
    public void clearAll() {
        if (items != null){
            try {
                // If the list refuses removal, the exception is printed and none of the refresh or
                // cache clearing after this line runs.
                items.removeAll(items);
                notifyDataSetChanged();
                GlideBitmapPool.clearMemory();
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
