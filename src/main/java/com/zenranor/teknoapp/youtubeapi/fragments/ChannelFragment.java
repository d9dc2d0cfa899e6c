/*
 * Shows the latest videos of one YouTube channel in a list and opens DetailsActivity for a tapped
 * video. newInstance stores the key, channel id and list position in the arguments. onCreate reads
 * them and builds the search URL. onCreateView first binds an empty list, then starts
 * VideoSearchTask. The task fetches the URL off the main thread, then on the main thread parses
 * the JSON with parseVideos and installs a new adapter with the result. The back key is passed to
 * the host activity together with this fragment's position.
 */
package com.zenranor.teknoapp.youtubeapi.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.youtubeapi.DetailsActivity;
import com.zenranor.teknoapp.youtubeapi.adapters.PostAdapter;
import com.zenranor.teknoapp.youtubeapi.callbacks.ChannelHost;
import com.zenranor.teknoapp.youtubeapi.callbacks.VideoClickListener;
import com.zenranor.teknoapp.youtubeapi.models.Video;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment {



    /**
     * Set in onCreateView; showVideos dereferences it, so that method must not run before the view
     * is created.
     */
    private RecyclerView videoList = null;
    private PostAdapter adapter = null;



    /**
     * Each instance keeps its own key, channel and URL, read from its arguments in onCreate. They
     * serve its search task and the key sent to DetailsActivity.
     */
    private String apiKey, channelId, searchUrl;
    /**
     * Starts empty, so the first showVideos call shows no rows. It is replaced by the parse result
     * once the task finishes.
     */
    private ArrayList<Video> videos = new ArrayList<>();



    /**
     * Read from the "getpositionfragment" argument and handed back to the host when back is
     * pressed.
     */
    private int position;

    /**
     * Each call builds a new layout manager and adapter instead of updating the old ones, so the
     * list is redrawn from the given items.
     */
    private void showVideos(ArrayList<Video> list) {
        videoList.setLayoutManager(new LinearLayoutManager(
                getActivity()));
        adapter = new PostAdapter(
                getActivity(),
                list, new VideoClickListener() {
            @Override
            public void onVideoClick(Video video) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The extra key is the class's toString text, "class " plus the fully qualified
                // name, which the receiving activity must use to read the video back.
                intent.putExtra(Video.class.toString(), video);
                intent.putExtra("google_Api_Key",apiKey);
                startActivity(intent);
            }
                }



        );
        videoList.setAdapter(adapter);

    }
    /**
     * The keys written here must match those read in onCreate: "google_Api_Key", "channel_id" and
     * "getpositionfragment".
     */
    public static ChannelFragment newInstance(String apiKey, String channelId,int position) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putString("google_Api_Key", apiKey);
        args.putString("channel_id", channelId);
        args.putString("fragmenT", String.valueOf(fragment));
        args.putInt("getpositionfragment", position );
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Takes no parameters, publishes no progress, and returns the raw response body, or null after
     * an IOException.
     */
    private class VideoSearchTask extends AsyncTask<Void,String,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(searchUrl);
            try {
                HttpResponse response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                // The body is returned whatever the HTTP status. An error reply without an "items"
                // array therefore reaches parseVideos and yields an empty list.
                return EntityUtils.toString(entity);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null result makes onPostExecute do nothing, so the list keeps whatever it showed
            // before.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // onPostExecute runs on the main thread, which is why it can touch the RecyclerView
            // through showVideos.
            if (response != null) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    Log.e("response",jsonResponse.toString());
                    // The field is replaced by a new list, not appended to, so each completed
                    // search shows only its own results.
                    videos = parseVideos(jsonResponse);
                    showVideos(videos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the list only from entries whose id.kind is "youtube#video", skipping channel or
     * playlist results. A JSONException in any entry ends the whole loop. For example, if the
     * second of three items lacks "snippet", only the first video is returned.
     */
    public ArrayList<Video> parseVideos(JSONObject result) {
        ArrayList<Video> videos = new ArrayList<>();
        if (result.has("items")) {
            try {
                JSONArray resultArray = result.getJSONArray("items");
                for (int index = 0; index < resultArray.length(); index++) {
                    JSONObject video = resultArray.getJSONObject(index);
                    String videoId = "";
                    if (video.has("id")) {
                        JSONObject id = video.getJSONObject("id");
                        if (id.has("videoId"))
                            videoId = id.getString("videoId");

                        if (id.has("kind")) {
                            // Search results for channels or playlists carry other kind values and
                            // are dropped here.
                            if (id.getString("kind").equals("youtube#video")) {
                                Video newVideo = new Video();


                                JSONObject snippet = video.getJSONObject("snippet");
                                String title = snippet.getString("title");
                                String description = snippet.getString("description");
                                String date = snippet.getString("publishedAt");

                                // Uses the "high" thumbnail size. An entry without it throws and
                                // stops parsing of every later entry.
                                JSONObject thumb = snippet.getJSONObject("thumbnails").getJSONObject("high");
                                String thumbUrl = thumb.getString("url");


                                newVideo.setTitle(title);
                                newVideo.setDescription(description);
                                newVideo.setDate(date);
                                newVideo.setThumbnailUrl(thumbUrl);
                                newVideo.setVideoId(videoId);
                                videos.add(newVideo);
                            }
                        }


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videos;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try{
        // Without arguments, getArguments returns null. The exception is printed, and the key,
        // channel and URL fields stay null.
        position= getArguments().getInt("getpositionfragment");
        apiKey = getArguments().getString("google_Api_Key");
        channelId = getArguments().getString("channel_id");
            // Asks the search endpoint for snippet data on up to 50 of the channel's results,
            // newest first, which is the shape parseVideos reads.
            searchUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&order=date&channelId=" + channelId + "&maxResults=50&key=" + apiKey;
    }
        catch (Exception e)
    {e.printStackTrace();}
}




    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_channel, container, false);
        videoList=view.findViewById(R.id.mList_videos);

        // Installs an adapter at once, so the RecyclerView has one before the network result
        // arrives.
        showVideos(videos);
        // A new task is started each time the view is created, for example after returning from
        // the back stack.
        new VideoSearchTask().execute();

        // The view must be focusable and hold focus for its OnKeyListener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The object returned by getActivity() must implement ChannelHost, or the cast throws
        // ClassCastException when back is pressed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // handle back button's click listener
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((ChannelHost)getActivity()).onFragmentBack(null,position);

                    // Returning true consumes the key event, so the activity does not also handle
                    // it as a back press.
                    return true;
                }
                return false;
            }
        });


        return view;
    }

}
