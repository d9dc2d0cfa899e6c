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
import androidx.preference.j_2;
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
import com.cazaea.sweetalert.k_2;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

import f.c.j.f.h_2;

import app.lib.LibraryBootstrap;
import app.core.feed.image.ImagePrefetcher;
import app.settings.GeneralSettings;

import io.realm.RealmQuery;
import io.realm.f0;
import io.realm.u;

import java.util.ArrayList;
import java.util.List;

//  Bu sınıf Online olarak RSS haberleri barındıran adapter sınıfıdır.
public class NewsAdapter3 extends shivam.developer.featuredrecyclerview.a<NewsAdapter3.NewsViewHolder> implements Filterable {
    public String tag = "Fresco";
    u realm;
    WebView webView;
    private SharedPreferences preferences;
    private static List<RssItem> items = new ArrayList<>();
    private List<RssItem> allItems;
    private Context context;

    public NewsAdapter3() {
        context = context;
    }

    public NewsAdapter3(Context context, List<RssItem> items, SharedPreferences preferences) {
        this.items = items;
        allItems = items;
        this.context = context;
        this.preferences = preferences;
    }

    // Geri dönüş değeri olarak items.size() değerini alır.
    @Override
    public int F() {
        return items.size();
    }
    public void clearItems() {
        if(items!=null) {
            try {
                items.removeAll(items);
                l();
                LibraryBootstrap.reset();
                h_2 imagePipeline = f.c.g.b.a.c_2.a();
                imagePipeline.c();
                imagePipeline.b();
                imagePipeline.a();
            }   catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void G(NewsViewHolder holder, int position, float alpha) {
        if (holder instanceof NewsViewHolder) {
            holder.dateView.setAlpha((float)alpha / 100);
            holder.channelTitleView.setAlpha((float)alpha / 100);
        }
    }

    @Override
    public void H(NewsAdapter3.NewsViewHolder holder, final int position) {
        holder.getChannelTitleView().setText(items.get(position).getTitle());
        holder.getTitleView().setText(items.get(position).getLink());
        holder.getDateView().setText(items.get(position).getPubDate());
        holder.bindLink(items.get(position).getChannelTitle());
        holder.position = position;
        realm = u.j0();
        try {
            RealmQuery<Spacecraft> query = realm.x0(Spacecraft.class);
            query.h("name", items.get(position).getLink());
            final f0<Spacecraft> results =   query.k();
            if(items.get(position).getLink()==results.get(0).getName()) {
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
            if(GeneralSettings.getInstance().isEnabled()) {
                ImagePrefetcher.getInstance().prefetch(ImagePrefetcher.createTask(holder.imageView, items.get(position).getDescriptionUrl()));
                f.c.j.n.b_2 requestBuilder = f.c.j.n.b_2.r(Uri.parse(items.get(position).getDescriptionUrl()));
                f.c.j.e.e_2 resizeOptions = new f.c.j.e.e_2(300, 300);
                requestBuilder.B(resizeOptions);
                requestBuilder.v(true);
                f.c.j.n.a.c_2 requestLevel = f.c.j.n.a.c_2.FULL_FETCH;
                requestBuilder.w(requestLevel);
                f.c.j.e.d_2 mPriority = f.c.j.e.d_2.HIGH;
                requestBuilder.A(mPriority);
                requestBuilder.y(false);
                f.c.j.n.a request = requestBuilder.a();
                DraweeView view = holder.imageView;
                f.c.g.d.b_2 builder = f.c.g.b.a.c_2.g();
                builder.C(holder.imageView.getController());
                ((f.c.g.b.a.e_2) builder).D(true);
                ((f.c.g.b.a.e_2) builder).B(request);
                view.setController(((f.c.g.b.a.e_2)builder).a());

                h_2 imagePipeline = f.c.g.b.a.c_2.a();
                imagePipeline.c();
                imagePipeline.b();
                imagePipeline.a();
                f.c.e.c_2<f.c.d.h.a<f.c.j.k.b_2>> dataSource =
                        imagePipeline.d(request, context);
                try {
                    f.c.j.g.b_2 dataSubscriber =
                            new f.c.j.g.b_2() {
                                @Override
                                public void e(f.c.e.c_2 dataSource) {
                                }
                                @Override
                                public void g(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        Log.d(tag, "Bitmap data source returned success, but bitmap null.");
                                    }
                                }
                            };
                    dataSource.m(dataSubscriber, f.c.d.b.a.a());

                } finally {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(e.toString(), "Hata! Resim yüklenemedi.");
        }
    }
    // NewsViewHolder nesnesi R.layout.item görünümünden oluşturulur.

    @Override
    public NewsViewHolder I(ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item,parent,false);

        // Return a new holder instance
        return new NewsViewHolder(view);
    }

    @Override
    public void J(NewsViewHolder holder, int position, float alpha) {
        if (holder instanceof NewsViewHolder) {
            holder.dateView.setAlpha((float)alpha / 100);
            holder.channelTitleView.setAlpha((float)alpha / 100);
        }
    }
    public void onPositionChanged(int i) {

    }
    @Override
    public Filter getFilter(){
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String cons = constraint.toString();
                List<RssItem> tempItems = new ArrayList<>();
                if(cons.isEmpty())
                {
                    items =allItems;
                }
                else
                {
                    for(RssItem item: allItems ) {

                        if (item.getLink().toLowerCase().contains(cons.toLowerCase()) || item.getTitle().contains(constraint)) {
                            tempItems.add(item);
                        }
                    }
                    items = tempItems;
                }
                FilterResults results = new FilterResults();
                results.values = items;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (ArrayList<RssItem>) results.values;
                l();
            }

        };
    }



    public class NewsViewHolder extends RecyclerView.c0 implements View.OnClickListener {
        private View itemView;
        private TextView titleView;
        private TextView channelTitleView;
        private TextView dateView;
        private final SimpleDraweeView imageView;
        int clickCountKey = 0;
        CardView cardView;

        final TextView renameButton;
        final TextView deleteButton;
        final TextView topButton;
        public ImageView favoriteIcon;
        private int position;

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
            realm = u.j0();
            RealmNewsStore storage = new RealmNewsStore(realm);
            storage.loadSpacecrafts();
            switch (v.getId()) {
                case R.id.button_rename:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getChannelTitle()));
                    v.getContext().startActivity(intent);
                    ((Activity) v.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                    break;
                case R.id.button_delete:
                     favoriteIcon.setVisibility(favoriteIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                     String title = items.get(position).getLink();
                     String channeltitle = items.get(position).getTitle();
                     org.jsoup.nodes.f_2 description = items.get(position).getElement();
                     String pubDate = items.get(position).getPubDate();
                     String link = items.get(position).getChannelTitle();
                     String resim = items.get(position).getDescriptionUrl();
                     Spacecraft myEntity = new Spacecraft();
                     myEntity.setName(title);
                     myEntity.setChannelTitle(channeltitle);
                     myEntity.setDescription(String.valueOf(description));
                     myEntity.setTarih(pubDate);
                     myEntity.setLink(link);
                     myEntity.setResim(resim);

                 try {
                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                         if( storage.saveSpacecraft(myEntity)){
                             AchievementDialog dialog = new com.zenranor.teknoapp.achievementUnlocked.AchievementDialog(v.getContext());
                             dialog.setRounded(true);
                             dialog.setLarge(false);
                             dialog.setTopAligned(true);
                             dialog.setReadingDelay(2000);
                             dialog.setDismissible(true);

                             AchievementContent dialogContent = new AchievementContent();
                             dialogContent.setTitle(v.getContext().getString(R.string.favorieklendi));
                             dialogContent.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
                             dialogContent.setIcon(getDrawable2(R.drawable.boomfavoritecardmenu));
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
                         if(storage.saveSpacecraft(myEntity)) {
                             Toast.makeText(v.getContext(), v.getContext().getString(R.string.favorieklendi), Toast.LENGTH_LONG).show();
                         }
                     }
                 }catch (Exception e) {
                     // Kayıt zaten varsa favorilerden silinir
                     RealmQuery<Spacecraft> query = realm.x0(Spacecraft.class);
                     query.h("name",items.get(position).getLink());
                     final f0<Spacecraft> results =   query.k();
                     realm.d0(new u.a() {
                         @Override
                         public void a(u realm) {
                             results.get(0).deleteFromRealm();
                         }});
                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                         AchievementDialog dialog = new com.zenranor.teknoapp.achievementUnlocked.AchievementDialog(v.getContext());
                         dialog.setRounded(true);
                         dialog.setLarge(false);
                         dialog.setTopAligned(false);
                         dialog.setReadingDelay(2000);
                         dialog.setDismissible(true);

                         AchievementContent dialogContent = new AchievementContent();
                         dialogContent.setTitle(v.getContext().getString(R.string.favorisilindi));
                         dialogContent.setSubtitle(v.getContext().getString(R.string.favorigormekicin));
                         dialogContent.setIcon(getDrawable2(R.drawable.boomfavoritecardmenu));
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
                    k_2.c_2 c2 = new k_2.c_2() {
                        @Override
                        public void a(final k_2 sDialog) {
                            sDialog
                                    .p(v.getContext().getString(R.string.silindi))
                                    .n(v.getContext().getString(R.string.haberkalicisilindi))
                                    .m(v.getContext().getString(R.string.tamam))
                                    .l(null)
                                    .e(2);

                            RealmNewsStore storage = new RealmNewsStore(realm);
                            storage.loadDeletedItems();
                            String title = items.get(position).getLink();
                            SilinenItem silinenentity = new SilinenItem();
                            silinenentity.setTitle(title);
                             try{storage.saveDeletedItem(silinenentity).booleanValue();
                             }
                             catch(Exception e) {
                                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                         AchievementDialog dialog = new com.zenranor.teknoapp.achievementUnlocked.AchievementDialog(v.getContext());
                                         dialog.setRounded(true);
                                         dialog.setLarge(false);
                                         dialog.setTopAligned(true);
                                         dialog.setReadingDelay(2000);
                                         dialog.setDismissible(false);

                                         AchievementContent dialogContent = new AchievementContent();
                                         dialogContent.setTitle(v.getContext().getString(R.string.favorisilinmis));
                                         dialogContent.setIcon(getDrawable2(R.drawable.boomfavoritecardmenu));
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
                            RssItem mRecentlyDeletedItem = items.get(position);
                            items.remove(position);
                            getOuter().s(position);
                            getOuter().o(position, items.size());
                        }
                    };
                    new k_2(v.getContext(), 3)
                            .p(v.getContext().getString(R.string.eminmisiniz))
                            .n(v.getContext().getString(R.string.buhaberkaliciolarak))
                            .m(v.getContext().getString(R.string.evetsil))
                            .l(c2)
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
        public void bindLink(final String link) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = j_2 .b(v.getContext());
                        int opening = preferences.getInt(String.valueOf(clickCountKey), 0);
                        Context cnx = v.getContext();
                        if ((opening % 8) == 0) {
                            Main.showInterstitialAd();
                        }
                        opening++;
                        preferences.edit().putInt(String.valueOf(clickCountKey), opening).apply();
                        boolean whichoneinterstitial = preferences.getBoolean("previous_startedrvadaptersolmediacontent", false);

                        // Jeton varsa her açılışta 2 jeton düşülür
                        if (TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) > 0) {
                            InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(v.getContext(), "YOUR_APP_KEY");
                            interstitialAdBuilder.setMinimum(5);
                            interstitialAdBuilder.setMaximum(15);
                            InterstitialAd interstitialAd = interstitialAdBuilder.build();
                            int firebaseS = TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) - 2;
                            TokenPrefs.saveTokenCount(firebaseS, NewsAdapter3.this.preferences);
                            Toast.makeText(cnx, v.getContext().getString(R.string.kalan)+String.valueOf(firebaseS), Toast.LENGTH_LONG).show();
                            interstitialAd.open(v.getContext(), Uri.parse(link));
                        } else {
                            if (!whichoneinterstitial) {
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
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        webView = new WebView(itemView.getContext());
                        webView.getSettings().setLoadWithOverviewMode(true);// Setup content
                        String title = items.get(position).getLink();
                        String description = String.valueOf(items.get(position).getElement());
                        String link = items.get(position).getChannelTitle();
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setWebChromeClient(new WebChromeClient());
                        String css = "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n"+"<style>iframe{ height: auto; width: auto;}</style>\n";
                        webView.loadDataWithBaseURL(null, css+description, null, "utf-8", null);
                        androidx.appcompat.app.a dialog =
                                        new androidx.appcompat.app.a.a_2(itemView.getContext()).a();
                        dialog.setTitle(title);
                        dialog.j(webView);
                        dialog.i(DialogInterface.BUTTON_NEUTRAL, itemView.getContext().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.i(DialogInterface.BUTTON_NEGATIVE, itemView.getContext().getString(R.string.ac), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences preferences = j_2.b(itemView.getContext());
                                int opening = preferences.getInt(String.valueOf(clickCountKey), 0);
                                if ((opening % 8) == 0) {
                                    Main.showInterstitialAd();
                                }
                                opening++;
                                preferences.edit().putInt(String.valueOf(clickCountKey), opening).apply();
                                boolean whichoneinterstitial = preferences.getBoolean("previous_startedrvadaptersolmediacontent", false);

                                if (TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) > 0) {
                                    InterstitialAd.InterstitialAdBuilder interstitialAdBuilder = new InterstitialAd.InterstitialAdBuilder(itemView.getContext(), "YOUR_APP_KEY");
                                    interstitialAdBuilder.setMinimum(5);
                                    interstitialAdBuilder.setMaximum(15);
                                    InterstitialAd interstitialAd = interstitialAdBuilder.build();
                                    int firebaseS = TokenPrefs.getTokenCount(NewsAdapter3.this.preferences) - 2;
                                    TokenPrefs.saveTokenCount(firebaseS, NewsAdapter3.this.preferences);
                                    Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.kalan)+String.valueOf(firebaseS), Toast.LENGTH_LONG).show();
                                    interstitialAd.open(itemView.getContext(), Uri.parse(link));

                                } else {
                                    if (!whichoneinterstitial) {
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
                        dialog.i(DialogInterface.BUTTON_POSITIVE, itemView.getContext().getString(R.string.tarayicidaac), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                itemView.getContext().startActivity(intent);
                                ((Activity) itemView.getContext()).overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                            }
                        });
                        dialog.show();
                        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        return true;
                    }
                });
        }
        final NewsAdapter3 getOuter() {
            return NewsAdapter3.this;
        }
        private Drawable getDrawable2(int id){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.getResources().getDrawable(id);
            }
            return itemView.getResources().getDrawable(id);
        }

    }
    @Override
    public long h(int item){
        items.get(item).getId();
        return  item;
    }

    @Override
    public int i(int item) {
        return item;
    }
    @Override
    public void t(RecyclerView recyclerView) {
        super.t(recyclerView);
    }

}
