/*
 * Checks RealmNewsStore against one Realm from Realm.getDefaultInstance(), which every store
 * object a test creates shares. A home-news batch saved twice is stored once, with a toast giving
 * the count and then a no-news message. A favourite Spacecraft starred twice hits the primary-key
 * constraint and is then deleted. A SilinenItem saved through saveDeletedItem can be queried by
 * its title.
 */
package com.zenranor.teknoapp.realmDB.m_Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.fragments.AnasayfaFragment;
import com.zenranor.teknoapp.model.RssItemAnasayfa;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shivam.developer.featuredrecyclerview.FeaturedRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class RealmNewsStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Realm realm = Realm.getDefaultInstance();

    @Test
    public void homeNewsSavedTwiceAreStoredOnceAndCountedOnce() {
        AnasayfaFragment.feedRecycler = new FeaturedRecyclerView(context);
        RealmNewsStore store = new RealmNewsStore(realm);
        store.loadHomeNews();
        // Taken after loadHomeNews so the last assertion counts only the rows this test adds: with
        // 5 already stored, both saves must leave 7.
        int before = store.getHomeNews().size();
        ArrayList<RssItemAnasayfa> batch = new ArrayList<>();
        for (String title : new String[]{"Kayıt testi 1", "Kayıt testi 2"}) {
            RssItemAnasayfa item = new RssItemAnasayfa();
            item.setTitle(title);
            batch.add(item);
        }

        // Each save uses a new store, so the duplicate is recognised from rows already in the
        // realm, not from state held by one store object; the first toast joins two string
        // resources around the count 2.
        new RealmNewsStore(realm).saveHomeNews(batch);
        assertEquals(context.getString(R.string.yerlihaberlerguncellendi) + 2 + context.getString(R.string.habereklendi),
                ShadowToast.getTextOfLatestToast());
        new RealmNewsStore(realm).saveHomeNews(batch);
        assertEquals(context.getString(R.string.yeniyerlihaberyok), ShadowToast.getTextOfLatestToast());
        // The first store sees rows written through the other two instances, and the second save
        // added nothing.
        assertEquals(before + 2, store.getHomeNews().size());
    }

    @Test
    public void favouriteIsSavedFoundAndRemovedWhenStarredAgain() {
        Spacecraft favourite = new Spacecraft();
        favourite.setName("Yıldızlı haber");
        favourite.setLink("http://example.invalid/haber");
        RealmNewsStore store = new RealmNewsStore(realm);

        assertTrue(store.saveSpacecraft(favourite));
        final RealmResults<Spacecraft> found = realm.where(Spacecraft.class).equalTo("name", "Yıldızlı haber").findAll();
        assertEquals("http://example.invalid/haber", found.get(0).getLink());

        try {
            // The first save returned true, but a repeated save throws instead of returning false.
            store.saveSpacecraft(favourite);
            fail("a second star must be refused");
        } catch (RealmPrimaryKeyConstraintException e) {
            // what the adapters do then: remove the favourite
            realm.executeTransaction(r -> found.get(0).deleteFromRealm());
        }
        // found is a live RealmResults taken before the deletion, so it reflects the removal
        // without a new query.
        assertEquals(0, found.size());
    }

    @Test
    public void hiddenItemIsFoundByItsTitle() {
        SilinenItem hidden = new SilinenItem();
        hidden.setTitle("Gizlenen haber");

        assertTrue(new RealmNewsStore(realm).saveDeletedItem(hidden));
        assertEquals(1, realm.where(SilinenItem.class).equalTo("title", "Gizlenen haber").findAll().size());
    }
}
