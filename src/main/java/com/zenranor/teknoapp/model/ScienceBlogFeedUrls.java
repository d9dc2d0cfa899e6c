/*
 * Maintains a process-wide list of feed address strings behind one eagerly created instance;
 * getInstance().addDefaultUrls() fills it and the static getUrls exposes that very list, so an add
 * or remove by one caller is seen by all.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class ScienceBlogFeedUrls {
    private static ScienceBlogFeedUrls instance = new ScienceBlogFeedUrls();
    private static ArrayList<String> urls = new ArrayList<>();

    private ScienceBlogFeedUrls() { }

    public static ArrayList<String> getUrls() {
        return urls;
    }

    public static ScienceBlogFeedUrls getInstance() {
        return instance;
    }

    public void addUrl(String url){
        urls.add(url);
    }

    /**
     * Adds twelve entries in the order written; with no duplicate check, a second call leaves 24
     * entries in the list.
     */
    public void addDefaultUrls(){
        addUrl("https://inovatifkimyadergisi.com/feed");
        addUrl("https://popsci.com.tr/feed/");
        addUrl("https://evrenvebilim.com/feed/");
        addUrl("https://noroblog.net/feed/");
        addUrl("http://uzayveevren.com/feed/");
        addUrl("https://www.bilimvetekno.com/feed/");
        addUrl("https://nbeyin.com.tr/feed/");
        addUrl("https://www.dijitalx.com/feed/");
        addUrl("https://www.gelecekhane.com/feed/");
        addUrl("https://bilimvegelecek.com.tr/index.php/feed/");
        addUrl("https://www.herkesebilimteknoloji.com/feed");
        addUrl("https://takiyuddin.org/feed/");
    }

}
