/*
 * Holds one feed entry: title, link, channel name, the raw publication string with its parsed
 * Date, an optional description, and a jsoup Document kept for image lookup. Each constructor
 * parses pubDate through parseDate, so a string that does not match the pattern makes construction
 * throw ParseException. compareTo orders items by that parsed date, oldest first. The image
 * getters build a URL from the stored Document or from the description HTML, and return null when
 * none can be built.
 */
package com.zenranor.teknoapp.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RssItem implements Comparable<RssItem> {

    private int id;
    /**
     * Parsed form of pubDate. The no-argument constructor leaves it null, and compareTo then
     * throws.
     */
    Date dateTime;
    org.jsoup.nodes.Document element;
    private String channelTitle;
    private String title;
    private String link;
    private String pubDate;
    private String description;

    public RssItem() {
    }

    public RssItem(String channelTitle, String title, String link, String pubDate, org.jsoup.nodes.Document element) throws ParseException {
        this.channelTitle = channelTitle;
        this.title = title;
        this.link = link;
        this.pubDate = pubDate;
        // pubDate must be assigned before this call, because parseDate reads the field rather than
        // its argument.
        this.dateTime = parseDate(pubDate);
        this.element = element;
    }

    public RssItem(String channelTitle, String title, String link, String pubDate, org.jsoup.nodes.Document element, String description) throws ParseException {
        this.channelTitle = channelTitle;
        this.title = title;
        this.link = link;
        this.pubDate = pubDate;
        this.dateTime = parseDate(pubDate);
        this.element = element;
        this.description = description;
    }

    /**
     * Expects English weekday and month abbreviations, then day, year and time to the second. Text
     * after the seconds, such as a zone offset, is ignored, so the time is read in the device's
     * default zone. A string without seconds throws ParseException.
     */
    public Date parseDate(String pubDate) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String tarih = dateFormat.format(date);
        System.out.println(tarih);

        return dateFormat.parse(this.pubDate);
    }

    @Override
    public int compareTo(RssItem o) {
        return (this.getDateTime().compareTo(o.getDateTime()));
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public org.jsoup.nodes.Document getElement() {
        return element;
    }

    public int getId() {
        return id;
    }

    public String getImageURL() {
                // attr returns the src of the first matched img, or an empty string if there is
                // none. An empty or relative src makes the URL constructor throw, so url stays
                // null and the method returns null.
                String src = (element.select("img")).attr("src");
        URL url = null;
        try {
            url = new URL(src);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            return url.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getImageUrlFromDescription() {
        String html = description;
        // Jsoup.parse(html) gives no base URI, so abs:src turns a relative src into an empty
        // string. A null description or a missing img throws inside the try, and imgSrc stays
        // null. Both cases end in a null return.
        String imgSrc = null;
        try {
            // absolute src of the first <img> in the description HTML
            imgSrc = org.jsoup.Jsoup.parse(html).select("img").first().attr("abs:src");

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        URL url = null;
        try {
            url = new URL(imgSrc);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            return url.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the description itself, normalized by URL.toString, only when it is an absolute URL,
     * and null otherwise.
     */
    public String getDescriptionUrl() {
        String html = description;
        URL url = null;
        try {
            url = new URL(html);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            return url.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }
}
