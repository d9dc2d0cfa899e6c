/*
 * Shows RSS items as cards in a featured RecyclerView, with tap-to-read, a long-press preview
 * dialog, favourite toggling and permanent hiding of items. Binding reads from a static list
 * shared by every instance: the constructor sets it, and the filter swaps it for a filtered list
 * while keeping the constructor's list in originalItems. Each bind queries Realm to show the
 * favourite icon and, when GeneralSettings is enabled, loads a 300 by 300 thumbnail through
 * Fresco. A tap and the dialog's open button share one flow, in which a click counter triggers
 * Main's interstitial and a token balance chooses between InterstitialAd.launchUrl and
 * WebActivity. The holder's three buttons write favourites (Spacecraft) and hidden titles
 * (SilinenItem) through RealmNewsStore.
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

import androidx.appcompat.app.AlertDialog;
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

import com.glidebitmappool.GlideBitmapPool;
import app.core.util.images.ImagePrefetcher;
import app.settings.GeneralSettings;
import com.facebook.imagepipeline.core.ImagePipeline;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds RssItem values into ViewHolder cards and filters them by title or channel title. The base
 * class's featured methods do the counting, binding and holder creation.
 */
public class NewsAdapter2 extends shivam.developer.featuredrecyclerview.FeaturedAdapter<NewsAdapter2.ViewHolder> implements Filterable {
    /**
     * Static, so every adapter instance reads and replaces the same list. The constructor's
     * assignment through this.items changes it for all instances, and publishResults points it at
     * each filter result.
     */
    private static List<RssItem> items = new ArrayList<>();
    /**
     * The unfiltered list, the same object the constructor put in items. An empty filter query
     * restores items to this reference. While no filter has run, clearItems on items also empties
     * this list.
     */
    private List<RssItem> originalItems;
    /**
     * Replaced on every long press with a fresh WebView for the preview dialog.
     */
    WebView webView;
    /**
     * Passed to fetchDecodedImage as the caller context. It stays null when the no-argument
     * constructor is used.
     */
    private Context context;
    /**
     * The store TokenPrefs reads and writes the token balance in. The click counter and first-run
     * flag use the default SharedPreferences instead.
     */
    private SharedPreferences preferences;
    /**
     * Leaves context and preferences null and items unchanged. Image fetches and token checks then
     * get null values.
     */
    public NewsAdapter2(){
    }
    /**
     * Overwritten with Realm.getDefaultInstance() on every bind and every button click. The
     * hide-item confirmation builds its RealmNewsStore from whichever instance was stored last.
     */
    Realm realm;
    /**
     * Both items and originalItems get the same list object, so later changes made through one are
     * visible through the other until the filter replaces items.
     */
    public NewsAdapter2(Context context, List<RssItem> items,SharedPreferences preferences) {
        this.items = items;
        this.originalItems = items;
        this.context=context;
        this.preferences=preferences;
    }
    /**
     * Counts the current, possibly filtered, list, so after a search only the matches are laid
     * out.
     */
    @Override
    public int getFeaturedItemCount() {
        return items.size();
    }

    /**
     * Empties the shared list and redraws, then drops the Glide bitmap pool and Fresco's memory
     * and disk caches. Any exception in these steps is printed and the rest are skipped.
     */
    public void clearItems(){
        if (items!=null) {
            try{items.removeAll(items);
            notifyDataSetChanged();
            GlideBitmapPool.clearMemory();
            // Clearing the pipeline caches forces every later thumbnail to be fetched again.
            ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
            imagePipeline.clearDiskCaches();
            imagePipeline.clearCaches();}catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    public void onItemRemoved(final int position) {
    }
    /**
     * Maps the offset value to a 0 to 1 view alpha for the date and channel title. For example, 50
     * gives 0.5.
     */
    @Override
    public void bindFeaturedItemWithOffset(ViewHolder holder, int position, float alpha) {
        if (holder instanceof ViewHolder) {
            holder.dateView.setAlpha(alpha / 100f);
            holder.channelTitle.setAlpha(alpha / 100f);
        }
    }
    /**
     * Uses the same mapping as the offset variant, so animated and scrolled fades look the same.
     */
    @Override
    public void bindFeaturedItemAnimated(ViewHolder holder, int position, float alpha) {
        if (holder instanceof ViewHolder) {
            holder.dateView.setAlpha(alpha / 100f);
            holder.channelTitle.setAlpha(alpha / 100f);
        }
    }

    /**
     * Fills the card text and click handlers, sets the favourite icon from Realm, and starts the
     * thumbnail load. The two try blocks are separate, so a missing favourite never stops the
     * image load.
     */
    @Override
    public void bindFeaturedItem(final ViewHolder holder, final int position) {
        // The filter, the favourite name and the deleted-item title all use the
        // getTitle value.
        holder.getChannelTitleView().setText(items.get(position).getChannelTitle());
        holder.getTitleView().setText(items.get(position).getTitle());
        holder.getDateView().setText(items.get(position).getPubDate());
        holder.bindLink(items.get(position).getLink());
        // Click handlers read items.get(position) when they fire, so they use this index against
        // whatever the list holds at that time.
        holder.position=position;

        // Opens a default Realm on each bind and keeps it in the shared realm field.
        realm = Realm.getDefaultInstance();

        try {
            // Look up the saved favourite with this item's name
            RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
            query.equalTo("name", items.get(position).getTitle());
            RealmResults<Spacecraft> results = query.findAll();
            // With no saved favourite, get(0) throws, and the catch leaves the icon hidden.
            holder.favoriteIcon.setVisibility(View.GONE);
            Spacecraft spacecraft = results.get(0);

            // The query already matched name to this title, and the icon was just set to GONE, so
            // either branch ends with the icon VISIBLE.
            if (items.get(position).getTitle().equals(spacecraft.getName())) {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }


        } catch (Exception e) {e.printStackTrace();}
        try {
            // Thumbnails load only when GeneralSettings is enabled. Otherwise the view keeps
            // whatever controller it had.
            if (GeneralSettings.getInstance().isEnabled()) {
                // Hands the same image URL to ImagePrefetcher as well as building the Fresco
                // request below.
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.image, items.get(position).getImageUrlFromDescription()));
                com.facebook.imagepipeline.request.ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(items.get(position).getImageUrlFromDescription()));
                // Decodes at 300 by 300 so that full-size article images are not held in memory
                // for a small card.
                builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(300, 300));
                builder.setLocalThumbnailPreviewsEnabled(true);
                // FULL_FETCH lets the request go all the way to the network when no cache holds
                // the image.
                builder.setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH);
                builder.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH);
                builder.setProgressiveRenderingEnabled(false);
                com.facebook.imagepipeline.request.ImageRequest request=builder.build();
                // Passing the old controller lets Fresco reuse it when the view is rebound.
                holder.image.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.image.getController())
                        .setTapToRetryEnabled(true)
                        .setImageRequest(request)
                        .build());
                // Empties Fresco's memory and disk caches right after the controller is set, on
                // every bind.
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                // Starts a second decode of the same request, apart from the one the controller
                // makes.
                com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource=imagePipeline.fetchDecodedImage(request,context);
                try {
                    com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber subscriber = new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                        @Override
                        public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {

                        }
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            if (bitmap == null) {
                                Log.d(NewsAdapter2.this.logTag,"Bitmap data source returned success, but bitmap null.");
                                return;
                            }

                        }
                    };
                    // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                    // result, without switching to the main thread.
                    dataSource.subscribe(subscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                }finally {
                    // The data source is closed once subscribe returns, whether or not it threw.
                    if(dataSource!=null){
                        dataSource.close();
                    }
                }
            }}catch (Exception e){
            // The exception text goes in the tag slot and the fixed message in the message slot.
            Log.w(e.toString(), "Hata! Resim yüklenemedi.");
        }
    }
    /**
     * Tag for the null-bitmap message in the data subscriber.
     */
    public String logTag = "Fresco";

    /**
     * Every holder inflates R.layout.item. The viewType value is not used.
     */
    @Override
    public ViewHolder createFeaturedViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new ViewHolder(rootView);

    }
    /**
     * The id is the position itself, so an item's id changes whenever items before it are removed.
     */
    @Override
    public long getItemId(int position) {
        items.get(position).getId();
        return position;
    }
    /**
     * Gives each position its own view type. RecyclerView then reuses a holder only for the same
     * position, never across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * Returns a new Filter on each call. The query is matched against originalItems, never against
     * the current filtered list, so narrowing and widening a search both start from the full set.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RssItem> filteredList;
                // An empty query returns the original list object itself rather than a copy.
                if (charString.isEmpty()) {
                    filteredList = originalItems;
                } else {
                    filteredList = new ArrayList<>();
                    for (RssItem rssItem : originalItems) {
                        // The getTitle text is matched ignoring case, and the getChannelTitle text is
                        // matched with case. For the query "Java", a getTitle of "java news"
                        // matches, but a getChannelTitle of "java news" alone does not.
                        if (rssItem.getTitle().toLowerCase().contains(charString.toLowerCase()) || rssItem.getChannelTitle().contains(charSequence)) {
                            filteredList.add(rssItem);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // performFiltering runs off the main thread, so it leaves items alone: the list
                // changes only in publishResults, on the main thread.
                filterResults.values = filteredList;
                return filterResults;
            }
            // Runs on the main thread and replaces the shared static list, so every instance sees
            // the filtered items.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast expects an ArrayList, which the non-empty branch always builds. The
                // empty branch returns originalItems as given to the constructor.
                items = (ArrayList<RssItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Holds one card's views and handles its three buttons in onClick. The holder's position field
     * chooses which item each handler acts on.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView renameButton;
        final TextView deleteButton;
        final TextView topButton;
        private View rootView;
        private TextView titleView;
        private TextView channelTitle;
        private TextView dateView;
        private final SimpleDraweeView image;
        /**
         * Never changes from 0, so every card uses the same counter key "0" in the default
         * preferences.
         */
        int preferenceKey = 0;
        /**
         * Set by bindFeaturedItem. The long press, the buttons and the hide confirmation all index
         * items with it.
         */
        private int position;
        CardView card;
        public ImageView favoriteIcon;
        /**
         * The holder itself is the click listener for the three buttons, and onClick tells them
         * apart by view id.
         */
        ViewHolder(View view) {
            super(view);
            rootView = view;
            channelTitle = (TextView) rootView.findViewById(R.id.channel_title);
            titleView = (TextView) rootView.findViewById(R.id.item_title);
            dateView = (TextView) rootView.findViewById(R.id.item_pubDate);
            image = (SimpleDraweeView) rootView.findViewById(R.id.image);
            card = (CardView) rootView.findViewById(R.id.cv);

            favoriteIcon = rootView.findViewById(R.id.favorite_icon);
            renameButton = (TextView) rootView.findViewById(R.id.button_rename);
            deleteButton = (TextView) rootView.findViewById(R.id.button_delete);
            topButton = (TextView) rootView.findViewById(R.id.button_top);
            renameButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            topButton.setOnClickListener(this);
        }
        /**
         * Resolves a drawable id through the root view's resources for the achievement dialog
         * icon. Both the version check and the return perform the same getDrawable lookup.
         */
        private Drawable loadDrawable(int resourceId){

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rootView.getResources().getDrawable(resourceId);
            }
            return rootView.getResources().getDrawable(resourceId);

        }
        public TextView getChannelTitleView() {
            return channelTitle;
        }
        public TextView getDateView(){
            return dateView;
        }
        public TextView getTitleView(){
            return titleView;
        }

        /**
         * Sets the tap and long-press handlers for the card. The link is captured at bind time for
         * the tap, and the long press reads the item again from position.
         */
        public void bindLink(String link) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                    // The counter starts at 0 when absent and is read before it is increased.
                    int count = prefs.getInt(String.valueOf(preferenceKey),0);
                    // The ad shows when the stored count is 0, 8, 16 and so on, which is the 1st,
                    // 9th and 17th tap.
                    if (count % 8 == 0) {
                        Main.showInterstitialAd();
                    }
                    prefs.edit()
                            .putInt(String.valueOf(preferenceKey),count + 1)
                            .apply();

                    // Records whether the no-tokens toast has been shown before.
                    boolean previousStarted = prefs.getBoolean("previous_startedrvadaptersolmenuencoded",false);
                    // A positive balance opens the article through InterstitialAd. Otherwise it
                    // opens in WebActivity.
                    if (TokenPrefs.getTokenCount(preferences) > 0) {
                        InterstitialAd.InterstitialAdBuilder builder = new InterstitialAd.InterstitialAdBuilder(view.getContext(), "YOUR_API_KEY");
                        builder.setTheme(5);
                        builder.setTextSize(15);
                        InterstitialAd interstitialAd = builder.build();
                        int tokenCount = TokenPrefs.getTokenCount(preferences);
                        // Each open costs 2 tokens, so a balance of 3 becomes 1 and then -1. Any
                        // balance of 0 or below falls to the WebActivity branch.
                        TokenPrefs.saveTokenCount(tokenCount - 2, preferences);
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.kalan) + (tokenCount - 2), Toast.LENGTH_LONG).show();
                        interstitialAd.launchUrl(view.getContext(), Uri.parse(link));

                    } else {
                        // The no-tokens toast shows only once, because the flag is set here and
                        // never cleared in this class.
                        if(!previousStarted)
                        {
                            // Do first run stuff here then set 'previousStarted' to true
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("previous_startedrvadaptersolmenuencoded", true);
                            editor.apply();
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                        }
                        // WebActivity receives the article URL in the "link" extra.
                        Intent intent = new Intent(view.getContext(), WebActivity.class);
                        intent.putExtra("link",link);
                        view.getContext().startActivity(intent);
                    }
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                }
            });
            // WEB DIALOG
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A new WebView is made on each long press and stored in the adapter's webView
                    // field.
                    webView = new WebView(rootView.getContext());
                    webView.getSettings().setLoadWithOverviewMode(true);
                    // Title, body and link are read when the press happens, from the item at the
                    // holder's last bound position.
                    String dialogTitle =items.get(position).getTitle();
                    String dialogMessage =String.valueOf(items.get(position).getElement());
                    String link =items.get(position).getLink();

                    // JavaScript is off, so the preview renders only the static HTML of the item
                    // body.
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setWebChromeClient(new WebChromeClient());
                    // The prepended styles cap images at the dialog width and let iframes size
                    // themselves. A null base URL means relative links in the body have no origin
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n" +
                            "<style>iframe{ height: auto; width: auto;}</style>\n" + dialogMessage, null, "utf-8", null);

                    // The neutral button only dismisses the dialog.
                    DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    // Repeats the tap flow step for step: the shared counter, the every-eighth ad,
                    // the 2-token charge and the one-time no-tokens toast. A change to one flow
                    // needs the same change in the other.
                    DialogInterface.OnClickListener openListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());
                            int count = prefs.getInt(String.valueOf(preferenceKey),0);
                            if (count % 8 == 0) {
                                Main.showInterstitialAd();
                            }
                            prefs.edit()
                                    .putInt(String.valueOf(preferenceKey),count + 1)
                                    .apply();

                            boolean previousStarted = prefs.getBoolean("previous_startedrvadaptersolmenuencoded",false);
                            // A positive token balance sends the link to InterstitialAd.launchUrl,
                            // as in the tap handler.
                            if (TokenPrefs.getTokenCount(preferences) > 0) {
                                InterstitialAd.InterstitialAdBuilder builder = new InterstitialAd.InterstitialAdBuilder(rootView.getContext(), "YOUR_API_KEY");
                                builder.setTheme(5);
                                builder.setTextSize(15);
                                InterstitialAd interstitialAd = builder.build();
                                int tokenCount = TokenPrefs.getTokenCount(preferences);
                                TokenPrefs.saveTokenCount(tokenCount - 2, preferences);
                                Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.kalan) + (tokenCount - 2), Toast.LENGTH_LONG).show();
                                interstitialAd.launchUrl(rootView.getContext(), Uri.parse(link));

                            } else {
                                if(!previousStarted)
                                {
                                    // Do first run stuff here then set 'previousStarted' to true
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("previous_startedrvadaptersolmenuencoded", true);
                                    editor.apply();
                                    Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                                }
                                Intent intent = new Intent(rootView.getContext(), WebActivity.class);
                                intent.putExtra("link",link);
                                rootView.getContext().startActivity(intent);
                            }
                            ((Activity) rootView.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                        }
                    };
                    // Opens the link in whatever app handles ACTION_VIEW, with no token charge and
                    // no counter update.
                    DialogInterface.OnClickListener browserListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            rootView.getContext().startActivity(intent);
                            ((Activity) rootView.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                        }
                    };


                    // SET THE ALERT DIALOG BUILDER
                    final AlertDialog alertDialog = new AlertDialog.Builder(rootView.getContext()).create();
                    // The dialog's content is the WebView, and its three buttons close, open in
                    // app, and open in browser.
                    alertDialog.setTitle(dialogTitle);
                    alertDialog.setView(webView);
                    // Buttons are set on the created dialog before show, which is when they are
                    // laid out.
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, rootView.getContext().getString(R.string.kapat),
                            closeListener);
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, rootView.getContext().getString(R.string.ac),
                            openListener);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, rootView.getContext().getString(R.string.tarayicidaac),
                            browserListener);

                    // Long press returns true below, so the press is consumed and no tap follows
                    // it.
                    alertDialog.show();
                    //Linkify the message
                    final TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    return true;
                }
            });

        }

        /**
         * Handles the open-in-browser, favourite toggle and hide-item buttons. Each click opens a
         * Realm and a RealmNewsStore first, whichever button it is.
         */
        @Override
        public void onClick(View view) {

            // Replaces the adapter's shared realm field, which the hide-item confirmation later
            // uses.
            realm = Realm.getDefaultInstance();
            RealmNewsStore repo = new RealmNewsStore(realm);
            repo.loadSpacecrafts();
            switch (view.getId()){
                case R.id.button_rename:
                    // Despite its field name, this button opens the item's link in an external
                    // ACTION_VIEW app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
                    view.getContext().startActivity(intent);
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                    break;
                case R.id.button_delete:
                    // Flips the icon at once, before the save result is known, so the icon state
                    // can differ from what Realm holds until the next bind.
                    favoriteIcon.setVisibility(favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                    // Try to save this object to the realm
                    String name = items.get(position).getTitle();
                    String channelTitle = items.get(position).getChannelTitle();
                    String description = String.valueOf(items.get(position).getElement());
                    String tarih = items.get(position).getPubDate();
                    String link = items.get(position).getLink();
                    String resim = items.get(position).getImageUrlFromDescription();
                    // Copies the item's title, channel, body text, date, link and image URL into a
                    // new Spacecraft for saving.
                    Spacecraft spacecraft = new Spacecraft();
                    spacecraft.setName(name);
                    spacecraft.setChannelTitle(channelTitle);
                    spacecraft.setDescription(description);
                    spacecraft.setTarih(tarih);
                    spacecraft.setLink(link);
                    spacecraft.setResim(resim);
                    // KitKat and above confirm with an AchievementDialog. Older versions use a
                    // Toast with the same add or remove logic.
                    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
                        //add favori
                        try {
                            // Add or remove is decided by whether saveSpacecraft throws. A true
                            // result means added, an exception is taken as already saved and leads
                            // to removal, and a false result shows nothing.
                            if (repo.saveSpacecraft(spacecraft)) {

                                AchievementDialog dialog = new AchievementDialog(view.getContext());

                                //Configure dialog
                                dialog.setRounded(true);
                                dialog.setLarge(false);
                                dialog.setTopAligned(true);
                                // The 2000 value sets how long the achievement banner stays up for
                                // reading.
                                dialog.setReadingDelay(2000);
                                dialog.setDismissible(true);
                                AchievementContent content = new AchievementContent();
                                content.setTitle(view.getContext().getString(R.string.favorieklendi)); //set title here
                                content.setSubtitle(view.getContext().getString(R.string.favorigormekicin));
                                content.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                                content.setTextColor(Color.WHITE);
                                // Both add and remove banners use white text on this dark red
                                // background.
                                content.setBackgroundColor(Color.parseColor("#800000"));
                                content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(view.getContext(), FavoriActivity.class);
                                        view.getContext().startActivity(intent);
                                        ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                                    }
                                });

                                dialog.show(content);
                            }
                        } catch (Exception e) {
                            //remove favori
                            final RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
                            // Removal matches the favourite by title, the same key
                            // bindFeaturedItem uses to show the icon.
                            query.equalTo("name", name);
                            final RealmResults<Spacecraft> results = query.findAll();

                            // The first stored match is deleted inside a Realm transaction, as
                            // Realm requires for writes.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    results.get(0).deleteFromRealm();
                                }
                            });

                            AchievementDialog dialog = new AchievementDialog(view.getContext());

                            //Configure dialog
                            dialog.setRounded(true);
                            dialog.setLarge(false);
                            // The removal banner appears at the bottom, and the add banner appears
                            // at the top.
                            dialog.setTopAligned(false);
                            dialog.setReadingDelay(2000);
                            dialog.setDismissible(true);
                            AchievementContent content = new AchievementContent();
                            content.setTitle(view.getContext().getString(R.string.favorisilindi)); //set title here
                            content.setSubtitle(view.getContext().getString(R.string.favorigormekicin));
                            content.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                            content.setTextColor(Color.WHITE);
                            content.setBackgroundColor(Color.parseColor("#800000"));
                            content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), FavoriActivity.class);
                                    view.getContext().startActivity(intent);
                                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                                }
                            });
                            dialog.show(content);
                            e.printStackTrace();
                        }
                    }else{
                        //add favori
                        try {
                            // Below KitKat, the same add-or-remove rule applies, with a Toast in
                            // place of the dialog.
                            if (repo.saveSpacecraft(spacecraft)) {
                                Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorieklendi), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            //remove favori
                            final RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
                            query.equalTo("name", name);
                            final RealmResults<Spacecraft> results = query.findAll();

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    results.get(0).deleteFromRealm();
                                }
                            });

                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorisilindi), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    break;
                // Asks for confirmation, then records the title as a SilinenItem and removes the
                // card from the list.
                case R.id.button_top:
                    {
                    new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(view.getContext().getString(R.string.eminmisiniz))
                            .setContentText(view.getContext().getString(R.string.buhaberkaliciolarak))
                            .setConfirmText(view.getContext().getString(R.string.evetsil))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Turns the same dialog into a success notice with no confirm
                                    // listener, so a second confirm does not run this removal
                                    // again.
                                    sDialog.setTitleText(view.getContext().getString(R.string.silindi))
                                            .setContentText(view.getContext().getString(R.string.haberkalicisilindi))
                                            .setConfirmText(view.getContext().getString(R.string.tamam))
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    // Built on the adapter's realm field, which holds the instance
                                    // from the latest bind or click.
                                    RealmNewsStore repo = new RealmNewsStore(realm);
                                    repo.loadDeletedItems();
                                    String title =items.get(position).getTitle();

                                    // Only the title is stored for a hidden item.
                                    SilinenItem silinenItem = new SilinenItem();
                                    silinenItem.setTitle(title);

                                    try {
                                        // The returned Boolean is not used. Only a thrown
                                        // exception leads to the notice below.
                                        repo.saveDeletedItem(silinenItem).booleanValue();
                                    }catch (Exception e){
                                        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {

                                            AchievementDialog dialog = new AchievementDialog(view.getContext());

                                            //Configure dialog
                                            dialog.setRounded(true);
                                            dialog.setLarge(false);
                                            dialog.setTopAligned(true);
                                            dialog.setReadingDelay(2000);
                                            // This notice cannot be dismissed by the user.
                                            dialog.setDismissible(false);

                                            AchievementContent content = new AchievementContent();
                                            content.setTitle(view.getContext().getString(R.string.favorisilinmis)); //set title here
                                            content.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                                            content.setTextColor(Color.WHITE);
                                            content.setBackgroundColor(Color.parseColor("#800000"));
                                            content.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            });
                                            dialog.show(content);
                                            e.printStackTrace();
                                            e.printStackTrace();
                                        }else {
                                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.favorisilinmis), Toast.LENGTH_LONG).show();
                                        }
                                    }


                                    // Removal happens whether or not the save threw. It changes
                                    // the shared static list, which is also originalItems when no
                                    // filter has run.
                                    items.remove(position);
                                    NewsAdapter2.this.notifyItemRemoved(position);
                                    // Rebinds from the removed index onward with the new list size
                                    // as the count. For example, removing index 3 from 10 items
                                    // passes 3 and 9.
                                    NewsAdapter2.this.notifyItemRangeChanged(position, items.size());

                                }
                            })
                            .show();
                    break;
                    }
            }

        }

    }
}
