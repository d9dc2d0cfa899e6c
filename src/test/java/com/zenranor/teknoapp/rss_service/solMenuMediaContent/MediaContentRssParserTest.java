/*
 * Runs MediaContentRssParser over ParsersTest.feed with a media:content element added to each
 * item. It checks the item count, the title, and that getDescriptionUrl returns the media url
 * rather than the description's image.
 */
package com.zenranor.teknoapp.rss_service.solMenuMediaContent;

import com.zenranor.teknoapp.model.RssItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import static com.zenranor.teknoapp.rss_service.ParsersTest.feed;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaContentRssParserTest {

    /** For ParsersTest's cases over every parser, as this parser is not public. */
    public static List<RssItem> parse(InputStream in) throws IOException {
        // The flag is static, so it is cleared before every parse whatever an earlier test left in
        // it.
        MediaContentRssParser.cancelled = false;
        return new MediaContentRssParser().parse(in);
    }

    @Test
    public void mediaContentItemsCarryTheMediaUrl() throws Exception {
        MediaContentRssParser.cancelled = false;
        List<RssItem> items = new MediaContentRssParser().parse(
                feed("<media:content url=\"https://example.org/media.jpg\" medium=\"image\"/>"));

        assertEquals(2, items.size());
        assertEquals("T1", items.get(0).getTitle());
        assertEquals("https://example.org/media.jpg", items.get(0).getDescriptionUrl());
    }
}
