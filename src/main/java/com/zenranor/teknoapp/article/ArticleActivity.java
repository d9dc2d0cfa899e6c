/*
 * Reader screen for a single article. setupRecyclerView takes the URL from the intent data, starts
 * a background fetch and shows a progress bar. onArticleLoaded receives the result, installs the
 * adapter and asks the fetcher to parse the content; onContentParsed then hands the parsed
 * elements to that adapter. A missing article, a non-article page, missing content or an empty
 * parse all fall back to openWebView, which opens WebActivity and closes this screen. The favorite
 * toggle flips the article's saved flag, stores it on a worker thread and notifies a service whose
 * class name comes from an intent extra.
 */
package com.zenranor.teknoapp.article;

import android.annotation.SuppressLint;
import android.app.assist.AssistContent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.article.data.Article;
import com.zenranor.teknoapp.article.data.ArticleStore;
import com.zenranor.teknoapp.webview.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.klinker.android.drag_dismiss.activity.DragDismissRecyclerViewActivity;

@SuppressLint("Registered")
public final class ArticleActivity extends DragDismissRecyclerViewActivity
        implements ArticleCallback, ContentCallback{

    /**
     * Intent data string, used both for the fetch and as the "link" extra passed to WebActivity.
     */
    private String url;
    private ArticleFetcher fetcher;
    private RecyclerView recyclerView;
    private ArticleAdapter adapter;
    private Article article;
    private int accentColor;
    private int textSize;
    /**
     * Stops openWebView from running twice, for instance from both load callbacks. It is never
     * reset, because the activity finishes after the first call.
     */
    private boolean navigating = false;

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        url = getIntent().getDataString();
        ArticleStore store = ArticleStore.create(this);
        // Reads the API token extra, which is null when the caller did not supply one.
        fetcher = new ArticleFetcher(getIntent().getStringExtra("com.zenranor.teknoapppro.article.extra.EXTRA_API_TOKEN"));
        fetcher.fetchInBackground(url, store, this);

        accentColor = getIntent().getIntExtra("com.zenranor.teknoapppro.article.extra.EXTRA_ACCENT_COLOR",
                getResources().getColor(R.color.article_colorAccent));
        // When no extras are given, the accent color falls back to the article_colorAccent
        // resource and the text size to 15.
        textSize = getIntent().getIntExtra("com.zenranor.teknoapppro.article.extra.EXTRA_TEXT_SIZE", 15);

        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ArticleItemDecoration(
                delegate.getToolbar(),
                delegate.getStatusBar(),
                delegate.getPrimaryColor()));

        // The progress bar stays visible until onArticleLoaded hides it.
        showProgressBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_activity_article, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else if (item.getItemId() == R.id.article_share) {
            // article stays null until onArticleLoaded stores a successful result.
            ArticleShareHelper.share(this, article);
        } else if (item.getItemId() == R.id.article_open_in_chrome) {
            openWebView();
        } else if (item.getItemId() == R.id.article_save) {
            toggleFavorite();
        }

        // Returns true for every item, including ids that match no branch.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favoriteItem = menu.findItem(R.id.article_save);
        // invalidateOptionsMenu after loading and after toggling calls this again, so the icon
        // follows the saved flag.
        updateFavoriteIcon(menu, favoriteItem);
        return super.onPrepareOptionsMenu(menu);
    }

    private void openWebView() {
        if (this.navigating) return;
        this.navigating = true;
        try {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("link", this.url);
            startActivity(intent);
            overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.article_not_supported, Toast.LENGTH_SHORT).show();
        } catch(ActivityNotFoundException e) {
        }
        // finish runs on every path, even when starting WebActivity failed, so this screen always
        // closes.
        this.finish();
    }

    private void toggleFavorite() {
        // Does nothing until an article is loaded or when no favorite service class was passed in.
        if (this.article == null || this.getIntent().getStringExtra("com.zenranor.teknoapppro.article.extra.EXTRA_FAVORITE_SERVICE") == null) return;
        // The flag is flipped in memory first, so the menu redrawn by invalidateOptionsMenu shows
        // the new state at once. The database write happens on the worker thread between acquire
        // and release.
        this.article.saved = !this.article.saved;
        this.invalidateOptionsMenu();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArticleStore store = ArticleStore.create(ArticleActivity.this);
                store.acquire();
                store.updateSaved(ArticleActivity.this.article);
                store.release();
            }
        }).start();
        // The service is started on the calling thread and gets the article through putIntoIntent
        // rather than from the store.
        Intent intent = new Intent("com.zenranor.teknoapppro.article.ARTICLE_SAVED");
        intent.setClassName(this, this.getIntent().getStringExtra("com.zenranor.teknoapppro.article.extra.EXTRA_FAVORITE_SERVICE"));
        this.article.putIntoIntent(intent);
        this.startService(intent);
    }

    private void updateFavoriteIcon(Menu menu, MenuItem favoriteItem) {
        if (this.article == null || favoriteItem == null) return;
        final int iconSave = R.drawable.article_ic_star_border;
        final int iconUnSave = R.drawable.article_ic_star;
        if (this.getIntent().hasExtra("com.zenranor.teknoapppro.article.extra.EXTRA_FAVORITE_SERVICE")) {
            // A saved article shows the filled star and an unsaved one shows the outlined star.
            favoriteItem.setIcon(this.article.saved ? iconUnSave : iconSave);
        } else {
            // Without a favorite service extra, the save item is taken out of the menu.
            menu.removeItem(R.id.article_save);
        }
    }

    @Override
    public void onProvideAssistContent(AssistContent outContent) {
        super.onProvideAssistContent(outContent);
        // The assist data is filled only on API 23 and later and only once an article is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.article != null) {
            outContent.setWebUri(Uri.parse(this.article.url));
            try {
                outContent.setStructuredData(
                        new JSONObject()
                                .put("@type", "Article")
                                .put("name", this.article.title)
                                .put("identifier", this.article.domain)
                                .toString());
            } catch(JSONException e) {
                // A JSON failure is only logged, and the web URI set just before is kept.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onArticleLoaded(Article article) {
        hideProgressBar();
        if (article == null || !article.isArticle || article.content == null) {
            openWebView();
        } else {
            this.article = article;
            adapter = new ArticleAdapter(
                    article,
                    accentColor,
                    textSize,
                    getIntent().getIntExtra("com.zenranor.teknoapppro.article.extra.EXTRA_THEME", 4));
            recyclerView.setAdapter(adapter);
            // The adapter is set before parsing starts, because onContentParsed passes the
            // elements to it.
            fetcher.parseContent(article, this);
            delegate.getProgressBar().setVisibility(View.GONE);
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onContentParsed(org.jsoup.select.Elements elements) {
        // A null or empty element list also falls back to the web view.
        if (elements == null || elements.size() < 1) {
            //fail parse content
            openWebView();
        } else {
            adapter.setElements(elements);
        }
    }
}
