/*
 * Reads an RSS feed from a stream with an Android pull parser and turns its items into
 * RssItemAnasayfaBilim entries. Each entry holds the channel title and the item's title, link,
 * publication date and description. parse sets up the parser, closes the stream and hands the
 * parser to parseItems, which walks the events and calls one small helper per field. Each helper
 * reads its element through readText and returns with the parser on that element's end tag.
 * parseItems records its list in itemsRead as it fills it, so parse can still return what was read
 * before a failure.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerBilim;

import android.util.Xml;

import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class BilimRssParser {
    /**
     * Null makes every require call skip the namespace check and match on the tag name alone.
     */
    private final String namespace = null;
    private OutputStream output;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItemAnasayfaBilim> itemsRead;

    /**
     * Static, so one setting is seen by every instance, and parse checks it once, before setup.
     */
    public static boolean cancelled = false;

    private String parseDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        String description = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");
        return description;
    }

    private List<RssItemAnasayfaBilim> parseItems(XmlPullParser parser)
            throws XmlPullParserException, IOException, ParseException {
        Boolean insideItem = false;
        int eventType = parser.getEventType();
        List<RssItemAnasayfaBilim> items = itemsRead = new ArrayList<>();

        String channelTitle = null;
        String itemTitle = null;
        String itemPubDate = null;
        String itemDescription = null;
        String itemLink = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Names match here without regard to case, but the helpers require the exact
                // spellings title, link, pubDate and description. A tag such as PUBDATE is matched
                // here and then fails require with an XmlPullParserException.
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    itemTitle = itemLink = itemPubDate = itemDescription = null;
                } else if (parser.getName().equalsIgnoreCase("title")) {
                    if (insideItem) {
                        itemTitle = parseTitle(parser);
                    } else {
                        // A title outside any item becomes the channel title, and any later one
                        // outside an item replaces it.
                        channelTitle = parseTitle(parser);
                    }
                } else if (parser.getName().equalsIgnoreCase("link")) {
                    if (insideItem) itemLink = parseLink(parser);

                } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                    if (insideItem) itemPubDate = parsePubDate(parser);
                } else if (parser.getName().equalsIgnoreCase("description")) {
                    if (insideItem) itemDescription = parseDescription(parser);
                }

            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = false;
                }
            }

            // After a helper the parser sits on the element's end tag, so this step moves past it
            // and the END_TAG branch never sees it.
            eventType = parser.next();
            // Checked after every event, so an entry is added as soon as its last field is read.
            // Item fields are cleared here and when an item starts. The channel title is
            // kept for the next entry.
            if (channelTitle != null && itemTitle != null && itemLink != null && itemPubDate != null && itemDescription != null) {

                // An item missing any field is never added, and its values are cleared when the
                // next item starts. An empty element still counts, since readText gives an empty
                // string rather than null.
                items.add(new RssItemAnasayfaBilim(channelTitle, itemTitle, itemLink,
                        itemPubDate, itemDescription));

                itemTitle = null;
                itemLink = null;
                itemPubDate = null;
                itemDescription = null;

            }
        }
        return items;
    }

    private String parseLink(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "link");
        String link = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "link");
        return link;
    }

    private String parsePubDate(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "pubDate");
        String pubDate = readText(parser);
        // Keeps at most 25 characters: a 31-character value keeps its first 25, and a 20-character
        // one is kept whole.
        pubDate = pubDate.substring(0, Math.min(25, pubDate.length()));
        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");
        return pubDate;
    }

    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        // Only a text event right after the start tag is taken, and nextTag then moves to the end
        // tag. An empty element gives an empty string with the parser already on its end tag. An
        // element whose first child is a tag also gives an empty string, and the caller's END_TAG
        // require then throws.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private String parseTitle(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "title");
        return title;
    }

    public List<RssItemAnasayfaBilim> parse(InputStream in) throws IOException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            boolean ready = true;
            try {
                if (cancelled) {
                    in.close();
                    output.close();
                } else {
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

                    // A null encoding lets the parser detect it. nextTag then moves to the first
                    // start tag, the channel or feed root.
                    parser.setInput(in, null);
                    parser.nextTag();
                }
            } catch (IOException e) {
                // The finally block still closes the stream before this unchecked exception leaves
                // the method.
                throw new RuntimeException(e);
            } catch (Exception e) {
                e.printStackTrace();
                ready = false;
            }

            if (ready) {
                try {
                    return parseItems(parser);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read that stopped at a fault gives the items before it.
                    return itemsRead;
                }
            }
        } finally {
            // Runs on every path out of the try, including the returns above, so the stream is
            // closed before any result reaches the caller.
            if (in != null) {
                in.close();
            }

        }
        // One more parse attempt after a failed setup, with the stream already closed
        try {
            return parseItems(parser);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
