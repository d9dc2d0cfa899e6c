/*
 * Turns an RSS XML stream into a list of RssItem objects that carry, besides title, link, date and
 * description, the text of each item's content:encoded element. parse prepares an Android pull
 * parser with namespace processing off and passes it to readItems. readItems walks every event and
 * dispatches item field tags to read helpers, each of which checks its start tag, reads the text
 * through readText and stops on the end tag. The list is published through itemsRead while it
 * fills, so parse can return the partial result after a failure.
 */
package com.zenranor.teknoapp.rss_service.solMenuEncoded;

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

public class EncodedRssFeedParser {

    /**
     * Static, so every instance sees the same value; when true, parse closes the streams rather
     * than setting the parser's input.
     */
    public static boolean closed;
    private OutputStream output;
    /** The items the last read added, kept when it stops at a fault. */
    private List<RssItem> itemsRead;
    /**
     * Passed as null so require compares only the event type and tag name, never the namespace.
     */
    private final String namespace = null;


    private Document readDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "description");
        String description = this.readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "description");
        // Markup inside the description is parsed into a Jsoup document.
        return Jsoup.parse(description);
    }

    private String readContentEncoded(XmlPullParser parser) throws XmlPullParserException, IOException {
        // This matches only because namespace processing is off, which keeps the prefix in the
        // reported tag name.
        parser.require(XmlPullParser.START_TAG, namespace, "content:encoded");
        String contentEncoded = this.readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "content:encoded");
        // Unlike the description, this is returned as raw text and is not parsed into a document.
        return contentEncoded;
    }

    private String readLink(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "link");
        String link = this.readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "link");
        return link;
    }

    private String readPubDate(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "pubDate");
        // Keep at most the first 25 characters of the date
        String text = this.readText(parser);
        // A 40-character value is cut to 25 characters, while a shorter one comes back unchanged.
        String pubDate = text.substring(0, Math.min(25, text.length()));
        parser.require(XmlPullParser.END_TAG, namespace, "pubDate");
        return pubDate;
    }

    /**
     * Steps once past the start tag. Text is taken and nextTag moves to the closing tag; an empty
     * element yields the empty result with the parser already on its end tag, which keeps the
     * callers' end-tag check valid.
     */
    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private String readTitle(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, namespace, "title");
        String title = this.readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, "title");
        return title;
    }

    public List<RssItem> parse(InputStream inputStream) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            if (closed) {
                inputStream.close();
                output.close();
            }
            else {
                // With this off, content:encoded is reported under that literal name instead of a
                // local name plus namespace.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(inputStream, null);
                // Advances to the first start tag so readItems begins on the root element.
                parser.nextTag();
            }
            return readItems(parser);
        } catch (IOException e) {
            // The stream is still closed by the finally block before this is thrown.
            throw new RuntimeException(e);
        }
        catch (Exception ex){
            // Catches parse errors and unchecked exceptions. Because any readItems call on this
            // instance sets itemsRead, only a failure before the first read falls through to the
            // retry, and a setup failure on a later call returns the earlier list.
            ex.printStackTrace();
            // A read that stopped at a fault gives the items before it.
            if (itemsRead != null)
                return itemsRead;
        }
        finally {
            if(inputStream != null){
                // Runs before any return above reaches the caller.
                inputStream.close();
            }
        }
        // Second attempt after a failed setup; gives up with null
        try {
            // Resumes wherever the parser stopped.
            return readItems(parser);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure of the retry is reported by returning null.
            return null;
        }
    }


    public List<RssItem> readItems(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException{
        Boolean isItem = false;
        String title = null;
        String link = null;
        String pubDate = null;
        String name = null;
        Document description_doc = null;
        String content_encoded = null;
        int event = parser.getEventType();
        // This list is set as itemsRead first, so it stays reachable from parse if reading throws
        // partway.
        List<RssItem> rssItems = itemsRead = new ArrayList<>();

        while (event != XmlPullParser.END_DOCUMENT) {
                if(event == XmlPullParser.START_TAG){
                    if (parser.getName().equalsIgnoreCase("item")) {
                        isItem = true;
                        // A new item starts with none of the previous item's fields.
                        name = link = pubDate = content_encoded = null;
                        description_doc = null;
                    }
                    else if (parser.getName().equalsIgnoreCase("title")) {
                        // Titles outside items overwrite the feed title, so items completed later
                        // carry the newer value.
                        if (isItem)
                            name = this.readTitle(parser);
                        else
                            title = this.readTitle(parser);
                    }
                    else if (parser.getName().equalsIgnoreCase("link")) {
                        if (isItem)
                            link = this.readLink(parser);
                    }
                    else if (parser.getName().equalsIgnoreCase("pubDate")) {
                        if (isItem)
                            pubDate = this.readPubDate(parser);
                    }
                    else if (parser.getName().equalsIgnoreCase("description")) {
                        if (isItem) {
                            description_doc = this.readDescription(parser);
                        }
                    }
                    else if (parser.getName().equalsIgnoreCase("content:encoded")) {
                        if (isItem) {
                            // Any number of these inside one item keeps only the last.
                            content_encoded = this.readContentEncoded(parser);
                        }
                    }
                }
                else if(event == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase("item")){
                        isItem = false;
                }
            // Field end tags are already consumed by the read helpers, so this moves on to the
            // next sibling event.
            event = parser.next();
            // Checked after every event, so an item is added as soon as its last field arrives.
            // title is never cleared, so every item carries the same channel title. An item
            // without content:encoded, or any other field, is not added, and its leftover fields
            // are cleared when the next item starts.
            if(title != null && name != null && link != null && pubDate != null && description_doc != null && content_encoded != null){
                // The six-argument constructor receives the raw encoded content alongside the
                // parsed description.
                rssItems.add(new RssItem(title,name,link,pubDate,description_doc,content_encoded));
                name = null;
                link = null;
                pubDate = null;
                description_doc = null;
                // Every per-item field is nulled, so the condition cannot fire again until all six
                // are read afresh.
                content_encoded = null;
            }
        }
        return rssItems;
    }

}
