package com.zenranor.teknoapp.youtubeapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.youtubeapi.fragments.ChannelFragment;
import com.zenranor.teknoapp.youtubeapi.models.Video;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.StandInServer;

/** Channel videos and a video's comments, answered by the stand-in YouTube Data API. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YouTubeStandInTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Idles the main looper until the list holds count rows (the request runs on a worker thread). */
    static RecyclerView.Adapter<?> awaitRows(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter();
    }

    private RecyclerView channel(String channelId) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ChannelFragment.newInstance("YOUR_YOUTUBE_API_KEY", channelId, 0))
                .commitNow();
        return activity.findViewById(R.id.mList_videos);
    }

    @Test
    public void channelListsItsVideosFromTheStandIn() throws Exception {
        RecyclerView list = channel("UCrIHVfDBhsyKcocOe8ntlvL");
        RecyclerView.Adapter adapter = awaitRows(list, 2);
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Stand-in video 2", ((TextView) row.itemView.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void channelWithoutVideosShowsAnEmptyList() throws Exception {
        RecyclerView list = channel("UCbGo24M3Tt4cCF31PmeWEKS");
        Thread.sleep(500);
        assertEquals(0, awaitRows(list, 0).getItemCount());
    }

    @Test
    public void detailsShowTheVideoComments() throws Exception {
        Video video = new Video();
        video.setVideoId("v1");
        video.setTitle("Stand-in video 1");
        Intent intent = new Intent().putExtra(Video.class.toString(), video).putExtra("google_Api_Key", "YOUR_YOUTUBE_API_KEY");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mList_comments);
        RecyclerView.Adapter adapter = awaitRows(list, 2);
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Stand-in comment one", ((TextView) row.itemView.findViewById(R.id.feedback)).getText().toString());
    }
}
