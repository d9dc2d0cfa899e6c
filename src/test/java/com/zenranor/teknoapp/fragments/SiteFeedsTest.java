/*
 * Drives Main's left menu. `choose` expands a section, clicks the child at `(section, site)` and
 * returns the fragment now in `R.id.content`, while `open` first builds a new Main and lets the
 * fetch run. `pull` calls the SwipeRefreshLayout listener directly, and sections 0, 1 and 2 open
 * RssFragment, RssFragment2 and RssFragment3 with their services. Every site serves three items,
 * checked with `HomeTabsTest.assertNewestFirst`. The `main` field is reassigned for each new Main,
 * so `choose` and `pull` always act on the latest one.
 */
package com.zenranor.teknoapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Host;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.rss_service.solMenu.RssService;
import com.zenranor.teknoapp.rss_service.solMenuEncoded.RssServiceEncoded;
import com.zenranor.teknoapp.rss_service.solMenuMediaContent.RssServiceMediaContent;

import java.time.Duration;

import app.main.ui.helper.RateHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

/**
 * A site of each section of Main's left menu opens its kind of site feed, which lists the site's
 * stand-in items newest first and fetches again on pull to refresh; a site whose feed has no items
 * shows the placeholder, whose button fetches again. The 200th opening of a site feed asks for a rating.
 * A pull before the first reply lists each item once; a page shown and resumed before its first
 * reply waits for it; a pull's refresh is dropped when another site is chosen within its three
 * seconds. A horizontal list's divider is as wide as its drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteFeedsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Must be set by `open` or a test loop before `choose` or `pull` runs.
     */
    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void plainRssSite() throws Exception {
        // Plain RSS uses site 3 of section 0; the other kinds use site 0 of their section.
        listsAndRefreshes(0, 3, RssFragment.class, RssService.class);
    }

    @Test
    public void contentEncodedSite() throws Exception {
        listsAndRefreshes(1, 0, RssFragment2.class, RssServiceEncoded.class);
    }

    @Test
    public void mediaContentSite() throws Exception {
        listsAndRefreshes(2, 0, RssFragment3.class, RssServiceMediaContent.class);
    }

    @Test
    public void aPullBeforeTheFirstReplyListsEachItemOnce() throws Exception {
        // The pull comes right after choosing, before any reply. Exactly three rows afterwards
        // proves the first reply and the pulled one did not list items twice.
        for (int section = 0; section < 3; section++) {
            main = Robolectric.buildActivity(Main.class).setup().get();
            RecyclerView feed = choose(section, 0).getView().findViewById(R.id.feed);
            pull();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Host.runUntil(() -> feed.getAdapter().getItemCount() > 0, 30000);
            HomeTabsTest.assertNewestFirst(feed, 3);
        }
    }

    @Test
    public void aSiteShownAndResumedBeforeItsFirstReplyWaitsForIt() throws Exception {
        for (int section = 0; section < 3; section++) {
            ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
            main = controller.get();
            Fragment site = choose(section, 0);
            // No reply has come in this process yet.
            RssFragment.feedAdapter = null;
            RssFragment2.feedAdapter = null;
            RssFragment3.feedAdapter = null;
            // Made visible, then paused and resumed with no adapter set, so the resume path runs
            // before the reply; the list reaching three rows shows the reply still lands.
            site.setUserVisibleHint(true);
            controller.pause().resume();
            Host.runUntil(() -> ((RecyclerView) site.getView().findViewById(R.id.feed)).getAdapter().getItemCount() == 3, 30000);
        }
    }

    @Test
    public void aSiteChosenWithinThreeSecondsOfAPullKeepsItsItems() throws Exception {
        for (int section = 0; section < 3; section++) {
            // Site 0 is pulled, then site 1 of the same section is chosen at once, well within the
            // pull's three seconds.
            open(section, 0);
            pull();
            RecyclerView feed = choose(section, 1).getView().findViewById(R.id.feed);
            Host.runUntil(() -> feed.getAdapter().getItemCount() > 0, 30000);
            // The first title is recorded before the delay, so a late refresh that replaced or
            // reordered rows would change it.
            String first = ((TextView) feed.getChildAt(0).findViewById(R.id.item_title)).getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Host.runUntil(() -> true, 30000);
            HomeTabsTest.assertNewestFirst(feed, 3);
            assertEquals(first, ((TextView) feed.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
            // The dropped refresh must not leave the spinner running.
            assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.senkronhaberlerfragment)).isRefreshing());
        }
    }

    @Test
    public void emptyFeedShowsPlaceholderAndRetryFetchesAgain() throws Exception {
        // Site 12 of section 0 serves a feed with no items.
        Fragment site = open(0, 12);
        View placeholder = site.getView().findViewById(R.id.placeholder_rss_fragment);
        Host.runUntil(() -> placeholder.getVisibility() == View.VISIBLE, 30000);

        // Forgets earlier service starts so the retry's start is the next one seen.
        shadowOf(app).clearStartedServices();
        placeholder.findViewById(R.id.placeholder_button).performClick();
        // The button hides the placeholder at once and starts RssService; the empty reply brings
        // the placeholder back.
        assertEquals(View.GONE, placeholder.getVisibility());
        Intent retry = shadowOf(app).peekNextStartedService();
        assertEquals(RssService.class.getName(), retry.getComponent().getClassName());
        Host.runUntil(() -> placeholder.getVisibility() == View.VISIBLE, 30000);
    }

    @Test
    public void fabShowsTheSitesYouTubeChannelAndBackClosesIt() throws Exception {
        Fragment site = open(0, 0);
        site.getView().findViewById(R.id.fab).performClick();
        View sheet = site.getView().findViewById(R.id.bottom_sheet);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The sheet's video list is built asynchronously, so the wait covers both its appearance
        // and its two entries.
        Host.runUntil(() -> sheet.findViewById(R.id.mList_videos) != null
                && ((RecyclerView) sheet.findViewById(R.id.mList_videos)).getAdapter().getItemCount() == 2, 30000);

        // Back is sent to whatever view holds focus in the sheet's window. Afterwards the sheet is
        // INVISIBLE and its child fragment is removed.
        sheet.getRootView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        assertEquals(0, site.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void ratePromptShowsOnTheTwoHundredthOpeningAndLaterStartsTheCountAgain() throws Exception {
        RateHelper rate = RateHelper.getInstance(app);
        // `remindLater` runs first so the count starts from its reset state; the 198 increments
        // leave the rest to the opening done by `open(2, 1)`.
        rate.remindLater();
        for (int i = 0; i < 198; i++) {
            rate.increaseLaunchCount();
        }
        open(2, 1);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rate_app_message), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The neutral button starts the count again at 0.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rate.getLaunchCount());
    }

    @Test
    public void aHorizontalListsDividerIsAsWideAsItsDrawable() {
        // One 30 by 50 child is laid out at x 0 to 30, and the divider drawable is sized 4 by 2.
        // The expected Rect starts at the child's right edge 30 and ends at 30 + 4 = 34, with top
        // and bottom both 0.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app, RecyclerView.HORIZONTAL, false));
        View item = new View(app);
        list.addView(item, new RecyclerView.LayoutParams(30, 50));
        item.layout(0, 0, 30, 50);
        GradientDrawable line = new GradientDrawable();
        line.setSize(4, 2);
        DividerItemDecoration divider = new DividerItemDecoration(app, RecyclerView.HORIZONTAL);
        // Injected by reflection so the test controls the drawable's size.
        ReflectionHelpers.setField(divider, "divider", line);
        divider.onDraw(new Canvas(), list);
        assertEquals(new Rect(30, 0, 34, 0), line.getBounds());
    }

    /**
     * The first fetch must list three items newest first. After a pull and three seconds,
     * `service` must be the next started service, and the list again holds three items.
     */
    private void listsAndRefreshes(int section, int site, Class<? extends Fragment> kind, Class<?> service) throws Exception {
        Fragment fragment = open(section, site);
        assertEquals(kind, fragment.getClass());
        RecyclerView feed = fragment.getView().findViewById(R.id.feed);
        Host.runUntil(() -> feed.getAdapter().getItemCount() > 0, 30000);
        HomeTabsTest.assertNewestFirst(feed, 3);

        shadowOf(app).clearStartedServices();
        pull();
        // The pull's refresh is delayed, so the looper is advanced three seconds before the
        // started service is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(service.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        Host.runUntil(() -> feed.getAdapter().getItemCount() > 0, 30000);
        HomeTabsTest.assertNewestFirst(feed, 3);
    }

    /** Starts Main and chooses a site in its left menu; returns the fragment it opened, once its feed is fetched. */
    private Fragment open(int section, int site) throws Exception {
        main = Robolectric.buildActivity(Main.class).setup().get();
        Fragment fragment = choose(section, site);
        Host.runUntil(() -> true, 1000);
        return fragment;
    }

    /** Chooses a site in Main's left menu; returns the fragment it opened, before its feed is fetched. */
    private Fragment choose(int section, int site) {
        ExpandableListView menu = main.findViewById(R.id.left_menu);
        // Expanding the group gives its children flat positions; `performItemClick` with a null
        // view still reaches the child click listener.
        menu.expandGroup(section);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(section, site)), 0);
        // Runs the posted fragment transaction so `findFragmentById` returns the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void pull() {
        SwipeRefreshLayout refresh = main.findViewById(R.id.senkronhaberlerfragment);
        // The listener is read by reflection and called directly, as a pull gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }
}
