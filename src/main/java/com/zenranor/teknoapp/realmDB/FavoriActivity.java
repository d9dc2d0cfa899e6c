/*
 * Shows the saved favorite entries stored in Realm as a list in a FeaturedRecyclerView, newest
 * first. onCreate opens the default Realm and builds a RealmNewsStore on it. It then queries
 * Spacecraft records sorted by "tarih" and hands the live results, the store's list and the shared
 * token preferences to FavoritesAdapter. The Realm stays open until onDestroy closes it, so the
 * adapter's results can only be read between those two calls. Window flags and optional swipe-back
 * come from preferences and SwipeBackSettings, and Glide's bitmap pool and Fresco's caches are
 * emptied on resume and on back.
 */
package com.zenranor.teknoapp.realmDB;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.realmDB.favorites.FavoritesAdapter;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.theme.BaseThemedActivity;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.hannesdorfmann.swipeback.Position;
import com.hannesdorfmann.swipeback.SwipeBack;

import app.settings.SwipeBackSettings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import shivam.developer.featuredrecyclerview.FeatureLinearLayoutManager;
import shivam.developer.featuredrecyclerview.FeaturedRecyclerView;

public class FavoriActivity extends BaseThemedActivity {
    /**
     * Public and static so other code can reach these preferences; it stays null until the first
     * onCreate assigns the private preferences file, and each new instance assigns it again.
     */
    public static SharedPreferences tokenPreferences;
    FeaturedRecyclerView recyclerView;
    Realm realm;
    FavoritesAdapter favoriteAdapter;

    SharedPreferences defaultPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realm_db_recyclerview);
        tokenPreferences = getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);
        // Swipe-back is attached only when the global setting is on; otherwise leaving relies on
        // the back key or menu.
        if (SwipeBackSettings.getInstance().isEnabled()) {
            SwipeBack swipeBack = SwipeBack.attach(this, Position.LEFT);
            swipeBack.setDrawOverlay(true);
            swipeBack.setDividerEnabled(true);
            swipeBack.setSwipeBackTransformer(new com.hannesdorfmann.swipeback.transformer.SlideSwipeBackTransformer());
            swipeBack.setSwipeBackView(R.layout.swipeback_default);
        }
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        applyWindowFlags(defaultPreferences);

        // option bar yüklüyoruz
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_realm));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(false);
        }

        recyclerView = findViewById(R.id.rv);
        FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
//recycler view ı yükledik
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);
        newsStore.loadSpacecrafts();
        RealmQuery<Spacecraft> query = realm.where(Spacecraft.class);
        // Descending on "tarih" puts the newest entry at position 0; the sort has to be set on the
        // query before findAll runs it.
        query.sort("tarih", Sort.DESCENDING);
        RealmResults<Spacecraft> results = query.findAll();
        // The adapter receives the live query results, the store's own list and the token
        // preferences assigned earlier in onCreate, so tokenPreferences must be set before this
        // line.
        favoriteAdapter = new FavoritesAdapter(results, newsStore.getSpacecrafts(), tokenPreferences);
        recyclerView.setAdapter(favoriteAdapter);
    }

    /**
     * Each preference both sets and clears its flag, so a missing key (default false) or a
     * turned-off option removes a flag left on the window; Boolean.valueOf only boxes the value,
     * which is unboxed again for the if.
     */
    private void applyWindowFlags(SharedPreferences prefs) {
        if (Boolean.valueOf(prefs.getBoolean("fullscreen", false))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Boolean.valueOf(prefs.getBoolean("screensleep", false))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Frees the Glide bitmap pool and Fresco's memory and disk caches on the way out, then
        // plays the slide-left-in and slide-right-out transition.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.clearMemoryCaches();pipeline.clearDiskCaches();pipeline.clearCaches();
        finish();
        overridePendingTransition(R.anim.swipeback_slide_left_in, R.anim.swipeback_slide_right_out);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.favori, menu);

        // Inflates the favori menu first and then returns the superclass result.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Always returns true, so the menu is shown whatever the superclass returns.
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // Home is answered before the switch and returns at once.
            onBackPressed();
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
            case R.id.menu_full_screen:
                // The full-screen item opens a warning dialog with the favorites info title, text
                // and confirm label; no confirm listener is set, so it only informs.
                SweetAlertDialog dialog=new SweetAlertDialog(FavoriActivity.this,SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getApplicationContext().getString(R.string.favoribilgi));
                dialog.setContentText(getApplicationContext().getString(R.string.favoriuyaribilgiaciklama));
                dialog.setConfirmText(getApplicationContext().getString(R.string.favoriuyaribilgiaciklamaonay));
                dialog.show();
                break;
        }
        // Every item, handled or not, reports the selection as consumed.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start, so the disk caches
        // are emptied each time as well and images cannot be read back from them.
        com.glidebitmappool.GlideBitmapPool.clearMemory();
        ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.clearMemoryCaches();pipeline.clearDiskCaches();pipeline.clearCaches();
    }


}
