/*
 * Fills the news lists of AnasayfaFragment, ScienceHomeFragment and ForeignNewsFragment from
 * Realm, either the full list or a title search, always ordered by "tarih" newest first. Each
 * method opens the default Realm, lets RealmNewsStore load its section, runs the query, builds a
 * new adapter and sets it directly on the fragment's static recycler view. Adapters, item lists
 * and the Realm live in static fields shared by all calls, and each call replaces them. The
 * fragment's static view and preference fields must already be set, because a null one throws
 * NullPointerException here.
 */
package com.zenranor.teknoapp.realmDB;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;

import com.zenranor.teknoapp.fragments.AnasayfaFragment;
import com.zenranor.teknoapp.fragments.ScienceHomeFragment;
import com.zenranor.teknoapp.fragments.ForeignNewsFragment;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;

import app.feed.adapter.RssItemAdapter;
import app.feed.adapter.NewsAdapter;
import app.feed.adapter.RssFeedAdapter;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class NewsListManager {
    @SuppressLint("StaticFieldLeak")
    private static RssItemAdapter mainAdapter;
    @SuppressLint("StaticFieldLeak")
    private static RssFeedAdapter foreignAdapter;
    @SuppressLint("StaticFieldLeak")
    private static NewsAdapter scienceAdapter;
    /**
     * Start as empty ArrayLists and are replaced by the live RealmResults of the latest search;
     * the load methods do not touch them.
     */
    private static List<RssItemAnasayfa> mainItems = new ArrayList<>();
    private static List<RssItemAnasayfaYabanci> foreignItems = new ArrayList<>();
    private static List<RssItemAnasayfaBilim> scienceItems = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static Realm realm;

    /**
     * text is passed with Case.INSENSITIVE against the "title" field. The list gets the same "tarih"
     * descending ordering as loadMain.
     */
    public static void searchMain(String text, SharedPreferences sharedPreferences) {
        // Kept in the shared static field, which every call overwrites with the instance it
        // obtains.
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);

        newsStore.loadHomeNews();
        RealmQuery<RssItemAnasayfa> q = realm.where(RssItemAnasayfa.class);
        q.beginGroup();
        // Substring match ignoring case: for text "mars", titles "Mars Mission" and "NEW MARS
        // ROVER" both match.
        q.contains("title", text, Case.INSENSITIVE);
        q.sort("tarih", Sort.DESCENDING);
        q.endGroup();
        mainItems = q.findAll();
        // Search uses the two-argument constructor, without the store's list that the load methods
        // pass, and the caller's preferences instead of the fragment's.
        mainAdapter = new RssItemAdapter(mainItems, sharedPreferences);
        AnasayfaFragment.feedRecycler.setAdapter(mainAdapter);
        // Called after setAdapter so the newly attached adapter redraws all rows.
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as searchMain for the science section: store load, case-insensitive title match,
     * newest first, a new NewsAdapter on ScienceHomeFragment.feedView.
     */
    public static void searchScience(String text, SharedPreferences sharedPreferences) {
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);
        newsStore.loadScienceNews();
        RealmQuery<RssItemAnasayfaBilim> q = realm.where(RssItemAnasayfaBilim.class);
        q.beginGroup();
        q.contains("title", text, Case.INSENSITIVE);
        q.sort("tarih", Sort.DESCENDING);
        q.endGroup();
        scienceItems = q.findAll();
        scienceAdapter = new NewsAdapter(scienceItems, sharedPreferences);
        ScienceHomeFragment.feedView.setAdapter(scienceAdapter);
        scienceAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps for foreign news, ending with a new RssFeedAdapter on
     * ForeignNewsFragment.newsRecyclerView.
     */
    public static void searchForeign(String text, SharedPreferences sharedPreferences) {
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);
        newsStore.loadForeignNews();
        RealmQuery<RssItemAnasayfaYabanci> q = realm.where(RssItemAnasayfaYabanci.class);
        q.beginGroup();
        q.contains("title", text, Case.INSENSITIVE);
        q.sort("tarih", Sort.DESCENDING);
        q.endGroup();
        foreignItems = q.findAll();
        foreignAdapter = new RssFeedAdapter(foreignItems, sharedPreferences);
        ForeignNewsFragment.newsRecyclerView.setAdapter(foreignAdapter);
        foreignAdapter.notifyDataSetChanged();
    }

    public static void loadMain() {
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);
        newsStore.loadHomeNews();
        // The query runs on a separate getDefaultInstance call, not on the instance kept in the
        // static field, so the results belong to that instance.
        RealmQuery<RssItemAnasayfa> query = Realm.getDefaultInstance().where(RssItemAnasayfa.class);
        query.sort("tarih", Sort.DESCENDING);
        RealmResults<RssItemAnasayfa> results = query.findAll();
        // Gets the sorted results, the store's home list and the fragment's tokenPrefs; unlike the
        // other two load methods it leaves any placeholder as it is.
        mainAdapter = new RssItemAdapter(results, newsStore.getHomeNews(), AnasayfaFragment.tokenPrefs);
        AnasayfaFragment.feedRecycler.setAdapter(mainAdapter);
    }

    public static void loadScience() {
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);
        newsStore.loadScienceNews();
        RealmQuery<RssItemAnasayfaBilim> query = Realm.getDefaultInstance().where(RssItemAnasayfaBilim.class);
        query.sort("tarih", Sort.DESCENDING);
        RealmResults<RssItemAnasayfaBilim> results = query.findAll();
        // The placeholder is hidden before the adapter is set, even when the results are empty.
        ScienceHomeFragment.placeholder.setVisibility(View.GONE);
        scienceAdapter = new NewsAdapter(results, newsStore.getScienceNews(), ScienceHomeFragment.tokenPrefs);
        ScienceHomeFragment.feedView.setAdapter(scienceAdapter);
    }

    public static void loadForeign() {
        realm = Realm.getDefaultInstance();
        RealmNewsStore newsStore = new RealmNewsStore(realm);
        newsStore.loadForeignNews();
        RealmQuery<RssItemAnasayfaYabanci> query = Realm.getDefaultInstance().where(RssItemAnasayfaYabanci.class);
        query.sort("tarih", Sort.DESCENDING);
        RealmResults<RssItemAnasayfaYabanci> results = query.findAll();
        ForeignNewsFragment.placeholder.setVisibility(View.GONE);
        // Uses ForeignNewsFragment.jetonPrefs as its preferences, where the other two sections
        // read tokenPrefs.
        foreignAdapter = new RssFeedAdapter(results, newsStore.getForeignNews(), ForeignNewsFragment.jetonPrefs);
        ForeignNewsFragment.newsRecyclerView.setAdapter(foreignAdapter);
    }

}
