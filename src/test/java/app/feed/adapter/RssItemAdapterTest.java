package app.feed.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Host;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.fragments.AnasayfaFragment;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.realmDB.FavoriActivity;
import com.zenranor.teknoapp.realmDB.m_Realm.SilinenItem;

import io.realm.Realm;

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

/** The home tab's rows, as Main shows them: star one and find it in Main's favourites, hide one and refresh. */
@RunWith(RobolectricTestRunner.class)
public class RssItemAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String hidden;

    /** The store outlives the test: the hidden title is taken back so later fetches list it again. */
    @After
    public void unhide() {
        Realm.getDefaultInstance().executeTransaction(r -> r.where(SilinenItem.class).equalTo("title", hidden).findAll().deleteAllFromRealm());
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Starts Main and runs it until the home tab has fetched and listed its news. */
    private Main openMain() throws Exception {
        context.getSharedPreferences("string_tum_haber", 0).edit().remove("anasayfaSet").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Host.runUntil(() -> context.getSharedPreferences("string_tum_haber", 0).contains("anasayfaSet"), 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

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
        View row = AnasayfaFragment.feedRecycler.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.item_title)).getText().toString();

        row.findViewById(R.id.button_delete).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_icon).getVisibility());

        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        FavoriActivity favorites = Robolectric.buildActivity(FavoriActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(titles(favorites.findViewById(R.id.rv), R.id.nameTxt).contains(title));
    }

    @Test
    public void hiddenRowLeavesTheListAndStaysOutAfterRefresh() throws Exception {
        openMain();
        View row = AnasayfaFragment.feedRecycler.getChildAt(0);
        String title = hidden = ((TextView) row.findViewById(R.id.item_title)).getText().toString();

        row.findViewById(R.id.button_top).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(titles(AnasayfaFragment.feedRecycler, R.id.item_title).contains(title));

        openMain();
        assertFalse(titles(AnasayfaFragment.feedRecycler, R.id.item_title).contains(title));
        assertEquals(0, Realm.getDefaultInstance().where(RssItemAnasayfa.class).equalTo("title", title).findAll().size());
    }
}
