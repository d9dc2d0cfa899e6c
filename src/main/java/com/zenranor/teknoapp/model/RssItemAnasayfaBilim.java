/*
 * Realm-stored feed entry with the same shape as the other list item classes. Constructors fill
 * the string fields and derive tarih by parsing the stored publication string. compareTo sorts by
 * tarih, earliest first. title is the primary key and must be unique among stored objects of this
 * class. getImageURL picks an image address from the encoded HTML, else from the description, else
 * from the separate media content URL. All getters and setters route through realmGet$ and
 * realmSet$ accessors that read or write the fields directly.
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

public class RssItemAnasayfaBilim extends RealmObject implements Comparable<RssItemAnasayfaBilim> {

    private Date tarih;
    @io.realm.annotations.PrimaryKey
    String title;
    private String channel_title;
    private String imageURLMediaContent;
    private String pubDate;
    private String description;
    private String link;

    private String encoded;

    /**
     * Left at 0 by every constructor. Only setId changes it.
     */
    private int id;

    public RssItemAnasayfaBilim() {
    }

    public RssItemAnasayfaBilim(String channel_title, String title, String link, String pubDate, String description) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        // Order matters here: pubDate must already be stored, since changePubdateFormat reads the
        // field instead of its parameter. A mismatched format aborts the constructor with
        // ParseException.
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
    }

    public RssItemAnasayfaBilim(String channel_title, String title, String link, String pubDate, String description, String imageURLMediaContent) throws ParseException {
        realmSet$channel_title(channel_title);
        realmSet$title(title);
        realmSet$link(link);
        realmSet$pubDate(pubDate);
        realmSet$tarih(changePubdateFormat(realmGet$pubDate()));
        realmSet$description(description);
        realmSet$imageURLMediaContent(imageURLMediaContent);
    }

    public RssItemAnasayfaBilim(String channel_title, String title, String link, String pubDate, String description, String encoded, String imageURLMediaContent) throws ParseException {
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
     * Matches English abbreviations up to hours and minutes. Anything after the minutes, such as
     * seconds or an offset, is ignored, so the result has zero seconds in the default zone. The
     * formatted current time is only printed.
     */
    public Date changePubdateFormat(String pubDate) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm", Locale.ENGLISH);
        Date date = new Date();
        String tarih = dateFormat.format(date);
        System.out.println(tarih);

        return dateFormat.parse(realmGet$pubDate());
    }

    @Override
    public int compareTo(RssItemAnasayfaBilim o) {
        // Ascending by tarih. A null tarih on either side throws NullPointerException.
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
        // isEmpty is true for null as well as "", and both fall back to description.
        if (TextUtils.isEmpty(html))
            html = realmGet$description();
        // No img makes first() null, and a null html makes parse throw. Either way the exception
        // is caught and imgSrc remains null.
        try {
            // src of the first <img> in the HTML content
            imgSrc = org.jsoup.Jsoup.parse(html).select("img").first().attr("src");

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        URL url = null;
        try {
            // A null or relative imgSrc has no protocol and throws here. That sends the lookup to
            // the media content URL.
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

        // url is null only when both URL attempts failed. The caught NullPointerException then
        // yields a null return.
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
