/*
 * Provides one shared list of feed address strings: getInstance().addDefaultUrls() seeds it,
 * addUrl appends single entries, and the static getUrls returns that list itself rather than a
 * copy.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class TurkishTechFeedUrls {

    private static TurkishTechFeedUrls instance = new TurkishTechFeedUrls();
    private static ArrayList<String> urls = new ArrayList<>();

    private TurkishTechFeedUrls() { }

    public static ArrayList<String> getUrls() {
        return urls;
    }

    public static TurkishTechFeedUrls getInstance() {
        return instance;
    }

    public void addUrl(String url){
        urls.add(url);
    }

    /**
     * Six entries; each further call appends the same six again.
     */
    public void addDefaultUrls(){
        addUrl("https://www.donanimhaber.com/rss/tum/");
        addUrl("https://shiftdelete.net/rss-techapp");
        addUrl("https://www.teknoblog.com/feed/");
        addUrl("https://www.sabah.com.tr/rss/teknokulis.xml");
        addUrl("https://hwp.com.tr/feed");
        addUrl("https://www.log.com.tr/feed/");
    }

}
