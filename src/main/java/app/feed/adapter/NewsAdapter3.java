/*
 * Shows RSS items in a featured RecyclerView list, filling each card with channel, title, date and
 * picture, and showing a mark when a saved Realm favourite has the same title. A tap counts
 * openings and spends tokens before opening the link, a long press previews the item's HTML in a
 * dialog, and three card buttons open the link externally, add or remove the favourite, or record
 * the item as deleted and drop it. Every handler reads the static items list by the position
 * stored at bind time, so changes to items need a notify call that rebinds the affected rows.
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
import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.imagepipeline.core.ImagePipeline;

import com.glidebitmappool.GlideBitmapPool;
import app.core.util.images.ImagePrefetcher;
import app.settings.GeneralSettings;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

//  Bu sınıf Online olarak RSS haberleri barındıran adapter sınıfıdır.
public class NewsAdapter3 extends shivam.developer.featuredrecyclerview.FeaturedAdapter<NewsAdapter3.NewsViewHolder> implements Filterable {
    /**
     * Log tag used when the decoded-image subscriber reports a success that carries no bitmap.
     */
    public String tag = "Fresco";
    /**
     * Holds the Realm instance opened by the latest bind or button press; the favourite-removal
     * transaction and the deleted-item store use whatever instance is here when they run.
     */
    Realm realm;
    /**
     * Holds the WebView of the most recent long-press preview; each long press replaces it.
     */
    WebView webView;
    /**
     * Preferences given to the constructor; token counts are read and written here, while the
     * opening counter and the first-run flag go to the default shared preferences.
     */
    private SharedPreferences preferences;
    /**
     * Static, so every instance of this adapter shares one list, and constructing a new adapter
     * replaces the list the others show. Holders, the filter and clearItems all read or change
     * this list.
     */
    private static List<RssItem> items = new ArrayList<>();
    /**
     * Unfiltered source for the filter; it starts as the same list object as items, so in-place
     * edits to items before any filtering also change it.
     */
    private List<RssItem> allItems;
    /**
     * Passed as the caller context when the image pipeline fetches a decoded image, and used for
     * one toast string.
     */
    private Context context;

    /**
     * Leaves context, preferences and allItems null; items keeps the list set by any earlier
     * instance because it is static.
     */
    public NewsAdapter3() {
    }

    /**
     * items and allItems receive the same reference, so the filter later treats this list as the
     * full set. The list is changed in place by clearItems and the remove button, so it must be
     * mutable.
     */
    public NewsAdapter3(Context context, List<RssItem> items, SharedPreferences preferences) {
        this.items = items;
        allItems = items;
        this.context = context;
        this.preferences = preferences;
    }

    // Geri dönüş değeri olarak items.size() değerini alır.
    @Override
    public int getFeaturedItemCount() {
        // Counts the list currently shown, which after filtering is the filtered subset rather
        // than allItems.
        return items.size();
    }
    /**
     * Empties the shown list in place and rebinds, then clears the GlideBitmapPool memory and all
     * Fresco caches. While allItems shares the list, the unfiltered set is emptied too. Any
     * exception is printed and the cache clears after it are skipped.
     */
    public void clearItems() {
        if(items!=null) {
            try {
                // Removing the list from itself drops every element, the same effect as clear().
                items.removeAll(items);
                notifyDataSetChanged();
                GlideBitmapPool.clearMemory();
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
            }   catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void bindFeaturedItemWithOffset(NewsViewHolder holder, int position, float alpha) {
        // Alpha arrives on a 0 to 100 scale and is divided as a float, so 50 gives an opacity of
        // 0.5; only the date and channel title fade, while title and image keep full opacity.
        if (holder instanceof NewsViewHolder) {
            holder.dateView.setAlpha(alpha / 100);
            holder.channelTitleView.setAlpha(alpha / 100);
        }
    }

    @Override
    public void bindFeaturedItem(NewsAdapter3.NewsViewHolder holder, final int position) {
        // Text views are filled from items at this position on every bind, so a recycled holder
        // never keeps text from its previous row.
        holder.getChannelTitleView().setText(items.get(position).getChannelTitle());
        holder.getTitleView().setText(items.get(position).getTitle());
        holder.getDateView().setText(items.get(position).getPubDate());
        // A new tap and long-press listener pair is installed on every bind, replacing the pair
        // from the row's previous item.
        holder.bindLink(items.get(position).getLink());
        // onClick and the long-press preview index items with this stored value; it is only
        // refreshed when the row is bound again.
        holder.position = position;
        // A default Realm instance is opened on every bind and kept in the shared field.
        realm = Realm.getDefaultInstance();
        try {
            // Looks up saved favourites whose name equals this item's title.
            RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
            query.equalTo("name", items.get(position).getTitle());
            final RealmResults<Spacecraft> results =   query.findAll();
            // The icon is hidden first so a recycled holder starts clean. With no match,
            // results.get(0) throws, the catch prints it and the icon stays hidden; with a match,
            // the toggle below turns the hidden icon visible. So the icon ends visible exactly
            // when a saved favourite has this title.
            holder.favoriteIcon.setVisibility(View.GONE);
            if (items.get(position).getTitle().equals(results.get(0).getName())) {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            else {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        }
         catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Pictures are only requested when the general setting is on; otherwise the image view
            // keeps whatever controller it last had.
            if(GeneralSettings.getInstance().isEnabled()) {
                // The prefetcher receives the same description URL that Fresco loads below.
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.imageView, items.get(position).getDescriptionUrl()));
                // The request downsizes the picture to about 300 by 300, may show a local
                // thumbnail first, is allowed to go all the way to the network, runs at high
                // priority and draws only once fully decoded.
                com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(items.get(position).getDescriptionUrl()));
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(300, 300));
                requestBuilder.setLocalThumbnailPreviewsEnabled(true);
                requestBuilder.setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH);
                requestBuilder.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH);
                requestBuilder.setProgressiveRenderingEnabled(false);
                com.facebook.imagepipeline.request.ImageRequest request = requestBuilder.build();
                com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it for the recycled view;
                // tap-to-retry lets the user reload the picture after a failed fetch.
                builder.setOldController(holder.imageView.getController());
                builder.setTapToRetryEnabled(true);
                builder.setImageRequest(request);
                holder.imageView.setController(builder.build());

                // Every bind empties all of Fresco's memory and disk caches, for every image, not
                // only this row's.
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                // A second fetch of the same request starts here with context as caller context;
                // its result is only watched for a null bitmap.
                com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource =
                        imagePipeline.fetchDecodedImage(request, context);
                try {
                    com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber dataSubscriber =
                            new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                                // Failures are ignored here; a failed picture in the card is left
                                // to the drawee's tap-to-retry.
                                @Override
                                public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
                                }
                                @Override
                                public void onNewResultImpl(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        Log.d(tag, "Bitmap data source returned success, but bitmap null.");
                                    }
                                }
                            };
                    // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                    // result, without switching threads.
                    dataSource.subscribe(dataSubscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());

                } finally {
                    // Closing in finally releases the data source whether or not subscribing
                    // succeeds.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }
        } catch (Exception e) {
            // The exception text is used as the log tag and the fixed message as the log text; a
            // failure here stops only the image work, since the text views are already filled.
            Log.w(e.toString(), "Hata! Resim yüklenemedi.");
        }
    }
    // NewsViewHolder nesnesi R.layout.item görünümünden oluşturulur.

    @Override
    public NewsViewHolder createFeaturedViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item,parent,false);

        // Return a new holder instance
        return new NewsViewHolder(view);
    }

    @Override
    public void bindFeaturedItemAnimated(NewsViewHolder holder, int position, float alpha) {
        // Same fade as the offset variant, applied while the featured animation runs.
        if (holder instanceof NewsViewHolder) {
            holder.dateView.setAlpha(alpha / 100);
            holder.channelTitleView.setAlpha(alpha / 100);
        }
    }
    public void onPositionChanged(int i) {

    }
    @Override
    public Filter getFilter(){
        // Each call builds a new Filter that always searches allItems, so successive queries start
        // from the full set rather than narrowing the previous result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String cons = constraint.toString();
                List<RssItem> tempItems = new ArrayList<>();
                // An empty query returns allItems itself, not a copy, so items and allItems become
                // the same list object again.
                if(cons.isEmpty())
                {
                    tempItems =allItems;
                }
                else
                {
                    for(RssItem item: allItems ) {

                        // Titles match case-insensitively, channel titles case-sensitively against
                        // the raw constraint. For the query "andr", a title "Android News" matches
                        // because "android news" contains "andr", but a channel titled "Android"
                        // would not, since "Android" does not contain "andr".
                        if (item.getTitle().toLowerCase().contains(cons.toLowerCase()) || item.getChannelTitle().contains(constraint)) {
                            tempItems.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = tempItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast needs an ArrayList; the search branch always builds one and the
                // empty-query branch returns allItems, so the constructor list must be an
                // ArrayList too. The full rebind then refreshes every holder's stored position.
                items = (ArrayList<RssItem>) results.values;
                notifyDataSetChanged();
            }

        };
    }



    /**
     * Holder for one card; it handles the three card buttons itself and gets its tap and
     * long-press listeners from bindLink.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView titleView;
        private TextView channelTitleView;
        private TextView dateView;
        private final SimpleDraweeView imageView;
        /**
         * Always 0, so the opening counter is stored under the preference key "0".
         */
        int clickCountKey = 0;
        CardView cardView;

        final TextView renameButton;
        final TextView deleteButton;
        final TextView topButton;
        public ImageView favoriteIcon;
        /**
         * Row index into items, written by bindFeaturedItem and read by the button handlers and
         * the long-press preview.
         */
        private int position;

        /**
         * Every child view is looked up once and the button listeners are attached at once, so the
         * item layout must contain all of these ids for construction to succeed.
         */
        NewsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            channelTitleView = itemView.findViewById(R.id.channel_title);
            titleView = itemView.findViewById(R.id.item_title);
            dateView = itemView.findViewById(R.id.item_pubDate);
            imageView = itemView.findViewById(R.id.image);
            cardView =itemView.findViewById(R.id.cv);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);

            renameButton = itemView.findViewById(R.id.button_rename);
            deleteButton = itemView.findViewById(R.id.button_delete);
            topButton = itemView.findViewById(R.id.button_top);

            renameButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            topButton.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // Each button press opens a default Realm instance, keeps it in the adapter field and
            // loads the saved favourites before dispatching on the pressed view.
            realm = Realm.getDefaultInstance();
            RealmNewsStore storage = new RealmNewsStore(realm);
            storage.loadSpacecrafts();
            switch (v.getId()) {
                // Hands the item link to any app that handles ACTION_VIEW; the transition override
                // needs the view's context to be an Activity.
                case R.id.button_rename:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
                    v.getContext().startActivity(intent);
                    ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                    break;
                case R.id.button_delete:
                     // The favourite mark is flipped before the save is tried, so it shows the new
                     // state whether the record ends up added or removed.
                     favoriteIcon.setVisibility(favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                     String title = items.get(position).getTitle();
                     String channelTitle = items.get(position).getChannelTitle();
                     // The jsoup Document is stored as its string form through String.valueOf,
                     // which gives the text "null" when the item has no element.
                     org.jsoup.nodes.Document description = items.get(position).getElement();
                     String pubDate = items.get(position).getPubDate();
                     String link = items.get(position).getLink();
                     String resim = items.get(position).getDescriptionUrl();
                     Spacecraft spacecraft = new Spacecraft();
                     spacecraft.setName(title);
                     spacecraft.setChannelTitle(channelTitle);
                     spacecraft.setDescription(String.valueOf(description));
                     spacecraft.setTarih(pubDate);
                     spacecraft.setLink(link);
                     spacecraft.setResim(resim);

                 // A successful save announces the new favourite; the catch treats any exception
                 // from saveSpacecraft as meaning the record already exists.
                 try {
                     // On KitKat and later an achievement dialog is shown; older versions get a
                     // toast with the same title text.
                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                         if( storage.saveSpacecraft(spacecraft)){
                             AchievementDialog dialog = new AchievementDialog(v.getContext());
                             dialog.setRounded(true);
                             dialog.setLarge(false);
                             dialog.setTopAligned(true);
                             // The message allows 2000 ms of reading time, can be dismissed, and a
                             // tap on its content opens FavoriActivity.
                             dialog.setReadingDelay(2000);
                             dialog.setDismissible(true);

                             AchievementContent dialogContent = new AchievementContent();
                             dialogContent.setTitle(v.getContext().getString(R.string.favorieklendi));
                             dialogContent.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
                             dialogContent.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                             dialogContent.setTextColor(Color.WHITE);
                             dialogContent.setBackgroundColor(Color.parseColor("#800000"));
                             dialogContent.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     Intent intent = new Intent(v.getContext(), FavoriActivity.class);
                                     v.getContext().startActivity(intent);
                                     ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                                 }
                             });

                             dialog.show(dialogContent);
                         }
                     }
                     else {
                         if(storage.saveSpacecraft(spacecraft)) {
                             Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorieklendi), Toast.LENGTH_LONG).show();
                         }
                     }
                 }catch (Exception e) {
                     // Kayıt zaten varsa favorilerden silinir
                     RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
                     // The first favourite with this title is deleted inside a Realm write
                     // transaction, which deleteFromRealm requires.
                     query.equalTo("name",items.get(position).getTitle());
                     final RealmResults<Spacecraft> results =   query.findAll();
                     realm.executeTransaction(new Realm.Transaction() {
                         @Override
                         public void execute(Realm realm) {
                             results.get(0).deleteFromRealm();
                         }});
                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                         AchievementDialog dialog = new AchievementDialog(v.getContext());
                         dialog.setRounded(true);
                         dialog.setLarge(false);
                         // The removal message is not top aligned, unlike the message for a new
                         // favourite.
                         dialog.setTopAligned(false);
                         dialog.setReadingDelay(2000);
                         dialog.setDismissible(true);

                         AchievementContent dialogContent = new AchievementContent();
                         dialogContent.setTitle(v.getContext().getString(R.string.favorisilindi));
                         dialogContent.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
                         dialogContent.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                         dialogContent.setTextColor(Color.WHITE);
                         dialogContent.setBackgroundColor(Color.parseColor("#800000"));
                         dialogContent.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 Intent intent = new Intent(v.getContext(), FavoriActivity.class);
                                 v.getContext().startActivity(intent);
                                 ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                             }
                         });

                         dialog.show(dialogContent);
                     }
                     else {
                         Toast.makeText(v.getContext(), context.getString(R.string.favorisilindi), Toast.LENGTH_LONG).show();
                     }
                     e.printStackTrace();
                 }
                    break;
                case R.id.button_top:
                    // Nothing is deleted until the user confirms the warning dialog below;
                    // confirming turns that same dialog into a success message and then does the
                    // work.
                    SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog
                                    .setTitleText(v.getContext().getString(R.string.silindi))
                                    .setContentText(v.getContext().getString(R.string.haberkalicisilindi))
                                    .setConfirmText(v.getContext().getString(R.string.tamam))
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                            // Reads the realm field at confirm time, so it uses whichever instance
                            // the latest bind or button press opened.
                            RealmNewsStore storage = new RealmNewsStore(realm);
                            storage.loadDeletedItems();
                            String title = items.get(position).getTitle();
                            // Only the title is recorded for the deleted item.
                            SilinenItem silinenItem = new SilinenItem();
                            silinenItem.setTitle(title);
                             // The boolean result is not used; only an exception counts as
                             // failure, and it shows the favorisilinmis message.
                             try{storage.saveDeletedItem(silinenItem).booleanValue();
                             }
                             catch(Exception e) {
                                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                         AchievementDialog dialog = new AchievementDialog(v.getContext());
                                         dialog.setRounded(true);
                                         dialog.setLarge(false);
                                         dialog.setTopAligned(true);
                                         dialog.setReadingDelay(2000);
                                         // This message cannot be dismissed by the user and
                                         // tapping it does nothing.
                                         dialog.setDismissible(false);

                                         AchievementContent dialogContent = new AchievementContent();
                                         dialogContent.setTitle(v.getContext().getString(R.string.favorisilinmis));
                                         dialogContent.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                                         dialogContent.setTextColor(Color.WHITE);
                                         dialogContent.setBackgroundColor(Color.parseColor("#800000"));
                                         dialogContent.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {

                                             }
                                         });

                                         dialog.show(dialogContent);
                                     }
                                     else {
                                         Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorisilinmis), Toast.LENGTH_LONG).show();
                                     }
                                e.printStackTrace();
                             }
                            // The row is removed whether or not recording it succeeded, and only
                            // from the shown list, so after filtering it stays in allItems. The
                            // range change rebinds later rows so their stored positions shift down
                            // by one: removing row 2 of 5 rebinds the rows that were 3 and 4 as 2
                            // and 3.
                            items.remove(position);
                            getOuter().notifyItemRemoved(position);
                            getOuter().notifyItemRangeChanged(position, items.size());
                        }
                    };
                    // Shows the confirmation first; the listener above runs only on confirm.
                    new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(v.getContext().getString(R.string.eminmisiniz))
                            .setContentText(v.getContext().getString(R.string.buhaberkaliciolarak))
                            .setConfirmText(v.getContext().getString(R.string.evetsil))
                            .setConfirmClickListener(confirmListener)
                            .show();
                default:
                    break;
            }
        }
        public TextView getChannelTitleView() {
            return channelTitleView;
        }
        public TextView getDateView() {
            return dateView;
        }
        public TextView getTitleView() {
            return titleView;
        }
        /**
         * The tap opens the link captured here, while the long press reads title, element and link
         * from items at the stored position when it happens.
         */
        public void bindLink(final String link) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(v.getContext());
                        // The counter is read before it is incremented, so Main's interstitial
                        // shows on openings 0, 8, 16 and so on, the very first tap included.
                        int opening = preferences.getInt(String.valueOf(clickCountKey), 0);
                        Context cnx = v.getContext();
                        if ((opening % 8) == 0) {
                            Main.showInterstitialAd();
                        }
                        opening++;
                        preferences.edit().putInt(String.valueOf(clickCountKey), opening).apply();
                        // This flag, in the default preferences, limits the no-token toast to the
                        // first tap made without tokens.
                        boolean previousStarted = preferences.getBoolean("previous_startedrvadaptersolmediacontent", false);

                        // Jeton varsa her açılışta 2 jeton düşülür
                        if (TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) > 0) {
                            // With tokens, the link opens through InterstitialAd and the balance
                            // in the adapter's preferences drops by 2: 5 becomes 3, and 1 becomes
                            // -1, after which this branch is no longer taken.
                            InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(v.getContext(), "YOUR_APP_KEY");
                            interstitialAdBuilder.setTheme(5);
                            interstitialAdBuilder.setTextSize(15);
                            InterstitialAd interstitialAd = interstitialAdBuilder.build();
                            int firebaseS = TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) - 2;
                            TokenPrefs.saveTokenCount(firebaseS, NewsAdapter3.this.preferences);
                            Toast.makeText(cnx, v.getContext().getString(R.string.kalan)+String.valueOf(firebaseS), Toast.LENGTH_LONG).show();
                            interstitialAd.launchUrl(v.getContext(), Uri.parse(link));
                        } else {
                            // Without tokens the link always opens in WebActivity under the extra
                            // "link"; only the toast depends on the flag.
                            if (!previousStarted) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("previous_startedrvadaptersolmediacontent", true);
                                editor.apply();
                                Toast.makeText(cnx, v.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                            }
                                Intent i = new Intent(cnx, WebActivity.class);
                                i.putExtra("link", link);
                                cnx.startActivity(i);

                        }
                        ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                    }
                });
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        webView = new WebView(itemView.getContext());
                        webView.getSettings().setLoadWithOverviewMode(true);// Setup content
                        String title = items.get(position).getTitle();
                        String description = String.valueOf(items.get(position).getElement());
                        String link = items.get(position).getLink();
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setWebChromeClient(new WebChromeClient());
                        // The inline CSS scales images down to the dialog width while keeping
                        // their proportions and lets iframes size themselves.
                        String css = "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n"+"<style>iframe{ height: auto; width: auto;}</style>\n";
                        // With a null MIME type the CSS plus description string is loaded as HTML,
                        // read as UTF-8.
                        webView.loadDataWithBaseURL(null, css+description, null, "utf-8", null);
                        androidx.appcompat.app.AlertDialog dialog =
                                        new androidx.appcompat.app.AlertDialog.Builder(itemView.getContext()).create();
                        dialog.setTitle(title);
                        dialog.setView(webView);
                        // Neutral closes the preview, negative repeats the tap logic, positive
                        // opens the link externally.
                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, itemView.getContext().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, itemView.getContext().getString(R.string.ac), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(itemView.getContext());
                                // Same counter, token and first-run logic as the tap handler, but
                                // with the link read when the long press happened.
                                int opening = preferences.getInt(String.valueOf(clickCountKey), 0);
                                if ((opening % 8) == 0) {
                                    Main.showInterstitialAd();
                                }
                                opening++;
                                preferences.edit().putInt(String.valueOf(clickCountKey), opening).apply();
                                boolean previousStarted = preferences.getBoolean("previous_startedrvadaptersolmediacontent", false);

                                if (TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) > 0) {
                                    InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(itemView.getContext(), "YOUR_APP_KEY");
                                    interstitialAdBuilder.setTheme(5);
                                    interstitialAdBuilder.setTextSize(15);
                                    InterstitialAd interstitialAd = interstitialAdBuilder.build();
                                    int firebaseS = TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) - 2;
                                    TokenPrefs.saveTokenCount(firebaseS, NewsAdapter3.this.preferences);
                                    Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.kalan)+String.valueOf(firebaseS), Toast.LENGTH_LONG).show();
                                    interstitialAd.launchUrl(itemView.getContext(), Uri.parse(link));

                                } else {
                                    if (!previousStarted) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putBoolean("previous_startedrvadaptersolmediacontent", true);
                                        editor.apply();
                                        Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                                    }

                                    Intent i = new Intent(itemView.getContext(), WebActivity.class);
                                    i.putExtra("link", link);
                                    itemView.getContext().startActivity(i);

                                }
                                ((Activity) itemView.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                            }
                        });
                        // Opens the link in any app that handles ACTION_VIEW, without touching the
                        // counter or tokens.
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, itemView.getContext().getString(R.string.tarayicidaac), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                itemView.getContext().startActivity(intent);
                                ((Activity) itemView.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                            }
                        });
                        dialog.show();
                        // The message view is looked up only after show(), because AlertDialog
                        // creates its views then.
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        return true;
                    }
                });
        }
        /**
         * Gives the confirm listener, nested inside the holder, a short way to reach the adapter's
         * notify methods.
         */
        final NewsAdapter3 getOuter() {
            return NewsAdapter3.this;
        }
        /**
         * Returns the drawable from the card's resources; both API branches resolve the id the
         * same way.
         */
        private Drawable loadDrawable(int id){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.getResources().getDrawable(id);
            }
            return itemView.getResources().getDrawable(id);
        }

    }
    @Override
    public long getItemId(int item){
        // The id returned is the position itself, so ids change when rows are removed or the list
        // is filtered.
        items.get(item).getId();
        return  item;
    }

    @Override
    public int getItemViewType(int item) {
        // Returns the position as the view type, so no two positions share a type;
        // createFeaturedViewHolder ignores the type and inflates the same layout for all.
        return item;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only the default attach behaviour runs.
        super.onAttachedToRecyclerView(recyclerView);
    }

}
