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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.InterstitialAd;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.NewsListManager;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;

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
 * Implements the featured-adapter hooks (createFeaturedViewHolder, bindFeaturedItem, the two
 * offset binds and getFeaturedItemCount) and Filterable, so a search query can narrow the shown
 * rows through getFilter.
 */
public class RssItemAdapter extends shivam.developer.featuredrecyclerview.FeaturedAdapter<RssItemAdapter.ItemViewHolder> implements Filterable {

    /**
     * Static field, replaced by deleteStoredItems, by every button click and by every bind.
     */
    public static Realm realm;
    /**
     * Used as the log tag when the decoded-image subscriber in bindFeaturedItem receives a null
     * bitmap.
     */
    public String logTag = "Fresco";
    /**
     * Rows currently displayed, and the list every holder's position indexes into. Being static,
     * it is shared by every instance, so constructing another adapter or publishing a filter
     * result changes what all existing instances show.
     */
    private static List<RssItemAnasayfa> items = new ArrayList<>();
    private Context context;
    /**
     * Replaced by a new WebView on each long press, so it holds only the most recent preview.
     */
    private WebView webView;
    /**
     * Unfiltered source that the filter searches and returns as is for an empty query; replacing
     * items with a filter result leaves this list untouched.
     */
    private List<RssItemAnasayfa> allItems;
    /**
     * Last query over all stored RssItemAnasayfa objects, set by deleteStoredItems and again when
     * a delete is confirmed.
     */
    private RealmResults<RssItemAnasayfa> results;
    /**
     * Preferences given to the constructor, holding the token count read and written through
     * TokenPrefs; article-open counts and the shown-once flag go to the default shared preferences
     * instead.
     */
    private SharedPreferences prefs;

    /**
     * Leaves prefs and allItems null and keeps whatever static list an earlier instance set, so
     * filtering and token handling need one of the other constructors.
     */
    public RssItemAdapter() {
    }

    /**
     * Shows the given Realm collection and searches allItems; the collection replaces the static
     * list for every instance.
     */
    public RssItemAdapter(OrderedRealmCollection<RssItemAnasayfa> items, List<RssItemAnasayfa> allItems, SharedPreferences prefs) {
        RssItemAdapter.items = items;
        this.allItems = allItems;
        this.prefs = prefs;
    }

    /**
     * Shows and searches the same list object, so an empty filter query restores exactly this
     * list, and emptying the shown list in place empties the search source too.
     */
    public RssItemAdapter(List<RssItemAnasayfa> listAnasayfa, SharedPreferences prefs) {
        RssItemAdapter.items = listAnasayfa;
        this.allItems = listAnasayfa;
        this.prefs = prefs;
    }

    @Override
    public int getFeaturedItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        items.get(position).getId();
        return position;
    }


    /**
     * Opens a default Realm into the static field, lets RealmNewsStore load home news, then
     * deletes every stored RssItemAnasayfa in one transaction. The adapter's list and views are
     * not touched here.
     */
    public void deleteStoredItems() {
        realm = Realm.getDefaultInstance();
        new RealmNewsStore(realm).loadHomeNews();

        // The query runs before the transaction; deleteAllFromRealm is a write, and Realm accepts
        // writes only inside a transaction such as executeTransaction.
        results = realm.where(RssItemAnasayfa.class).findAll();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }

    /**
     * Empties the displayed list in place and then clears the Glide bitmap pool and Fresco's
     * memory and disk caches. Does nothing when items is null; any exception is printed and
     * ignored, so a failure part way leaves the later caches uncleared.
     */
    public void clearItems() {
        if (items != null) {

            try {
                // removeAll with the list itself empties the same object, so allItems also becomes
                // empty when the list-only constructor made both fields share it.
                items.removeAll(items);
                notifyDataSetChanged();

                GlideBitmapPool.clearMemory();
                // Clearing the pipeline's memory and disk caches means every image is fetched
                // again on its next bind.
                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only redraws; the passed list is not stored, so new rows must already be in the static items
     * list before this is called.
     */
    public void updateItems(List<RssItemAnasayfa> items) {
        notifyDataSetChanged();
    }

    @Override
    public void bindFeaturedItemWithOffset(ItemViewHolder holder, int position, float offset) {
        // Dims the date and channel title by offset divided by 100: an offset of 50 gives alpha
        // 0.5, and 100 gives full opacity.
        if (holder instanceof ItemViewHolder) {
            holder.dateView.setAlpha(offset / 100);
            holder.channelTitleView.setAlpha(offset / 100);
        }
    }

    /**
     * Inner, non-static class so its listeners reach the adapter's items, realm, prefs and
     * notifyDataSetChanged. Its position field is the index into items set at bind time, and every
     * click handler reads it when the click happens, not when the listener was installed.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private TextView channelTitleView;
        private TextView titleView;
        private TextView dateView;
        private SimpleDraweeView imageView;
        private TextView renameButton;
        private TextView deleteButton;
        private TextView topButton;
        private int position;
        public ImageView favoriteIcon;
        CardView cardView;
        /**
         * No shown code changes it from 0, so its string form is the single preference key that
         * counts article opens across all rows and both open paths.
         */
        int clickKey = 0;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            // An AdView root skips the lookups, leaving every view field null and no button
            // listeners set.
            if (!(itemView instanceof AdView)) {
                channelTitleView = (TextView) itemView.findViewById(R.id.channel_title);
                titleView = (TextView) itemView.findViewById(R.id.item_title);
                dateView = (TextView) itemView.findViewById(R.id.item_pubDate);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
                cardView = (CardView) itemView.findViewById(R.id.cv);
                favoriteIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);
                renameButton = (TextView) itemView.findViewById(R.id.button_rename);
                deleteButton = (TextView) itemView.findViewById(R.id.button_delete);
                topButton = (TextView) itemView.findViewById(R.id.button_top);
                // The holder is the one listener for all three buttons; onClick tells them apart
                // by view id.
                renameButton.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
                topButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(final View v) {
            // A new default Realm replaces the static field on each click; the favourite save and
            // removal and the later delete confirmation all use this instance.
            realm = Realm.getDefaultInstance();
            final RealmNewsStore store = new RealmNewsStore(realm);
            switch (v.getId()) {
                case R.id.button_delete: {
                    // Toggles the favourite: storing fails when the item is already saved, then it is removed
                    favoriteIcon.setVisibility(favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // Copies the row's fields into a new Spacecraft; the title becomes its name,
                    // the key later used to find and remove the favourite and to light the icon on
                    // bind.
                    final String title = items.get(position).getTitle();
                    String channelTitle = items.get(position).getChannelTitle();
                    String description = items.get(position).getDescription();
                    String pubDate = items.get(position).getPubDate();
                    String link = items.get(position).getLink();
                    String imageUrl = null;
                    // getImageURL is guarded on its own so a failure there still saves the
                    // favourite, with a null image.
                    try {
                        imageUrl = items.get(position).getImageURL();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Spacecraft spacecraft = new Spacecraft();
                    spacecraft.setName(title);
                    spacecraft.setChannelTitle(channelTitle);
                    spacecraft.setDescription(String.valueOf(description));
                    spacecraft.setTarih(pubDate);
                    spacecraft.setLink(link);
                    spacecraft.setResim(imageUrl);
                    // KitKat and newer show an AchievementDialog; older versions fall back to a
                    // Toast with the same text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            // A true result shows the added dialog; false shows nothing and
                            // removes nothing, since only an exception takes the removal path
                            // below.
                            if (store.saveSpacecraft(spacecraft)) {
                                AchievementDialog achievementDialog = new AchievementDialog(v.getContext());
                                achievementDialog.setRounded(true);
                                achievementDialog.setLarge(false);
                                achievementDialog.setTopAligned(true);
                                achievementDialog.setReadingDelay(2000);
                                achievementDialog.setDismissible(true);
                                AchievementContent content = new AchievementContent();
                                content.setTitle(v.getContext().getString(R.string.favorieklendi));
                                content.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
                                content.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                                content.setTextColor(Color.WHITE);
                                content.setBackgroundColor(Color.parseColor("#800000"));
                                // Tapping the dialog opens FavoriActivity; the context is cast to
                                // Activity for the transition, so the card must be hosted in an
                                // Activity.
                                content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(view.getContext(), FavoriActivity.class);
                                        view.getContext().startActivity(intent);
                                        ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                                    }
                                });
                                achievementDialog.show(content);
                            }
                        } catch (Exception e) {
                            // Any exception from saveSpacecraft lands here and deletes the first
                            // Spacecraft whose name equals the title. With no match, get(0) throws
                            // inside the transaction, which Realm cancels and rethrows out of
                            // onClick.
                            RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
                            query.equalTo("name", title);
                            final RealmResults<Spacecraft> matches = query.findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    matches.get(0).deleteFromRealm();
                                }
                            });
                            AchievementDialog achievementDialog = new AchievementDialog(v.getContext());
                            achievementDialog.setRounded(true);
                            achievementDialog.setLarge(false);
                            // The removal message is shown bottom-aligned, unlike the top-aligned
                            // added message.
                            achievementDialog.setTopAligned(false);
                            achievementDialog.setReadingDelay(2000);
                            achievementDialog.setDismissible(true);
                            AchievementContent content = new AchievementContent();
                            content.setTitle(v.getContext().getString(R.string.favorisilindi));
                            content.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
                            content.setIcon(loadDrawable(R.drawable.boomfavoritecardmenu));
                            content.setTextColor(Color.WHITE);
                            content.setBackgroundColor(Color.parseColor("#800000"));
                            content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), FavoriActivity.class);
                                    view.getContext().startActivity(intent);
                                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                                }
                            });
                            achievementDialog.show(content);
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (store.saveSpacecraft(spacecraft)) {
                                Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorieklendi), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Same removal as in the newer-version branch, followed by a Toast
                            // instead of a dialog.
                            RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
                            query.equalTo("name", title);
                            final RealmResults<Spacecraft> matches = query.findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    matches.get(0).deleteFromRealm();
                                }
                            });
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorisilindi), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case R.id.button_rename: {
                    // ACTION_VIEW hands the link to whichever installed app handles the URI,
                    // outside this app's WebActivity.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
                    v.getContext().startActivity(intent);
                    ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                    break;
                }
                case R.id.button_top: {
                    // Nothing is deleted until confirm is pressed; the same dialog then turns into
                    // a success message, and its confirm listener is cleared so a second tap does
                    // not run the delete again.
                    SweetAlertDialog confirmDialog = new SweetAlertDialog(v.getContext(), SweetAlertDialog.WARNING_TYPE);
                    confirmDialog.setTitleText(v.getContext().getString(R.string.eminmisiniz));
                    confirmDialog.setContentText(v.getContext().getString(R.string.buhaberkaliciolarak));
                    confirmDialog.setConfirmText(v.getContext().getString(R.string.evetsil));
                    confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.setTitleText(v.getContext().getString(R.string.silindi));
                            dialog.setContentText(v.getContext().getString(R.string.haberkalicisilindi));
                            dialog.setConfirmText(v.getContext().getString(R.string.tamam));
                            dialog.setConfirmClickListener(null);
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            // The row is read through the holder's position at confirm time; if
                            // the holder was rebound while the dialog was open, this is the newly
                            // bound row.
                            String deletedTitle = items.get(ItemViewHolder.this.position).getTitle();
                            SilinenItem deletedItem = new SilinenItem();
                            deletedItem.setTitle(deletedTitle);
                            try {
                                // Records the title as a SilinenItem. The Boolean result does not
                                // change the flow; only an exception shows the dialog or Toast
                                // below, and the delete still goes ahead afterwards.
                                store.saveDeletedItem(deletedItem).booleanValue();
                            } catch (Exception e) {
                                // KitKat and newer get a top-aligned dialog that cannot be
                                // dismissed by tapping; older versions get a Toast.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    AchievementDialog achievementDialog = new AchievementDialog(v.getContext());
                                    achievementDialog.setRounded(true);
                                    achievementDialog.setLarge(false);
                                    achievementDialog.setTopAligned(true);
                                    achievementDialog.setReadingDelay(2000);
                                    achievementDialog.setDismissible(false);
                                    AchievementContent content = new AchievementContent();
                                    content.setTitle(v.getContext().getString(R.string.favorisilinmis));
                                    content.setIcon(ItemViewHolder.this.loadDrawable(R.drawable.boomfavoritecardmenu));
                                    content.setTextColor(Color.WHITE);
                                    content.setBackgroundColor(Color.parseColor("#800000"));
                                    content.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
                                    achievementDialog.show(content);
                                    e.printStackTrace();
                                    e.printStackTrace();
                                } else {
                                    Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorisilinmis), Toast.LENGTH_LONG).show();
                                }
                            }
                            results = realm.where(RssItemAnasayfa.class).findAll();
                            // Deletes the displayed object itself from Realm inside a transaction,
                            // which Realm allows only for managed objects, as supplied by the
                            // Realm-collection constructor. The list is then redrawn and
                            // NewsListManager reloads the main list.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    items.get(ItemViewHolder.this.position).deleteFromRealm();
                                }
                            });
                            notifyDataSetChanged();
                            NewsListManager.loadMain();
                        }
                    });
                    confirmDialog.show();
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Returns the drawable from the root view's resources; both favourite dialogs and the
         * delete dialog use it for their icon.
         */
        private Drawable loadDrawable(int resource) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rootView.getResources().getDrawable(resource);
            }
            return rootView.getResources().getDrawable(resource);
        }

        public TextView getChannelTitleView() {
            return channelTitleView;
        }

        public TextView getPubDateView() {
            return dateView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        /**
         * Installs tap and long-press listeners that capture this row's link, title and
         * description as final copies, so they keep the values of the bind that installed them
         * even if the holder's position changes before the next bind.
         */
        public void setupItemActions(final String link, final String title, final String description, int pos) {

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());

                    // Open counter stored under the clickKey string. The check runs before the
                    // increment, so stored counts 0, 8, 16 show Main's interstitial: the 1st, 9th
                    // and 17th opens.
                    int articleNo = prefs.getInt(String.valueOf(clickKey), 0);

                    final InterstitialAd videoAd;
                    if (articleNo % 8 == 0) {
                        Main.showInterstitialAd();
                    }
                    prefs.edit().putInt(String.valueOf(clickKey), ++articleNo).apply();
                    // Read before the token check; it decides whether the no-tokens Toast has
                    // already been shown once.
                    boolean previousStarted = prefs.getBoolean("previous_startedrvadapteranasayfa", false);

                    // Tokens come from the adapter's own prefs, not the default preferences read
                    // above. With any left, the link opens in an InterstitialAd page and two are
                    // spent: 3 becomes 1, and 1 becomes -1, which ends the token path on the next
                    // tap.
                    int tokenCount = TokenPrefs.getTokenCount(RssItemAdapter.this.prefs);
                    if (tokenCount > 0) {
                        InterstitialAd.InterstitialAdBuilder builder = new InterstitialAd.InterstitialAdBuilder(v.getContext(), "YOUR_API_KEY");
                        builder.setTheme(5);
                        builder.setTextSize(15);
                        videoAd = builder.build();
                        int result = TokenPrefs.getTokenCount(RssItemAdapter.this.prefs) - 2;
                        TokenPrefs.saveTokenCount(result, RssItemAdapter.this.prefs);
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.kalan) + result, Toast.LENGTH_LONG).show();
                        videoAd.launchUrl(v.getContext(), Uri.parse(link));
                    } else {

                        if (!previousStarted) {
                            // Show the "no tokens" notice only once
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("previous_startedrvadapteranasayfa", true);
                            editor.apply();
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                        }
                        // Without tokens the link always opens in WebActivity, passed as the
                        // "link" extra.
                        Intent intent = new Intent(v.getContext(), WebActivity.class);
                        intent.putExtra("link", link);
                        v.getContext().startActivity(intent);
                    }
                    ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                }
            });

            // A long press previews the description in a WebView inside an AlertDialog and returns
            // true, consuming the event so the tap listener does not also fire.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    webView = new WebView(rootView.getContext());
                    WebSettings settings = webView.getSettings();
                    settings.setLoadWithOverviewMode(true);
                    // JavaScript stays off, so the description renders as static HTML.
                    settings.setJavaScriptEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setWebChromeClient(new WebChromeClient());

                    final String mimeType = null;
                    final String encoding = "utf-8";
                    // The prepended CSS scales images to at most the dialog width and sizes
                    // iframes automatically; with a null base URL, relative links in the
                    // description have nothing to resolve against.
                    final String cssStyle = "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n" + "<style>iframe{ height: auto; width: auto;}</style>\n";
                    // A null mime type makes WebView treat the data as text/html.
                    webView.loadDataWithBaseURL(null, cssStyle + description, mimeType, encoding, null);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(rootView.getContext());
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setTitle(title);
                    dialog.setView(webView);

                    // Three buttons: neutral closes, negative repeats the tap flow (counter,
                    // interstitial, tokens) and positive opens the link in an external viewer.
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, rootView.getContext().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, rootView.getContext().getString(R.string.ac), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Same counter key and token rules as the tap listener, so opens from
                            // either path share one count, and two tokens are spent here as well.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());

                            int articleNo = prefs.getInt(String.valueOf(clickKey), 0);

                            if (articleNo % 8 == 0) {
                                Main.showInterstitialAd();
                            }
                            prefs.edit().putInt(String.valueOf(clickKey), ++articleNo).apply();
                            boolean previousStarted = prefs.getBoolean("previous_startedrvadapteranasayfa", false);
                            int tokenCount = TokenPrefs.getTokenCount(RssItemAdapter.this.prefs);
                            if (tokenCount > 0) {

                                InterstitialAd.InterstitialAdBuilder builder = new InterstitialAd.InterstitialAdBuilder(rootView.getContext(), "YOUR_API_KEY");
                                builder.setTheme(5);
                                builder.setTextSize(15);
                                final InterstitialAd videoAd = builder.build();

                                int result = TokenPrefs.getTokenCount(RssItemAdapter.this.prefs) - 2;
                                TokenPrefs.saveTokenCount(result, RssItemAdapter.this.prefs);
                                Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.kalan) + result, Toast.LENGTH_LONG).show();

                                videoAd.launchUrl(rootView.getContext(), Uri.parse(link));

                            } else {
                                if (!previousStarted) {
                                    // Show the "no tokens" notice only once
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("previous_startedrvadapteranasayfa", true);
                                    editor.apply();

                                    Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                                }

                                Intent intent = new Intent(rootView.getContext(), WebActivity.class);
                                intent.putExtra("link", link);
                                rootView.getContext().startActivity(intent);
                            }
                            ((Activity) rootView.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);


                        }
                    });

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, rootView.getContext().getString(R.string.tarayicidaac), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            rootView.getContext().startActivity(intent);
                            ((Activity) rootView.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        }

                    });
                    dialog.show();
                    // Looked up only after show(), since AlertDialog creates its content views
                    // when it is first shown.
                    AppCompatTextView textView = (AppCompatTextView) dialog.findViewById(android.R.id.message);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    return true;
                }
            });
        }

        /**
         * Called at the end of bindFeaturedItem with the value bindFeaturedItem already assigned
         * directly.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }

    @Override
    public ItemViewHolder createFeaturedViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout, and attachToRoot is false because the
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a pooled holder is only ever
        // reused for the same position.
        return position;
    }

    @Override
    public void bindFeaturedItem(ItemViewHolder holder, int position) {
        // Stored first so that setupItemActions and every click handler refer to this row.
        holder.position = position;

        System.out.println(items.get(position));

        RssItemAnasayfa item = items.get(holder.position);

        holder.getChannelTitleView().setText(item.getChannelTitle());
        holder.getTitleView().setText(item.getTitle());
        holder.getPubDateView().setText(item.getPubDate());
        // Listeners are replaced on each bind with this row's link, title and description.
        holder.setupItemActions(item.getLink(), item.getTitle(), item.getDescription(), holder.position);

        // The tags hold the position, but onClick reads the holder's position field, not the tags.
        holder.renameButton.setTag(position);
        holder.deleteButton.setTag(position);
        holder.topButton.setTag(position);
        holder.setPosition(position);

        // Reassigns the shared static realm on every bind; the favourite lookup below runs against
        // this instance.
        realm = Realm.getDefaultInstance();
        try {
            RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
            query.equalTo("name", items.get(position).getTitle());

            // When no favourite has this title, get(0) throws and the catch below runs. The icon
            // then stays hidden.
            holder.favoriteIcon.setVisibility(View.GONE);
            Spacecraft spacecraft = query.findAll().get(0);
            // The query matched on this title, so the names are equal here and the icon, hidden
            // just above, becomes visible. The else branch would also yield visible, because the
            // icon is GONE when it is reached.
            if (items.get(position).getTitle().equals(spacecraft.getName())) {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                holder.favoriteIcon.setVisibility(holder.favoriteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Images load only when GeneralSettings is enabled; otherwise the drawee keeps its
            // previous controller and image.
            if (GeneralSettings.getInstance().isEnabled()) {

                // A prefetch request for the same URL and drawee is also submitted to
                // ImagePrefetcher before the Fresco request is built.
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.imageView, items.get(position).getImageURL()));

                com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(items.get(position).getImageURL()));
                // The image is decoded to fit 300 by 300 pixels, at high priority, with a full
                // network fetch allowed and progressive rendering off.
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(300, 300));
                requestBuilder.setLocalThumbnailPreviewsEnabled(true);
                requestBuilder.setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH);
                requestBuilder.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH);
                requestBuilder.setProgressiveRenderingEnabled(false);
                com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                // These clears run on every image bind, before this row's fetch, dropping images
                // cached for other rows.
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();

                // Decodes the image ahead of the drawee; the subscriber only logs a null bitmap,
                // and failures are ignored.
                com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);

                try {
                    // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                    // result.
                    dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                        @Override
                        public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
                        }

                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            if (bitmap == null) {

                                Log.d(logTag, "Bitmap data source returned success, but bitmap null.");
                                return;
                            }
                        }
                    }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                } finally {
                    // The data source is closed right after subscribing, releasing its result; the
                    // drawee below issues its own request.
                    if (dataSource != null) {
                        dataSource.close();

                    }
                }

                // Passing the old controller lets Fresco reuse it for this drawee, and
                // tap-to-retry lets the user tap a failed image to load it again.
                com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                controllerBuilder.setOldController(holder.imageView.getController());
                controllerBuilder.setTapToRetryEnabled(true);
                controllerBuilder.setImageRequest(imageRequest);
                holder.imageView.setController(controllerBuilder.build());
            }
        } catch (Exception e) {
            // Any failure in the image block is logged with the exception text as the tag, and the
            // image is left as it was.
            Log.w(e.toString(), "Hata! Resim y\u00fcklenemedi.");
        }
    }

    @Override
    public void bindFeaturedItemAnimated(ItemViewHolder holder, int position, float offset) {
        // Same alpha rule as bindFeaturedItemWithOffset: an offset of 25 gives alpha 0.25.
        if (holder instanceof ItemViewHolder) {
            holder.dateView.setAlpha(offset / 100);
            holder.channelTitleView.setAlpha(offset / 100);
        }
    }

    public void onItemDismiss(int position) {
    }

    @Override
    public Filter getFilter() {
        // Filters allItems against the query on the filter's worker thread, then swaps the result
        // into the static items list on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RssItemAnasayfa> foundItems;

                if (charString.isEmpty()) {

                    // The static items is left alone here, on the filter's worker thread, and
                    // replaced only by publishResults on the UI thread.
                    foundItems = allItems;
                } else {

                    List<RssItemAnasayfa> filteredList = new ArrayList<>();

                    for (RssItemAnasayfa rssItemAnasayfa : allItems) {
                        // Titles match case-insensitively, but channel titles match the raw query
                        // case-sensitively: "tech" finds a title "Tech News" but not a channel
                        // named "Tech".
                        if (rssItemAnasayfa.getTitle().toLowerCase().contains(charString.toLowerCase()) || rssItemAnasayfa.getChannelTitle().contains(charSequence)) {

                            filteredList.add(rssItemAnasayfa);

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
                // Every instance now shows this list because items is static; an empty query sets
                // it back to the allItems object itself.
                items = (List<RssItemAnasayfa>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
