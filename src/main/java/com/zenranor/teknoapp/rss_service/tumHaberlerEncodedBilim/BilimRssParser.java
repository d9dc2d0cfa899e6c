package com.zenranor.teknoapp.rss_service.tumHaberlerEncodedBilim;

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

/**
 * This class parses an XML RSS feed. An RSS feed is a list of items.
 */
public class BilimRssParser {

    /**
     * Null makes require() skip the namespace check and match on the tag name only.
     */
    private final String namespace = null;

    /**
     * Static and shared by all instances; while true, parse skips parser setup.
     */
    static public boolean cancelled;
    private OutputStream output;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItemAnasayfaBilim> itemsRead;

    /**
     * Returns the item list, also the items before a fault, or null when the setup and the
     * fallback read fail. The stream is closed in the finally block before any fallback read.
     */
    public List<RssItemAnasayfaBilim> parse(InputStream
                                                    inputStream) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        boolean ready = false;
        boolean parsed = false;
        List<RssItemAnasayfaBilim> items = null;
        try {
            try {
                if (cancelled) {
                    inputStream.close();
                    output.close();
                } else {
                    // With namespace processing off, a prefixed name such as content:encoded is
                    // matched as a literal tag name.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    parser.setInput(inputStream, null);
                    parser.nextTag();
                }
                ready = true;
            } catch (IOException e) {
                // I/O errors during setup escape unchecked; any other setup error leaves ready
                // false.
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
                    parsed = true;
                }
            }
        } finally {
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
     * Walks events until END_DOCUMENT. An item is added only once all six fields are set;
     * channelTitle stays set for every later item, while the other fields are cleared after each
     * add.
     */
    public List<RssItemAnasayfaBilim> readItems(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        List items = itemsRead = new ArrayList<>();
        int eventType = parser.getEventType();

        // Variables to hold the values of the RssItem in between parsing <item> and <\item>.
        String channelTitle = null;
        String title = null;
        String link = null;
        String pubDate = null;
        String description = null;
        String content = null;
        Boolean insideItem = false;
        // While the parser hasn't reached the end of this document keep working
        while (eventType != XmlPullParser.END_DOCUMENT) {

            // If the parser comes across a start tag.
            if (eventType == XmlPullParser.START_TAG) {

                // If the parser comes across an <item> tag enter the <item> context
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    title = link = pubDate = description = content = null;

                } else if (parser.getName().equalsIgnoreCase("title")) {
                    // If the parser is in the <item> context get that items title, otherwise get the
                    // channel title
                    if (insideItem) {
                        title = readTitle(parser);
                    } else {
                        channelTitle = readTitle(parser);
                    }

                    // If the parser comes across a <link> tag parse it and store it in link
                } else if (parser.getName().equalsIgnoreCase("link")) {
                    // If the parser is parsing an specific item it 'll have a link
                    if (insideItem) {
                        link = readLink(parser);
                    }

                    // If the parser comes across a <pubDate> tag parse it and store it in pubDate
                } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                    if (insideItem) {
                        pubDate = readPubDate(parser);
                    }

                    // If the parser comes across a <description> tag parse it and store it in description
                } else if (parser.getName().equalsIgnoreCase("description")) {
                    if (insideItem) {
                        description = readDescription(parser);
                    }
                    // If the parser comes across a <content:encoded> tag parse it and store it in content
                } else if (parser.getName().equalsIgnoreCase("content:encoded")) {
                    if (insideItem) {
                        content = readContent(parser);
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG
                    && parser.getName().equalsIgnoreCase("item")) {
                insideItem = false;
            }

            // The parser will keep looping until it has reached the end of this document
            eventType = parser.next();
            // Checked after next(), so an item is added on the event that follows the last field
            // it needs, not at its closing tag.
            if (channelTitle != null && title != null && link != null && pubDate != null
                    && description != null && content != null) {
                RssItemAnasayfaBilim item = new RssItemAnasayfaBilim(channelTitle, title, link,
                        pubDate, description, content, null);
                title = null;
                link = null;
                pubDate = null;
                description = null;
                content = null;
                items.add(item);
            }
        }
        return items;
    }

    private String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
        String title = "";
        parser.require(XmlPullParser.START_TAG, namespace, "title");
        title = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "title");

        return title;
    }

    private String readPubDate(XmlPullParser parser) throws IOException, XmlPullParserException {
        String pubDate = "";
        parser.require(XmlPullParser.START_TAG, namespace, "pubDate");
        // Keeps at most the first 25 characters; shorter text is kept whole.
        pubDate = readText(parser);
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

    // Parse the <description> tag from the item
    private String readDescription(XmlPullParser parser) throws IOException, XmlPullParserException {
        String description = "";
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        description = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");

        return description;
    }

    // Parse the <content:encoded> tag
    private String readContent(XmlPullParser parser) throws IOException, XmlPullParserException {
        String content = "";
        parser.require(XmlPullParser.START_TAG, namespace, "content:encoded");
        content = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "content:encoded");

        return content;
    }

    /**
     * Returns the element's text and leaves the parser on its end tag. For an empty element the
     * next event is already the end tag, so "" is returned without moving further. Text followed
     * by a child element makes nextTag throw.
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
