/*
 * Drives StoryPlayer with three StoryItem objects passed under "storyImages", stepping the main
 * looper in 100 ms slices instead of real time. The @Before method puts the image and tutorial
 * settings in a known state, and the @After method turns images back on. The playback test follows
 * headlines, viewed state, edge taps and the finish after the last story. The ring tests build
 * StoryView on their own.
 */
package com.zenranor.teknoapp.storyAppView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.webview.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;

import app.settings.GeneralSettings;

@RunWith(RobolectricTestRunner.class)
public class StoryPlayerTest {

    private StoryPlayer player;

    @Before
    public void openChannel() {
        // Frames only as the test's clock moves; images off (no image request); tutorial already seen.
        ShadowChoreographer.setPaused(true);
        // toggle only flips the setting, so its state is checked first; images end up off whatever
        // an earlier test left, and imagesOn does the reverse.
        if (GeneralSettings.getInstance().isEnabled()) GeneralSettings.getInstance().toggle();
        // commit() writes synchronously, so the flag is stored before setup() builds the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("previous_startedd", true).commit();
        ArrayList<StoryItem> stories = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            stories.add(new StoryItem("https://www.webtekno.com/img" + i + ".jpg", "Haber " + i, "Webtekno", "10:0" + i,
                    "https://www.webtekno.com/haber" + i, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPlayer.class)
                .putParcelableArrayListExtra("storyImages", stories);
        // setup() takes the activity through create, start and resume, so the first story is on
        // screen when a test begins.
        player = Robolectric.buildActivity(StoryPlayer.class, intent).setup().get();
    }

    @After
    public void imagesOn() {
        if (!GeneralSettings.getInstance().isEnabled()) GeneralSettings.getInstance().toggle();
    }

    /**
     * Down, one move halfway and up over 100 ms; equal y values make a tap, a falling y an upward
     * swipe such as 400 to 50.
     */
    private void touch(float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private void play(int ms) {
        // Each step idles 100 ms, so ms is rounded up to whole steps: 5100 gives 51 steps, 10200
        // gives 102.
        for (int t = 0; t < ms; t += 100) {
            shadowOf(player.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String headline() {
        return ((TextView) player.findViewById(R.id.storyUserName)).getText().toString();
    }

    @Test
    public void playsTheChannelInOrderAndMarksItSeen() {
        StoryLoader seen = new StoryLoader(player);
        assertEquals("Haber 0", headline());
        assertTrue(seen.isViewed("https://www.webtekno.com/haber0"));
        assertFalse(seen.isViewed("https://www.webtekno.com/haber1"));

        // Enough time to move from story 0 to story 1 without reaching story 2.
        play(5100);
        assertEquals("Haber 1", headline());

        int width = player.getResources().getDisplayMetrics().widthPixels;
        // A tap 10 px from the right edge moves forward; one 10 px from the left edge moves back.
        touch(width - 10, 200, 200);
        assertEquals("Haber 2", headline());
        touch(10, 200, 200);
        assertEquals("Haber 1", headline());
        assertTrue(seen.isViewed("https://www.webtekno.com/haber2"));

        // Starting from story 1, 10200 ms covers stories 1 and 2, after which the player finishes.
        play(10200);
        assertTrue(player.isFinishing());
    }

    @Test
    public void swipeUpOpensTheNewsInWebActivity() {
        touch(100, 400, 50);
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.webtekno.com/haber0", opened.getStringExtra("link"));
    }

    /** A story ring as a story page sets it up, laid out at its own size. */
    private StoryView ring(int count, AttributeSet attrs) {
        ArrayList<StoryItem> stories = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stories.add(new StoryItem("https://www.webtekno.com/img.jpg", "Haber", "Webtekno", "10:00",
                    "https://www.webtekno.com/halka" + i, 0));
        }
        StoryView ring = new StoryView(player, attrs);
        // measure(0, 0) is unspecified in both directions, so the ring takes its own size, which
        // layout then uses.
        ring.setStories(stories, null, 0, 0);
        ring.measure(0, 0);
        ring.layout(0, 0, ring.getMeasuredWidth(), ring.getMeasuredHeight());
        return ring;
    }

    @Test
    public void aOneStoryRingLeavesTheGapsOfOtherRings() {
        // The one-story ring is built first and discarded, so any shared setting it leaves behind
        // would show in the four-story ring drawn next.
        ring(1, null);
        float[] sweep = new float[1];
        // The Canvas keeps only the sweep of the last drawArc call, which stands for all four
        // arcs.
        ring(4, null).draw(new Canvas() {
            @Override
            public void drawArc(float left, float top, float right, float bottom, float startAngle,
                                float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        // Four stories with a 15° gap: each arc sweeps 90 - 7 - 7 degrees.
        assertEquals(76f, sweep[0], 0f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void ringSizesGivenInDpAreScaledOnce() {
        // Scaling the dp values a second time would give 352 instead of 176.
        AttributeSet inDp = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.storyImageRadius, "36dp")
                .addAttribute(R.attr.storyItemIndicatorWidth, "4dp")
                .addAttribute(R.attr.spaceBetweenImageAndIndicator, "4dp").build();
        // 2 * (4 + 4 + 36) dp at 2 px per dp.
        assertEquals(176, ring(1, inDp).getMeasuredWidth());
    }
}
