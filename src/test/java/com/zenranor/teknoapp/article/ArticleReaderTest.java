/*
 * Drives ArticleActivity against pages StandInServer serves: a page with an article, a page with
 * none, and a repeated fetch that must be served from ArticleStore. Fetching and parsing run on
 * worker threads, so each check first waits through await, which sleeps and idles the main looper
 * in turns. Token counts go through TokenPrefs in the same preferences file the feed adapters are
 * given.
 */
package com.zenranor.teknoapp.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.data.Article;
import com.zenranor.teknoapp.article.data.ArticleStore;
import com.zenranor.teknoapp.webview.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The reader (ArticleActivity) on pages of the stand-in server, parsed by its stand-in parse API. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

    private static final String NEWS = "https://www.teknoblog.com/news/1";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Idles the main looper until the condition holds (the fetch and the parse run on worker threads). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds; await returns without failing, so a
        // timeout shows up as the assertion that follows it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What a feed adapter does on a tap with tokens: takes 2 and opens the link through the builder. */
    private ArticleActivity openWithTokens(String link, SharedPreferences prefs) {
        Context context = RuntimeEnvironment.getApplication();
        // Only with a positive count; the count is lowered by 2 before the launch, so 4 becomes 2.
        if (TokenPrefs.getTokenCount(prefs) > 0) {
            InterstitialAd.InterstitialAdBuilder builder = new InterstitialAd.InterstitialAdBuilder(context, "YOUR_API_KEY");
            builder.setTheme(5);
            builder.setTextSize(15);
            InterstitialAd interstitialAd = builder.build();
            TokenPrefs.saveTokenCount(TokenPrefs.getTokenCount(prefs) - 2, prefs);
            // launchUrl starts ArticleActivity from the application context, so the intent is read
            // back from the application's queue.
            interstitialAd.launchUrl(context, Uri.parse(link));
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the activity gets the same link and extras a real tap
        // gives it.
        return Robolectric.buildActivity(ArticleActivity.class, started).setup().get();
    }

    @Test
    public void withTokensTheReaderShowsTheStandInArticleAndTakesTwo() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);
        // Starting at 4 makes the 2 checked below prove exactly one take of 2.
        TokenPrefs.saveTokenCount(4, prefs);
        ArticleActivity activity = openWithTokens(NEWS, prefs);
        RecyclerView list = activity.findViewById(R.id.dragdismiss_recycler);
        // Waits for more than the header row, meaning the parsed content has arrived.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        assertEquals(2, TokenPrefs.getTokenCount(prefs));
        RecyclerView.Adapter adapter = list.getAdapter();
        // header (picture and title) and the two paragraphs; the h1 and the picture equal to the header's are filtered
        assertEquals(3, adapter.getItemCount());
        // Holders are created by view type and bound directly, so the check does not depend on
        // which rows the list has laid out.
        RecyclerView.ViewHolder header = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(header, 0);
        assertEquals("www.teknoblog.com/news/1", ((TextView) header.itemView.findViewById(R.id.article_title)).getText().toString());
        RecyclerView.ViewHolder text = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(text, 1);
        assertEquals("Stand-in article.", ((TextView) text.itemView).getText().toString());
        // no favourite service given: the save item is taken off the menu
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = activity.getDragDismissDelegate().getToolbar().getMenu();
        assertNull(menu.findItem(R.id.article_save));
        assertNotNull(menu.findItem(R.id.article_share));

        // Tapping the header picture opens the image viewer with the picture's link as the
        // intent's data.
        header.itemView.findViewById(R.id.article_image).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://www.teknoblog.com/img/1.png", image.getDataString());
        assertNotNull(Robolectric.buildActivity(ImageViewActivity.class, image).setup().get().findViewById(R.id.article_image_view));
    }

    @Test
    public void aPageThatIsNoArticleFallsBackToWebActivity() throws Exception {
        // Opened directly, without the token path; the reader must give up on a page that holds no
        // article.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).setData(Uri.parse("https://www.teknoblog.com/empty"));
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        // finish() is the sign that the fallback was taken, so it is what await waits for.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The fallback hands the page on in the link extra, not as the intent's data.
        assertEquals("https://www.teknoblog.com/empty", web.getStringExtra("link"));
    }

    @Test
    public void aSecondOpenComesFromArticleStore() throws Exception {
        // Store and fetcher are made directly, with no activity, to test the cache on its own.
        ArticleStore store = ArticleStore.create(RuntimeEnvironment.getApplication());
        List<Article> loaded = new ArrayList<>();
        ArticleFetcher fetcher = new ArticleFetcher("YOUR_API_KEY");
        // The first fetch's link carries a query string and the second's does not; the test
        // expects the second to find the stored copy anyway.
        fetcher.fetchInBackground(NEWS + "?utm=feed", store, loaded::add);
        await(() -> loaded.size() == 1);
        assertTrue(loaded.get(0).content.contains("Stand-in article."));

        // Marks the stored copy; the second open must show it instead of asking the API.
        Article stored = loaded.get(0);
        stored.content = "<p>stored copy</p>";
        // updateContent runs between acquire and release.
        store.acquire();
        store.updateContent(stored);
        store.release();

        fetcher.fetchInBackground(NEWS, store, loaded::add);
        await(() -> loaded.size() == 2);
        assertNotNull(loaded.get(1));
        // The marked text rather than the parsed page proves the second fetch was served from the
        // store.
        assertEquals("<p>stored copy</p>", loaded.get(1).content);
    }
}
