/*
 * Downloads one or more RSS feeds from the URLs in the intent's "link" list on the IntentService
 * worker thread. Each feed is parsed with BilimRssParser, and the resulting item lists go back
 * through the ResultReceiver passed as the "receiver" extra. The static cancelled flag is copied
 * into BilimRssParser.cancelled before anything else. When the flag is set, nothing is fetched and
 * no result is sent.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerEncodedBilim;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class RssServiceTumHaberlerBilimEncoded extends IntentService {
    final private Object lock = new Object();
    static public boolean cancelled;

    public RssServiceTumHaberlerBilimEncoded() {
        super("RssServiceTumHaberlerBilimEncoded");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<List<RssItemAnasayfaBilim>> lists = new ArrayList<>();

        if (cancelled){
            BilimRssParser.cancelled = true;
        }
        else {
            BilimRssParser.cancelled = false;
            try{
                BilimRssParser rssParser = new BilimRssParser();
                // With "all" true, every URL in the list is parsed in order; otherwise only the
                // first one is. An IOException for one URL is logged and the loop moves on to the
                // next.
                if (intent.getBooleanExtra("all", false)) {
                    for (String link : intent.getStringArrayListExtra("link")) {
                        try {
                            // parse can return null. The loop that follows calls remove(null)
                            // until it returns false, so the list that is sent holds only non-null
                            // item lists.
                            lists.add(rssParser.parse(openStream(link)));
                            while (lists.remove(null));
                        } catch (IOException e) {
                            Log.w(e.getMessage(), e);
                        }
                    }
                } else {
                    try {
                        lists.add(rssParser.parse(openStream(intent.getStringArrayListExtra("link").get(0))));
                        while (lists.remove(null));
                    } catch (IOException e) {
                        Log.w(e.getMessage(), e);
                    }
                }
            }catch (Exception e){
                // Any other exception ends the remaining URLs, but the lists gathered so far are
                // still sent below.
                Log.w(e.getMessage(), e);
            }
            try {
                Bundle bundle = new Bundle();
                // The receiver gets result code 0 with the list of lists under "items". If the
                // "receiver" extra is absent, the exception is only printed.
                bundle.putSerializable("items", lists);
                ResultReceiver receiver = intent.getParcelableExtra("receiver");
                receiver.send(0, bundle);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public InputStream openStream(String link) {
        try {
            return new URL(link).openConnection().getInputStream();
        } catch (IOException e) {
            // Log the exception information
            Log.w("RssApp", "Exception while retrieving the input stream", e);
            // The null stream is handed straight to parse by the caller.
            return null;
        }
    }
    @Override
    public void onDestroy() {
        synchronized (lock) {
        }
        super.onDestroy();
    }
}
