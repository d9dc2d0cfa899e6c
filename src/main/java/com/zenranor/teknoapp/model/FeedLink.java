/*
 * An immutable holder of three strings, set once in the constructor and read back through getters.
 */
package com.zenranor.teknoapp.model;

import java.io.Serializable;

/**
 * One feed entry of FeedRegistry: the feed URL, the YouTube API key and the YouTube channel id.
 * It travels in fragment arguments as an ArrayList, hence Serializable.
 */
public class FeedLink implements Serializable {

    /**
     * All three fields are final Strings, so the object can be serialised with no extra code.
     */
    private final String link;
    private final String YTApiKey;
    private final String YTChannelId;

    public FeedLink(String link, String YTApiKey, String YTChannelId) {
        this.link = link;
        this.YTApiKey = YTApiKey;
        this.YTChannelId = YTChannelId;
    }

    /**
     * Returns the feed URL as it was given to the constructor; nothing checks that it is well
     * formed.
     */
    public String getLink() {
        return link;
    }

    /** The YouTube API key. */
    public String getYTApiKey() {
        return YTApiKey;
    }

    /** The YouTube channel id. */
    public String getYTChannelId() {
        return YTChannelId;
    }
}
