package com.zenranor.teknoapp.rss_service.solMenuMediaContent;

import com.zenranor.teknoapp.model.RssItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zenranor.teknoapp.rss_service.ParsersTest.feed;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaContentRssParserTest {

    @Test
    public void mediaContentItemsCarryTheMediaUrl() throws Exception {
        MediaContentRssParser.cancelled = false;
        List<RssItem> items = new MediaContentRssParser().parse(
                feed("<media:content url=\"https://example.org/media.jpg\" medium=\"image\"/>"));

        assertEquals(2, items.size());
        assertEquals("T1", items.get(0).getLink());
        assertEquals("https://example.org/media.jpg", items.get(0).getDescriptionUrl());
    }
}
