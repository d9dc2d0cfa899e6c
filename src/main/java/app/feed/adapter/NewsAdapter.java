/*
 * Shows RSS news items as cards in a featured RecyclerView, loads each card's picture through the
 * Fresco pipeline and marks items already saved as Spacecraft favourites in Realm. All binding,
 * filtering and click handling read one static list, sharedItems, by position, so binding must set
 * a holder's position before its buttons are used. Tapping a card counts opens in the default
 * shared preferences, may show an interstitial and then opens the link in a reader or in
 * WebActivity, depending on the token balance. A long press previews the description in a WebView
 * dialog. The card buttons open the link in a browser, add or remove a favourite, or delete the
 * item from Realm after confirmation.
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

import com.glidebitmappool.GlideBitmapPool;
import app.core.util.images.ImagePrefetcher;
import app.settings.GeneralSettings;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.InterstitialAd;
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.NewsListManager;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.imagepipeline.core.ImagePipeline;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends shivam.developer.featuredrecyclerview.FeaturedAdapter<NewsAdapter.ViewHolder> implements Filterable {
    /**
     * Static, so every adapter instance shares the last list given to a constructor or published
     * by the filter; it holds the rows that are currently shown.
     */
    private static List<RssItemAnasayfaBilim> sharedItems = new ArrayList<>();
    /**
     * Public and static, and reassigned from Realm.getDefaultInstance() by deleteStoredItems, by
     * every bind and by every button click, so it always holds the most recently fetched instance.
     */
    public static Realm realm;
    private RealmResults<RssItemAnasayfaBilim> realmResults;
    /**
     * Log tag used only by the image data-source subscriber in bindFeaturedItem.
     */
    public String logTag = "Fresco";
    /**
     * Holds the WebView from the most recent long press; each long press replaces it.
     */
    private WebView webView;
    /**
     * Unfiltered source for getFilter; an empty query publishes this exact list back into
     * sharedItems.
     */
    private List<RssItemAnasayfaBilim> allItems;
    /**
     * Preferences passed in by the caller, read only for the token balance through TokenPrefs; the
     * open counter and the one-time flag use the default shared preferences instead.
     */
    private SharedPreferences preferences;
    /**
     * Never assigned in this class, yet passed to fetchDecodedImage as the caller context.
     */
    private Context context;

    public NewsAdapter() {
    }

    /**
     * Shows the Realm results while keeping the separate array list as the filter source, so
     * filtering never changes the shown results list itself.
     */
    public NewsAdapter(RealmResults<RssItemAnasayfaBilim> rssItems, ArrayList<RssItemAnasayfaBilim> arrayList, SharedPreferences preferences) {
        sharedItems = rssItems;
        allItems = arrayList;
        this.preferences = preferences;
    }
    /**
     * Both fields point to one list here, so anything that empties sharedItems, such as
     * clearItems, also empties the filter source.
     */
    public NewsAdapter(List<RssItemAnasayfaBilim> rssItemAnasayfaBilimList, SharedPreferences preferences){
        this.sharedItems = rssItemAnasayfaBilimList;
        this.allItems = rssItemAnasayfaBilimList;
        this.preferences = preferences;
    }
    @Override
    public int getFeaturedItemCount() {
        // Counts the currently shown list, so after a filter this is the number of matches, not
        // the full feed size.
        return sharedItems.size();
    }

    /**
     * Wipes every stored RssItemAnasayfaBilim from the default Realm;
     * RealmNewsStore.loadScienceNews() runs first, and the query is built only after it.
     */
    public void deleteStoredItems(){

        realm = Realm.getDefaultInstance();
        new RealmNewsStore(realm).loadScienceNews();
        this.realmResults = realm.where(RssItemAnasayfaBilim.class).findAll();
        // Realm only allows deletes inside a write transaction, so deleteAllFromRealm runs in
        // executeTransaction rather than directly.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmResults.deleteAllFromRealm();
            }
        });
    }
    /**
     * Empties the shown list, redraws and then drops Glide pool memory and every Fresco memory and
     * disk cache; any exception along the way is only printed, so a failure part way leaves the
     * later caches uncleared.
     */
    public void clearItems(){
        if (sharedItems != null){
            try{
                // Removing the list from itself removes every element, leaving it empty.
                sharedItems.removeAll(sharedItems);
                notifyDataSetChanged();
                GlideBitmapPool.clearMemory();
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only redraws from the current sharedItems; newItems is not read.
     */
    public void updateItems(List<RssItemAnasayfaBilim> newItems) {
        this.notifyDataSetChanged();
    }

    /**
     * Fades the date and channel title with the featured scroll offset: an offset of 50 gives an
     * alpha of 0.5, and 100 gives full opacity.
     */
    @Override
    public void bindFeaturedItemWithOffset(final NewsAdapter.ViewHolder holder, int position, float offset) {
        if (holder instanceof NewsAdapter.ViewHolder) {

            holder.pubDateView.setAlpha(offset / 100);
            holder.channelTitleView.setAlpha(offset / 100);
        }

    }

    /**
     * Fills one card: its texts and listeners, the favourite marker from a Realm lookup and, when
     * GeneralSettings is enabled, the picture through Fresco. Failures in the favourite lookup or
     * the picture load are caught separately, so one does not stop the other.
     */
    @Override
    public void bindFeaturedItem(final ViewHolder holder, final int position) {
        // The stored position is what the card's button handlers later use to index sharedItems,
        // so it has to be set before anything else.
        holder.position = position;
        RssItemAnasayfaBilim currentItem = sharedItems.get(holder.position);

        holder.getChannelTitleView().setText(currentItem.getChannelTitle());
        holder.getTitleView().setText(currentItem.getTitle());
        holder.getPubDateView().setText(currentItem.getPubDate());

        // Captures link, title and description as values now, so the click and long-press handlers
        // keep this item's data even if the holder's position changes later.
        holder.setupListeners(currentItem.getLink(), currentItem.getTitle(), currentItem.getDescription(), holder.position);


        holder.setPosition(position);
        // Reassigns the shared static Realm field on every bind.
        realm = Realm.getDefaultInstance();
        try {
            // Looks up favourites whose name equals this item's title; titles are the only link
            // between a news item and its Spacecraft record.
            RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
            query.equalTo("name", sharedItems.get(position).getTitle());
            RealmResults<Spacecraft> listedspacecraft = query.findAll();

            // Hides the marker first. If no favourite matches, get(0) on the empty results throws
            // and the catch below leaves the marker hidden.
            holder.favoriteIcon.setVisibility(View.GONE);
            Spacecraft spacecraft = listedspacecraft.get(0);

            // The icon was just set to GONE, so either branch ends with it VISIBLE; whenever a
            // match exists, the card therefore shows the marker.
            if (sharedItems.get(position).getTitle().equals(spacecraft.getName())) {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All of the picture work is skipped when GeneralSettings is disabled, leaving whatever
        // the SimpleDraweeView last displayed.
        try {
            if (GeneralSettings.getInstance().isEnabled()) {
                //Resim Önyükleme
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.imageView, sharedItems.get(position).getImageURL()));

                //Uri
                Uri uri = Uri.parse(sharedItems.get(position).getImageURL());

                //Resim Boyutlandırma için imageRequest build edilir
                com.facebook.imagepipeline.request.ImageRequestBuilder imageRequestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
                //Bitmap resmini düşük kalitede yükleyebiliriz
                imageRequestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(300, 300));
                // Lets a local thumbnail show first, and FULL_FETCH allows the request to go all
                // the way to the network instead of stopping at a cache level.
                imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
                imageRequestBuilder.setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH);

                imageRequestBuilder.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH);
                imageRequestBuilder.setProgressiveRenderingEnabled(false);

                //Resim isteği buildlenir
                com.facebook.imagepipeline.request.ImageRequest request = imageRequestBuilder.build();

                //Resmi yükler
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                // All Fresco caches are cleared on every bind before fetching, so each card's
                // picture is decoded again rather than served from memory or disk.
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                // Starts a separate decode of the same request; the subscriber below only logs a
                // null bitmap, and failures are ignored.
                com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);

                try {
                    // CallerThreadExecutor delivers the callbacks on whatever thread produces the
                    // result, so no handler or looper is needed here.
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
                    // The data source is closed in finally once the subscriber is attached; the
                    // picture that appears on the card comes from the controller built next, which
                    // issues its own request from the same ImageRequest and reuses the holder's
                    // old controller.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }

                //Resim gösterilir
                holder.imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.imageView.getController())
                        .setTapToRetryEnabled(true)
                        .setImageRequest(request)
                        .build());
            }
        } catch (Exception e) {
            // The exception text is passed as the log tag and the fixed message as the text.
            Log.w(e.toString(), "Hata! Resim yüklenemedi.");
        }
    }

    /**
     * Applies the same alpha rule as bindFeaturedItemWithOffset: the offset divided by 100 sets
     * the opacity of the date and channel title.
     */
    @Override
    public void bindFeaturedItemAnimated(final ViewHolder holder, final int position, float offset) {
        if (holder instanceof ViewHolder) {

            holder.pubDateView.setAlpha(offset / 100);
            holder.channelTitleView.setAlpha(offset / 100);
        }
    }

    /**
     * Every card inflates R.layout.item; the ViewHolder constructor wires its three buttons.
     */
    @Override
    public ViewHolder createFeaturedViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);

        return new ViewHolder(view);
    }

    public void onItemSelected(int position) {

    }

    /**
     * Builds a new Filter on each call; it reads allItems, so filtering always starts from the
     * full list rather than from the previous matches.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence s) {
                String charString = s.toString();
                List<RssItemAnasayfaBilim> foundItems;
                // An empty query returns allItems itself, not a copy, so clearing the search
                // restores the full list.
                if (charString.isEmpty()) {
                    foundItems = allItems;
                } else {
                    List<RssItemAnasayfaBilim> filteredList = new ArrayList<>();
                    for (RssItemAnasayfaBilim rssItemAnasayfaBilim : allItems) {

                        // The title test ignores case, while the channel test is case sensitive: a
                        // query of "tech" matches the title "New Tech" but not the channel "Tech
                        // News".
                        if (rssItemAnasayfaBilim.getTitle().toLowerCase().contains(charString.toLowerCase()) || rssItemAnasayfaBilim.getChannelTitle().contains(s)) {

                            filteredList.add(rssItemAnasayfaBilim);
                        }
                    }

                    foundItems = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = foundItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence s, FilterResults results) {
                // Replaces the static list that every adapter instance shows, then redraws; the
                // results are cast to ArrayList when they are published.
                sharedItems = (ArrayList<RssItemAnasayfaBilim>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one card's views and handles its three buttons through onClick; the row's own click
     * and long press are set separately in setupListeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        //Views
        private TextView channelTitleView;
        private TextView pubDateView;
        private TextView titleView;
        private final SimpleDraweeView imageView;
        CardView cardView;
        final TextView renameButton;
        final TextView deleteButton;
        final TextView topButton;
        public ImageView favoriteIcon;

        /**
         * Stays 0 in this class, so every card reads and writes the same open counter under the
         * preference key "0".
         */
        int itemKey = 0;
        /**
         * Index into sharedItems used by the button handlers; set by bindFeaturedItem through
         * direct assignment and setPosition.
         */
        private int position;

        /**
         * Binds the views by id and routes the three buttons to this holder's onClick; all these
         * ids must exist in R.layout.item or the setOnClickListener calls fail.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            channelTitleView = (TextView) itemView.findViewById(R.id.channel_title);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            pubDateView = (TextView) itemView.findViewById(R.id.item_pubDate);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.cv);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);
            renameButton = (TextView) itemView.findViewById(R.id.button_rename);
            deleteButton = (TextView) itemView.findViewById(R.id.button_delete);
            topButton = (TextView) itemView.findViewById(R.id.button_top);
            renameButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            topButton.setOnClickListener(this);



        }

        /**
         * Loads a drawable from the card's resources for the achievement dialog icons; both SDK
         * branches make the same call.
         */
        private Drawable getDrawableCompat(int resId) {
            Drawable resourceDrawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resourceDrawable = rootView.getResources().getDrawable(resId);
            } else {
                resourceDrawable = rootView.getResources().getDrawable(resId);
            }
            return resourceDrawable;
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
         * Sets the row tap and long press for one item; the parameter position is not read, since
         * handlers that need an index use the holder's field.
         */
        public void setupListeners(final String link, final String title, final String description, int position) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                    // Reads the shared open count before incrementing: counts 0, 8 and 16 show the
                    // ad, so the first, ninth and seventeenth opens trigger it.
                    int openCount = (prefs.getInt(String.valueOf(itemKey), 0));
                    // Every eighth open shows an interstitial ad
                    if (openCount % 8 == 0) {
                        // Calls Main's static method, so the ad decision does not depend on which
                        // Activity hosts the list.
                        Main.showInterstitialAd();
                    }
                    openCount++;
                    prefs.edit().putInt(String.valueOf(itemKey), openCount).apply();


                    // One-time flag: once set, the no-token toast below is never shown again for
                    // these preferences.
                    boolean previousStarted = prefs.getBoolean("previous_startedrvadapteranasayfabilim", false);

                    // The token balance comes from the adapter's own preferences, not the default
                    // ones used for the counter.
                    if (TokenPrefs.getTokenCount(preferences) > 0) {

                        InterstitialAd interstitialAd = new InterstitialAd.InterstitialAdBuilder(view.getContext(), "YOUR_API_KEY")
                                .setTheme(5)
                                .setTextSize(15)
                                .build();
                        // Each reader open costs two tokens, and the check above only needs one,
                        // so a balance of 1 becomes -1 and later opens take the WebActivity path.
                        int remainingTokens = TokenPrefs.getTokenCount(preferences) - 2;
                        TokenPrefs.saveTokenCount(remainingTokens, preferences);
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.kalan) + remainingTokens, Toast.LENGTH_LONG).show();
                        //Jeton var ise okuyucu içinde aç
                        interstitialAd.launchUrl(view.getContext(), Uri.parse(link));

                    } else {

                        // Only the first no-token open shows the toast and sets the flag; every
                        // no-token open still starts WebActivity with the link as the "link"
                        // extra.
                        if (previousStarted == false) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("previous_startedrvadapteranasayfabilim", true);
                            editor.apply();

                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                        }
                        //Jeton yok web aktivitisinde aç
                        Intent intent = new Intent(view.getContext(), WebActivity.class);
                        // WebActivity receives the article address under the extra key "link".
                        intent.putExtra("link", link);
                        view.getContext().startActivity(intent);
                    }


                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                }
            });

            // Previews the raw description HTML in a dialog, with a choice of the reader path, an
            // external browser or closing.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    webView = new WebView(rootView.getContext());
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setWebChromeClient(new WebChromeClient());
                    // The inline CSS in front of the description keeps images within the dialog
                    // width; with a null base URL, relative links in the description have no base
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n"
                            + "<style>iframe{ height: auto; width: auto;}</style>\n"
                            + description, null, "utf-8", null);
                    // The WebView is the dialog's content view, so the dialog shows no message
                    // text of its own.
                    androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(rootView.getContext()).create();
                    alertDialog.setTitle(title);
                    alertDialog.setView(webView);
                    // The neutral button only dismisses, so nothing is counted or spent.
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, rootView.getContext().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface ignored, int which) {

                            ignored.dismiss();
                        }
                    });
                    // Repeats the row-tap logic: it bumps the shared counter, may show the ad, and
                    // spends two tokens for the reader or falls back to WebActivity.
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, rootView.getContext().getString(R.string.ac), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());
                            int openCount = (prefs.getInt(String.valueOf(itemKey), 0));
                            if (openCount % 8 == 0) {
                                Main.showInterstitialAd();
                            }
                            openCount++;
                            prefs.edit().putInt(String.valueOf(itemKey), openCount).apply();


                            boolean previousStarted = prefs.getBoolean("previous_startedrvadapteranasayfabilim", false);

                            if (TokenPrefs.getTokenCount(preferences) > 0) {

                                InterstitialAd interstitialAd = new InterstitialAd.InterstitialAdBuilder(rootView.getContext(), "YOUR_API_KEY")
                                        .setTheme(5)
                                        .setTextSize(15)
                                        .build();
                                int remainingTokens = TokenPrefs.getTokenCount(preferences) - 2;
                                TokenPrefs.saveTokenCount(remainingTokens, preferences);
                                Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.kalan) + remainingTokens, Toast.LENGTH_LONG).show();
                                //Jeton var ise okuyucu içinde aç
                                interstitialAd.launchUrl(rootView.getContext(), Uri.parse(link));

                            } else {

                                if (previousStarted == false) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("previous_startedrvadapteranasayfabilim", true);
                                    editor.apply();

                                    Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                                }
                                //Jeton yok web aktivitisinde aç
                                Intent intent = new Intent(rootView.getContext(), WebActivity.class);
                                intent.putExtra("link", link);
                                rootView.getContext().startActivity(intent);
                            }


                            ((Activity) rootView.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        }});
                    // Opens the link with ACTION_VIEW in whatever app handles it; this path skips
                    // the counter, the ads and the tokens.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, rootView.getContext().getString(R.string.tarayicidaac), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            rootView.getContext().startActivity(intent);
                            ((Activity) rootView.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        }
                    });
                    // The dialog has to be showing before findViewById can find its message view.
                    alertDialog.show();

                    // Make the textview clickable. Must be called after show()
                    ((TextView) alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;

                }
            });
        }

        /**
         * Sets the sharedItems index used by this holder's button handlers.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Handles the card's three buttons by view id; each handler indexes sharedItems with the
         * position stored at the last bind, and a fresh RealmNewsStore wraps the shared Realm for
         * the save calls.
         */
        @Override
        public void onClick(View view) {
            //Spacecrfat Database
            realm = Realm.getDefaultInstance();

            //Save an object
            RealmNewsStore realmStore = new RealmNewsStore(realm);

            switch (view.getId()) {
                // This button opens the item's link in an external app through ACTION_VIEW; the
                // context must be an Activity for the transition cast that follows.
                case R.id.button_rename: {
                    Intent openURL = new Intent(Intent.ACTION_VIEW);
                    openURL.setData(Uri.parse(sharedItems.get(position).getLink()));
                    view.getContext().startActivity(openURL);
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                    break;
                }
                // Toggles the favourite: the save either stores a new Spacecraft or throws, and an
                // exception is treated as the item already being stored, so the matching record is
                // removed.
                case R.id.button_delete: {
                    // The marker is flipped before the save is tried, so it changes on every press
                    // whether the item is added or removed.
                    favoriteIcon.setVisibility(favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                    //Realm Database

                    final String name = sharedItems.get(position).getTitle();
                    String channelTitle = sharedItems.get(position).getChannelTitle();
                    String desc = sharedItems.get(position).getDescription();
                    String tarih = sharedItems.get(position).getPubDate();
                    String link = sharedItems.get(position).getLink();
                    // Reading the picture URL is guarded separately; if it throws, the favourite
                    // is still saved with a null picture.
                    String imageURL = null;
                    try {
                        imageURL = sharedItems.get(position).getImageURL();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // Copies the news fields into a new Spacecraft; its name is the title, which
                    // is the key that bindFeaturedItem and the delete query below match on.
                    Spacecraft spacecraft = new Spacecraft();
                    spacecraft.setName(name);
                    spacecraft.setChannelTitle(channelTitle);
                    spacecraft.setDescription(String.valueOf(desc));
                    spacecraft.setTarih(tarih);
                    spacecraft.setLink(link);
                    spacecraft.setResim(imageURL);

                    //Exist & not exist
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            // On success, a top-aligned achievement banner links to
                            // FavoriActivity; a false return with no exception shows nothing.
                            if (realmStore.saveSpacecraft(spacecraft)) {
                                AchievementDialog achievementDialog = new AchievementDialog(view.getContext());
                                achievementDialog.setRounded(true)
                                        .setLarge(false)
                                        .setTopAligned(true)
                                        .setReadingDelay(2000)
                                        .setDismissible(true);


                                AchievementContent achievementdata = new AchievementContent();
                                achievementdata.setTitle(view.getContext().getString(R.string.favorieklendi));
                                achievementdata.setSubtitle(view.getContext().getString(R.string.favorigormekicin));
                                achievementdata.setIcon(getDrawableCompat(R.drawable.boomfavoritecardmenu));
                                achievementdata.setTextColor(Color.WHITE);
                                achievementdata.setBackgroundColor(Color.parseColor("#800000"));
                                achievementdata.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent newActivity = new Intent(view.getContext(), FavoriActivity.class);
                                        view.getContext().startActivity(newActivity);
                                        ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                                    }
                                });
                                achievementDialog.show(achievementdata);
                            }
                        } catch (Exception e) {
                            // Saving failed: remove the stored favourite instead
                            final RealmQuery<Spacecraft> deleteQuery = realm.where(Spacecraft.class);
                            // Finds favourites by title; get(0) removes only the first match, so
                            // duplicates under one title need repeated presses.
                            deleteQuery.equalTo("name", name);
                            final RealmResults<Spacecraft> listedspacecraft = deleteQuery.findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {

                                    // Deleting has to happen inside a write transaction, which
                                    // executeTransaction provides.
                                    listedspacecraft.get(0).deleteFromRealm();

                                }
                            });
                            AchievementDialog achievementDialog = new AchievementDialog(view.getContext());
                            achievementDialog.setRounded(true)
                                    .setLarge(false)
                                    .setTopAligned(false)
                                    .setReadingDelay(2000)
                                    .setDismissible(true);
                            AchievementContent achievementdata = new AchievementContent();
                            achievementdata.setTitle(view.getContext().getString(R.string.favorisilindi));
                            achievementdata.setSubtitle(view.getContext().getString(R.string.favorigormekicin));
                            achievementdata.setIcon(getDrawableCompat(R.drawable.boomfavoritecardmenu));
                            achievementdata.setTextColor(Color.WHITE);
                            achievementdata.setBackgroundColor(Color.parseColor("#800000"));
                            achievementdata.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent newActivity = new Intent(view.getContext(), FavoriActivity.class);
                                    view.getContext().startActivity(newActivity);
                                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                                }
                            });
                            achievementDialog.show(achievementdata);
                            e.printStackTrace();

                        }
                    } else {
                        try {
                            // Before KitKat, the same add or remove logic reports through toasts
                            // instead of achievement banners.
                            if (realmStore.saveSpacecraft(spacecraft)) {
                                Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorieklendi), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Saving failed: remove the stored favourite instead
                            final RealmQuery<Spacecraft> deleteQuery = realm.where(Spacecraft.class);
                            deleteQuery.equalTo("name", name);
                            final RealmResults<Spacecraft> listedspacecraft = deleteQuery.findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {

                                    listedspacecraft.get(0).deleteFromRealm();

                                }
                            });
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorisilindi), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Asks for confirmation, then records the title as a deleted item and removes the
                // news item from Realm.
                case R.id.button_top: {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(view.getContext().getString(R.string.eminmisiniz));
                    sweetAlertDialog.setContentText(view.getContext().getString(R.string.buhaberkaliciolarak));
                    sweetAlertDialog.setConfirmText(view.getContext().getString(R.string.evetsil));
                    // The same dialog turns into the success state and drops its confirm listener,
                    // so a second press only closes it.
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.setTitleText(view.getContext().getString(R.string.silindi));
                            sDialog.setContentText(view.getContext().getString(R.string.haberkalicisilindi));
                            sDialog.setConfirmText(view.getContext().getString(R.string.tamam));
                            sDialog.setConfirmClickListener(null);
                            sDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            // The title is read before deleteFromRealm below, because a deleted
                            // Realm object can no longer be read.
                            final String title = sharedItems.get(position).getTitle();
                            SilinenItem silinenItem = new SilinenItem();
                            silinenItem.setTitle(title);
                            // saveDeletedItem stores the title in SilinenItem; if it throws, the
                            // item is treated as already deleted and the "favorisilinmis" message
                            // is shown, but the Realm delete below still runs.
                            try {
                                realmStore.saveDeletedItem(silinenItem).booleanValue();
                            } catch (Exception e) {

                                // KitKat and later get a non-dismissible banner; older versions
                                // get a toast with the same message.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    AchievementDialog achievementDialog = new AchievementDialog(view.getContext());
                                    achievementDialog.setRounded(true)
                                            .setLarge(false)
                                            .setTopAligned(true)
                                            .setReadingDelay(2000)
                                            .setDismissible(false);


                                    AchievementContent achievementdata = new AchievementContent();
                                    achievementdata.setTitle(view.getContext().getString(R.string.favorisilinmis));
                                    achievementdata.setIcon(getDrawableCompat(R.drawable.boomfavoritecardmenu));
                                    achievementdata.setTextColor(Color.WHITE);
                                    achievementdata.setBackgroundColor(Color.parseColor("#800000"));
                                    achievementdata.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //Optional
                                        }
                                    });
                                    achievementDialog.show(achievementdata);
                                    e.printStackTrace();
                                    e.printStackTrace();
                                } else {
                                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorisilinmis), Toast.LENGTH_LONG).show();
                                }
                            }
                            realmResults = realm.where(RssItemAnasayfaBilim.class).findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Deletes the managed object held at this position in
                                    // sharedItems, so the list must contain managed Realm objects
                                    // for this to work.
                                    sharedItems.get(position).deleteFromRealm();
                                }
                            });
                            // The redraw and the reload happen after the transaction has finished.
                            NewsAdapter.this.notifyDataSetChanged();
                            NewsListManager.loadScience();

                        }
                    });
                    sweetAlertDialog.show();
                    break;
                }
                default:
                    break;
            }


        }
    }

    /**
     * The id is the position, so ids change whenever the list is filtered or an item is removed.
     */
    @Override
    public long getItemId(int position) {
        sharedItems.get(position).getId();
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position and never recycles cards across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
