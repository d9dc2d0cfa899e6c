/*
 * Shows a full-screen sequence of stories passed in the launching intent, one image with header
 * text at a time, while a progress view times each story and reports every switch back through
 * onStoryChanged. Touches drive it in a fixed order: onPressed pauses progress and stops any
 * timer, onDrag starts a background timer thread, and onReleased uses the elapsed time to treat
 * the gesture as a tap or a hold. The timer thread and the UI callbacks share isPlaying,
 * elapsedMillis and thresholdReached without locking, and the thread posts its view changes back
 * to the UI thread. A separate swipe detector fed from dispatchTouchEvent handles the upward
 * swipe, which opens the current link through an ad launcher when tokens remain or through
 * WebActivity otherwise. A pull-dismiss layout closes the screen, and the first launch plays a
 * one-time tutorial.
 */
package com.zenranor.teknoapp.storyAppView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.MainApplication;
import com.zenranor.teknoapp.activity.TokenPrefs;
import com.zenranor.teknoapp.article.InterstitialAd;
import com.zenranor.teknoapp.storyAppView.utils.PullDismissLayout;
import com.zenranor.teknoapp.webview.WebActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.pwittchen.swipe.library.rx2.Swipe;
import com.github.pwittchen.swipe.library.rx2.SwipeListener;

import java.util.ArrayList;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.core.util.images.ImagePrefetcher;
import app.settings.GeneralSettings;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

/**
 * Full-screen story viewer. A short tap flips between stories, holding hides the header and pauses
 * progress, and the gesture handled in onSwipedUp() opens the current story's link.
 */
public class StoryPlayer extends AppCompatActivity implements StoryPlayerProgressView.ProgressListener, PullDismissLayout.Listener, com.zenranor.teknoapp.storyAppView.touch.TouchListener {
    /**
     * Replaced in onCreate by the intent's "storyImages" extra, which may be null; setupStories
     * checks for null and empty before wiring anything.
     */
    ArrayList<StoryItem> stories = new ArrayList<>();
    public String logTag = "Fresco";
    private boolean isPlaying = false;
    /**
     * Advanced by the timer thread in 100 ms steps while isPlaying holds, and reset to 0 by
     * onPressed and onReleased; 500 ms is the line between a tap and a hold.
     */
    private long elapsedMillis = 0;
    /**
     * Set once the hold passes 500 ms, so the header is hidden only once per hold, and cleared
     * when the timer loop ends.
     */
    private boolean thresholdReached = false;
    /**
     * Last drag position, read by onReleased to decide which screen half and vertical band a tap
     * landed in.
     */
    private float touchX = 0;
    private float touchY = 0;
    private int storyIndex = 0;
    private int screenWidth;
    private int screenHeight;
    private boolean isRightToLeft;
    private Thread playbackThread;
    StoryPlayerProgressView progressView;
    TextView userNameView;
    TextView timeView;
    TextView channelNameView;
    StoryLoader storyLoader;
    private SimpleDraweeView storyImage;
    String currentLink;
    private Swipe touchHandler;
    int storyId=0;
    /**
     * Private preference file holding the token count read and written through TokenPrefs.
     */
    private SharedPreferences prefs;
    private void startTimer() {
        // Each call builds a new thread that startPlayback then starts; the loop runs until
        // stopPlayback clears isPlaying, which it notices at its next check, up to 100 ms later.
        playbackThread = new Thread(() -> {
            while (isPlaying) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Worked example: after five ticks elapsedMillis reaches 500, so a finger held for
                // about half a second hides the header and pauses the bars.
                elapsedMillis += 100;
                if (elapsedMillis >= 500 && !thresholdReached) {
                    thresholdReached = true;
                    // View changes cannot be made from this background thread, so they are posted
                    // to the UI thread.
                    runOnUiThread(() -> {
                        progressView.pauseProgress();
                        setProgressVisibility(View.GONE);
                    });
                }
            }

            // Only a hold of 500 ms or more hid the header, so only such a hold brings it back.
            // Shorter holds are handled as taps in onReleased().
            thresholdReached = false;
            if (elapsedMillis < 500) return;
            runOnUiThread(() -> {
                setProgressVisibility(View.VISIBLE);
                progressView.resumeProgress();
            });
        });
    }

    private void setupStories() {
        // With no stories the progress view gets no listener or bars and the image gets no touch
        // listener, so nothing plays.
        if (stories == null || stories.size() <= 0) return;
        progressView.setStoryPlayerListener(this);
        // One bar per story; the progress view later reports each started index through
        // onStoryChanged.
        progressView.setProgressBarsCount(stories.size());
        setupTouchListener();
    }

    private void loadImage(int index) {
        try {
            // Images load only while this setting is enabled; otherwise the image view keeps
            // whatever it showed before.
            if (GeneralSettings.getInstance().isEnabled()) {
                ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(storyImage, stories.get(index).imageUrl));

                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(stories.get(index).imageUrl));
                // Fresco decodes the image downsampled toward a 640 by 480 target instead of at
                // full size.
                builder.setResizeOptions(new ResizeOptions(640, 480));
                builder.setLocalThumbnailPreviewsEnabled(true);
                // FULL_FETCH as the lowest permitted level lets the request go all the way to the
                // network.
                builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
                builder.setRequestPriority(Priority.HIGH);
                builder.setProgressiveRenderingEnabled(true);
                ImageRequest request = builder.build();
                ImagePipeline pipeline = Fresco.getImagePipeline();
                // Memory and disk caches are emptied before every fetch, so each story image is
                // fetched anew rather than served from cache.
                pipeline.clearMemoryCaches();
                pipeline.clearDiskCaches();
                pipeline.clearCaches();
                // The subscriber runs on CallerThreadExecutor, so its callbacks run on whichever
                // thread delivers the result.
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        pipeline.fetchDecodedImage(request, getBaseContext());
                try {
                    dataSource.subscribe(
                            new BaseBitmapDataSubscriber() {
                                @Override
                                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                    // Handle failure
                                }

                                @Override
                                public void onNewResultImpl(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        Log.d(logTag, "Bitmap data source returned success, but bitmap null.");
                                    }
                                }
                            },
                            CallerThreadExecutor.getInstance());
                } finally {
                    // The data source is closed right after subscribing; the image shown on screen
                    // comes from the controller built below, which issues the same ImageRequest
                    // itself.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }

                AbstractDraweeControllerBuilder controllerBuilder =
                        Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it for the new request where it
                // can.
                controllerBuilder.setOldController(storyImage.getController());
                ((PipelineDraweeControllerBuilder) controllerBuilder).setTapToRetryEnabled(true);
                controllerBuilder.setImageRequest(request);
                storyImage.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());
            }
        } catch (Exception ex) {
            // Any exception while building or submitting the request is logged, and the image view
            // keeps its previous controller.
            Log.w(ex.toString(), "Hata! Resim y\u00fcklenemedi.");
        }
    }

    private void previousStory() {
        // At the first story a backward tap does nothing.
        if (storyIndex <= 0) return;
        progressView.cancelProgress();
        // Pre-decrement: at index 3 this starts bar 2 and storyIndex becomes 2; the progress view
        // then reports the story through onStoryChanged.
        progressView.startProgress(--storyIndex);
    }

    private void startPlayback() {
        // The flag must be set before the thread starts, or its loop would end on the first check.
        isPlaying = true;
        startTimer();
        playbackThread.start();
    }

    /**
     * Only the channel name, time and bars are toggled; the user name stays visible during a hold.
     */
    private void setProgressVisibility(int visibility) {
        channelNameView.setVisibility(visibility);
        timeView.setVisibility(visibility);
        progressView.setVisibility(visibility);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // Returning true on ACTION_DOWN and ACTION_UP consumes them on the image view; the
        // activity still sees every event first through dispatchTouchEvent.
        storyImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    progressView.pauseProgress();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    progressView.resumeProgress();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Tutorial runs only on Lollipop and later, and is started only from onCreate on the first
     * launch.
     */
    private void showTutorialPrompts() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MaterialTapTargetPrompt.Builder photoPrompt = new MaterialTapTargetPrompt.Builder(this)
                        .setPrimaryText(R.string.habergorseli)
                        .setSecondaryText(R.string.habergorseliaciklama)
                        .setAnimationInterpolator(new FastOutSlowInInterpolator())
                        .setMaxTextWidth(R.dimen.max_prompt_width)
                        .setIcon(R.drawable.baseline_insert_photo_white_24dp)
                        .setTarget(R.id.storyImage)
                        .setClipToView(findViewById(R.id.activity_main))
                        .setBackgroundColour(Color.parseColor("#800000"))
                        .setCaptureTouchEventOutsidePrompt(false)
                        .setAutoDismiss(true);
                MaterialTapTargetPrompt headlinePrompt = new MaterialTapTargetPrompt.Builder(this)
                        .setPrimaryText(R.string.haberbaslik)
                        .setSecondaryText(R.string.haberbaslikaciklama)
                        .setAnimationInterpolator(new FastOutSlowInInterpolator())
                        .setMaxTextWidth(R.dimen.max_prompt_width)
                        .setIcon(R.drawable.baseline_short_text_white_24dp)
                        .setTarget(R.id.storyUserName)
                        .setClipToView(findViewById(R.id.activity_main))
                        .setBackgroundColour(Color.parseColor("#800000"))
                        .setCaptureTouchEventOutsidePrompt(false)
                        .setAutoDismiss(true)
                        .create();
                // Prompts are shown in the order they are added: headline, then image, then the
                // scroll target.
                MaterialTapTargetSequence tapSequence = new MaterialTapTargetSequence();
                tapSequence.addPrompt(headlinePrompt);
                tapSequence.addPrompt(photoPrompt);

                MaterialTapTargetPrompt scrollPrompt = new MaterialTapTargetPrompt.Builder(this)
                        .setPrimaryText(R.string.haberokuma)
                        .setSecondaryText(R.string.haberokumaaciklama)
                        .setAnimationInterpolator(new FastOutSlowInInterpolator())
                        .setMaxTextWidth(R.dimen.max_prompt_width)
                        .setIcon(R.drawable.baseline_arrow_circle_up_white_24dp)
                        .setTarget(R.id.kaydir)
                        .setClipToView(findViewById(R.id.activity_main))
                        .setCaptureTouchEventOutsidePrompt(false)
                        .setBackgroundColour(Color.parseColor("#800000"))
                        .setAutoDismiss(true)
                        .create();
                tapSequence.addPrompt(scrollPrompt);
                tapSequence.show();
            }

        }
        catch (Exception e)
        {
            // Any failure while building or showing the prompts ends in a long toast instead of a
            // crash.
            Toast.makeText(MainApplication.getAppContext(), getString(R.string.webviewogreticison),Toast.LENGTH_LONG).show();
        }

    }
    private void stopPlayback() {
        // Only clears the flag; the timer thread sees it on its next check and then runs its
        // restore step.
        isPlaying = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the swipe detector first and then through normal dispatch, so swipe
        // detection does not take events away from the views.
        touchHandler.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void nextStory() {
        // When the check passes, progress restarts at the incremented index and the progress view
        // reports it through onStoryChanged.
        if(storyIndex < stories.size())
        {
            progressView.cancelProgress();
            progressView.startProgress(++storyIndex);
        }
    }

    /**
     * Called by the progress view each time a story starts. currentLink must be set here because
     * the gesture in onSwipedUp() opens whatever link is stored last.
     */
    @Override
    public void onStoryChanged(int storyIdx) {
        // Keeps storyIndex in step with the progress view, so taps and onResume act on the story
        // it reports.
        storyIndex = storyIdx;
        loadImage(storyIdx);
        userNameView.setText(stories.get(storyIdx).userName);
        channelNameView.setText(stories.get(storyIdx).channelName);
        timeView.setText(stories.get(storyIdx).time);
        currentLink = stories.get(storyIdx).link;
        // The story is recorded as viewed by its link through StoryLoader.
        storyLoader.markViewed(stories.get(storyIdx).link);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_player);
        // Token count lives in this private file, apart from the default preferences used for
        // flags and swipe counts.
        prefs = getSharedPreferences("get_makale_jeton", MODE_PRIVATE);
        ((PullDismissLayout) this.findViewById(R.id.pull_dismiss_layout)).setListener(this);
        ((PullDismissLayout) this.findViewById(R.id.pull_dismiss_layout)).setTouchCallbacks(this);
        if (isRightToLeft) {
            // In right-to-left mode the bars are forced left-to-right and turned 180 degrees, so
            // they fill from the right.
            progressView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            progressView.setRotation(180);
        }

        progressView = findViewById(R.id.progressBarView);
        userNameView = findViewById(R.id.storyUserName);
        channelNameView = findViewById(R.id.storyUserChannelName);
        timeView = findViewById(R.id.storyTime);
        // Each story runs for 5000 ms before the progress view moves on.
        progressView.setSingleStoryDisplayTime(5000);
        storyImage = findViewById(R.id.storyImage);

        storyLoader = new StoryLoader(this);

        // Screen size in pixels is read once here and used by onReleased to split taps into halves
        // and vertical bands.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Intent intent = getIntent();
        if (intent != null) {
            stories = intent.getParcelableArrayListExtra("storyImages");
            setupStories();
        }

        // Only the upward swipe acts; the other callbacks return false or do nothing.
        touchHandler = new Swipe();
        touchHandler.setListener(new SwipeListener()
        {

            @Override
            public boolean onSwipedLeft(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean onSwipedRight(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean onSwipedDown(MotionEvent ev) {
                return false;
            }

            @Override
            public void onSwipingLeft(MotionEvent ev) {

            }

            @Override
            public void onSwipingRight(MotionEvent ev) {

            }

            @Override
            public boolean onSwipedUp(MotionEvent ev) {
                int swipeCount = 0;

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Swipe count is kept in default preferences under the string form of storyId.
                swipeCount = preferences.getInt(String.valueOf(storyId), 0);

                // The count is checked before it is raised, so the ad shows on the 1st swipe, the
                // 9th, the 17th and so on (counts 0, 8, 16).
                if (swipeCount % 8 == 0) {
                    Main.showInterstitialAd();

                }
                swipeCount++;
                preferences.edit().putInt(String.valueOf(storyId), swipeCount).apply();
                SharedPreferences previousStart = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                Boolean previousStartrvadapter = previousStart.getBoolean("previous_startedrvadapteranasayfa", false);
                // With tokens left, the link opens through the InterstitialAd launcher and two
                // tokens are charged; otherwise it opens in WebActivity.
                if (TokenPrefs.getTokenCount(prefs) > 0) {


                    final InterstitialAd.InterstitialAdBuilder adBuilder = new InterstitialAd.InterstitialAdBuilder(StoryPlayer.this, "YOUR_API_KEY");
                    adBuilder.setTheme(5);
                    adBuilder.setTextSize(15);
                    InterstitialAd interstitialAd = adBuilder.build();



                    int tokenCount = TokenPrefs.getTokenCount(prefs);
                    // Worked example: 5 tokens become 3, and the toast shows the string resource
                    // followed by 3.
                    int remainingTokens = tokenCount - 2;
                    TokenPrefs.saveTokenCount(remainingTokens, prefs);
                    Toast.makeText(getApplicationContext(), getString(R.string.kalan) + Integer.toString(remainingTokens), Toast.LENGTH_SHORT).show();
                    interstitialAd.launchUrl(getApplicationContext(), Uri.parse(currentLink));


                } else {
                    // The no-token toast appears only the first time, guarded by a flag in default
                    // preferences; the link still opens every time.
                    if (!previousStartrvadapter) {
                        SharedPreferences.Editor editor = previousStart.edit();
                        editor.putBoolean("previous_startedrvadapteranasayfa", true);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), getString(R.string.jetonyok), Toast.LENGTH_LONG).show();
                    }
                    // WebActivity reads the URL from the "link" extra.
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("link", currentLink);

                    startActivity(intent);


                }





                // Same slide transition applies after either branch launches its screen.
                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
                return false;
            }

            @Override
            public void onSwipingUp(MotionEvent ev) {

            }

            @Override
            public void onSwipingDown(MotionEvent ev) {

            }
        });
        // First-run flag in default preferences; once set, the tutorial is never shown again.
        SharedPreferences previousStart = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Boolean previousStarted = previousStart.getBoolean("previous_startedd",
                false);
        if (!previousStarted) {
            SharedPreferences.Editor editor = previousStart.edit();
            editor.putBoolean("previous_startedd", Boolean.TRUE);
            editor.apply();

            showTutorialPrompts();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the thread and list references and clears any running animation on the progress
        // view.
        playbackThread = null;
        stories = null;
        progressView.clearAnimation();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is cancelled when the screen leaves the foreground, and onResume restarts the
        // current story from its beginning.
        progressView.cancelProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressView.setSingleStoryDisplayTime(5000);
        // Restarts the bar of the current storyIndex with the same 5000 ms display time set in
        // onCreate.
        progressView.startProgress(storyIndex);
        progressView.resumeProgress();
    }

    @Override
    public void closePlayer() {
        // Ends the activity; reached through onDismissRequested when the pull-dismiss layout asks.
        finish();
    }

    @Override
    public void onDrag(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
        // onPressed cleared isPlaying, so the first drag event of a gesture starts the timer and
        // later ones only update the position.
        if (!isPlaying) startPlayback();
    }

    @Override
    public void onReleased() {
        try {

            // Timer running and under 500 ms means a tap; anything else means a hold ended or the
            // timer was never started.
            if (isPlaying && elapsedMillis < 500) {
                stopPlayback();
                // With a caption, taps near the top and bottom edges do not switch stories
                if ((int) (screenHeight - this.touchY) <= screenHeight * 0.8 && (!TextUtils.isEmpty(stories.get(storyIndex).getCaption()) && (int) (screenHeight - this.touchY) >= screenHeight * 0.2 || TextUtils.isEmpty(stories.get(storyIndex).getCaption()))) {
                    // Worked example with height 2000 and width 1080: with a caption, only taps
                    // with touchY from 400 to 1600 switch stories, and touchX 400 is at most 540,
                    // so in left-to-right mode it goes back.
                    if (((int) this.touchX <= screenWidth / 2) ?
                            !isRightToLeft :
                            isRightToLeft
                    )
                        previousStory();
                    else nextStory();
                }
            } else {
                // After a hold the header and progress are restored here as well, since the thread
                // only restores them if it still sees 500 ms or more.
                stopPlayback();
                setProgressVisibility(View.VISIBLE);
                progressView.resumeProgress();
            }
            // Reset so the next gesture starts counting from zero.
            elapsedMillis = 0;
        }
        catch (Exception e)
        {
            // Any exception in the tap handling, such as an index with no story in the list, ends
            // in a long toast instead of a crash.
            Toast.makeText(MainApplication.getAppContext(), "Görüntülenecek hikaye bulunamadı.",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDismissRequested() {
        // Pull-to-dismiss closes the player.
        closePlayer();
    }

    @Override
    public void onPressed() {
        // Pauses progress as soon as the finger goes down. The timer thread started by onDrag
        // decides later whether this was a tap or a hold.
        elapsedMillis = 0;
        // Clearing isPlaying lets any timer thread from the previous gesture finish, so the next
        // onDrag starts a fresh one.
        stopPlayback();
        progressView.pauseProgress();
    }


    @Override
    public boolean onLongPress() {
        // Long presses are not consumed here; holds are handled through the timer instead.
        return false;
    }
}
