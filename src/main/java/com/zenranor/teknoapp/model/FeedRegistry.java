/*
 * Collects FeedLink records, each built from a feed address, a YouTube API key and a channel id,
 * in one static list shared by the whole process. addFeed wraps its three arguments in a FeedLink
 * and appends it; addDefaultFeeds calls addFeed once per built-in entry, and getFeedAt reads back
 * a single record by position. Nothing here removes entries, so the list only grows, and getFeedAt
 * returns an empty list until the registry has been seeded.
 */
package com.zenranor.teknoapp.model;

import java.util.ArrayList;

public class FeedRegistry {
    /**
     * Created eagerly at class load, before feeds is initialised; the empty constructor never
     * touches feeds, so this ordering leads to no null access.
     */
    private static FeedRegistry instance = new FeedRegistry();
    /**
     * Static rather than per-instance, so every holder of the registry reads and writes the same
     * list; insertion order defines the indices that getFeedAt uses.
     */
    private static ArrayList<FeedLink> feeds = new ArrayList<>();

    /**
     * Private so the only instance is the one held in the static field; no setup is needed here.
     */
    private FeedRegistry(){

    }

    public static FeedRegistry getInstance() {
        return instance;
    }

    /**
     * Appends without looking for an existing equal link, so adding the same address twice gives
     * it two indices; the key and channel id are handed to FeedLink as given.
     */
    public void addFeed(String link, String YTApiKey, String YTChannelId){

        // No argument is validated here, so null or empty strings are stored just like any other
        // value.
        FeedLink feedLink = new FeedLink(link, YTApiKey, YTChannelId);
        feeds.add(feedLink);

    }

    /**
     * Returns a new list holding one element or none: the record at index when index lies in
     * 0..size-1, otherwise an empty list, so callers can iterate the result without their own
     * bounds check.
     */
    public ArrayList<FeedLink> getFeedAt(int index){
        ArrayList<FeedLink> feedLinks = new ArrayList<>();
        // ArrayList.get throws IndexOutOfBoundsException for an index below 0 or at least size;
        // the catch turns that into the empty result instead of letting it propagate.
        try {
            feedLinks.add(feeds.get(index));
        }catch (Exception e){
            // The failure is only printed to standard error; the caller sees it solely as the
            // empty list.
            e.printStackTrace();
        }

        // Reached on both paths, so the method never returns null.
        return feedLinks;
    }

    /**
     * Registers 72 entries in fixed order, each with the same key argument and a channel id;
     * calling it again appends all 72 a second time, raising the size to 144.
     */
    public void addDefaultFeeds(){
        // First entry, at index 0 after seeding an empty registry.
        addFeed("https://www.donanimhaber.com/rss/tum/", "YOUR_YOUTUBE_API_KEY", "UCuIGUwADkifFezhVz0lukhD");
        addFeed("https://shiftdelete.net/feed", "YOUR_YOUTUBE_API_KEY", "UCoPe65G5Fk4rOE21SlkZRYZ");
        addFeed("https://www.teknoblog.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC3PnGlGipmogF28kG1V6LLW");
        addFeed("https://www.techinside.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC6h8lfkg_jddViMIfctYiip");
        addFeed("https://webrazzi.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC15qZTU-jxpIdF6HuIBijoO");
        addFeed("https://www.sabah.com.tr/rss/teknokulis.xml", "YOUR_YOUTUBE_API_KEY", "UCG7bilBGOhUzP7Oh6SvMSKA");
        addFeed("https://hwp.com.tr/feed", "YOUR_YOUTUBE_API_KEY", "UCyZR2GDbjO7-iBxdTH4V_IQ");
        addFeed("https://www.log.com.tr/feed/", "YOUR_YOUTUBE_API_KEY", "UCVuAB-DBgsxMrl-NwxZEY2w");
        addFeed("https://servis.chip.com.tr/chiponline.xml", "YOUR_YOUTUBE_API_KEY", "UC0QtOngzv7Ok8UnhX7ePh9o");
        addFeed("https://donanimarsivi.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCqY2B_Ydw6-X97dLJ0AZBzQ");
        addFeed("https://teknoseyir.com/feed", "YOUR_YOUTUBE_API_KEY", "UCQRHbLIH4GQWMDdVephEUyL");
        addFeed("https://teloji.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCqHZyrRd0bUOTOn4ZBiiPAk");
        addFeed("https://www.maxicep.com/rss", "YOUR_YOUTUBE_API_KEY", "UCkkXWspSS6UFBR5qd9WVTPV");
        addFeed("https://donanimgunlugu.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCEjKqn4tsOPq9egKtmvfDHT");
        addFeed("https://www.androidauthority.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCkdglBFNsMfQg8f5PaMVVEt");
        addFeed("https://thenextweb.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCxH90ZfkG-o3u2YB3-dRmRg");
        addFeed("https://feeds.feedburner.com/venturebeat/SZYF", "YOUR_YOUTUBE_API_KEY", "UCHFEou9pndBIAW5NA200TAQ");
        addFeed("https://www.androidpolice.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC4M6pJ2zfEQgMrgbjXYNeAS");
        addFeed("https://www.makeuseof.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCfXdejDvNviqilmJ9DvGuow");
        addFeed("http://feeds.androidcentral.com/androidcentral", "YOUR_YOUTUBE_API_KEY", "UC-vPQXSIlynRowNgNu4Ubhf");
        addFeed("https://gadgetstouse.com/feed", "YOUR_YOUTUBE_API_KEY", "UCk3eWT8H_Hyon__NqbiNqUg");
        addFeed("https://www.androidpit.com/feed/main.xml", "YOUR_YOUTUBE_API_KEY", "UCKPMOXjcOHqcZyHWZfB4p4Z");
        addFeed("http://feeds.mashable.com/Mashable", "YOUR_YOUTUBE_API_KEY", "UCY2Mydp9WV5DzOMRma0GKtt");
        addFeed("https://www.gsmarena.com/rss-news-reviews.php3", "YOUR_YOUTUBE_API_KEY", "UCfJi9ayqd1aoV39NvkMJdHQ");
        addFeed("https://lifehacker.com/rss", "YOUR_YOUTUBE_API_KEY", "UCXNwphBKF7JmSLhv93NG_fv");
        addFeed("https://thewirecutter.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCZun7bTqhF_JssgEezXhRXS");
        addFeed("https://gizmodo.com/rss", "YOUR_YOUTUBE_API_KEY", "UCeZii3GCZIMV2Cn7qRcnzOC");
        addFeed("https://www.droid-life.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCTGBHncizmXKmgvwwLh8UlQ");
        addFeed("https://www.engadget.com/rss.xml", "YOUR_YOUTUBE_API_KEY", "UC-0FN3eWAKLL32sMSoLDMQV");
        addFeed("https://the-gadgeteer.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC41z5v752PEFU5iFQy1ILco");
        addFeed("http://rss.cnn.com/rss/edition_technology.rss", "YOUR_YOUTUBE_API_KEY", "UCXYQaIFGrDerQ7lFMwSn-6s");
        addFeed("http://feeds.bbci.co.uk/news/technology/rss.xml", "YOUR_YOUTUBE_API_KEY", "UCxLEzTuGNScO1IHvXAosuIt");
        addFeed("https://www.androidheadlines.com/feed", "YOUR_YOUTUBE_API_KEY", "UCpsoJVVPRUL1KKeSFg4XZRQ");
        addFeed("https://www.theguardian.com/uk/technology/rss", "YOUR_YOUTUBE_API_KEY", "UCNew9fnPCyF2dihnGfOt2sP");
        addFeed("https://www.cnet.com/rss/all/", "YOUR_YOUTUBE_API_KEY", "UCRstD1q_FfH7i9LhpHd1dag");
        addFeed("https://phandroid.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC94t16PX_Awel5tcsqAUS7w");
        addFeed("https://androidcommunity.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCIB2JPKO2xAEKMJ8HbPQ-zY");
        addFeed("https://bestforandroid.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC4XJtSo6osrmzNAerlvz-PX");
        addFeed("https://www.technologyreview.com/stories.rss", "YOUR_YOUTUBE_API_KEY", "UCjq0Mo_qbFGwbiLRqISkwWt");
        addFeed("https://usabilitygeek.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCH5aXml1mNHTvwnTxSHGQOA");
        addFeed("https://www.techradar.com/rss", "YOUR_YOUTUBE_API_KEY", "UCSI_O4ZsVv6jAJWL9srZPtU");
        addFeed("https://feeds.feedburner.com/TechNewsTechTimes", "YOUR_YOUTUBE_API_KEY", "UC41z5v752PEFU5iFQy1ILco");
        addFeed("https://www.wired.com/feed/rss", "YOUR_YOUTUBE_API_KEY", "UCqutOQkwxKn05lRF39zkfql");
        addFeed("https://www.digitaltrends.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC7bFY5CIuXz8ExDGl_ouLRd");
        addFeed("https://beyinsizler.net/feed/", "YOUR_YOUTUBE_API_KEY", "UCnFuTNaFx469-9y00_iqfFw");
        addFeed("https://arkeofili.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCRiP3gqLwm0efp6LmNzissv");
        addFeed("https://tazemuhendis.net/feed", "YOUR_YOUTUBE_API_KEY", "UCjUr9AdXK4FJkILsGlMvx4G");
        addFeed("https://www.yerelbt.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCuFHKEnvcW_8wx-Iv0uwWAA");
        addFeed("https://www.gercekbilim.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCdxPD-hzzsD_08HyVjh5G6A");
        addFeed("https://malzemebilimi.net/feed", "YOUR_YOUTUBE_API_KEY", "UCAuDAEw8qJsMldfbX-nSjMO");
        addFeed("https://goster.co/bilim/feed", "YOUR_YOUTUBE_API_KEY", "UC41z5v752PEFU5iFQy1ILco");
        addFeed("https://nebulasayfa.blogspot.com/feeds/posts/default?alt=rss", "YOUR_YOUTUBE_API_KEY", "UC41z5v752PEFU5iFQy1ILco");
        addFeed("https://www.spacemagturkiye.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC1fWatsLO22no3gjijFnejd");
        addFeed("https://inovatifkimyadergisi.com/feed", "YOUR_YOUTUBE_API_KEY", "UCjVaOrLhb7ZsDC3NPC7wHJH");
        addFeed("https://evrenvebilim.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCFoNYCe5mL0NKXh6ReHbb2c");
        addFeed("https://noroblog.net/feed/", "YOUR_YOUTUBE_API_KEY", "UCdEftEHcpbxNdd9RqaYszbO");
        addFeed("http://uzayveevren.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC41z5v752PEFU5iFQy1ILco");
        addFeed("https://www.bilimvetekno.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC_3_Of9FenZkA5CXBJ6dqqQ");
        addFeed("https://www.matematiksel.org/feed/", "YOUR_YOUTUBE_API_KEY", "UCrNj-e33fFU9JIE9voETeiI");
        addFeed("https://popsci.com.tr/feed/", "YOUR_YOUTUBE_API_KEY", "UCQycHIP16nNc-68hmY2rQba");
        addFeed("https://kayiprihtim.com/feed/", "YOUR_YOUTUBE_API_KEY", "UC3Ax1m74DJC9kUhvCDLT82H");
        addFeed("https://bilimvegelecek.com.tr/index.php/feed/", "YOUR_YOUTUBE_API_KEY", "UCK-lMluJsclZn2dkGKoSlIw");
        addFeed("https://www.herkesebilimteknoloji.com/feed", "YOUR_YOUTUBE_API_KEY", "UCgptoWlXixhhT-mzoY1PrgZ");
        addFeed("https://tr.sputniknews.com/export/rss2/bilim/index.xml", "YOUR_YOUTUBE_API_KEY", "UCjPKuAX2vwhL3eTApBkJboo");
        addFeed("https://www.dijitalx.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCjVEwvaf9DbBXh4PBbolfsA");
        addFeed("https://rasyonalist.org/feed/", "YOUR_YOUTUBE_API_KEY", "UCfuHPxZw6DJVS7r66ls3g2r");
        addFeed("https://evrimagaci.org/rss.xml", "YOUR_YOUTUBE_API_KEY", "UCbhvrpAElLZsGfH5FqStj6S");
        addFeed("https://www.kozmikanafor.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCaBstweJd5Ejz1LsrbeZyHp");
        addFeed("https://www.evrenbilim.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCAcsX4mKixgmxbkNPYdb5hN");
        addFeed("https://takiyuddin.org/feed/", "YOUR_YOUTUBE_API_KEY", "UC9hRCnSyf-aYbp7KWGtNqzH");
        addFeed("https://www.bilimcini.com/feed/", "YOUR_YOUTUBE_API_KEY", "UCAP08tpbaXiwbXjcwmwxG_w");
        // Last entry, at index 71 after seeding an empty registry once; getFeedAt(71) returns it
        // and getFeedAt(72) returns an empty list.
        addFeed("https://bilimneguzellan.net/feed/", "YOUR_YOUTUBE_API_KEY", "UCUH5iAdxabyGtGL1y0IX3xO");
    }
}
