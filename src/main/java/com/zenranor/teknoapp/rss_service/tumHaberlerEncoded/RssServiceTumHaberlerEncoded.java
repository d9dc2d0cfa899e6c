/*
 * Plugs EncodedRssParser into FeedService. isStopped reads the static cancelled field, and
 * stopParser mirrors the value it is given into EncodedRssParser.cancelled.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerEncoded;

import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is EncodedRssParser.
 */
public class RssServiceTumHaberlerEncoded extends FeedService<RssItemAnasayfa> {

    /**
     * Static, so one value covers every instance. At the start of each request, true means the
     * parser is cancelled and nothing is sent back.
     */
    public static boolean cancelled = false;

    public RssServiceTumHaberlerEncoded() {
        super("RssServiceTumHaberlerEncoded");
    }

    @Override
    protected boolean isStopped() {
        return cancelled;
    }

    @Override
    protected void stopParser(boolean stopped) {
        EncodedRssParser.cancelled = stopped;
    }

    @Override
    protected List<RssItemAnasayfa> parse(InputStream inputStream) throws Exception {
        // Every stream is parsed by its own new EncodedRssParser, so no parser state is shared
        // between feeds.
        return new EncodedRssParser().parse(inputStream);
    }
}
