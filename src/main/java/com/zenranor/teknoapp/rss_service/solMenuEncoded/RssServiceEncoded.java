/*
 * Ties FeedService to EncodedRssFeedParser. The stop check reads the static cancelled field, and
 * stopParser writes EncodedRssFeedParser.closed.
 */
package com.zenranor.teknoapp.rss_service.solMenuEncoded;

import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is EncodedRssFeedParser.
 */
public class RssServiceEncoded extends FeedService<RssItem> {

    /**
     * Shared by all instances and read once at the start of each request. While it is true,
     * requests send nothing.
     */
    public static boolean cancelled = false;

    public RssServiceEncoded() {
        super("RssServiceEncoded");
    }

    @Override
    protected boolean isStopped() {
        return cancelled;
    }

    @Override
    protected void stopParser(boolean stopped) {
        EncodedRssFeedParser.closed = stopped;
    }

    @Override
    protected List<RssItem> parse(InputStream inputStream) throws Exception {
        // Each stream gets its own EncodedRssFeedParser, so no parser state is reused between
        // feeds.
        return new EncodedRssFeedParser().parse(inputStream);
    }
}
