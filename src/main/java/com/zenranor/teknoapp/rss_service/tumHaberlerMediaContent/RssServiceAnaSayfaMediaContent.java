/*
 * Plugs MediaContentRssParser into FeedService. The static stopped field answers isStopped, and
 * stopParser copies its argument into MediaContentRssParser.cancelled.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerMediaContent;

import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is MediaContentRssParser.
 */
public class RssServiceAnaSayfaMediaContent extends FeedService<RssItemAnasayfa> {

    /**
     * Static and shared across instances. onHandleIntent checks it before parsing anything and,
     * while it is true, returns without sending a result to the receiver.
     */
    public static boolean stopped = false;

    public RssServiceAnaSayfaMediaContent() {
        super("RssServiceAnaSayfaMediaContent");
    }

    @Override
    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void stopParser(boolean stopped) {
        MediaContentRssParser.cancelled = stopped;
    }

    @Override
    protected List<RssItemAnasayfa> parse(InputStream inputStream) throws Exception {
        // A separate MediaContentRssParser per stream, so parser state cannot leak from one feed
        // into the next.
        return new MediaContentRssParser().parse(inputStream);
    }
}
