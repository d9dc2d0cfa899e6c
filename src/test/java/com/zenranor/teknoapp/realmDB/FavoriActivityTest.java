/*
 * Each test stores one Spacecraft favourite in the default Realm, opens FavoriActivity and lays
 * out its list at a fixed size so every row has a view holder, then finds the row by its name. A
 * tap must start WebActivity with the stored link. The delete button followed by the positive
 * answer must drop the row from both the adapter and Realm. A long press must show a dialog
 * without starting any activity.
 */
package com.zenranor.teknoapp.realmDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriActivityTest {

    private FavoriActivity activity;
    private RecyclerView list;

    /** Stores one favourite and opens the favourites screen with its rows laid out. */
    private void openWithFavourite(final String name) {
        final Spacecraft favourite = new Spacecraft();
        favourite.setName(name);
        favourite.setLink("http://news.invalid/favori");
        favourite.setTarih("Tue, 15 Dec 2026 10:00:00 +0000");
        // The unmanaged object is copied in inside a transaction, since Realm allows writes only
        // there.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(favourite);
            }
        });
        activity = Robolectric.buildActivity(FavoriActivity.class).setup().get();
        list = activity.findViewById(R.id.rv);
        // Measured and laid out by hand with an exact 1080 by 4000 size, so
        // `findViewHolderForAdapterPosition` has a holder for each row that `rowOf` walks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View rowOf(String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by the text in `nameTxt`, so other favourites stored earlier do not
            // get in the way.
            if (name.contentEquals(((android.widget.TextView) row.findViewById(R.id.nameTxt)).getText())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void tappingAFavouriteOpensItInTheBrowserScreen() {
        openWithFavourite("Acilacak favori");

        rowOf("Acilacak favori").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://news.invalid/favori", started.getStringExtra("link"));
    }

    @Test
    public void deleteButtonRemovesTheFavourite() {
        openWithFavourite("Silinecek favori");
        // The count is taken first, so the check is relative to whatever else the shared Realm
        // already holds.
        int before = list.getAdapter().getItemCount();

        rowOf("Silinecek favori").findViewById(R.id.button_top).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(before - 1, list.getAdapter().getItemCount());
        // Realm must drop the row too, not just the adapter.
        assertEquals(0, Realm.getDefaultInstance().where(Spacecraft.class).equalTo("name", "Silinecek favori").findAll().size());
    }

    @Test
    public void longPressShowsTheFavouriteWithoutOpeningIt() {
        openWithFavourite("Uzun basilan favori");
        View row = rowOf("Uzun basilan favori");

        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper is advanced 100 ms past the long-press timeout so the long-press callback
        // fires while the finger is down; the up that follows must then not count as a click.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity was started, so the long press did not also open the favourite.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
