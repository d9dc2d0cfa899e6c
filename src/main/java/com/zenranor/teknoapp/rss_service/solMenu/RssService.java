/*
 * Binds FeedService to RssFeedParser. isStopped reads this class's static cancelled flag, and
 * stopParser copies its value into RssFeedParser.closed.
 */
package com.zenranor.teknoapp.rss_service.solMenu;

import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is RssFeedParser.
 */
public class RssService extends FeedService<RssItem> {

    /**
     * Static, so every instance shares one value. While it is true, each request returns without
     * sending a result.
     */
    public static boolean cancelled = false;

    public RssService() {
        super("RssService");
    }

    @Override
    protected boolean isStopped() {
        return cancelled;
    }

    @Override
    protected void stopParser(boolean stopped) {
        RssFeedParser.closed = stopped;
    }

    @Override
    protected List<RssItem> parse(InputStream inputStream) throws Exception {
        // A new parser is made for each stream, so no parser state carries over between feeds.
        return new RssFeedParser().parse(inputStream);
    }
}
