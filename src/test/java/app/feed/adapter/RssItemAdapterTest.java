/*
 * Exercises the home tab's feed rows through a running Main, and the three tab adapters built
 * directly over stored rows. The Main-based tests go through openMain, which clears the
 * anasayfaSet marker and lets Host run the fetch services against StandInServer until the marker
 * is written again, so each test reads a freshly fetched list. The adapter tests store two titles
 * per table under CHANNEL and build each adapter from its query result, the store's lookup for
 * that channel and the token preferences. All tests share the default Realm with later tests, so
 * the @After methods remove what the tests added.
 */
package app.feed.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Host;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.fragments.AnasayfaFragment;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The home tab's rows, as Main shows them: star one and find it in Main's favourites, hide one and refresh. And the
 * three tabs' adapters as NewsListManager builds them from the store: search them, unstar a row.
 */
@RunWith(RobolectricTestRunner.class)
public class RssItemAdapterTest {

    /**
     * Marks this class's stored rows, and forgetStoredItems deletes by it, so a fetched channel
     * with the same title would lose its rows as well.
     */
    private static final String CHANNEL = "Arama kanali";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this stays null except in the test that hides a
     * row.
     */
    private String hidden;

    /** The store outlives the test: the hidden title is taken back so later fetches list it again. */
    @After
    public void unhide() {
        // Deletes every SilinenItem with that title, so repeated hides of the same row are all
        // taken back.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(SilinenItem.class).equalTo("title", hidden).findAll().deleteAllFromRealm());
    }

    @After
    public void forgetStoredItems() {
        // Runs after every test, including those that stored nothing; the three deletes share one
        // transaction, which is cancelled as a whole if one of them throws.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.where(RssItemAnasayfa.class).equalTo("channel_title", CHANNEL).findAll().deleteAllFromRealm();
            r.where(RssItemAnasayfaBilim.class).equalTo("channel_title", CHANNEL).findAll().deleteAllFromRealm();
            r.where(RssItemAnasayfaYabanci.class).equalTo("channel_title", CHANNEL).findAll().deleteAllFromRealm();
        });
    }

    /** Stores "Aranan haber" and "Diger haber" in each tab's table and builds the tab adapters over them as NewsListManager does. */
    private List<RecyclerView.Adapter<?>> adaptersOfStoredItems() throws Exception {
        // Every row gets the same channel and date, so only the titles tell rows apart; each link
        // ends in the title's length, 12 for "Aranan haber" and 11 for "Diger haber", so the two
        // rows of a table never share a link.
        String date = "Tue, 15 Dec 2026 10:00";
        List<Object> stored = new ArrayList<>();
        for (String title : List.of("Aranan haber", "Diger haber")) {
            stored.add(new RssItemAnasayfa(CHANNEL, title, "http://news.invalid/" + title.length(), date, ""));
            stored.add(new RssItemAnasayfaBilim(CHANNEL, title, "http://news.invalid/" + title.length(), date, ""));
            stored.add(new RssItemAnasayfaYabanci(CHANNEL, title, "http://news.invalid/" + title.length(), date, ""));
        }
        Realm realm = Realm.getDefaultInstance();
        // One transaction stores all six objects, two per table, before any query runs, so each
        // findAll below sees both titles.
        realm.executeTransaction(r -> stored.forEach(r::copyToRealm));
        RealmNewsStore store = new RealmNewsStore(realm);
        // The same token preferences file that ArticleReaderTest fills through TokenPrefs.
        SharedPreferences tokens = context.getSharedPreferences("get_makale_jeton", 0);
        // Each adapter pairs the live query of its own table with the store's lookup for the same
        // channel; the search and star tests walk the list in this order.
        return List.of(
                new RssItemAdapter(realm.where(RssItemAnasayfa.class).equalTo("channel_title", CHANNEL).findAll(), store.findHomeNewsByChannel(CHANNEL), tokens),
                new NewsAdapter(realm.where(RssItemAnasayfaBilim.class).equalTo("channel_title", CHANNEL).findAll(), store.findScienceNewsByChannel(CHANNEL), tokens),
                new RssFeedAdapter(realm.where(RssItemAnasayfaYabanci.class).equalTo("channel_title", CHANNEL).findAll(), store.findForeignNewsByChannel(CHANNEL), tokens));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; the fetches openMain waits for are answered by this
        // server.
        StandInServer.start();
    }

    /** Starts Main and runs it until the home tab has fetched and listed its news. */
    private Main openMain() throws Exception {
        // Removing the marker first makes the wait below depend on this start's fetch, not on a
        // marker an earlier test left behind.
        context.getSharedPreferences("string_tum_haber", 0).edit().remove("anasayfaSet").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Host starts the services Main asked for and idles the looper until the marker exists
        // again, failing after 60000 ms.
        Host.runUntil(() -> context.getSharedPreferences("string_tum_haber", 0).contains("anasayfaSet"), 60000);
        // Lets the work posted after the fetch run, so the list has laid out rows to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /**
     * Reads only the attached child views, so rows not laid out are not in the result.
     */
    private static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    @Test
    public void starredRowIsListedInMainsFavourites() throws Exception {
        Main main = openMain();
        // Uses the first row currently laid out; its title is what the favourites screen must
        // show.
        View row = AnasayfaFragment.feedRecycler.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.item_title)).getText().toString();

        // button_delete is the control that stars the row here, and a visible favorite_icon is the
        // first sign it took effect.
        row.findViewById(R.id.button_delete).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_icon).getVisibility());

        // The favourites screen is built from the intent Main started, so this covers both the
        // menu item and the stored favourite.
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        FavoriActivity favorites = Robolectric.buildActivity(FavoriActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Gives FavoriActivity's list time to bind before its nameTxt views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(titles(favorites.findViewById(R.id.rv), R.id.nameTxt).contains(title));
    }

    @Test
    public void hiddenRowLeavesTheListAndStaysOutAfterRefresh() throws Exception {
        openMain();
        View row = AnasayfaFragment.feedRecycler.getChildAt(0);
        // Kept in hidden before the hide, so unhide removes the SilinenItem even when an assertion
        // below fails.
        String title = hidden = ((TextView) row.findViewById(R.id.item_title)).getText().toString();

        // button_top only opens a confirmation dialog; the row leaves after its positive button is
        // clicked.
        row.findViewById(R.id.button_top).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(titles(AnasayfaFragment.feedRecycler, R.id.item_title).contains(title));

        // A second start fetches the same feed again; the hidden title must be filtered out again
        // and also never written to the RssItemAnasayfa table.
        openMain();
        assertFalse(titles(AnasayfaFragment.feedRecycler, R.id.item_title).contains(title));
        assertEquals(0, Realm.getDefaultInstance().where(RssItemAnasayfa.class).equalTo("title", title).findAll().size());
    }

    /**
     * Android runs a search's performFiltering on a worker thread and its publishResults on the main thread, where
     * the list is told of the change (Robolectric runs both at once on the caller's thread), so only the latter may
     * change the rows.
     */
    @Test
    public void searchOfATabReloadedFromTheStoreListsItsMatchesFromTheMainThread() throws Exception {
        // Runs the same check on all three adapters, since each tab has its own filter.
        for (RecyclerView.Adapter<?> adapter : adaptersOfStoredItems()) {
            Filter filter = ((Filterable) adapter).getFilter();
            // performFiltering is protected, so it is found with getDeclaredMethod on the
            // adapter's own filter class; if that class does not declare it, NoSuchMethodException
            // fails the test.
            Method performFiltering = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
            performFiltering.setAccessible(true);
            // The query is lower case and the title starts upper case, so the count of 1 below
            // also requires the match to ignore case.
            performFiltering.invoke(filter, "aranan");
            // Both rows are still listed: the step that runs off the main thread must leave the
            // adapter's list alone.
            assertEquals(2, adapter.getItemCount());
            filter.filter("aranan");
            // filter() runs both steps here, and publishResults narrows the list to "Aranan haber"
            // alone.
            assertEquals(1, adapter.getItemCount());
        }
    }

    /** As when the tab comes back after the favourite was removed in the favourites screen: the row is bound again. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void starLeavesTheRowWhenItsFavouriteIsRemovedElsewhere() throws Exception {
        // A plain AppCompatActivity gives the holders a parent with a themed context, so no Main
        // has to be started.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // Only the name is set, equal to the first title stored, which is expected to sit at
        // position 0.
        Spacecraft favourite = new Spacecraft();
        favourite.setName("Aranan haber");

        for (RecyclerView.Adapter adapter : adaptersOfStoredItems()) {
            // Stored again in each round, because the delete at the end of the previous round
            // removed it.
            Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealm(favourite));
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            // The first bind sees the favourite and must show the star.
            adapter.bindViewHolder(holder, 0);
            ImageView star = holder.itemView.findViewById(R.id.favorite_icon);
            assertEquals(View.VISIBLE, star.getVisibility());

            Realm.getDefaultInstance().executeTransaction(r -> r.where(Spacecraft.class).equalTo("name", "Aranan haber").findAll().deleteAllFromRealm());
            // Binding the same holder again after the delete must hide the star, so a rebound row
            // does not keep the state of its earlier bind.
            adapter.bindViewHolder(holder, 0);
            assertEquals(View.GONE, star.getVisibility());
        }
    }
}
