/*
 * Shows saved favourite articles from a Realm collection as cards in a featured recycler list, and
 * handles everything a user can do with a card. Each card shows the article's title, channel, date
 * and an optional image; when the list scrolls, the date and channel fade with the list's offset.
 * A tap or the long-press dialog's open button sends the link through one flow, which counts
 * opens, may show an ad, and spends tokens on an in-app view or falls back to WebActivity. The
 * long-press dialog previews the HTML description and can delete the item, and three card buttons
 * share, open or delete it. Deleting asks for confirmation, refreshes the two news fragments,
 * removes the object inside a Realm transaction, then redraws the whole list.
 */
package com.zenranor.teknoapp.realmDB.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.InterstitialAd;
import com.zenranor.teknoapp.fragments.AnasayfaFragment;
import com.zenranor.teknoapp.fragments.ForeignNewsFragment;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import app.settings.GeneralSettings;
import app.core.util.images.ImagePrefetcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;

import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the featured list; every read of an item goes through the shared static list,
 * indexed by adapter position.
 */
public class FavoritesAdapter extends shivam.developer.featuredrecyclerview.FeaturedAdapter<FavoritesAdapter.ItemViewHolder> {
    /**
     * Static, so every adapter instance and holder reads whichever collection the most recently
     * constructed adapter stored here.
     */
    private static List<Spacecraft> spacecrafts = new ArrayList();
    RealmResults<Spacecraft> results;
    /**
     * Opened when the adapter is created and used for the delete transactions, so deletes must run
     * on the thread that created this adapter.
     */
    Realm realm = Realm.getDefaultInstance();
    WebView webView;
    /**
     * Preferences that hold the token balance read and written through TokenPrefs; open counters
     * and the warning flag go to the default preferences instead.
     */
    private SharedPreferences preferences;

    /**
     * The id equals the position, so after a deletion the items below it take new ids.
     */
    @Override
    public long getItemId(int position) {
        spacecrafts.get(position).getId();
        return position;
    }

    /**
     * Giving each position its own view type means RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Only the ordered Realm collection and the preferences are kept; the list argument is not
     * stored.
     */
    public FavoritesAdapter(OrderedRealmCollection<Spacecraft> orderedRealmCollection, List<Spacecraft> list, SharedPreferences sharedPreferences) {
        spacecrafts = orderedRealmCollection;
        this.preferences = sharedPreferences;
    }

    @Override
    public int getFeaturedItemCount() {
        return spacecrafts.size();
    }

    /**
     * Fades date and channel with the scroll offset, for example an offset of 50 gives alpha 0.5
     * and 100 gives full opacity.
     */
    @Override
    public void bindFeaturedItemWithOffset(ItemViewHolder itemViewHolder, int position, float offset) {
        if (itemViewHolder instanceof ItemViewHolder) {
            itemViewHolder.dateText.setAlpha(offset / 100.0f);
            itemViewHolder.channelText.setAlpha(offset / 100.0f);
        }
    }

    /**
     * Fills the texts, installs the tap and long-press handlers for this item's link and
     * description, and tags the buttons with the position.
     */
    @Override
    public void bindFeaturedItem(final ItemViewHolder itemViewHolder, final int position) {
        itemViewHolder.position = position;
        Spacecraft spacecraft = spacecrafts.get(position);
        itemViewHolder.nameText.setText(spacecraft.getName());
        itemViewHolder.channelText.setText(spacecraft.getChannelTitle());
        itemViewHolder.dateText.setText(spacecraft.getTarih());
        itemViewHolder.bindActions(spacecraft.getLink(), spacecraft.getName(), spacecraft.getDescription(), position);
        itemViewHolder.renameButton.setTag(Integer.valueOf(position));
        itemViewHolder.deleteButton.setTag(Integer.valueOf(position));
        itemViewHolder.topButton.setTag(Integer.valueOf(position));
        // Images load only when GeneralSettings is enabled; the prefetch request is submitted
        // before the view's own controller is built.
        try {
            if (GeneralSettings.getInstance().isEnabled()) {
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(itemViewHolder.imageView, spacecraft.getResim()));
                // Image is decoded at 300x300 and reuses the view's old controller
                com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(spacecraft.getResim())).setResizeOptions(new ResizeOptions(300, 300)).build();
                // Passing the old controller lets Fresco reuse it when the holder is rebound, and
                // tap-to-retry lets a failed load be tried again.
                itemViewHolder.imageView.setController(Fresco.newDraweeControllerBuilder().setOldController(itemViewHolder.imageView.getController()).setTapToRetryEnabled(true).setImageRequest(imageRequest).build());
            }
        } catch (Exception e) {
            // Any failure while loading, such as a bad image address, is only logged; the
            // exception text is the log tag and the fixed message is the body.
            Log.w(e.toString(), "Hata! Resim y\u00fcklenemedi.");
        }
    }

    @Override
    public ItemViewHolder createFeaturedViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated card itself.
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.model, viewGroup, false));
    }

    /**
     * Same fading as the offset bind, applied while the featured animation runs.
     */
    @Override
    public void bindFeaturedItemAnimated(ItemViewHolder itemViewHolder, int position, float offset) {
        if (itemViewHolder instanceof ItemViewHolder) {
            itemViewHolder.dateText.setAlpha(offset / 100.0f);
            itemViewHolder.channelText.setAlpha(offset / 100.0f);
        }
    }

    /**
     * Holder for one card; it is the click listener for the three action buttons, while
     * bindActions sets separate listeners on the card itself.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText, channelText, dateText;
        CardView cardView;
        private View rootView;
        private final SimpleDraweeView imageView;
        /**
         * Position captured at bind time; the action buttons and the delete paths index the static
         * list with it.
         */
        private int position;
        /**
         * Its string form is the preferences key for the open counter; nothing shown changes it
         * from 0.
         */
        int clickCount = 0;
        final TextView renameButton;
        final TextView deleteButton;
        final TextView topButton;


        ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            nameText = view.findViewById(R.id.nameTxt);
            channelText = view.findViewById(R.id.propellantTxt);
            dateText = view.findViewById(R.id.item_pubDate);
            imageView = view.findViewById(R.id.spacecraftImage);
            cardView = view.findViewById(R.id.cv);
            renameButton = view.findViewById(R.id.button_rename);
            deleteButton = view.findViewById(R.id.button_delete);
            topButton = view.findViewById(R.id.button_top);
            // The holder handles all three buttons and tells them apart by view id in onClick.
            renameButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            topButton.setOnClickListener(this);
        }

        /**
         * Sets the card's tap and long-press listeners; link and description are captured for the
         * item bound at itemPosition.
         */
        public void bindActions(String link, String title, String description, int itemPosition) {
            rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                    // The open counter starts at 0, so the first open and every eighth after it
                    // (0, 8, 16) trigger the ad.
                    int openCount = defaultSharedPreferences.getInt(String.valueOf(clickCount), 0);
                    if (openCount % 8 == 0) {
                        Main.showInterstitialAd();
                    }
                    int newCount = openCount + 1;
                    defaultSharedPreferences.edit().putInt(String.valueOf(clickCount), newCount).apply();
                    boolean warningShown = defaultSharedPreferences.getBoolean("previous_startedrvadapterfavoriler", false);
                    // With a positive balance, two tokens are spent per open; a balance of 1
                    // becomes -1, so the next tap takes the fallback branch.
                    if (TokenPrefs.getTokenCount(preferences) > 0) {
                        InterstitialAd.InterstitialAdBuilder adBuilder = new InterstitialAd.InterstitialAdBuilder(view.getContext(), "YOUR_API_KEY");
                        adBuilder.setTheme(5);
                        adBuilder.setTextSize(15);
                        InterstitialAd interstitialAd = adBuilder.build();
                        int remainingTokens = TokenPrefs.getTokenCount(preferences) - 2;
                        TokenPrefs.saveTokenCount(remainingTokens, preferences);
                        // The toast shows the balance left after this open.
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.kalan) + remainingTokens, Toast.LENGTH_LONG).show();
                        interstitialAd.launchUrl(view.getContext(), Uri.parse(link));
                    } else {
                        // The no-token toast appears once; the flag written here keeps it from
                        // showing again, but the fallback still opens every time.
                        if (!warningShown) {
                            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                            editor.putBoolean("previous_startedrvadapterfavoriler", true);
                            editor.apply();
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                        }
                        // Without tokens the link opens in WebActivity, passed through the "link"
                        // extra.
                        Intent intent = new Intent(view.getContext(), WebActivity.class);
                        intent.putExtra("link", link);
                        view.getContext().startActivity(intent);
                    }
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // A fresh WebView is built on each long press and stored in the adapter field,
                    // so only the latest one is referenced.
                    webView = new WebView(view.getContext());
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setWebChromeClient(new WebChromeClient());
                    // The CSS prefix scales images to the dialog width before the description
                    // HTML; with a null base URL, relative links in the description have no base
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n<style>iframe{ height: auto; width: auto;}</style>\n"+description, null, "utf-8", null);
                    // The dialog title is read again from the static list at itemPosition, not
                    // from the captured title.
                    androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(view.getContext()).create();
                    dialog.setTitle(spacecrafts.get(itemPosition).getName());
                    dialog.setView(webView);
                    // Neutral button only closes the preview.
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, rootView.getContext().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // Negative button repeats the tap flow, using the root view's context because
                    // this listener gets only the dialog.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, rootView.getContext().getString(R.string.ac), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());
                            int openCount = defaultSharedPreferences.getInt(String.valueOf(clickCount), 0);
                            if (openCount % 8 == 0) {
                                Main.showInterstitialAd();
                            }
                            int newCount = openCount + 1;
                            defaultSharedPreferences.edit().putInt(String.valueOf(clickCount), newCount).apply();
                            boolean warningShown = defaultSharedPreferences.getBoolean("previous_startedrvadapterfavoriler", false);
                            if (TokenPrefs.getTokenCount(preferences) > 0) {
                                InterstitialAd.InterstitialAdBuilder adBuilder = new InterstitialAd.InterstitialAdBuilder(rootView.getContext(), "YOUR_API_KEY");
                                adBuilder.setTheme(5);
                                adBuilder.setTextSize(15);
                                InterstitialAd interstitialAd = adBuilder.build();
                                int remainingTokens = TokenPrefs.getTokenCount(preferences) - 2;
                                TokenPrefs.saveTokenCount(remainingTokens, preferences);
                                Toast.makeText(rootView.getContext(), rootView.getContext().getString(R.string.kalan) + remainingTokens, Toast.LENGTH_LONG).show();
                                interstitialAd.launchUrl(rootView.getContext(), Uri.parse(link));
                            } else {
                                if (!warningShown) {
                                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                                    editor.putBoolean("previous_startedrvadapterfavoriler", true);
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
                    // Positive button asks for confirmation in a second dialog before deleting.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, rootView.getContext().getString(R.string.habersil), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SweetAlertDialog sweetDialog = new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE);
                            sweetDialog.setTitleText(rootView.getContext().getString(R.string.uyarimyadapter));
                            sweetDialog.setContentText(rootView.getContext().getString(R.string.favorikaliciolaraksil));
                            sweetDialog.setConfirmText(rootView.getContext().getString(R.string.anladimsil));
                            // On confirm the same dialog changes to a success state, and its
                            // confirm listener is removed so a second press only closes it.
                            sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog pDialog) {
                                    pDialog.setTitleText(rootView.getContext().getString(R.string.silindi));
                                    pDialog.setContentText(rootView.getContext().getString(R.string.favorilerdensilindi));
                                    pDialog.setConfirmText(rootView.getContext().getString(R.string.tamam));
                                    pDialog.setConfirmClickListener(null);
                                    pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    // Each refresh is in its own try so a failure in one fragment
                                    // neither stops the other nor blocks the delete.
                                    try {
                                        AnasayfaFragment.loadFeed();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        ForeignNewsFragment.loadNewsFromRealm();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    results = realm.where(Spacecraft.class).findAll();
                                    // deleteFromRealm must run inside a write transaction; the
                                    // item is looked up by the position captured when this card
                                    // was bound.
                                    realm.executeTransaction(new Realm.Transaction() {
                                        public void execute(Realm transactionRealm) {
                                            spacecrafts.get(itemPosition).deleteFromRealm();
                                        }
                                    });
                                    // The whole list is redrawn, because the deleted item's
                                    // position, and every position after it, now refers to a
                                    // different object.
                                    FavoritesAdapter.this.notifyDataSetChanged();
                                }
                            });
                            sweetDialog.show();
                        }
                    });
                    // The dialog is shown first so that its views exist before the message view is
                    // looked up.
                    dialog.show();
                    ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                    return true;
                }
            });
        }

        /**
         * Dispatches on the pressed button's id; only the share and browser branches reach the
         * transition at the end.
         */
        public void onClick(View view) {
            // This item comes from the live adapter position, while the branches below index with
            // the position stored at bind time.
            Spacecraft spacecraft = spacecrafts.get(getAdapterPosition());
            int id = view.getId();
            if (id == R.id.button_delete) {
                // The share branch sends the link as plain text through the system chooser, with a
                // fixed subject.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String.format("%s (%s)", spacecraft.getChannelTitle(), spacecrafts.get(this.position).getLink());
                intent.putExtra("android.intent.extra.SUBJECT", view.getContext().getString(R.string.webpaylasim));
                intent.putExtra("android.intent.extra.TEXT", spacecrafts.get(this.position).getLink());
                view.getContext().startActivity(Intent.createChooser(intent, view.getContext().getString(R.string.webpaylasimsimdi)));
            } else if (id == R.id.button_rename) {
                // Opens the link with a VIEW intent, leaving the choice of app to the system.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(spacecrafts.get(this.position).getLink()));
                view.getContext().startActivity(intent);
            } else if (id == R.id.button_top) {
                // The delete confirmation and its success flow match the long-press dialog's
                // delete path.
                SweetAlertDialog sweetDialog = new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE);
                sweetDialog.setTitleText(view.getContext().getString(R.string.uyarimyadapter));
                sweetDialog.setContentText(view.getContext().getString(R.string.favorikaliciolaraksil));
                sweetDialog.setConfirmText(view.getContext().getString(R.string.anladimsil));
                sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    public void onClick(SweetAlertDialog pDialog) {
                        pDialog.setTitleText(view.getContext().getString(R.string.silindi));
                        pDialog.setContentText(view.getContext().getString(R.string.favorilerdensilindi));
                        pDialog.setConfirmText(view.getContext().getString(R.string.tamam));
                        pDialog.setConfirmClickListener(null);
                        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        try {
                            AnasayfaFragment.loadFeed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ForeignNewsFragment.loadNewsFromRealm();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        results = realm.where(Spacecraft.class).findAll();
                        realm.executeTransaction(new Realm.Transaction() {
                            public void execute(Realm transactionRealm) {
                                // Uses the holder's bind-time position, so it removes whatever
                                // item was bound to this card.
                                spacecrafts.get(position).deleteFromRealm();
                            }
                        });
                        FavoritesAdapter.this.notifyDataSetChanged();
                    }
                });
                sweetDialog.show();
                // Returns early so the slide transition is not applied, since no activity is
                // started.
                return;
            } else {
                return;
            }
            ((Activity) view.getContext()).overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
        }
    }
}
