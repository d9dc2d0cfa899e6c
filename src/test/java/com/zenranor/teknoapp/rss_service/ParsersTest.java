package com.zenranor.teknoapp.rss_service;

import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.rss_service.solMenu.RssFeedParser;
import com.zenranor.teknoapp.rss_service.solMenuEncoded.EncodedRssFeedParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /** A feed of two items; EXTRA is put inside each item. */
    public static InputStream feed(String extra) {
        String item = "<item><title>T%d</title><link>https://example.org/%d</link>"
                + "<pubDate>Mon, 14 Dec 2026 1%d:00:00 GMT</pubDate>"
                + "<description><![CDATA[<p>text</p><img src=\"https://example.org/%d.png\">]]></description>"
                + extra + "</item>";
        String xml = "<?xml version=\"1.0\"?><rss xmlns:content=\"c\" xmlns:media=\"m\"><channel><title>Site</title>"
                + String.format(item, 1, 1, 1, 1) + String.format(item, 2, 2, 2, 2) + "</channel></rss>";
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void plainRssGivesEachItemWithItsChannelDateAndPicture() throws Exception {
        RssFeedParser.closed = false;
        List<RssItem> items = new RssFeedParser().parse(feed(""));

        assertEquals(2, items.size());
        // The parsers hand (channel, item title, url) to RssItem(title, link, channelTitle).
        assertEquals("Site", items.get(0).getTitle());
        assertEquals("T1", items.get(0).getLink());
        assertEquals("https://example.org/2", items.get(1).getChannelTitle());
        assertEquals("Mon, 14 Dec 2026 11:00:00", items.get(0).getPubDate());
        assertEquals("https://example.org/1.png", items.get(0).getImageURL());
    }

    @Test
    public void contentEncodedItemsKeepTheirEncodedContent() throws Exception {
        EncodedRssFeedParser.closed = false;
        List<RssItem> items = new EncodedRssFeedParser().parse(
                feed("<content:encoded><![CDATA[<p><img src=\"https://example.org/big.png\"></p>]]></content:encoded>"));

        assertEquals(2, items.size());
        assertEquals("T2", items.get(1).getLink());
        assertEquals("https://example.org/big.png", items.get(1).getImageUrlFromDescription());
    }

    @Test
    public void itemsWithoutContentEncodedAreLeftOut() throws Exception {
        EncodedRssFeedParser.closed = false;
        assertEquals(0, new EncodedRssFeedParser().parse(feed("")).size());
    }
}
