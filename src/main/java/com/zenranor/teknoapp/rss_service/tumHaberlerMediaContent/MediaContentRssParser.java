/*
 * Turns an RSS XML stream into RssItemAnasayfa objects and takes each item's image from the url
 * attribute of its media:content element. parse prepares a pull parser on the stream and hands it
 * to readItems. readItems walks every event and gathers the fields of the current item, while the
 * read helpers each consume the text of one element. readItems publishes its list through
 * itemsRead as it goes, so parse can still return the items collected before a parse error. The
 * static cancelled flag makes parse close the stream instead of setting up the parser.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerMediaContent;

import android.util.Xml;

import com.zenranor.teknoapp.model.RssItemAnasayfa;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MediaContentRssParser {
    private final String namespace = null;

    /**
     * Static, so one value is shared by every instance; it is set from outside this class.
     */
    static public boolean cancelled;
    private OutputStream output;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItemAnasayfa> itemsRead;

    /**
     * Returns the item list, also the items before a fault, or null when the setup and the
     * fallback read fail. The stream is closed in the finally block before any fallback read.
     */
    public List<RssItemAnasayfa> parse(InputStream inputStream) throws IOException {
        XmlPullParser parser = Xml.newPullParser();
        boolean ready = false;
        boolean parsed = false;
        List<RssItemAnasayfa> items = null;
        try {
            // Setup failures are split by type. An IOException escapes parse as a RuntimeException
            // after the finally block closes the stream. Any other exception leaves ready false,
            // so the fallback read at the end runs.
            try {
                if (cancelled) {
                    inputStream.close();
                    output.close();
                } else {
                    // With namespace processing off, prefixed names such as "media:content" come
                    // through as one literal name. That is why readItems compares against the full
                    // prefixed string.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    parser.setInput(inputStream, null);
                    // Moves to the first start tag, the root element, which is where readItems
                    // begins its walk.
                    parser.nextTag();
                }
                // Also reached on the cancelled path, so readItems still runs there on a parser
                // that was given no input.
                ready = true;
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ready) {
                try {
                    items = readItems(parser);
                    parsed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read that stopped at a fault gives the items before it.
                    items = itemsRead;
                    // Set even after a failure, so the fallback read is skipped whenever readItems
                    // was entered here.
                    parsed = true;
                }
            }
        } finally {
            // Runs whether setup or reading succeeded or threw, so the stream is closed before
            // parse returns or rethrows.
            if (inputStream != null) {
                inputStream.close();
            }
        }
        if (parsed) {
            return items;
        }
        // After a failed setup, read once more from wherever the parser stopped
        try {
            return readItems(parser);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * itemsRead is replaced first, so a later fault exposes only this read's items. A title
     * outside any item sets channelTitle, which every later item shares until another
     * channel-level title replaces it.
     */
    private List<RssItemAnasayfa> readItems(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        List items = itemsRead = new ArrayList<>();
        int eventType = parser.getEventType();

        String channelTitle = null;
        String title = null;
        String link = null;
        String pubDate = null;
        String description = null;
        String media = null;
        Boolean insideItem = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                // Tag names are matched case-insensitively, so "ITEM" and "Item" also start an
                // item.
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    title = link = pubDate = description = media = null;

                } else if (parser.getName().equalsIgnoreCase("title")) {

                    if (insideItem) {
                        title = readTitle(parser);
                    } else {
                        channelTitle = readTitle(parser);
                    }

                } else if (parser.getName().equalsIgnoreCase("link")) {
                    if (insideItem) {
                        link = readLink(parser);
                    }

                } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                    if (insideItem) {
                        pubDate = readPubDate(parser);

                    }

                } else if (parser.getName().equalsIgnoreCase("description")) {
                    if (insideItem) {
                        description = readDescription(parser);
                    }

                } else if (parser.getName().equalsIgnoreCase("media:content")) {
                    if (insideItem) {
                        // Only the attribute is read and the parser is not advanced. A
                        // media:content without a url attribute leaves media null, and that item
                        // is never built.
                        media = parser.getAttributeValue(null, "url");
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG
                    && parser.getName().equalsIgnoreCase("item")) {
                // A title met after this point and before the next item counts as the channel
                // title again.
                insideItem = false;
            }

            eventType = parser.next();
            // Checked after every event, so an item is built as soon as its last field arrives,
            // even before </item>. For example, once title, link, pubDate, description and a url
            // have all been read, the next pass adds the item. An item missing any of them is
            // dropped, and its partial fields are cleared at the next <item>.
            if (channelTitle != null && title != null && link != null && pubDate != null
                    && description != null && media != null) {
                RssItemAnasayfa item = new RssItemAnasayfa(channelTitle, title, link, pubDate,
                        description, media);

                // Clearing the five item fields stops one item's values from completing another.
                // channelTitle is kept for the rest of the feed.
                title = null;
                link = null;
                pubDate = null;
                description = null;
                media = null;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * require throws XmlPullParserException unless the parser sits on a <title> start tag, and
     * again unless readText left it on the matching end tag.
     */
    private String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
        String title = "";
        parser.require(XmlPullParser.START_TAG, namespace, "title");
        title = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "title");

        return title;
    }

    private String readPubDate(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "pubDate");
        // Keeps at most the first 25 characters; shorter text is kept whole.
        String pubDate = readText(parser);
        // For example, 31 characters of text are cut to 25, while 10 characters are kept
        // unchanged.
        pubDate = pubDate.substring(0, Math.min(25, pubDate.length()));
        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");

        return pubDate;
    }

    private String readLink(XmlPullParser parser) throws IOException, XmlPullParserException {
        String link = "";
        parser.require(XmlPullParser.START_TAG, namespace, "link");
        link = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "link");

        return link;
    }

    private String readDescription(XmlPullParser parser) throws IOException, XmlPullParserException {
        String description = "";
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        description = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");

        return description;
    }

    /**
     * For text content, next() lands on TEXT and nextTag() moves to the end tag. For an empty
     * element, next() already returns the end tag and "" is returned. Text followed by a child
     * element leaves the parser on that child's start tag, so the caller's end-tag require fails.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }
}
