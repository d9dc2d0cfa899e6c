/*
 * Robolectric tests of the YouTube screens against StandInServer, which is started once for the
 * class. The tests cover ChannelFragment's video list, an empty channel, a row click after a
 * second channel fragment is added, DetailsActivity's comments, and the clearing of pictures when
 * CommentAdapter and PostAdapter rebind a row. Requests finish off the main thread, so awaitRows
 * sleeps and idles the main looper until the adapter reaches the expected size. The last test
 * toggles the shared GeneralSettings singleton and makes sure pictures are enabled again in
 * finally.
 */
package com.zenranor.teknoapp.youtubeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.youtubeapi.adapters.CommentAdapter;
import com.zenranor.teknoapp.youtubeapi.adapters.PostAdapter;
import com.zenranor.teknoapp.youtubeapi.fragments.ChannelFragment;
import com.zenranor.teknoapp.youtubeapi.models.Comment;
import com.zenranor.teknoapp.youtubeapi.models.Video;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.settings.GeneralSettings;

import stubs.server.StandInServer;

/** Channel videos and a video's comments, answered by the stand-in YouTube Data API. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeStandInTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once before all tests. The assertions rely on its answers: two videos for the
        // first channel id, none for the second, and two comments for video v1.
        StandInServer.start();
    }

    /** Idles the main looper until the list holds count rows (the request runs on a worker thread). */
    static RecyclerView.Adapter<?> awaitRows(RecyclerView list, int count) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds. On timeout it returns
        // whatever adapter is set, possibly null or of another size, and leaves the caller's
        // assertion to fail.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(50);
            // Runs the work the request posted back to the main thread, so adapter changes become
            // visible to the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter();
    }

    private RecyclerView channel(String channelId) {
        // A plain host activity. commitNow adds the fragment synchronously, so mList_videos can be
        // looked up right away.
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
        // Creates a row of view type 0 and binds position 1, which checks the second video's title
        // and not just the count.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Stand-in video 2", ((TextView) row.itemView.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void aVideoOpensWithItsOwnChannelsKeyAfterAnotherChannelOpens() throws Exception {
        RecyclerView list = channel("UCrIHVfDBhsyKcocOe8ntlvL");
        RecyclerView.Adapter adapter = awaitRows(list, 2);
        // channel() built the list inside the activity it created, so its context is that activity
        // and is reused to add a second fragment.
        AppCompatActivity activity = (AppCompatActivity) list.getContext();
        // The second fragment uses another key and channel. The row of the first list, bound and
        // clicked afterwards, must still start its intent with the first fragment's key.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ChannelFragment.newInstance("OTHER_KEY", "UCbGo24M3Tt4cCF31PmeWEKS", 1))
                .commitNow();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals("YOUR_YOUTUBE_API_KEY", shadowOf(activity).getNextStartedActivity().getStringExtra("google_Api_Key"));
    }

    @Test
    public void channelWithoutVideosShowsAnEmptyList() throws Exception {
        RecyclerView list = channel("UCbGo24M3Tt4cCF31PmeWEKS");
        // A count of 0 can already hold before the answer arrives, which would let awaitRows
        // return at once. The sleep gives the request time to finish first.
        Thread.sleep(500);
        assertEquals(0, awaitRows(list, 0).getItemCount());
    }

    @Test
    public void detailsShowTheVideoComments() throws Exception {
        Video video = new Video();
        video.setVideoId("v1");
        video.setTitle("Stand-in video 1");
        // DetailsActivity is expected to read the video under Video.class.toString() and the API
        // key under "google_Api_Key".
        Intent intent = new Intent().putExtra(Video.class.toString(), video).putExtra("google_Api_Key", "YOUR_YOUTUBE_API_KEY");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mList_comments);
        RecyclerView.Adapter adapter = awaitRows(list, 2);
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Stand-in comment one", ((TextView) row.itemView.findViewById(R.id.feedback)).getText().toString());
    }

    /** Binds a row to item 0, which has a picture, then to item 1 and returns its picture view. */
    private static SimpleDraweeView reboundPicture(RecyclerView.Adapter adapter, int pictureId, Runnable beforeRebind) {
        // The holder only needs a parent with an activity context to inflate its row into.
        FrameLayout list = new FrameLayout(Robolectric.setupActivity(AppCompatActivity.class));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        SimpleDraweeView picture = row.itemView.findViewById(pictureId);
        // Checks the test's premise that item 0 really gets a picture; otherwise a null controller
        // after rebinding would prove nothing.
        assertNotNull(picture.getController());
        beforeRebind.run();
        // Reuses the same holder, as recycling does; its picture view must drop item 0's image
        // rather than keep it.
        adapter.bindViewHolder(row, 1);
        return picture;
    }

    @Test
    public void aReboundRowWithoutAPictureDropsThePreviousOne() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Comment> comments = new ArrayList<>();
        comments.add(new Comment("Ayse", "Resimli", "https://yt3.ggpht.com/a.png"));
        // The second comment's null picture URL is the case under test.
        comments.add(new Comment("Mehmet", "Resimsiz", null));
        assertNull(reboundPicture(new CommentAdapter(context, comments), R.id.profile_image, () -> { }).getController());

        ArrayList<Video> videos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            videos.add(new Video());
            // Both videos have thumbnails, so in this case the settings switch, not a missing URL,
            // has to clear the picture.
            videos.get(i).setThumbnailUrl("https://i.ytimg.com/vi/v" + i + "/hq.png");
        }
        try {
            // Pictures are turned off in the settings while the list is shown.
            assertNull(reboundPicture(new PostAdapter(context, videos, null), R.id.ImageThumb,
                    () -> GeneralSettings.getInstance().toggle()).getController());
        } finally {
            // Runs even if the assertion fails, because GeneralSettings is a singleton shared with
            // other tests. It toggles only when pictures are off, so an enabled state is never
            // flipped.
            if (!GeneralSettings.getInstance().isEnabled()) GeneralSettings.getInstance().toggle();
        }
    }
}
