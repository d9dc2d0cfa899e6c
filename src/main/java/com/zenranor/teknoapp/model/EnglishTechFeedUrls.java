/*
 * Keeps a single static list of feed address strings shared by every caller; addUrl and
 * addDefaultUrls, reached via getInstance, append to it, and the static getUrls returns the live
 * list.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class EnglishTechFeedUrls {
    private static EnglishTechFeedUrls instance = new EnglishTechFeedUrls();
    private static ArrayList<String> urls = new ArrayList<>();

    private EnglishTechFeedUrls() { }

    public static ArrayList<String> getUrls() {
        return urls;
    }

    public static EnglishTechFeedUrls getInstance() {
        return instance;
    }

    public void addUrl(String url){
        urls.add(url);
    }

    /**
     * Appends ten entries in fixed order, so after one call on an empty list they sit at indices 0
     * through 9.
     */
    public void addDefaultUrls(){
        addUrl("http://feeds2.feedburner.com/thenextweb");
        addUrl("https://www.androidpolice.com/feed/");
        addUrl("https://www.makeuseof.com/feed/");
        addUrl("https://www.androidpit.com/feed/main.xml");
        addUrl("http://feeds.mashable.com/Mashable");
        addUrl("https://www.gsmarena.com/rss-news-reviews.php3");
        addUrl("https://lifehacker.com/rss");
        addUrl("https://gizmodo.com/rss");
        addUrl("https://www.droid-life.com/feed/");
        addUrl("https://www.engadget.com/rss.xml");
    }

}
