/*
 * Reads an RSS document from a stream with an XmlPullParser and returns one RssItemAnasayfa per
 * complete item. Each item holds the channel title, the item's title, link, publication date cut
 * to 25 characters and the raw description text. parse configures the parser and calls parseItems,
 * which follows the event stream and gives each known tag to a reader that starts on the tag's
 * start event and ends on its end event. The list being filled is also kept in itemsRead, so a
 * failure part-way through the document still returns what was read.
 */
package com.zenranor.teknoapp.rss_service.tumHaberler;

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

class HaberlerRssParser {
    /**
     * A null namespace makes require compare only the event type and the tag name.
     */
    private final String namespace = null;

    private List<RssItemAnasayfa> parseItems(XmlPullParser parser) throws
            XmlPullParserException, IOException, ParseException {
        Boolean insideItem = false;
        int eventType = parser.getEventType();
        List<RssItemAnasayfa> rssItems = itemsRead = new ArrayList<RssItemAnasayfa>();
        // Filled from a title outside any item and kept for every later item; until it is set, no
        // item can be completed.
        String tumHaberlerTitle = null;
        String title = null;
        String link = null;
        String date = null;
        String metin = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    title = link = date = metin = null;
                } else if (parser.getName().equalsIgnoreCase("title")) {
                    if (insideItem)
                        title = parseTitle(parser);
                    else
                        tumHaberlerTitle = parseTitle(parser);
                } else if (parser.getName().equalsIgnoreCase("link")) {
                    if (insideItem)
                        link = parseLink(parser);
                } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                    if (insideItem) {
                        date = parsePubDate(parser);
                    }
                } else if (parser.getName().equalsIgnoreCase("description")) {
                    if (insideItem) {
                        metin = parseDescription(parser);
                    }
                }

            } else if (eventType == XmlPullParser.END_TAG
                    && parser.getName().equalsIgnoreCase("item")) {
                insideItem = false;
            }
            // Each reader stops on its end tag, so this call steps past it before the five fields
            // are checked.
            eventType = parser.next();
            // Checked after every event, so an item is added as soon as its last field arrives,
            // even before its end tag. An item missing a field is dropped when the next item start
            // clears the fields.
            if (tumHaberlerTitle != null && title != null && link != null
                    && date != null && metin != null) {
                RssItemAnasayfa item = new RssItemAnasayfa(tumHaberlerTitle, title, link, date, metin);
                rssItems.add(item);
                title = null;
                link = null;
                date = null;
                metin = null;

            }

        }
        return rssItems;
    }

    private String parseTitle(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "title");
        return title;
    }

    private String parseLink(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "link");
        String link = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "link");
        return link;
    }

    private String parsePubDate(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "pubDate");
        String pubDate = readText(parser);
        // Keeps the first 25 characters, ending at the seconds of a day-name, four-digit-year RFC
        // 822 date. Shorter text is kept whole.
        pubDate = pubDate.substring(0, Math.min(25, pubDate.length()));

        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");
        return pubDate;
    }

    private String parseDescription(XmlPullParser parser) throws
            IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        String description = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");
        // Returned as raw text, so any HTML markup in the description reaches the caller unparsed.
        return description;
    }

    /**
     * Gives an empty string for an empty element, leaving the parser on its end tag. Otherwise it
     * reads the text and moves to the next tag, which must be the end tag for the caller's require
     * to pass.
     */
    private String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Returns null only when the setup and then parseItems throw.
     */
    public List<RssItemAnasayfa> parse(InputStream inputStream) throws IOException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            // A cancelled read closes the streams without giving the parser any input, yet a parse
            // is still attempted.
            if(cancelled){
                inputStream.close();
                outputStream.close();

            }else{
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(inputStream, null);
                parser.nextTag();
            }
            try {
                return parseItems(parser);
            } catch (Exception e) {
                e.printStackTrace();
                // A read that stopped at a fault gives the items before it.
                return itemsRead;
            }

        } catch (IOException e) {
            // IOExceptions from setup or closing are rethrown unchecked; exceptions from the
            // parseItems call inside the try never reach here.
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, after a successful return as well, so the caller never has to
            // close the stream.
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // Second parse attempt after a failed setup, once the stream is closed
        try {
            return parseItems(parser);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static boolean cancelled = false;
    private OutputStream outputStream;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItemAnasayfa> itemsRead;

}
