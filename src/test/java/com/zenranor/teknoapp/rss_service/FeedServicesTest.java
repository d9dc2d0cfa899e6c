/*
 * Starts each feed IntentService with an intent carrying a ResultReceiver under "receiver", the
 * links under "link" and the boolean "all", then reads the first result's "items" extra. Each test
 * runs the service twice: first with its static cancelled or stopped flag set, expecting no
 * result, then with the flag cleared, expecting one list per link. The server and FeedRegistry are
 * set up once for the class. The single-site tests pick a registry entry by index, while the
 * others pass whole URL lists. The last test checks that destroying a service ends its worker
 * thread.
 */
package com.zenranor.teknoapp.rss_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.zenranor.teknoapp.model.EngineeringFeedUrls;
import com.zenranor.teknoapp.model.EnglishNewsFeedUrls;
import com.zenranor.teknoapp.model.EnglishTechFeedUrls;
import com.zenranor.teknoapp.model.FeedRegistry;
import com.zenranor.teknoapp.model.ScienceBlogFeedUrls;
import com.zenranor.teknoapp.model.TurkishScienceFeedUrls;
import com.zenranor.teknoapp.model.TurkishTechFeedUrls;
import com.zenranor.teknoapp.rss_service.solMenu.RssService;
import com.zenranor.teknoapp.rss_service.solMenuEncoded.RssServiceEncoded;
import com.zenranor.teknoapp.rss_service.solMenuMediaContent.RssServiceMediaContent;
import com.zenranor.teknoapp.rss_service.tumHaberler.RssServiceAnaSayfa;
import com.zenranor.teknoapp.rss_service.tumHaberlerBilim.RssServiceAnaSayfaBilim;
import com.zenranor.teknoapp.rss_service.tumHaberlerEncoded.RssServiceTumHaberlerEncoded;
import com.zenranor.teknoapp.rss_service.tumHaberlerEncodedBilim.RssServiceTumHaberlerBilimEncoded;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContent.RssServiceAnaSayfaMediaContent;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentBilim.RssServiceAnaSayfaMediaContentBilim;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentYabanci.RssServiceAnaSayfaMediaContentYabanci;
import com.zenranor.teknoapp.rss_service.tumHaberlerYabaci.RssServiceAnaSayfaYabanci;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Each feed service, started as its fragment starts it, fetches its feeds from the stand-in
 * server and replies through the receiver; with its stop flag set it replies nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedServicesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be running and the registry filled before any test, because feedAt reads
        // registry entries by index and every service fetches its links from that server.
        StandInServer.start();
        FeedRegistry.getInstance().addDefaultFeeds();
    }

    /** The "items" reply, or null when the service sent none. */
    static List<List<?>> run(Class<? extends IntentService> service, ArrayList<String> links, boolean all)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Bundle> replies = new ArrayList<>();
        Intent intent = new Intent(app, service);
        // The Handler is created on the test's main thread, so onReceiveResult is posted to the
        // main looper and runs only when that looper is idled below; replies keeps every Bundle in
        // arrival order.
        intent.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                replies.add(resultData);
            }
        });
        intent.putExtra("link", links);
        intent.putExtra("all", all);
        // Under Robolectric startService only records the intent; getNextStartedService hands that
        // same intent, extras included, to the controller.
        app.startService(intent);
        // startCommand(0, 1) delivers the intent with start id 1; IntentService handles it on its
        // worker thread and then calls stopSelf with that id, which the loop below waits for.
        ServiceController<? extends IntentService> controller =
                Robolectric.buildService(service, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The intent is handled on the service's worker thread, which then stops the service.
        for (int i = 0; i < 400 && shadowOf(controller.get()).getStopSelfId() != 1; i++) {
            // Polls every 50 ms for at most 400 rounds, about 20 seconds; running out of rounds is
            // not itself a failure, the assertions on the result report it.
            Thread.sleep(50);
        }
        // Runs the result callbacks the worker queued; without this replies would stay empty even
        // when the service sent a result.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first reply is read, and its "items" extra is cast unchecked to one list per
        // link; null stands for a service that sent nothing, as in the flag-set runs.
        return replies.isEmpty() ? null : (List<List<?>>) replies.get(0).getSerializable("items");
    }

    /** One list of the three stand-in items per link. */
    private static void assertFeeds(int links, List<List<?>> items) {
        assertEquals(links, items.size());
        for (List<?> list : items) {
            assertEquals(3, list.size());
        }
    }

    /**
     * Takes the link of the first feed at that registry index, so each single-site test depends on
     * the order addDefaultFeeds fills in, e.g. index 19 for the media feed over plain HTTP.
     */
    private static ArrayList<String> feedAt(int index) {
        ArrayList<String> links = new ArrayList<>();
        links.add(FeedRegistry.getInstance().getFeedAt(index).get(0).getLink());
        return links;
    }

    private static ArrayList<String> urls(List<String> urls) {
        // Copied into an ArrayList, the type run puts in the intent, whatever List type getUrls
        // returns.
        return new ArrayList<>(urls);
    }

    @Test
    public void singleSitePlainFeed() throws Exception {
        // The flag is static and read by the service, so it is set before the first run and must
        // be cleared before the second, or that run would also send nothing.
        RssService.cancelled = true;
        assertNull(run(RssService.class, feedAt(0), false));
        RssService.cancelled = false;
        assertFeeds(1, run(RssService.class, feedAt(0), false));
    }

    @Test
    public void singleSiteEncodedFeed() throws Exception {
        RssServiceEncoded.cancelled = true;
        assertNull(run(RssServiceEncoded.class, feedAt(1), true));
        RssServiceEncoded.cancelled = false;
        assertFeeds(1, run(RssServiceEncoded.class, feedAt(1), true));
    }

    @Test
    public void singleSiteMediaFeedOverHttp() throws Exception {
        RssServiceMediaContent.cancelled = true;
        assertNull(run(RssServiceMediaContent.class, feedAt(19), true));
        RssServiceMediaContent.cancelled = false;
        assertFeeds(1, run(RssServiceMediaContent.class, feedAt(19), true));
    }

    @Test
    public void homePlainFeeds() throws Exception {
        // addDefaultUrls runs before getUrls is copied, and the copy's size is the number of lists
        // the reply must hold.
        TurkishTechFeedUrls.getInstance().addDefaultUrls();
        ArrayList<String> links = urls(TurkishTechFeedUrls.getUrls());
        RssServiceAnaSayfa.stopped = true;
        assertNull(run(RssServiceAnaSayfa.class, links, true));
        RssServiceAnaSayfa.stopped = false;
        assertFeeds(links.size(), run(RssServiceAnaSayfa.class, links, true));
    }

    @Test
    public void homeEncodedFeed() throws Exception {
        RssServiceTumHaberlerEncoded.cancelled = true;
        assertNull(run(RssServiceTumHaberlerEncoded.class, feedAt(2), true));
        RssServiceTumHaberlerEncoded.cancelled = false;
        assertFeeds(1, run(RssServiceTumHaberlerEncoded.class, feedAt(2), true));
    }

    @Test
    public void homeMediaFeed() throws Exception {
        RssServiceAnaSayfaMediaContent.stopped = true;
        assertNull(run(RssServiceAnaSayfaMediaContent.class, feedAt(3), true));
        RssServiceAnaSayfaMediaContent.stopped = false;
        assertFeeds(1, run(RssServiceAnaSayfaMediaContent.class, feedAt(3), true));
    }

    @Test
    public void sciencePlainFeeds() throws Exception {
        TurkishScienceFeedUrls.getInstance().addDefaultUrls();
        ArrayList<String> links = urls(TurkishScienceFeedUrls.getUrls());
        RssServiceAnaSayfaBilim.cancelled = true;
        assertNull(run(RssServiceAnaSayfaBilim.class, links, true));
        RssServiceAnaSayfaBilim.cancelled = false;
        assertFeeds(links.size(), run(RssServiceAnaSayfaBilim.class, links, true));
    }

    @Test
    public void scienceEncodedFeeds() throws Exception {
        ScienceBlogFeedUrls.getInstance().addDefaultUrls();
        ArrayList<String> links = urls(ScienceBlogFeedUrls.getUrls());
        RssServiceTumHaberlerBilimEncoded.cancelled = true;
        assertNull(run(RssServiceTumHaberlerBilimEncoded.class, links, true));
        RssServiceTumHaberlerBilimEncoded.cancelled = false;
        assertFeeds(links.size(), run(RssServiceTumHaberlerBilimEncoded.class, links, true));
    }

    @Test
    public void scienceMediaFeeds() throws Exception {
        EngineeringFeedUrls.getInstance().addDefaultUrls();
        ArrayList<String> links = urls(EngineeringFeedUrls.getUrls());
        RssServiceAnaSayfaMediaContentBilim.stopped = true;
        assertNull(run(RssServiceAnaSayfaMediaContentBilim.class, links, true));
        RssServiceAnaSayfaMediaContentBilim.stopped = false;
        assertFeeds(links.size(), run(RssServiceAnaSayfaMediaContentBilim.class, links, true));
    }

    @Test
    public void foreignPlainFeeds() throws Exception {
        EnglishTechFeedUrls.getInstance().addDefaultUrls();
        ArrayList<String> links = urls(EnglishTechFeedUrls.getUrls());
        RssServiceAnaSayfaYabanci.stopped = true;
        assertNull(run(RssServiceAnaSayfaYabanci.class, links, true));
        RssServiceAnaSayfaYabanci.stopped = false;
        assertFeeds(links.size(), run(RssServiceAnaSayfaYabanci.class, links, true));
    }

    @Test
    public void foreignMediaFeeds() throws Exception {
        EnglishNewsFeedUrls.getInstance().addDefaultUrls();
        ArrayList<String> links = urls(EnglishNewsFeedUrls.getUrls());
        RssServiceAnaSayfaMediaContentYabanci.stopped = true;
        assertNull(run(RssServiceAnaSayfaMediaContentYabanci.class, links, true));
        RssServiceAnaSayfaMediaContentYabanci.stopped = false;
        assertFeeds(links.size(), run(RssServiceAnaSayfaMediaContentYabanci.class, links, true));
    }

    @Test
    public void destroyEndsTheWorkerThreadOfTheServicesWithTheirOwnOnDestroy() throws Exception {
        // IntentService keeps its worker looper in the private field mServiceLooper; reflection
        // exposes it so the test can reach the worker thread.
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        for (Class<? extends IntentService> service : List.of(RssServiceMediaContent.class,
                RssServiceTumHaberlerBilimEncoded.class, RssServiceAnaSayfaMediaContentBilim.class)) {
            ServiceController<? extends IntentService> controller = Robolectric.buildService(service).create();
            // The worker thread is taken after create(), which starts it, and before destroy() is
            // asked to end it.
            Thread worker = ((Looper) looper.get(controller.get())).getThread();
            controller.destroy();
            // Waits up to 2 seconds for the thread to exit; if a service's onDestroy leaves its
            // looper running, the thread stays alive and the assertion, labelled with the
            // service's simple name, fails.
            worker.join(2000);
            assertFalse(service.getSimpleName(), worker.isAlive());
        }
    }
}
