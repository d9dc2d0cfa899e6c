/*
 * Holds feed address strings in a static list shared across the process; the singleton's addUrl
 * and addDefaultUrls append to it while the static getUrls returns it directly, so reading before
 * seeding yields an empty list.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class TurkishScienceFeedUrls {

    private static TurkishScienceFeedUrls instance = new TurkishScienceFeedUrls();
    private static ArrayList<String> urls = new ArrayList<>();

    private TurkishScienceFeedUrls() { }

    public static ArrayList<String> getUrls() {
        return urls;
    }

    public static TurkishScienceFeedUrls getInstance() {
        return instance;
    }

    public void addUrl(String url){
        urls.add(url);
    }

    /**
     * Appends eleven entries, at indices 0 through 10 when the list starts empty; repeated calls
     * append duplicates.
     */
    public void addDefaultUrls(){
        addUrl("https://www.fizikist.com/rss/");
        addUrl("https://www.muhendisol.com/feed/");
        addUrl("https://malzemebilimi.net/feed");
        addUrl("https://goster.co/bilim/feed");
        addUrl("https://www.gercekbilim.com/feed/");
        addUrl("https://nebulasayfa.blogspot.com/feeds/posts/default?alt=rss");
        addUrl("https://evrimagaci.org/rss.xml");
        addUrl("https://www.kozmikanafor.com/feed/");
        addUrl("https://www.evrenbilim.com/feed/");
        addUrl("https://tr.sputniknews.com/export/rss2/bilim/index.xml");
        addUrl("https://www.bilimcini.com/feed/");
    }

}
