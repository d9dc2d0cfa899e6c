/*
 * Reads an RSS feed from a stream with an Android pull parser and builds RssItemAnasayfa entries.
 * Each entry holds the channel title and the item's title, link, publication date, description and
 * content:encoded body. parse prepares the parser and closes the stream, while parseItems walks
 * the events and calls one helper per field. Each helper reads its element through readText and
 * returns with the parser on that element's end tag. itemsRead points at the list parseItems is
 * filling, which lets parse return the entries read before a failure.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerEncoded;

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

public class EncodedRssParser {
    /**
     * With a null namespace, require checks only the event type and the tag name.
     */
    private final String namespace = null;
    private OutputStream output;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItemAnasayfa> itemsRead;

    /**
     * Public and static, so a value set from outside applies to every instance; parse checks it
     * once, before setup.
     */
    public static boolean cancelled = false;

    private String parseDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        String description = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");
        return description;
    }

    private String parseContentEncoded(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Namespace processing is turned off in parse, so the parser reports the prefixed name
        // content:encoded as written and it matches here literally.
        parser.require(XmlPullParser.START_TAG, namespace, "content:encoded");
        String contentEncoded = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "content:encoded");
        return contentEncoded;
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
        // Cuts the value to its first 25 characters when longer; a 30-character value keeps 25,
        // and a 12-character one is unchanged.
        pubDate = pubDate.substring(0, Math.min(25, pubDate.length()));
        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");
        return pubDate;
    }

    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        // If the element holds text, the text is kept and nextTag moves to the end tag. An empty
        // element returns an empty string with the parser already on its end tag. If a child tag
        // comes first, the result is also empty and the caller's END_TAG require throws.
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

    public List<RssItemAnasayfa> parse(InputStream in) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            boolean ready = true;
            try {
                if (cancelled) {
                    in.close();
                    output.close();
                } else {
                    // Without this, getName would return only the local name, and the
                    // content:encoded checks would no longer match.
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

                    parser.setInput(in, null);
                    parser.nextTag();
                }
            } catch (IOException e) {
                // The stream is still closed by the finally block before this unchecked exception
                // propagates.
                throw new RuntimeException(e);
            } catch (Exception e) {
                e.printStackTrace();
                // A setup failure other than an IOException only clears ready, which skips the
                // first parse attempt.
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
            // Also runs before the returns inside the try, so the caller never gets a result with
            // the stream left open.
            if (in != null) {
                in.close();
            }

        }
        // One more parse attempt after a failed setup, with the stream already closed
        try {
            return parseItems(parser);
        } catch (Exception e) {
            e.printStackTrace();
            // When the retry also fails, the caller gets null rather than an empty list.
            return null;
        }
    }

    /**
     * Public, so a caller may pass its own parser; the walk starts from whatever event that parser
     * is on. It replaces itemsRead with a new list at each call.
     */
    public List<RssItemAnasayfa> parseItems(XmlPullParser parser)
            throws XmlPullParserException, IOException, ParseException {
        Boolean insideItem = false;
        int eventType = parser.getEventType();
        List<RssItemAnasayfa> items = itemsRead = new ArrayList<RssItemAnasayfa>();

        String channelTitle = null;
        String itemTitle = null;
        String itemPubDate = null;
        String itemDescription = null;
        String itemContentEncoded = null;
        String itemLink = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // The loop compares names without regard to case, but the helpers then require
                // exact spellings such as pubDate. A tag spelled another way is matched here and
                // then makes require throw.
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    itemTitle = itemLink = itemPubDate = itemDescription = itemContentEncoded = null;
                } else if (parser.getName().equalsIgnoreCase("title")) {
                    if (insideItem){
                        itemTitle = parseTitle(parser);
                    }else {
                        // Any title outside an item, including one after an item closes, replaces
                        // the channel title.
                        channelTitle = parseTitle(parser);
                    }
                } else if (parser.getName().equalsIgnoreCase("link")) {
                    if (insideItem) {
                        itemLink =  parseLink(parser);
                    }

                } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                    if (insideItem) {
                        itemPubDate =  parsePubDate(parser);
                    }
                }  else if (parser.getName().equalsIgnoreCase("description")) {
                    if (insideItem) {
                        itemDescription =  parseDescription(parser);
                    }
                }
                else if (parser.getName().equalsIgnoreCase("content:encoded")) {
                    if (insideItem) {
                        itemContentEncoded =  parseContentEncoded(parser);
                    }
                }


            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = false;
                }
            }

            // A helper leaves the parser on its element's end tag, so this call moves past that
            // tag before the next check.
            eventType = parser.next();
            // Checked after every event, so an entry is added as soon as its last field is read.
            // Item fields are cleared here and when an item starts, and the channel title is
            // kept.
            if (channelTitle != null && itemTitle != null && itemLink != null && itemPubDate != null && itemDescription != null && itemContentEncoded != null ) {

                // All six strings must be set, so an item lacking content:encoded or any other
                // field is skipped when the next item clears them. An empty element gives an empty
                // string, not null, and still counts.
                items.add(new RssItemAnasayfa(channelTitle, itemTitle,itemLink,itemPubDate,itemDescription ,
                       itemContentEncoded , null));

                itemTitle = null;
                itemLink = null;
                itemPubDate = null;
                itemDescription = null;
                itemContentEncoded = null;
            }
        }
        return items;
    }

}
