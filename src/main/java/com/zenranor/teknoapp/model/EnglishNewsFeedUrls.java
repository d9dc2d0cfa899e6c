/*
 * Holds one static, process-wide list of feed address strings; callers seed it through
 * getInstance().addDefaultUrls() and read it with the static getUrls, which returns an empty list
 * until seeding runs.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class EnglishNewsFeedUrls {
    private static EnglishNewsFeedUrls instance = new EnglishNewsFeedUrls();
    private static ArrayList<String> urls = new ArrayList<>();

    private EnglishNewsFeedUrls() { }

    public static ArrayList<String> getUrls() {
        return urls;
    }

    public static EnglishNewsFeedUrls getInstance() {
        return instance;
    }

    public void addUrl(String url){
        urls.add(url);
    }

    /**
     * Each call appends all four entries again, because addUrl never checks for duplicates.
     */
    public void addDefaultUrls(){
        addUrl("https://www.androidauthority.com/feed/");
        addUrl("https://www.wired.com/feed/rss");
        addUrl("http://rss.cnn.com/rss/edition_technology.rss");
        addUrl("https://www.theguardian.com/uk/technology/rss");
    }

}
