/*
 * Reads and writes the app's Realm data (spacecraft records, deleted items and three news types)
 * through one Realm instance given to the constructor. The load methods run findAll queries and
 * keep the live results in fields. The get methods copy those results into new ArrayLists, so each
 * load must run before its matching get. The find methods query the news tables directly by a
 * case-insensitive substring of channel_title. The save methods write inside executeTransaction
 * and record success in the shared lastSaveResult field. The news savers also keep running
 * per-type counts that decide which Toast is shown.
 */
package com.zenranor.teknoapp.realmDB.m_Realm;

import android.widget.Toast;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.MainApplication;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.NewsListManager;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;

public class RealmNewsStore {
    /**
     * Every query and transaction in this class uses this one instance, so each call must come
     * from a thread where that Realm instance may be used.
     */
    Realm realm;

    /**
     * These stay null until the matching load method runs; the get methods iterate them and throw
     * NullPointerException if called before that.
     */
    RealmResults<Spacecraft> spacecraftResults;
    RealmResults<RssItemAnasayfa> homeNewsResults;
    RealmResults<RssItemAnasayfaBilim> scienceNewsResults;
    RealmResults<RssItemAnasayfaYabanci> foreignNewsResults;

    /**
     * Shared by all five save methods and overwritten by each call, so it only describes the most
     * recent save. It is a Boolean rather than a boolean, so it starts out null.
     */
    Boolean lastSaveResult = null;
    /**
     * Each count is incremented once per item written by the matching save method and is not reset
     * anywhere in this class, so it holds the total across every call on this instance.
     */
    int homeNewsAddedCount = 0;
    int foreignNewsAddedCount = 0;
    int scienceNewsAddedCount = 0;

    public RealmNewsStore(Realm realm) {
        //realm Instance(içeriği) bu sınıfa geçiyor.
        this.realm = realm;
    }

    public ArrayList<Spacecraft> getSpacecrafts() {
        // The new list holds the same Realm-managed objects the results hold; only the list
        // container is new.
        ArrayList<Spacecraft> spacecraftList = new ArrayList<>();

        for (Spacecraft e : spacecraftResults) {
            spacecraftList.add(e);
        }
        return spacecraftList;

    }

    public ArrayList<RssItemAnasayfa> getHomeNews() {
        ArrayList<RssItemAnasayfa> homenewsList = new ArrayList<>();

        for (RssItemAnasayfa e : homeNewsResults) {
            homenewsList.add(e);
        }
        return homenewsList;

    }

    public ArrayList<RssItemAnasayfaBilim> getScienceNews() {
        ArrayList<RssItemAnasayfaBilim> scienceNewsList = new ArrayList<>();

        for (RssItemAnasayfaBilim e : scienceNewsResults) {
            scienceNewsList.add(e);
        }
        return scienceNewsList;

    }

    public ArrayList<RssItemAnasayfaYabanci> getForeignNews() {
        ArrayList<RssItemAnasayfaYabanci> foreignNewsList = new ArrayList<>();

        for (RssItemAnasayfaYabanci e : foreignNewsResults) {
            foreignNewsList.add(e);
        }
        return foreignNewsList;

    }


    //1-realm'den verileri çek
    public void loadSpacecrafts() {
        // findAll with no conditions returns every stored Spacecraft.
        spacecraftResults = realm.where(Spacecraft.class).findAll();

    }

    public void loadDeletedItems() {
        RealmResults<SilinenItem> deletedNewsResults = realm.where(SilinenItem.class).findAll();

    }

    public void loadHomeNews() {
        homeNewsResults = realm.where(RssItemAnasayfa.class).findAll();
    }

    public void loadScienceNews() {
        scienceNewsResults = realm.where(RssItemAnasayfaBilim.class).findAll();
    }

    public void loadForeignNews() {
        foreignNewsResults = realm.where(RssItemAnasayfaYabanci.class).findAll();
    }

    //2.realm'den aldığımız verilerin subArray'ini döner.

    public ArrayList<RssItemAnasayfa> findHomeNewsByChannel(String chanelTitle) {
        ArrayList<RssItemAnasayfa> subHomeNewsList = new ArrayList<>();

        // Matches when channel_title contains the argument anywhere, ignoring case; for example
        // "bil" matches a channel title "Bilim Haber". The group holds a single condition, so it
        // does not change the result. Unlike the load/get pairs, this runs a fresh query on each
        // call and needs no earlier load.
        RealmQuery<RssItemAnasayfa> query = realm.where(RssItemAnasayfa.class);

        query.beginGroup();
        query.contains("channel_title", chanelTitle, Case.INSENSITIVE);
        query.endGroup();

        RealmResults<RssItemAnasayfa> results = query.findAll();
        for (RssItemAnasayfa e : results) {
            subHomeNewsList.add(e);
        }

        return subHomeNewsList;

    }
    public ArrayList<RssItemAnasayfaBilim> findScienceNewsByChannel(String chanelTitle) {
        ArrayList<RssItemAnasayfaBilim> subScienceNewsList = new ArrayList<>();

        RealmQuery<RssItemAnasayfaBilim> query = realm.where(RssItemAnasayfaBilim.class);

        query.beginGroup();
        query.contains("channel_title", chanelTitle, Case.INSENSITIVE);
        query.endGroup();

        RealmResults<RssItemAnasayfaBilim> results = query.findAll();
        for (RssItemAnasayfaBilim e : results) {
            subScienceNewsList.add(e);
        }

        return subScienceNewsList;

    }
    public ArrayList<RssItemAnasayfaYabanci> findForeignNewsByChannel(String chanelTitle) {
        ArrayList<RssItemAnasayfaYabanci> subForeignNewsList = new ArrayList<>();

        RealmQuery<RssItemAnasayfaYabanci> query = realm.where(RssItemAnasayfaYabanci.class);

        query.beginGroup();
        query.contains("channel_title", chanelTitle, Case.INSENSITIVE);
        query.endGroup();

        RealmResults<RssItemAnasayfaYabanci> results = query.findAll();
        for (RssItemAnasayfaYabanci e : results) {
            subForeignNewsList.add(e);
        }

        return subForeignNewsList;

    }


    // 2-realm'e veri yaz
    public Boolean saveSpacecraft(final Spacecraft spacecraft) {
        // A null spacecraft returns false before any transaction starts.
        if (spacecraft == null) {
            lastSaveResult = false;
            return lastSaveResult;
        }

        //realm transationlar ile çalışır.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.copyToRealm(spacecraft);
                    lastSaveResult = true;

                } catch (RealmException e) {
                    e.printStackTrace();
                    lastSaveResult = false;
                }
            }

        });

        // Returns whatever lastSaveResult holds once executeTransaction returns. It reflects this save only if
        // execute has run by then.
        return lastSaveResult;
    }

    /**
     * Follows the same flow as saveSpacecraft: a null item returns false; otherwise one
     * copyToRealm inside a transaction sets the result.
     */
    public Boolean saveDeletedItem(final SilinenItem item) {
        if (item == null) {
            lastSaveResult = false;
            return lastSaveResult;
        }

        //realm transationlar ile çalışır.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.copyToRealm(item);
                    lastSaveResult = true;

                } catch (RealmException e) {
                    e.printStackTrace();
                    lastSaveResult = false;
                }
            }

        });

        return lastSaveResult;
    }

    public Boolean saveHomeNews(final ArrayList<RssItemAnasayfa> items) {
        // A null list skips the transaction and sets false, but control still reaches the Toast
        // branch below, which then reports on the total from earlier calls.
        if (items == null) {
            lastSaveResult = false;
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        for (RssItemAnasayfa e : items) {
                            // A failing item is caught here, skipped, and the rest are still
                            // written. The counter rises only for items whose copyToRealm call did not
                            // throw.
                            try {
                                realm.copyToRealm(e);
                                homeNewsAddedCount++;
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                        // Reached after the loop even when every item failed, because each failure
                        // was caught inside it. An empty list also ends here with true.
                        lastSaveResult = true;

                    } catch (RealmException e) {
                        e.printStackTrace();
                        lastSaveResult = false;
                    }

                }
            });
        }


        // Tests the running total rather than this call's additions. Example: 2 items added by an
        // earlier call and 0 now still takes this branch and shows the count 2.
        if (homeNewsAddedCount > 0) {
                       //set yenile
            NewsListManager.loadMain();

            // The message is the updated string, then the count, then the added string, joined
            // with no separators, so a count of 3 sits directly between the two strings.
            Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getResources().getString(R.string.yerlihaberlerguncellendi)  +homeNewsAddedCount + MainApplication.getAppContext().getResources().getString(R.string.habereklendi), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainApplication.getAppContext(),MainApplication.getAppContext().getResources().getString(R.string.yeniyerlihaberyok),  Toast.LENGTH_LONG).show();
        }

        // True whenever the transaction completed, however many items were actually written. False
        // only for a null list or a RealmException caught by the outer handler.
        return lastSaveResult;
    }

    /**
     * Same steps as saveHomeNews, using scienceNewsAddedCount, NewsListManager.loadScience and the
     * science strings.
     */
    public Boolean saveScienceNews(final ArrayList<RssItemAnasayfaBilim> items) {
        if (items == null) {
            lastSaveResult = false;
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        for (RssItemAnasayfaBilim e : items) {
                            try {
                                realm.copyToRealm(e);
                                scienceNewsAddedCount++;
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                        lastSaveResult = true;

                    } catch (RealmException e) {
                        e.printStackTrace();
                        lastSaveResult = false;
                    }

                }
            });
        }

        if (scienceNewsAddedCount > 0) {
            //set yenile
            NewsListManager.loadScience();

            Toast.makeText(MainApplication.getAppContext(),MainApplication.getAppContext().getResources().getString(R.string.bilimhaberlerguncellendi)  + scienceNewsAddedCount + MainApplication.getAppContext().getResources().getString(R.string.habereklendi), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getResources().getString(R.string.yenibilimhaberyok),  Toast.LENGTH_LONG).show();
        }

        return lastSaveResult;
    }

    /**
     * Same steps as saveHomeNews, using foreignNewsAddedCount, NewsListManager.loadForeign and the
     * foreign strings.
     */
    public Boolean saveForeignNews(final ArrayList<RssItemAnasayfaYabanci> items) {
        if (items == null) {
            lastSaveResult = false;
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        for (RssItemAnasayfaYabanci e : items) {
                            try {
                                realm.copyToRealm(e);
                                foreignNewsAddedCount++;
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                        lastSaveResult = true;

                    } catch (RealmException e) {
                        e.printStackTrace();
                        lastSaveResult = false;
                    }

                }
            });
        }

        if (foreignNewsAddedCount > 0) {
            //set yenile
            NewsListManager.loadForeign();

            Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getResources().getString(R.string.yabancihaberlerguncellendi)  + foreignNewsAddedCount + MainApplication.getAppContext().getResources().getString(R.string.habereklendi), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainApplication.getAppContext(), MainApplication.getAppContext().getResources().getString(R.string.yeniyabancihaberyok), Toast.LENGTH_LONG).show();
        }

        return lastSaveResult;
    }

}
