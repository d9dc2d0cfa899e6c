/*
 * Plugs RssFeedParserYabanci into FeedService. isStopped returns the static stopped field, and
 * stopParser stores its argument in RssFeedParserYabanci.aborted, which this parser uses in place
 * of closed or cancelled.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentYabanci;

import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.rss_service.FeedService;

import java.io.InputStream;
import java.util.List;

/**
 * The feed service whose parser is RssFeedParserYabanci.
 */
public class RssServiceAnaSayfaMediaContentYabanci extends FeedService<RssItemAnasayfaYabanci> {

    /**
     * A static flag shared by all instances of this service. Each request tests it before any
     * parsing and, when it is true, sends no result at all.
     */
    public static boolean stopped = false;

    public RssServiceAnaSayfaMediaContentYabanci() {
        super("RssServiceAnaSayfaMediaContentYabanci");
    }

    @Override
    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void stopParser(boolean stopped) {
        RssFeedParserYabanci.aborted = stopped;
    }

    @Override
    protected List<RssItemAnasayfaYabanci> parse(InputStream inputStream) throws Exception {
        // A new RssFeedParserYabanci per stream, so state left over from one feed never affects
        // the next one.
        return new RssFeedParserYabanci().parse(inputStream);
    }
}
