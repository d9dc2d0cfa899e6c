/*
 * Template for the feed IntentServices. Subclasses supply a stop flag, a switch for the parser's
 * stop flag and a parse method. onHandleIntent runs once per intent on the worker thread: it opens
 * each URL, parses it and sends the collected lists back.
 */
package com.zenranor.teknoapp.rss_service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the feeds of the "link" extra with the service's parser on the IntentService worker
 * thread and sends one list per feed under "items" to the "receiver" extra, result code 0.
 */
public abstract class FeedService<T> extends IntentService {

    /**
     * IntentService uses name for its worker thread.
     */
    protected FeedService(String name) {
        super(name);
    }

    /** The service's static stop flag. */
    protected abstract boolean isStopped();

    /** Sets the parser's static stop flag. */
    protected abstract void stopParser(boolean stopped);

    /**
     * Turns one opened stream into a list of items. Any exception it throws is caught in
     * onHandleIntent.
     */
    protected abstract List<T> parse(InputStream inputStream) throws Exception;

    @Override
    protected void onHandleIntent(Intent intent) {
        List<List<T>> items = new ArrayList<>();
        if (isStopped()) {
            // Stopped: the parser is stopped too and nothing is sent.
            stopParser(true);
            return;
        }
        // The parser's stop flag is cleared before parsing, so a stop set by an earlier request
        // does not cut this one short.
        stopParser(false);
        try {
            // With "all", every link is parsed; otherwise only the first.
            if (intent.getBooleanExtra("all", false)) {
                // The links are read in order. With links [a, b, c], if parsing b throws an
                // IOException, it is logged and the loop goes on with c, giving two lists, for a
                // and c.
                for (String link : intent.getStringArrayListExtra("link")) {
                    try {
                        items.add(parse(openStream(link)));
                        while (items.remove(null));
                    } catch (IOException e) {
                        Log.w(e.getMessage(), e);
                    }
                }
            } else {
                try {
                    // Without "all", only index 0 is read. A missing list throws
                    // NullPointerException and an empty one throws IndexOutOfBoundsException; the
                    // outer catch logs both.
                    items.add(parse(openStream(intent.getStringArrayListExtra("link").get(0))));
                    while (items.remove(null));
                } catch (IOException e) {
                    Log.w(e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            // Any other exception, including one from a parser, ends parsing early, and control
            // still falls through to send what was collected so far.
            Log.w(e.getMessage(), e);
        }
        // Sent even when every feed failed (empty list).
        try {
            Bundle bundle = new Bundle();
            // The cast holds because items is an ArrayList, which is Serializable.
            bundle.putSerializable("items", (Serializable) items);
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            // If the receiver extra is missing, this line throws NullPointerException; the catch
            // prints it and no result is delivered.
            receiver.send(0, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the URL is malformed or cannot be opened.
     */
    private InputStream openStream(String link) {
        try {
            // MalformedURLException is an IOException, so a bad URL lands in the catch below as
            // well.
            return new URL(link).openConnection().getInputStream();
        } catch (IOException e) {
            Log.w("RssApp", "Exception while retrieving the input stream", e);
            return null;
        }
    }
}
