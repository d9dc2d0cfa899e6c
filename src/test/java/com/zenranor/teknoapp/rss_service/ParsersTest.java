/*
 * Runs the app's RSS parsers over small XML documents built in the test and checks the fields and
 * number of RssItem objects they return. feed makes a two-item document, which
 * MediaContentRssParserTest also uses. counts joins item strings into a document and runs all
 * eleven parsers from parsers(), giving one size each. Parsers that cannot be built here are
 * reached through their service's parse method or the media-content test's public helper. Every
 * parser's static stop flag is cleared before it parses.
 */
package com.zenranor.teknoapp.rss_service;

import com.zenranor.teknoapp.model.RssItem;
import com.zenranor.teknoapp.rss_service.solMenu.RssFeedParser;
import com.zenranor.teknoapp.rss_service.solMenu.RssService;
import com.zenranor.teknoapp.rss_service.solMenuEncoded.EncodedRssFeedParser;
import com.zenranor.teknoapp.rss_service.solMenuEncoded.RssServiceEncoded;
import com.zenranor.teknoapp.rss_service.solMenuMediaContent.MediaContentRssParserTest;
import com.zenranor.teknoapp.rss_service.tumHaberler.RssServiceAnaSayfa;
import com.zenranor.teknoapp.rss_service.tumHaberlerBilim.RssServiceAnaSayfaBilim;
import com.zenranor.teknoapp.rss_service.tumHaberlerEncoded.RssServiceTumHaberlerEncoded;
import com.zenranor.teknoapp.rss_service.tumHaberlerEncodedBilim.BilimRssParser;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContent.RssServiceAnaSayfaMediaContent;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentBilim.RssFeedParserBilim;
import com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentYabanci.RssServiceAnaSayfaMediaContentYabanci;
import com.zenranor.teknoapp.rss_service.tumHaberlerYabaci.RssServiceAnaSayfaYabanci;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /** A feed of two items; EXTRA is put inside each item. */
    public static InputStream feed(String extra) {
        // A format template: each item passes its number to all four %d, giving title T1, link /1
        // and image 1.png for the first item, and the %d after the 1 in the time makes the two
        // items' hours differ.
        String item = "<item><title>T%d</title><link>https://example.org/%d</link>"
                + "<pubDate>Mon, 14 Dec 2026 1%d:00:00 GMT</pubDate>"
                + "<description><![CDATA[<p>text</p><img src=\"https://example.org/%d.png\">]]></description>"
                + extra + "</item>";
        // The content and media prefixes are declared on the root so that the extra elements
        // passed in by other tests parse as namespaced elements.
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
        assertEquals("Site", items.get(0).getChannelTitle());
        assertEquals("T1", items.get(0).getTitle());
        assertEquals("https://example.org/2", items.get(1).getLink());
        // The expected date ends before " GMT", so the parser drops the zone from the pubDate it
        // reads.
        assertEquals("Mon, 14 Dec 2026 11:00:00", items.get(0).getPubDate());
        // The picture comes from the img src inside the description's CDATA.
        assertEquals("https://example.org/1.png", items.get(0).getImageURL());
    }

    @Test
    public void contentEncodedItemsKeepTheirEncodedContent() throws Exception {
        EncodedRssFeedParser.closed = false;
        List<RssItem> items = new EncodedRssFeedParser().parse(
                feed("<content:encoded><![CDATA[<p><img src=\"https://example.org/big.png\"></p>]]></content:encoded>"));

        assertEquals(2, items.size());
        assertEquals("T2", items.get(1).getTitle());
        // The image read from content:encoded wins over the .png in the description: big.png, not
        // 2.png.
        assertEquals("https://example.org/big.png", items.get(1).getImageUrlFromDescription());
    }

    @Test
    public void itemsWithoutContentEncodedAreLeftOut() throws Exception {
        EncodedRssFeedParser.closed = false;
        // Both items of the plain feed lack content:encoded, so this parser returns an empty list
        // rather than null.
        assertEquals(0, new EncodedRssFeedParser().parse(feed("")).size());
    }

    /**
     * One shape for service methods, static helpers and lambdas, so parsers() can list them
     * together.
     */
    private interface Parse {
        List<?> parse(InputStream in) throws Exception;
    }

    private static Parse byService(FeedService<?> service) {
        // The flag is cleared before the method reference is taken, since parse runs later inside
        // counts.
        service.stopParser(false);
        return service::parse;
    }

    /** Every feed parser; those that are not public are reached through their services. */
    private static List<Parse> parsers() {
        RssFeedParserBilim.aborted = false;
        BilimRssParser.cancelled = false;
        // Eleven entries, so every expectation is nCopies(11, n); adding a parser here means
        // raising that 11 in each test.
        return List.of(byService(new RssService()), byService(new RssServiceEncoded()),
                MediaContentRssParserTest::parse, byService(new RssServiceAnaSayfa()),
                byService(new RssServiceAnaSayfaBilim()), byService(new RssServiceAnaSayfaYabanci()),
                byService(new RssServiceTumHaberlerEncoded()), in -> new BilimRssParser().parse(in),
                byService(new RssServiceAnaSayfaMediaContent()), in -> new RssFeedParserBilim().parse(in),
                byService(new RssServiceAnaSayfaMediaContentYabanci()));
    }

    private static final String DATE = "<pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate>";
    private static final String TEXT = "<description><![CDATA[<p>text</p>]]></description>";

    /** An item with the given date and description and every other field a parser takes. */
    private static String item(int n, String pubDate, String description) {
        // Every item carries content:encoded and media:content, so a parser that needs either
        // still finds it; an empty string for the date or description leaves that element out.
        return "<item><title>T" + n + "</title><link>https://example.org/" + n + "</link>" + pubDate
                + description + "<content:encoded><![CDATA[<p>text</p>]]></content:encoded>"
                + "<media:content url=\"https://example.org/" + n + ".jpg\"/></item>";
    }

    /** The number of items each parser gives for a feed of ITEMS (-1 for null). */
    private static List<Integer> counts(String... items) throws Exception {
        byte[] xml = ("<?xml version=\"1.0\"?><rss xmlns:content=\"c\" xmlns:media=\"m\"><channel>"
                + "<title>Site</title>" + String.join("", items) + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
        List<Integer> counts = new ArrayList<>();
        for (Parse parser : parsers()) {
            // Each parser gets a fresh stream over the same bytes, since reading consumes a
            // stream.
            List<?> parsed = parser.parse(new ByteArrayInputStream(xml));
            // -1 keeps a null result apart from an empty list.
            counts.add(parsed == null ? -1 : parsed.size());
        }
        return counts;
    }

    @Test
    public void everyParserKeepsAnItemWhoseDateIsShort() throws Exception {
        // One-digit day, no zone: 24 characters.
        assertEquals(Collections.nCopies(11, 2),
                counts(item(1, "<pubDate>Mon, 7 Dec 2026 10:00:00</pubDate>", TEXT), item(2, DATE, TEXT)));
    }

    /**
     * Only the third item has every field, so each parser must return exactly one.
     */
    @Test
    public void everyParserDropsItemsMissingAFieldWithoutMixingThem() throws Exception {
        // The first item has no description, the second no date: neither is added, nor a mix of both.
        assertEquals(Collections.nCopies(11, 1), counts(item(1, DATE, ""), item(2, "", TEXT), item(3, DATE, TEXT)));
    }

    /**
     * Expecting 1 rather than 2 means item 3, which follows the fault, is not kept either.
     */
    @Test
    public void everyParserKeepsTheItemsReadBeforeAFault() throws Exception {
        // Markup outside CDATA makes reading the second item's description fail.
        assertEquals(Collections.nCopies(11, 1),
                counts(item(1, DATE, TEXT), item(2, DATE, "<description><p>text</p></description>"), item(3, DATE, TEXT)));
    }
}
