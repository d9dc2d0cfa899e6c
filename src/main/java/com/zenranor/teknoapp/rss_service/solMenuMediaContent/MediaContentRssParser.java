/*
 * Reads an RSS document from a stream with an XmlPullParser and turns each complete item into an
 * RssItem. Each RssItem holds the channel title, the item's title, link, shortened publication
 * date, its description parsed as HTML by Jsoup, and the url attribute of its media:content tag.
 * parse prepares the parser and hands it to parseItems, which walks the events and calls a reader
 * for each known tag; each reader starts on its tag's start event and leaves the parser on the
 * matching end tag. parseItems stores its list in itemsRead, so a failure part-way still yields
 * the items built before it.
 */
package com.zenranor.teknoapp.rss_service.solMenuMediaContent;

import android.util.Xml;

import com.zenranor.teknoapp.model.RssItem;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class MediaContentRssParser {
    /**
     * Passing null as the namespace to require makes it check only the event type and the tag
     * name.
     */
    private final String namespace = null;

    private List<RssItem> parseItems(XmlPullParser parser) throws
            XmlPullParserException, IOException, ParseException {
        // Fields stay set across events. An entry is built only once all six are non-null, and
        // afterwards, and when an item starts, only the per-item fields are cleared.
        Boolean insideItem = false;
        int eventType = parser.getEventType();
        List<RssItem> rssItems = itemsRead = new ArrayList<RssItem>();

        // Filled from a title met outside any item and never cleared afterwards, so no item can be
        // built until such a title has been read.
        String tumHaberlerTitle = null;
        String title = null;
        String link = null;
        String date = null;
        Document metin = null;
        String imgUrl = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    title = link = date = imgUrl = null;
                    metin = null;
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
                      else if (parser.getName().equalsIgnoreCase("media:content")) {
                    if (insideItem) {

                         imgUrl = parser.getAttributeValue(null, "url");

                    }
                }

            } else if (eventType == XmlPullParser.END_TAG
                    && parser.getName().equalsIgnoreCase("item")) {
                insideItem = false;
            }

            // The readers leave the parser on their end tag, so this call steps past it before the
            // completeness check below runs.
            eventType = parser.next();

            if (tumHaberlerTitle != null && title != null && link != null
                    && date != null && metin != null && imgUrl !=null) {

                RssItem item = new RssItem(tumHaberlerTitle, title, link, date, metin, imgUrl);
                rssItems.add(item);

                title = null;
                link = null;
                date = null;
                metin = null;
                imgUrl = null;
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
        // Keeps 25 characters: an RFC 822 date with a day name and four-digit year ends at the
        // seconds there, so the zone is dropped. Shorter text is kept whole.
        pubDate = pubDate.substring(0, Math.min(25, pubDate.length()));
        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");
        return pubDate;
    }

    private Document parseDescription(XmlPullParser parser) throws
            IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, namespace, "description");
        String description = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");

        // Jsoup builds a document shell even for empty text, so metin is non-null once a
        // description tag has been read.
        return  Jsoup.parse(description);
    }

    /**
     * An empty element gives END_TAG at once, so the result stays empty and the parser already
     * sits where the caller's require expects. After text, nextTag moves on to the next tag, and a
     * child element there makes the caller's END_TAG require throw.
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
    public List<RssItem> parse(InputStream inputStream) throws IOException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            // A cancelled read closes the streams without giving the parser any input, yet a parse
            // of that parser is still attempted.
            if(cancelled){
                inputStream.close();
                outputStream.close();
            }
            else{
                // Tags keep their prefixes with namespace processing off, a null encoding lets the
                // parser detect it, and nextTag moves to the root start tag.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(inputStream, null);
                parser.nextTag();}
            try {
                return parseItems(parser);
            } catch (Exception e) {
                e.printStackTrace();
                // A read that stopped at a fault gives the items before it.
                return itemsRead;
            }

        } catch (IOException e) {
            // An IOException from setup or closing reaches the caller unchecked; exceptions from
            // the parseItems call above are caught there instead.
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, the successful return included. It can be null
            // because the service passes openUrlStream's result, which is null when the connection
            // fails.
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

    /**
     * Static, so one value covers every instance; the service writes it at the start of each
     * request.
     */
    public static boolean cancelled = false;
    private OutputStream outputStream;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItem> itemsRead;

}
