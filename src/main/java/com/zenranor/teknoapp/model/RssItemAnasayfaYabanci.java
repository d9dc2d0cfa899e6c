/*
 * Realm-stored feed entry that, unlike its sibling classes, has no encoded content field.
 * Constructors set the text fields and parse the stored publication string into tarih, which
 * compareTo uses to sort oldest first. title is the primary key, so it must not repeat among
 * stored objects of this class. getImageURL takes the first img src in the description HTML and
 * falls back to the media content URL. Accessors go through realmGet$ and realmSet$ methods that
 * read or write the fields directly.
 */
package com.zenranor.teknoapp.model;

import io.realm.RealmObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RssItemAnasayfaYabanci extends RealmObject implements Comparable<RssItemAnasayfaYabanci> {

    private Date tarih;
    @io.realm.annotations.PrimaryKey
    String title;
    private String channel_title;
    private String imageURLMediaContent;
    private String pubDate;
    private String description;
    private String link;
    /**
     * Not set by any constructor, so it is 0 until setId is called.
     */
    private int id;

    public RssItemAnasayfaYabanci() {
    }

    public RssItemAnasayfaYabanci(String channel_title, String title, String link, String pubDate, String description) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        // Relies on pubDate being stored first, because changePubdateFormat parses the field and
        // ignores its argument. A bad format throws ParseException from the constructor.
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
    }

    public RssItemAnasayfaYabanci(String channel_title, String title, String link, String pubDate, String description, String imageURLMediaContent) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
        realmSet$imageURLMediaContent(imageURLMediaContent);
    }


    /**
     * Reads up to the minutes only. Trailing seconds or a zone offset are ignored, so the
     * resulting Date has zero seconds in the default zone.
     */
    public Date changePubdateFormat(String pubDate) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm", Locale.ENGLISH);
        Date date = new Date();
        String tarih = dateFormat.format(date);
        System.out.println(tarih);

        return dateFormat.parse(realmGet$pubDate());
    }

    @Override
    public int compareTo(RssItemAnasayfaYabanci o) {
        // Earliest first. Items without a tarih make this throw NullPointerException.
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
        String html = realmGet$description();

        // Only the description is searched. A null description or one without an img throws inside
        // this try, and imgSrc stays null.
        try {
            // src of the first <img> in the description HTML
            imgSrc = org.jsoup.Jsoup.parse(html).select("img").first().attr("src");

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        URL url = null;
        try {
            // A null or protocol-less src throws here and sends the lookup to the media content
            // URL.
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

        // When neither URL could be built, url is null, and the caught exception leads to a null
        // return.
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
