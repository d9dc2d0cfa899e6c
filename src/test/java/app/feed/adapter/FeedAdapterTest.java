/*
 * Robolectric tests that drive the news list adapters through real rows. Each test builds a
 * two-item list with showList and lays it out at a fixed size so view holders exist. It then
 * clicks or long-presses row views and checks both what is shown and what is stored in Realm or
 * SharedPreferences. Favourites are checked through FavoriActivity's list, and hidden items
 * through Realm queries. Some tests repeat the same steps on NewsAdapter2 and NewsAdapter3 with
 * the same items and token preferences.
 */
package app.feed.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.ArticleActivity;
import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;
import com.zenranor.teknoapp.realmDB.m_Realm.Spacecraft;
import com.zenranor.teknoapp.webview.WebActivity;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    /**
     * JUnit creates a new test instance for each test, so the activity, items and list start fresh
     * every time.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<RssItem> items = new ArrayList<>();
    private RecyclerView list;

    /** A FeedAdapter list of two side-menu items in an activity, laid out so its rows exist. */
    private void showList(String firstTitle) throws Exception {
        // Two items with different titles and links. The first title is chosen per test so that
        // Realm lookups by title can target it.
        items.add(new RssItem("Kanal", firstTitle, "http://news.invalid/1", "Tue, 15 Dec 2026 10:00:00 +0000",
                Jsoup.parse("<p>" + firstTitle + "</p>")));
        items.add(new RssItem("Kanal", "Ikinci haber", "http://news.invalid/2", "Tue, 15 Dec 2026 09:00:00 +0000",
                Jsoup.parse("<p>ikinci</p>")));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The preferences are opened under the same name the token test later reads with
        // TokenPrefs.
        list.setAdapter(new FeedAdapter(activity, items, activity.getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE)));
        activity.setContentView(list);
        layOut();
    }

    private void layOut() {
        // A fixed 1080 by 4000 px layout gives the rows room, so findViewHolderForAdapterPosition
        // can find holders for positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        // A position without a laid-out holder makes this throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView favourites() {
        // A fresh FavoriActivity on each call lists the favourites as stored at that moment.
        FavoriActivity favorites = Robolectric.buildActivity(FavoriActivity.class).setup().get();
        RecyclerView rv = favorites.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void favouriteButtonAddsTheItemToFavoritesAndASecondTapRemovesIt() throws Exception {
        showList("Favori haber");

        // button_delete acts as the favourite toggle here. Idling the main looper lets posted work
        // finish before the checks.
        row(0).findViewById(R.id.button_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.favorite_icon).getVisibility());
        RecyclerView favourites = favourites();
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Favori haber", ((TextView) favourites.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.nameTxt)).getText().toString());

        // Rebinding the row checks that the star comes from stored state, not only from the click
        // handler.
        list.getAdapter().notifyDataSetChanged();
        layOut();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.favorite_icon).getVisibility());

        row(0).findViewById(R.id.button_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, row(0).findViewById(R.id.favorite_icon).getVisibility());
        assertEquals(0, favourites().getAdapter().getItemCount());
    }

    /** As when the list comes back after the favourite was removed in the favourites screen. */
    @Test
    public void starLeavesTheRowWhenItsFavouriteIsRemovedElsewhere() throws Exception {
        showList("Favori haber");
        SharedPreferences tokens = activity.getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);

        // The same steps run on FeedAdapter and then on NewsAdapter2, both over the same items.
        for (RecyclerView.Adapter<?> adapter : List.of(list.getAdapter(), new NewsAdapter2(activity, items, tokens))) {
            list.setAdapter(adapter);
            layOut();
            row(0).findViewById(R.id.button_delete).performClick();
            ShadowLooper.idleMainLooper();
            // Deletes the favourite by name directly in Realm, as the favourites screen would,
            // before the row is rebound.
            Realm.getDefaultInstance().executeTransaction(r -> r.where(Spacecraft.class).equalTo("name", "Favori haber").findAll().deleteAllFromRealm());

            adapter.notifyDataSetChanged();
            layOut();
            assertEquals(View.GONE, row(0).findViewById(R.id.favorite_icon).getVisibility());
        }
    }

    /**
     * Android runs a search's performFiltering on a worker thread and its publishResults on the main thread, where
     * the list is told of the change (Robolectric runs both at once on the caller's thread), so only the latter may
     * change the rows.
     */
    @Test
    public void searchChangesTheRowsOnlyOnTheMainThread() throws Exception {
        showList("Ilk haber");
        SharedPreferences tokens = activity.getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);

        for (RecyclerView.Adapter<?> adapter : List.of(list.getAdapter(), new NewsAdapter2(activity, items, tokens),
                new NewsAdapter3(activity, items, tokens))) {
            Filter filter = ((Filterable) adapter).getFilter();
            // Reflection calls performFiltering alone, as a worker thread would. The item count
            // must stay 2, because only publishResults may change the rows.
            Method performFiltering = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
            performFiltering.setAccessible(true);
            performFiltering.invoke(filter, "ikinci");
            assertEquals(2, adapter.getItemCount());
            // filter() runs both halves, here at once on this thread, and leaves one of the two
            // items.
            filter.filter("ikinci");
            assertEquals(1, adapter.getItemCount());
        }
    }

    @Test
    public void hiddenItemIsStoredAndLeavesTheList() throws Exception {
        showList("Gizlenecek haber");

        // button_top asks for confirmation first. Clicking the positive button of the latest
        // AlertDialog confirms the hide.
        row(0).findViewById(R.id.button_top).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layOut();

        // The hidden first item leaves the list, the second moves up to position 0, and a
        // SilinenItem with the hidden title is stored.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ikinci haber", ((TextView) row(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals(1, Realm.getDefaultInstance().where(SilinenItem.class).equalTo("title", "Gizlenecek haber").findAll().size());
    }

    @Test
    public void longPressShowsTheItemInADialog() throws Exception {
        showList("Uzun basilan haber");

        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(row(0).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aTappedItemOpensInTheBrowserWithoutTokensAndInTheReaderForTwo() throws Exception {
        showList("Acilan haber");
        SharedPreferences tokens = activity.getSharedPreferences("get_makale_jeton", Context.MODE_PRIVATE);

        row(1).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // later tap's intent.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.invalid/2", opened.getStringExtra("link"));

        // With 4 tokens, the tap opens ArticleActivity with the link as intent data and spends 2
        // tokens, leaving 2.
        TokenPrefs.saveTokenCount(4, tokens);
        row(1).performClick();
        opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.invalid/2", opened.getDataString());
        assertEquals(2, TokenPrefs.getTokenCount(tokens));
    }
}
