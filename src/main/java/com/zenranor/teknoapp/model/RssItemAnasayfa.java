/*
 * Realm-stored feed entry. The constructors copy their arguments and parse the publication string
 * into tarih, the Date that compareTo uses to order items, oldest first. title is the primary key,
 * so it must not repeat among stored objects of this class. getImageURL takes the first img in the
 * encoded content, falls back to the description HTML, and then to the media content URL. Every
 * public getter and setter goes through a realmGet$ or realmSet$ accessor, which here reads or
 * writes the field directly.
 */
package com.zenranor.teknoapp.model;

import android.text.TextUtils;

import io.realm.RealmObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RssItemAnasayfa extends RealmObject implements Comparable<RssItemAnasayfa> {

    private Date tarih;
    @io.realm.annotations.PrimaryKey
    String title;
    public String channel_title;
    private String imageURLMediaContent;
    private String pubDate;
    private String description;
    private String link;

    private String encoded;

    /**
     * No constructor sets id, so it stays 0 until setId is called.
     */
    private int id;

    public RssItemAnasayfa() {
    }

    public RssItemAnasayfa(String channel_title, String title, String link, String pubDate, String description) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        // pubDate is stored on the line above because changePubdateFormat parses the field, not
        // its argument. A mismatched string throws ParseException before description is assigned.
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
    }

    public RssItemAnasayfa(String channel_title, String title, String link, String pubDate, String description, String imageURLMediaContent) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
        realmSet$imageURLMediaContent(imageURLMediaContent);
    }

    public RssItemAnasayfa(String channel_title, String title, String link, String pubDate, String description, String encoded, String imageURLMediaContent) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
        realmSet$encoded(encoded);
        realmSet$imageURLMediaContent(imageURLMediaContent);
    }

    /**
     * The pattern stops at minutes. For input that has seconds and a zone, parsing stops after the
     * minutes and ignores the rest, so seconds are dropped and the default zone applies. The
     * printed current time does not affect the result.
     */
    public Date changePubdateFormat(String pubDate) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm", Locale.ENGLISH);
        Date date = new Date();
        String tarih = dateFormat.format(date);
        System.out.println(tarih);

        return dateFormat.parse(realmGet$pubDate());
    }

    @Override
    public int compareTo(RssItemAnasayfa o) {
        // Throws NullPointerException when either item has no tarih, as with objects built by the
        // no-argument constructor.
        return (this.getDateTime().compareTo(o.getDateTime()));
    }

    public String getChannelTitle() {
        return realmGet$channel_title();
    }

    public Date getDateTime() {
        return realmGet$tarih();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getImageURL() {
        String imgSrc = null;
        String html = realmGet$encoded();
        // TextUtils.isEmpty counts both null and "" as missing, so description is used in either
        // case.
        if (TextUtils.isEmpty(html))
            html = realmGet$description();
        // A null html, or HTML with no img, throws inside this try because first() returns null.
        // imgSrc then stays null.
        try {
            // src of the first <img> in the HTML content
            imgSrc = org.jsoup.Jsoup.parse(html).select("img").first().attr("src");

        } catch (Exception ignored) {
              ignored.printStackTrace();

        }
        URL url = null;
        try {
            // src is used as written. A relative path or a null imgSrc has no protocol, so the
            // constructor throws and the media content URL is tried instead.
            url = new URL(imgSrc);
        } catch (MalformedURLException e) {
            // fall back to the media content URL
            try {
                url = new URL(getImageURLMediaContent());
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }

        // If both attempts failed, url is null. The NullPointerException from toString is caught
        // and the method returns null.
        try {
            return url.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getImageURLMediaContent() {
        return realmGet$imageURLMediaContent();
    }

    public String getLink() {
        return realmGet$link();
    }

    public String getPubDate() {
        return realmGet$pubDate();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setChannelTitle(String channelTitle) {
        realmSet$channel_title(channelTitle);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setImageURLMediaContent(String imageURLMediaContent) {
        realmSet$imageURLMediaContent(imageURLMediaContent);
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public void setPubDate(String pubDate) {
        realmSet$pubDate(pubDate);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String realmGet$channel_title() {
        return channel_title;
    }

    public void realmSet$channel_title(String channel_title) {
        this.channel_title = channel_title;
    }

    public String realmGet$encoded() {
        return encoded;
    }

    public void realmSet$encoded(String encoded) {
        this.encoded = encoded;
    }

    public Date realmGet$tarih() {
        return tarih;
    }

    public void realmSet$tarih(Date tarih) {
        this.tarih = tarih;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$imageURLMediaContent() {
        return imageURLMediaContent;
    }

    public void realmSet$imageURLMediaContent(String imageURLMediaContent) {
        this.imageURLMediaContent = imageURLMediaContent;
    }

    public String realmGet$pubDate() {
        return pubDate;
    }

    public void realmSet$pubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public String realmGet$link() {
        return link;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }
}
