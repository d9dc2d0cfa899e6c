/*
 * Plugs YabanciRssParser into FeedService. The static stopped field drives isStopped, and
 * stopParser forwards its value to YabanciRssParser.cancelled.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerYabaci;

import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is YabanciRssParser.
 */
public class RssServiceAnaSayfaYabanci extends FeedService<RssItemAnasayfaYabanci> {

    /**
     * Static, so its value is shared across instances. When it is true at the start of a request,
     * the parser is cancelled and the receiver gets nothing.
     */
    public static boolean stopped = false;

    public RssServiceAnaSayfaYabanci() {
        super("RssServiceAnaSayfaYabanci");
    }

    @Override
    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void stopParser(boolean stopped) {
        YabanciRssParser.cancelled = stopped;
    }

    @Override
    protected List<RssItemAnasayfaYabanci> parse(InputStream inputStream) throws Exception {
        // Each stream gets a fresh YabanciRssParser, so nothing is reused from the previous feed.
        return new YabanciRssParser().parse(inputStream);
    }
}
