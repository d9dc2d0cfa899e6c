package com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentBilim;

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
 * An item is added only once the channel title, title, link, pubDate, description and
 * media:content url are all set.
 */
public class RssFeedParserBilim {
    // We don't use namespaces
    private final String namespace = null;

    private OutputStream output;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItemAnasayfaBilim> itemsRead;

    /**
     * A public field that can be seen by other classes,
     * that will be used to tell the parser to stop it's execution
     * before it's done parsing.
     */
    public static boolean aborted = false;

    /**
     * Parses a RSS feed from an input stream.
     */
    public List<RssItemAnasayfaBilim> parse(InputStream in) throws IOException {
        // Created outside the try so that the second attempt below reuses the same parser and
        // position.
        XmlPullParser parser = Xml.newPullParser();
        try {

            // If the parsing process is aborted, the parser should return
            // and the input and output streams should be closed
            if (aborted) {
                in.close();
                output.close();
            } else {
                // If the parsing is not aborted, we can begin parsing
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(in, null);
                // Moves to the first start tag, so readItems begins at the root element.
                parser.nextTag();

            }
            try {
                return readItems(parser);
            } catch (Exception e) {
                e.printStackTrace();
                // A read that stopped at a fault gives the items before it.
                return itemsRead;
            }
        } catch (IOException e) {
            // Only an IOException from the setup escapes, wrapped as unchecked. Anything else
            // falls through to the second attempt.
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a successful return, so the stream is closed only after readItems
            // has finished.
            if (in != null)
                in.close();
        }
        // Second attempt after a failed setup; gives null if it fails again
        try {
            return readItems(parser);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String readLink(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "link");
        String link = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "link");

        return link;
    }

    private String readTitle(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "title");

        return title;
    }

    private String readDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        String desc = readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");

        return desc;
    }

    private String readPubDate(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "pubDate");
        // Keeps at most the first 25 characters. Shorter text is kept whole.
        String pubDate = readText(parser);
        pubDate = pubDate.substring(0, Math.min(25, pubDate.length()));
        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");

        return pubDate;
    }

    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = "";
        // An element without text, such as an empty tag, yields "". Otherwise nextTag leaves the
        // parser on the end tag that require checks.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }

        return text;
    }

    private List<RssItemAnasayfaBilim> readItems(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        String link = null;
        String title = null;
        String kanaltitle = null;
        String description = null;
        String pubDate = null;
        String mediaContent=null;
        // Titles read outside an item are taken as the channel title.
        Boolean insideItem = false;

        int parserState = parser.getEventType();
        // List which hold all posts
        List<RssItemAnasayfaBilim> items = itemsRead = new ArrayList<>();

        // Looping over the parsing, in order to populate the RSS
        // items holder
        while (parserState != XmlPullParser.END_DOCUMENT) {

            if (parserState == XmlPullParser.START_TAG) {
                // Names are compared ignoring case. With namespace processing off, media:content
                // arrives under its prefixed name.
                if (parser.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                    // A new item starts with none of the previous item's fields.
                    title = link = pubDate = description = mediaContent = null;
                } else if (parser.getName().equalsIgnoreCase("title")) {
                    if (insideItem)
                        title = readTitle(parser);
                    else
                        kanaltitle = readTitle(parser);
                } else if (parser.getName().equalsIgnoreCase("link")) {
                    if (insideItem)
                        link = readLink(parser);
                } else if (parser.getName().equalsIgnoreCase("pubDate")) {
                    if (insideItem)
                        pubDate = readPubDate(parser);
                } else if (parser.getName().equalsIgnoreCase("description")) {
                    if (insideItem)
                        description = readDescription(parser);
                } else if (parser.getName().equalsIgnoreCase("media:content")) {
                    if (insideItem)
                        mediaContent = parser.getAttributeValue(null,"url");
                }
            } else if (parserState == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("item")) {
                insideItem = false;
            }

            // Steps past the end tag that the read helpers stop on, before completeness is
            // checked.
            parserState = parser.next();

            // Once we got all needed tags and values from a item,
            // we will add it to the list and proceed further.
            // The channel title is kept for the following items.
            if (title != null && kanaltitle != null && link != null && pubDate != null && description != null && mediaContent!=null) {
                RssItemAnasayfaBilim item = new RssItemAnasayfaBilim(kanaltitle, title, link, pubDate,description, mediaContent);
                items.add(item);
                title = null;
                link = null;
                pubDate = null;
                description = null;
                mediaContent=null;
            }
        }
        return items;


    }
}
