/*
 * Runs as an IntentService that fetches the feed links named in the intent, parses each with
 * MediaContentRssParser, and sends the resulting lists of items to the ResultReceiver in extra
 * "receiver". With extra "all" true every link in "link" is read, otherwise only the first. When
 * the static cancelled flag is set, the parser is told so and no result is sent.
 */
package com.zenranor.teknoapp.rss_service.solMenuMediaContent;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.zenranor.teknoapp.model.RssItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RssServiceMediaContent extends IntentService {
    public RssServiceMediaContent() {
        super("RssService");
    }

    /**
     * Returns null when the URL is malformed or the connection fails, and parse then receives that
     * null.
     */
    private InputStream openUrlStream(String link) {
        try {
            URL url = new URL(link);
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            Log.w("RssApp", "Exception while retrieving the input stream", e);
            return null;
        }
    }

    private final Object lock = new Object();
    public static boolean cancelled = false;
    @Override
    public void onDestroy() {
        synchronized (lock) {
        }
        super.onDestroy();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        List<List<RssItem>> items = new ArrayList<List<RssItem>>();

        if(cancelled){
            MediaContentRssParser.cancelled=true;
        }else{
            MediaContentRssParser.cancelled=false;

        try {

            MediaContentRssParser parser = new MediaContentRssParser();
            if(intent.getBooleanExtra("all",false)){
                for(String link :intent.getStringArrayListExtra("link")){
                    try {
                        // A checked failure for one link is logged and the loop goes on. An
                        // unchecked one leaves the loop through the outer catch, but the lists
                        // gathered so far are still sent. The while removes every null list that
                        // parse returned.
                        items.add(parser.parse(openUrlStream(link)));

                        while(items.remove(null));
                    } catch (IOException e) {
                        Log.w(e.getMessage(), e);
                    }
                }
            }else{
                  try {
                        items.add(parser.parse(openUrlStream(intent.getStringArrayListExtra("link").get(0))));

                        while(items.remove(null));
                    } catch (IOException e) {
                        Log.w(e.getMessage(), e);
                    }
            }

        } catch (Exception e) {
            Log.w(e.getMessage(), e);
       }


        try{                // Final filtered listi result a gönderilmesi için kullanılan bundle
            Bundle bundle = new Bundle();
            bundle.putSerializable("items", (Serializable) items);
            // The result code is always 0, and a missing receiver throws here, where the failure
            // is only logged.
            intent.<ResultReceiver>getParcelableExtra("receiver").send(0, bundle);
        }catch(Exception e){
            e.printStackTrace();
        }
        }
    }
}
