/*
 * Connects FeedService to HaberlerRssParser. isStopped returns the static stopped field, and
 * stopParser sets HaberlerRssParser.cancelled.
 */
package com.zenranor.teknoapp.rss_service.tumHaberler;

import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is HaberlerRssParser.
 */
public class RssServiceAnaSayfa extends FeedService<RssItemAnasayfa> {

    /**
     * A static flag checked at the start of every request. When it is true, the parser is
     * cancelled too and no list is sent.
     */
    public static boolean stopped = false;

    public RssServiceAnaSayfa() {
        super("RssServiceAnaSayfa");
    }

    @Override
    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void stopParser(boolean stopped) {
        HaberlerRssParser.cancelled = stopped;
    }

    @Override
    protected List<RssItemAnasayfa> parse(InputStream inputStream) throws Exception {
        // A fresh HaberlerRssParser handles each stream, so parser state never carries over from
        // one feed to the next.
        return new HaberlerRssParser().parse(inputStream);
    }
}
