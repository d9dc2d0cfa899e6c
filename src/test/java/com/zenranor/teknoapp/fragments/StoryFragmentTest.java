/*
 * Builds Main once so the home fetch stores channel titles, then a second Main whose story pager
 * is built from them. Each laid-out page title must be unique and must appear in a home feed URL.
 * A tap on the first page's ring must start StoryPlayer with stories of that channel only.
 */
package com.zenranor.teknoapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.model.FeedRegistry;
import com.zenranor.teknoapp.model.TurkishTechFeedUrls;
import com.zenranor.teknoapp.activity.Host;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.storyAppView.ResizeableViewPager;
import com.zenranor.teknoapp.storyAppView.StoryItem;
import com.zenranor.teknoapp.storyAppView.StoryPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** A home-tab story page shows its channel and opens that channel's news in StoryPlayer. */
@RunWith(RobolectricTestRunner.class)
public class StoryFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void homeStoryPageOpensItsChannelInStoryPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Main.class).setup();
        // This first Main only completes the home fetch; its done key marks the end.
        Host.runUntil(() -> context.getSharedPreferences("string_tum_haber", 0).contains("anasayfaSet"), 60000);
        // The pager is built from the channel titles stored by the first fetch.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // 500 ms of looper time lets the pager create and lay out its pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ResizeableViewPager pager = main.findViewById(R.id.story_ViewPager);
        assertTrue(pager.getAdapter().getCount() > 0);
        // One page per home channel, and only the home tab's channels.
        Set<String> shown = new HashSet<>();
        // Only the laid-out pages are checked, not every adapter page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String title = ((TextView) pager.getChildAt(i).findViewById(R.id.storyViewText)).getText().toString();
            assertTrue(title, shown.add(title));
            // A title passes if it is a substring of the URL list's string form or of either
            // registry link, so a title is expected to be a host.
            assertTrue(title, TurkishTechFeedUrls.getUrls().toString().contains(title)
                    || FeedRegistry.getInstance().getFeedAt(Main.HOME_MEDIA_FEED).get(0).getLink().contains(title)
                    || FeedRegistry.getInstance().getFeedAt(Main.HOME_ENCODED_FEED).get(0).getLink().contains(title));
        }
        View page = pager.getChildAt(0);
        String channel = ((TextView) page.findViewById(R.id.storyViewText)).getText().toString();
        View ring = page.findViewById(R.id.storyView);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap on the ring.
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));

        Intent opened;
        // Activities started by the Main setups come first in the queue, so it is drained until
        // the StoryPlayer intent.
        do {
            opened = shadowOf(main.getApplication()).getNextStartedActivity();
        } while (!StoryPlayer.class.getName().equals(opened.getComponent().getClassName()));
        ArrayList<StoryItem> stories = opened.getParcelableArrayListExtra("storyImages");
        assertFalse(stories.isEmpty());
        for (StoryItem story : stories) {
            assertEquals(channel, story.channelName);
            assertTrue(story.link, story.link.startsWith("https://" + channel + "/"));
        }
    }
}
