/*
 * Fetches one or more RSS feeds on the IntentService worker thread, parses each one with
 * RssFeedParserBilim and sends the collected item lists back through a ResultReceiver taken from
 * the intent. The static stopped flag is checked for each intent. When it is set, nothing is
 * fetched and only the parser's static aborted flag is raised.
 */
package com.zenranor.teknoapp.rss_service.tumHaberlerMediaContentBilim;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RssServiceAnaSayfaMediaContentBilim extends IntentService {

    private final Object lock = new Object();

    public static boolean stopped = false;

    public RssServiceAnaSayfaMediaContentBilim() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<List<RssItemAnasayfaBilim>> lists = new ArrayList();
        if (!stopped) {
            // Clears an abort left by an earlier stopped intent, because the flag is static and
            // shared by every parser.
            RssFeedParserBilim.aborted = false;
            try {
                RssFeedParserBilim parser = new RssFeedParserBilim();
                // With "all" set, every URL in the "link" list is fetched in order. Otherwise only
                // the first is, so an empty list throws here and is caught below, leaving lists
                // empty.
                if (intent.getBooleanExtra("all", false)) {
                    for (String link : intent.getStringArrayListExtra("link")) {
                        try {

                            // Each parse result is added, then every null entry is removed, so
                            // only non-null lists are sent.
                            lists.add(parser.parse(openStream(link)));

                            while(lists.remove(null));
                        } catch (IOException ex) {

                            Log.w(ex.getMessage(), ex);
                        }
                    }

                } else {
                    try {

                        lists.add(parser.parse(openStream(intent.getStringArrayListExtra("link").get(0))));

                        while(lists.remove(null));
                    } catch (IOException ex) {
                        Log.w(ex.getMessage(), ex);
                    }
                }

            } catch (Exception e) {
                Log.w(e.getMessage(), e);
            }
            // Runs even when fetching failed, so the receiver can get an empty list.
            try {
                Bundle bundle = new Bundle();
                // The list is stored under the key "items" and sent with result code 0.
                bundle.putSerializable("items", (Serializable) lists);
                ResultReceiver receiver = intent.getParcelableExtra("receiver");
                receiver.send(0, bundle);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else
            // The service has been stopped before it was able to
            // fetch the RSS, so we abort the parsing.
            RssFeedParserBilim.aborted = true;
    }

    /**
     * Opens a input stream from the URL passed as a parameter.
     */
    public InputStream openStream(String url) {
        InputStream stream = null;
        try {
            // A failure is logged and gives null instead of throwing.
            stream = new URL(url).openConnection().getInputStream();

        } catch (IOException e) {
            Log.w("RssApp", "Exception while retrieving the input stream", e);

        }
        return stream;
    }

    @Override
    public void onDestroy() {
        // Takes the lock; IntentService then quits the worker thread.
        synchronized (this.lock) {
        }
        super.onDestroy();
    }


}
