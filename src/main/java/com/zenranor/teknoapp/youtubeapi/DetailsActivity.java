/*
 * Shows one Video passed in the intent and loads its comments in the background. onCreate reads
 * the Video and API key extras, fills in the title, date and description, binds a CommentAdapter
 * to the shared comments list, and starts CommentTask on the commentThreads URL. The task fetches
 * the response body off the main thread. onPostExecute, back on the main thread, turns the body
 * into Comment objects, appends them to that list and refreshes the adapter.
 */
package com.zenranor.teknoapp.youtubeapi;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.youtubeapi.adapters.CommentAdapter;
import com.zenranor.teknoapp.youtubeapi.models.Comment;
import com.zenranor.teknoapp.youtubeapi.models.Video;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A video of ChannelFragment: its title, date and description, and its comments from the YouTube
 * Data API (commentThreads). Tapping the title opens the video on YouTube (the player API is not
 * available).
 */
public class DetailsActivity extends AppCompatActivity {

    /**
     * Owned by the activity and shared with the adapter. Only onPostExecute adds to it, and the
     * adapter shows the new comments after notifyDataSetChanged.
     */
    private final ArrayList<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_details_activity);
        // The extra key is the Video class's toString(), so the sender must put the video under
        // the same key.
        final Video video = (Video) getIntent().getSerializableExtra(Video.class.toString());
        String apiKey = getIntent().getStringExtra("google_Api_Key");

        TextView title = findViewById(R.id.textViewTitle);
        title.setText(video.getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a watch URL built from the video id with ACTION_VIEW, letting the system
                // choose which app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + video.getVideoId())));
            }
        });
        ((TextView) findViewById(R.id.textViewDate)).setText(video.getDate());
        ((TextView) findViewById(R.id.textViewDes)).setText(video.getDescription());

        RecyclerView list = findViewById(R.id.mList_comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this, comments);
        list.setAdapter(adapter);

        // maxResults=50 limits the request to one page of up to 50 comment threads; no further
        // page is fetched.
        new CommentTask().execute("https://www.googleapis.com/youtube/v3/commentThreads?part=snippet&maxResults=50&videoId="
                + video.getVideoId() + "&key=" + apiKey);
    }

    private class CommentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Runs on a worker thread. An IOException gives null, which onPostExecute ignores.
                return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(urls[0])).getEntity());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) return;
            try {
                // A response without items, such as an error body, adds nothing. Each comment
                // comes from items[i].snippet.topLevelComment.snippet.
                JSONArray items = new JSONObject(result).optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet")
                            .getJSONObject("topLevelComment").getJSONObject("snippet");
                    // A missing name or text throws and stops the loop, keeping the comments
                    // already added. A missing picture URL gives null.
                    comments.add(new Comment(snippet.getString("authorDisplayName"),
                            snippet.getString("textDisplay"), snippet.optString("authorProfileImageUrl", null)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSON error, so any comments parsed before the error are still
            // shown.
            adapter.notifyDataSetChanged();
        }
    }
}
