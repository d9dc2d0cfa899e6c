/*
 * Shares one list of feed address strings across the process; getInstance().addDefaultUrls() seeds
 * it and the static getUrls returns that same list.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class EngineeringFeedUrls {
    private static EngineeringFeedUrls instance = new EngineeringFeedUrls();
    private static ArrayList<String> urls = new ArrayList<>();

    private EngineeringFeedUrls() { }

    public static ArrayList<String> getUrls() {
        return urls;
    }

    public static EngineeringFeedUrls getInstance() {
        return instance;
    }

    public void addUrl(String url){
        urls.add(url);
    }

    /**
     * One call on an empty list leaves it with size 1.
     */
    public void addDefaultUrls(){
        addUrl("https://www.muhendisbeyinler.net/feed/");
    }

}
