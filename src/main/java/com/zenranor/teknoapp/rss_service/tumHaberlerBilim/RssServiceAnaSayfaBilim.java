/*
 * Connects FeedService to BilimRssParser. The service's static cancelled flag answers isStopped,
 * and stopParser writes BilimRssParser.cancelled.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerBilim;

import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is BilimRssParser.
 */
public class RssServiceAnaSayfaBilim extends FeedService<RssItemAnasayfaBilim> {

    /**
     * Static and shared by all instances. Each request checks it first and, while it is true,
     * returns without sending any list.
     */
    public static boolean cancelled = false;

    public RssServiceAnaSayfaBilim() {
        super("RssServiceAnaSayfaBilim");
    }

    @Override
    protected boolean isStopped() {
        return cancelled;
    }

    @Override
    protected void stopParser(boolean stopped) {
        BilimRssParser.cancelled = stopped;
    }

    @Override
    protected List<RssItemAnasayfaBilim> parse(InputStream inputStream) throws Exception {
        // A new BilimRssParser is made for each feed's stream, so parser state never carries over
        // between feeds.
        return new BilimRssParser().parse(inputStream);
    }
}
