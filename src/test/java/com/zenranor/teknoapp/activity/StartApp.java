/*
 * Runs the whole app once for display: Host drives the fetches of a first Main until all three
 * preference markers exist, then a second Main is built and each tab is shown and its visible text
 * printed. The window is drawn twice into one bitmap, before and after the pictures load, and
 * written out as PNG. Native graphics mode and the fixed screen qualifiers make the drawing real
 * and its size known.
 */
package com.zenranor.teknoapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenranor.teknoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.StandInServer;

/**
 * The start command (see README): with the feed stand-in server answering, Main is launched under
 * Robolectric, the host runs until the three tabs have stored their feeds, Main is started once
 * more (the story pagers show from the second start on), then the texts on screen of each tab
 * are printed and the window is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // This first instance is only needed to start the fetches and is not kept.
        Robolectric.buildActivity(Main.class).setup();
        Host.runUntil(() -> saved("string_tum_haber", "anasayfaSet") && saved("string_tum_haberyabanci", "anasayfaYabanciSet")
                && saved("string_tum_haberbilim", "anasayfaBilimSet"), 60000);
        // Started again, as a user would: the tabs' story pagers are built from the channel titles
        // the first fetch stored.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // One round with timeout 0: starts what the second Main asked for and idles the looper
        // once.
        Host.runUntil(() -> true, 0);

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Walks from the last tab to the first, so the first tab is the one showing when the
        // window is drawn.
        for (int tab = 2; tab >= 0; tab--) {
            // Passing false skips the scroll animation, so the page is in place after one round.
            pager.setCurrentItem(tab, false);
            Host.runUntil(() -> true, 0);
            System.out.println("=== " + pager.getAdapter().getPageTitle(tab));
            // Starts from the root view, so the toolbar and tab texts are printed too, not just
            // the page.
            print(pager.getChildAt(0).getRootView(), pager);
        }
        View window = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The first draw asks for the rows' pictures; they arrive from Fresco's own threads, then
        // fade in over 300 ms of the host's clock.
        Thread.sleep(1000);
        // Advancing the looper's clock past the 300 ms fade lets the second draw show the pictures
        // fully.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: target/start.png");
    }

    private static boolean saved(String prefs, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).contains(key);
    }

    /** Prints the shown texts, from the pager only those of the current page. */
    private static void print(View view, ViewPager pager) {
        // A hidden view hides its whole subtree, so nothing below it is visited.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so views with no text add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Among the pager's children only the page whose left edge equals the pager's
                // scroll offset is current: with pages w pixels wide and tab 1 showing, scrollX is
                // w, so only the child at left w is printed.
                if (group != pager || child.getLeft() == pager.getScrollX()) {
                    print(child, pager);
                }
            }
        }
    }
}
