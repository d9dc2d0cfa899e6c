/*
 * Drives each of Main's home tabs under Robolectric against StandInServer and checks what lands in
 * the default Realm and what the tab's list shows. `check` first stores a hidden item, then starts
 * Main and waits until a SharedPreferences key marks the fetch done. It compares the stored rows
 * with three per distinct feed host minus the hidden one, and starts a second Main to prove
 * nothing is stored twice. It then writes a copy of one feed without its last item and pulls to
 * refresh. `assertNewestFirst` is reused by SiteFeedsTest, and all tests share one Realm and the
 * app's preferences, so each check clears its own item type first.
 */
package com.zenranor.teknoapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Host;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.model.EngineeringFeedUrls;
import com.zenranor.teknoapp.model.FeedRegistry;
import com.zenranor.teknoapp.model.EnglishNewsFeedUrls;
import com.zenranor.teknoapp.model.EnglishTechFeedUrls;
import com.zenranor.teknoapp.model.ScienceBlogFeedUrls;
import com.zenranor.teknoapp.model.TurkishScienceFeedUrls;
import com.zenranor.teknoapp.model.TurkishTechFeedUrls;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;

import io.realm.Realm;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

/**
 * Each home tab, as Main creates it, lists the stand-in server's news newest first, leaves out an
 * item hidden before the fetch, a second fetch (a new Main) stores nothing twice, and a pull to
 * refresh after a feed dropped an item lists and stores it no more. A pull followed within three
 * seconds by leaving Main refreshes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened on the test thread; every query and the cleanup transaction in this class go through
     * this one instance.
     */
    private final Realm realm = Realm.getDefaultInstance();

    /**
     * Runs once per class and before any Main is built, because every test waits on fetches this
     * server answers.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void homeTab() throws Exception {
        // Hosts come from the TurkishTechFeedUrls list plus the first link of the registry feeds
        // at HOME_MEDIA_FEED and HOME_ENCODED_FEED. `paged` is true because this tab first lays
        // out ten rows, not everything stored.
        check(RssItemAnasayfa.class, "string_tum_haber", "anasayfaSet", "www.teknoblog.com news 2",
                R.string.yeniyerlihaberyok, true, () -> AnasayfaFragment.feedRecycler, TurkishTechFeedUrls::getUrls,
                () -> List.of(FeedRegistry.getInstance().getFeedAt(Main.HOME_MEDIA_FEED).get(0).getLink(),
                        FeedRegistry.getInstance().getFeedAt(Main.HOME_ENCODED_FEED).get(0).getLink()));
    }

    @Test
    public void foreignTab() throws Exception {
        // The hosts are the union of two URL lists. The tab is not paged, so the list must hold
        // every stored row.
        check(RssItemAnasayfaYabanci.class, "string_tum_haberyabanci", "anasayfaYabanciSet", "www.wired.com news 1",
                R.string.yeniyabancihaberyok, false, () -> ForeignNewsFragment.newsRecyclerView, EnglishTechFeedUrls::getUrls,
                EnglishNewsFeedUrls::getUrls);
    }

    @Test
    public void scienceTab() throws Exception {
        // The hosts are the union of three URL lists, again not paged.
        check(RssItemAnasayfaBilim.class, "string_tum_haberbilim", "anasayfaBilimSet", "www.bilimcini.com news 1",
                R.string.yenibilimhaberyok, false, () -> ScienceHomeFragment.feedView, TurkishScienceFeedUrls::getUrls,
                ScienceBlogFeedUrls::getUrls, EngineeringFeedUrls::getUrls);
    }

    @Test
    public void leavingWithinThreeSecondsOfAPullKeepsTheStoredNews() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        // All three done keys must exist before counting, so that the counts taken next are final
        // for every tab.
        Host.runUntil(() -> context.getSharedPreferences("string_tum_haber", 0).contains("anasayfaSet")
                && context.getSharedPreferences("string_tum_haberyabanci", 0).contains("anasayfaYabanciSet")
                && context.getSharedPreferences("string_tum_haberbilim", 0).contains("anasayfaBilimSet"), 60000);
        List<Class<?>> types = List.of(RssItemAnasayfa.class, RssItemAnasayfaYabanci.class, RssItemAnasayfaBilim.class);
        // Per-type row counts before the pulls, in the same order as `types`, for the comparison
        // at the end.
        List<Integer> stored = types.stream().map(type -> realm.where(type).findAll().size()).toList();
        // Forgets earlier service starts so the peek below sees only what the pulls cause.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        for (RecyclerView list : List.of(AnasayfaFragment.feedRecycler, ForeignNewsFragment.newsRecyclerView, ScienceHomeFragment.feedView)) {
            // The refresh listener is read by reflection from each list's SwipeRefreshLayout
            // parent and called directly, standing in for the gesture.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.getParent(), "mListener").onRefresh();
        }
        // Main is destroyed right after the pulls, before their three seconds have passed, which
        // is the case under test.
        main.pause().stop().destroy();
        // Advancing the main looper three seconds lets any delayed refresh fire; none may start a
        // service or change a count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        assertEquals(stored, types.stream().map(type -> realm.where(type).findAll().size()).toList());
    }

    /** The list holds count rows, and the rows laid out on screen are newest first. */
    static void assertNewestFirst(RecyclerView list, int count) throws Exception {
        // Runs 100 ms of pending main-looper work so the adapter count and the laid-out children
        // reflect the latest data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(count, list.getAdapter().getItemCount());
        // The pattern has no zone field and parses the date text shown in `item_pubDate`; the
        // English locale makes day and month names parse whatever the JVM default is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        Date previous = null;
        // Only the laid-out children are checked, not every adapter row, so the order is proven
        // for what is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = list.getChildAt(i).findViewById(R.id.item_pubDate);
            Date shown = format.parse(date.getText().toString());
            // Equal dates pass; the failure message is the date text that broke the order.
            assertTrue(date.getText().toString(), previous == null || !shown.after(previous));
            previous = shown;
        }
        // Needs at least two rows on screen, otherwise the order loop compares nothing.
        assertTrue(list.getChildCount() > 1);
    }

    @SafeVarargs
    private <T> void check(Class<T> type, String prefs, String doneKey, String hidden, int nothingNew, boolean paged,
                           Supplier<RecyclerView> list, Supplier<List<String>>... feeds) throws Exception {
        // Clears rows of this type left by earlier tests in the shared Realm, so the count below
        // comes from this fetch alone.
        realm.executeTransaction(r -> r.where(type).findAll().deleteAllFromRealm());
        SilinenItem hiddenItem = new SilinenItem();
        hiddenItem.setTitle(hidden);
        // The title is saved as a deleted item before any fetch, so the fetch must skip the
        // matching news item.
        new RealmNewsStore(realm).saveDeletedItem(hiddenItem);

        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        // The tab's fetch is finished once its done key appears; the wait gives up after 60000 ms.
        Host.runUntil(() -> context.getSharedPreferences(prefs, 0).contains(doneKey), 60000);

        // A set of hosts, so two URLs on one host count once; each host serves three items.
        Set<String> hosts = new HashSet<>();
        for (Supplier<List<String>> urls : feeds) {
            for (String url : urls.get()) {
                hosts.add(Uri.parse(url).getHost());
            }
        }
        int stored = realm.where(type).findAll().size();
        // For example, 4 distinct hosts give 4 * 3 - 1 = 11 rows: three per host minus the hidden
        // one.
        assertEquals(hosts.size() * 3 - 1, stored);
        assertEquals(0, realm.where(type).equalTo("title", hidden).findAll().size());
        // The home tab shows ten rows and more on scrolling; the others list what the store loads.
        assertNewestFirst(list.get(), paged ? 10 : stored);

        // The first Main is torn down and the toast record reset so that `showedToast` sees only
        // the second run. Removing the done key makes the wait below block for the second fetch
        // instead of returning at once.
        first.pause().stop().destroy();
        ShadowToast.reset();
        context.getSharedPreferences(prefs, 0).edit().remove(doneKey).commit();
        Robolectric.buildActivity(Main.class).setup();
        Host.runUntil(() -> context.getSharedPreferences(prefs, 0).contains(doneKey), 60000);
        // The second fetch finds only items already stored, so it shows the nothing-new toast and
        // the count stays the same.
        assertTrue(ShadowToast.showedToast(context.getString(nothingNew)));
        assertEquals(stored, realm.where(type).findAll().size());

        // One feed drops its oldest item; after a pull to refresh the tab lists and stores it no more.
        URL url = new URL(feeds[0].get().get(0));
        // The first URL of the first feed list is read through the server; the changed copy is
        // written under stubs/sites by host and path, which the test relies on the server serving
        // in place of the original.
        String rss = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
        File changed = new File("stubs/sites/" + url.getHost() + url.getPath());
        changed.getParentFile().mkdirs();
        // Keeps everything before the last `<item>` and after the last `</item>`, whose length is
        // 7, so exactly the last item is cut; that item is the one asserted missing below as "news
        // 3".
        Files.writeString(changed.toPath(), rss.substring(0, rss.lastIndexOf("<item>")) + rss.substring(rss.lastIndexOf("</item>") + 7));
        try {
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.get().getParent(), "mListener").onRefresh();
            // The pull's refresh is delayed, so three seconds of looper time let it start before
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Waits until the done key holds something other than the `[]` used as the default
            // when the key is absent.
            Host.runUntil(() -> !"[]".equals(context.getSharedPreferences(prefs, 0).getString(doneKey, "[]")), 60000);
        } finally {
            // The copy is removed even when the wait fails, so later tests get the original feed
            // back.
            changed.delete();
        }
        assertEquals(0, realm.where(type).equalTo("title", url.getHost() + " news 3").findAll().size());
        assertEquals(stored - 1, realm.where(type).findAll().size());
        // The paged home tab still shows ten rows; the other tabs show the one fewer stored row.
        assertNewestFirst(list.get(), paged ? 10 : stored - 1);
    }
}
