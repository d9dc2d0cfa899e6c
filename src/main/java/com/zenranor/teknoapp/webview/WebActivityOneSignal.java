/*
 * Hosts a WebView that loads the URL from the launching Intent's openURL extra, and adds a boom
 * menu of page actions, banner and interstitial ads, an in-page find bar and fullscreen handling.
 * When TtsSettings is enabled, the inner TtsWebViewClient injects JavaScript into each finished
 * page. A tap on an element then highlights it and calls the Java speak method through a bridge,
 * which reads the text with TextToSpeech and shows floating AudioWidget controls. When an
 * utterance ends, readfinish runs in the page, moves to the next sibling element and calls speak
 * again, so reading continues element by element. Fullscreen state lives in fullscreen and
 * immersiveFullscreen, survives recreation and follows system UI changes. Leaving the first page
 * or finishing clears image caches and returns to Main through openMainActivity, whose guard stops
 * Main from being started twice.
 */
package com.zenranor.teknoapp.webview;

import com.glidebitmappool.GlideBitmapPool;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import androidx.appcompat.widget.Toolbar;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.BoolPrefs;
import com.zenranor.teknoapp.activity.BoomMenuFactory;
import com.zenranor.teknoapp.activity.Main;
import com.zenranor.teknoapp.activity.MainApplication;
import com.zenranor.teknoapp.activity.TtsPitchPreferences;
import com.zenranor.teknoapp.activity.TtsSpeedPreferences;
import com.zenranor.teknoapp.fragments.TtsSettingsFragment;
import com.zenranor.teknoapp.theme.BaseThemedActivity;
import com.zenranor.teknoapp.ttsyardimpaketi.TtsYardim;
import com.zenranor.teknoapp.videoenabled.VideoChromeClient;
import com.zenranor.teknoapp.videoenabled.VideoEnabledWebView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hannesdorfmann.swipeback.SwipeBack;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import app.settings.ControlButtonSettings;
import app.settings.SwipeBackSettings;
import app.settings.TtsDialogSettings;
import app.settings.TtsSettings;
import app.ui.effects.AudioWidget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

// Web activity with text-to-speech, in-page search and fullscreen
public class WebActivityOneSignal extends BaseThemedActivity {

    /**
     * Listener notified when the fullscreen mode changes.
     */
    public interface FullscreenListener
    {
        /**
         * Called when normal or immersive fullscreen is entered.
         */
        public abstract void onFullscreenChanged(boolean fullscreen, boolean immersive);

        /**
         * Called when fullscreen is exited.
         */
        public abstract void onFullscreenExited();
    }



    /**
     * Bundle keys under which onSaveInstanceState stores the two fullscreen flags; onCreate and
     * onRestoreInstanceState read them back.
     */
    private static final String STATE_IS_NORMAL_FULLSCREEN = "STATE_IS_NORMAL_FULLSCREEN";
    private static final String STATE_IS_IMMERSIVE_FULLSCREEN = "STATE_IS_IMMERSIVE_FULLSCREEN";
    /**
     * Tag for every Log call in this class, including those inside TtsWebViewClient.
     */
    public static String logTag = "Talking Browser";

    /**
     * Floating play, previous and next controls for speech. Built in onCreate and shown by
     * initSpeechListener at the stored position_x/position_y. Hidden whenever speech is stopped, a
     * page starts or the activity leaves.
     */
    private AudioWidget speechControls;


    /**
     * Optional observer of fullscreen changes; every call site checks it for null before
     * notifying.
     */
    private FullscreenListener fullscreenListener;
    /**
     * True while the system bars are hidden in immersive mode. Restored from saved state in
     * onCreate and kept in step with the real UI by the system UI visibility listener.
     */
    private boolean immersiveFullscreen;
    /**
     * Set only by setFullscreen, the window-flag path used below KitKat; saved as the
     * normal-fullscreen flag.
     */
    private boolean fullscreen;
    /**
     * Window decor view; setImmersiveMode dereferences it, so it must be assigned before any call
     * to that method.
     */
    private View decorView;
    private VideoEnabledWebView webView;
    private Toolbar toolbar;
    /**
     * Chrome client that reports page progress and moves a fullscreen video out of the page into
     * the video layout.
     */
    private VideoChromeClient videoChromeClient;
    ViewGroup contentView;
    private CharSequence title;
    private TtsPitchPreferences pitchPrefs;
    /**
     * Filled only on API levels below 11; onTouchEvent hides its controls when it is present.
     */
    private ZoomButtonsController zoomController = null;
    private FrameLayout progressContainer;
    private ProgressBar progressBar;
    private BoomMenuButton boomMenu;
    private EditText findEditText;
    private Button findNextButton;
    private Button findCloseButton;
    private LinearLayout findBarLayout;
    /**
     * Default shared preferences, read for the window flags in onCreate and for the speech widget
     * position in initSpeechListener.
     */
    SharedPreferences preferences;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private TtsSpeedPreferences speedPrefs;
    /**
     * Created by TtsWebViewClient only when TtsSettings is enabled, and set back to null by onInit
     * on an engine error, which is why most uses check it for null first.
     */
    public TextToSpeech tts;
    /**
     * Rate and pitch handed to tts before each utterance; 1.0 is the engine's normal value, and
     * speak overwrites both from the application and stored preferences.
     */
    public double speechRate = 1.0;
    public double speechPitch = 1.0;
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; TtsWebViewClient
        // later drives this progress feature with setFeatureInt.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);


        //Intent'ten Url Okunmasi*****************************************
        getIntent();
        // Captured as final because the boom menu's translate and open-in-browser cases use this
        // original URL, not whatever page is currently shown.
        final String openUrl = getIntent().getStringExtra("openURL");
        setContentView(R.layout.web_activity);

        {
            // Restore saved layout state
            if (savedInstanceState != null)
            {
                // Only the immersive flag is read here; a saved normal fullscreen is reapplied in
                // onRestoreInstanceState.
                immersiveFullscreen = savedInstanceState.getBoolean(STATE_IS_IMMERSIVE_FULLSCREEN);

            }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            // Save as localField
            contentView = (ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);

            // Set device volume to control multimedia whenever possible
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Init. webview and its progress bar
            progressContainer = (FrameLayout)findViewById(R.id.frameLayout);
            progressBar =	(ProgressBar)findViewById(R.id.progressBar);
            // A max of 100 matches the 0 to 100 values the chrome client reports, so a report of
            // 40 fills 40 percent of the bar.
            progressBar.setMax(100);

            // Builds the floating speech widget with its colours and drawables; it stays hidden
            // until initSpeechListener shows it.
            AudioWidget.Builder builder = new AudioWidget.Builder(getApplicationContext());
            builder.lightColor( Color.parseColor("#800000"));
            builder.darkColor(Color.parseColor("#800000"));
            builder.expandWidgetColor(Color.parseColor("#800000"));
            builder.crossColor(ContextCompat.getColor(this, R.color.colorAccentLightDefault));

            builder.crossOverlappedColor(ContextCompat.getColor(this, R.color.colorPrimaryLightDefault));
            builder.playlistDrawable(getResources().getDrawable(R.drawable.texttospeech));
            builder.defaultAlbumDrawable(getResources().getDrawable(R.mipmap.teknoappicon));
            builder.playDrawable(getResources().getDrawable(R.drawable.ic_pause));
            builder.pauseDrawable(getResources().getDrawable(R.drawable.ic_play));

            speechControls = builder.build();

            // Swipe To Web to finish activity
            if(SwipeBackSettings.getInstance()  .isEnabled()){
                // Attached only when the SwipeBack setting is on, as a left-edge swipe view with
                // overlay, divider and slide transformer.
                SwipeBack swipeBack = SwipeBack.attach(this, com.hannesdorfmann.swipeback.Position.LEFT);
                swipeBack.setDrawOverlay(true);
                swipeBack.setDividerEnabled(true);
                swipeBack.setSwipeBackTransformer(new com.hannesdorfmann.swipeback.transformer.SlideSwipeBackTransformer());
                swipeBack.setSwipeBackView(R.layout.swipeback_default);

            }


            //BoomMenu setting starts
            boomMenu = (BoomMenuButton)findViewById(R.id.bmb);
            boomMenu.setButtonEnum(com.nightonke.boommenu.ButtonEnum.TextInsideCircle);
            boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_7_3);
            boomMenu.setButtonPlaceEnum(com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum.SC_7_3);
            boomMenu.setNormalColor(Color.parseColor("#212121"));

            // Adds one button builder per piece the place enum defines, so the index onClicked
            // receives is the builder's position, handled below for 0 through 6.
            for (int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++)
                boomMenu.addBuilder(BoomMenuFactory.createMainButton(i));
            boomMenu.setOnBoomListener(new OnBoomListener() {
                @Override
                public void onBackgroundClick() {

                }

                @Override
                public void onBoomWillHide() {

                }

                @Override
                public void onBoomDidHide() {

                }

                @Override
                public void onBoomWillShow() {

                }

                @Override
                public void onClicked(int index, com.nightonke.boommenu.BoomButtons.BoomButton button) {
                    switch (index)
                    {
                        case 0:
                            // Reloads through the translation service with target language
                            // English, passing the original openUrl encoded as a query parameter;
                            // case 1 does the same with Turkish as the target.
                            webView.loadUrl("https://translate.google.com/translate?sl=auto&tl=en&js=y&prev=_t&hl=tr&ie=UTF-8&u=" + Uri.encode(openUrl));
                            break;
                        case 1:
                            webView.loadUrl("https://translate.google.com/translate?sl=auto&tl=tr&js=y&prev=_t&hl=tr&ie=UTF-8&u=" + Uri.encode(openUrl));
                            break;
                        case 2:
                            // Reloads, then confirms with an AchievementDialog on KitKat and above
                            // or a Toast on older versions; the same dialog setup recurs for
                            // copying and for network errors.
                            webView.reload();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                AchievementDialog dialog = new AchievementDialog(getApplicationContext());
                                dialog.setRounded(true);
                                dialog.setLarge(false);
                                dialog.setTopAligned(true);
                                dialog.setReadingDelay(2000);
                                dialog.setDismissible(false);

                                AchievementContent content = new AchievementContent();
                                content.setTitle(getString(R.string.sayfayenileme));
                                content.setIcon(loadDrawable(R.drawable.refreshh));
                                content.setTextColor(Color.WHITE);
                                content.setBackgroundColor(Color.parseColor("#800000"));
                                content.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                                    }
                                });
                                dialog.show(content);
                            } else {
                                Toast.makeText(WebActivityOneSignal.this, getString(R.string.sayfayenileme), Toast.LENGTH_LONG).show();
                            }

                            break;
                        case 3:
                            // Toggles from the current flag. The flag itself is flipped by the
                            // system UI visibility listener once the bars actually change, not
                            // here.
                            if (!immersiveFullscreen) {
                                setImmersiveMode(true);
                                Toast.makeText(WebActivityOneSignal.this, getString(R.string.tamekranexit), Toast.LENGTH_LONG).show();
                            } else {
                                setImmersiveMode(false);
                            }
                            break;
                        case 4:

                            getIntent().getStringExtra("openURL");

                            // Targets the Chrome package first. If startActivity throws, for
                            // example when that package is absent, the package is cleared so any
                            // handler of ACTION_VIEW can open the URL.
                            Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                            chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            chromeIntent.setPackage("com.android.chrome");

                            WebActivityOneSignal.this.overridePendingTransition(R.anim.open_translate,R.anim.close_scale);

                            try {
                                startActivity(chromeIntent);
                            } catch (Exception ex) {
                                // Chrome browser presumably not installed so allow user to choose instead
                                chromeIntent.setPackage(null);
                                startActivity(chromeIntent);
                                WebActivityOneSignal.this.overridePendingTransition(R.anim.open_translate,R.anim.close_scale);
                            }
                            break;
                        case 5:
                            // Copies the URL currently shown, which after navigation or
                            // translation can differ from openUrl.
                            ClipData clip = ClipData.newPlainText(WebActivityOneSignal.this.getString(R.string.action_copy), webView.getUrl());
                            ((ClipboardManager)WebActivityOneSignal.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                AchievementDialog dialog = new AchievementDialog(getApplicationContext());
                                dialog.setRounded(true);
                                dialog.setLarge(false);
                                dialog.setTopAligned(true);
                                dialog.setReadingDelay(2000);
                                dialog.setDismissible(false);
                                AchievementContent content = new AchievementContent();
                                content.setTitle(getString(R.string.linkkopyalama));
                                content.setIcon(loadDrawable(R.drawable.copied));
                                content.setTextColor(Color.WHITE);
                                content.setBackgroundColor(Color.parseColor("#800000"));
                                content.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View view) {

                                    }
                                });
                                dialog.show(content);
                            } else {
                                CharSequence text = getString(R.string.linkkopyalama);
                                int duration = Toast.LENGTH_LONG;

                                Toast toast = Toast.makeText(WebActivityOneSignal.this, text, duration);
                                toast.show();
                            }
                            break;

                        case 6:

                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            String.format("%s (%s)", WebActivityOneSignal.this.getTitle(), webView.getUrl());
                            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.webpaylasim));
                            // Shares the current URL as plain text through a chooser, with a fixed
                            // subject string.
                            share.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                            startActivity(Intent.createChooser(share, getString(R.string.webpaylasimsimdi)));

                            WebActivityOneSignal.this.overridePendingTransition(R.anim.open_translate,R.anim.close_scale);

                            break;
                    }

                }

                @Override
                public void onBoomDidShow() {

                }
            });
            // Show and hide each take 150 ms after a 35 ms delay and are drawn over 100 frames;
            // the rotation is 1080 degrees, three full turns.
            boomMenu.setShowDelay(35);
            boomMenu.setShowDuration(150);
            boomMenu.setRotateDegree(1080);
            boomMenu.setHideDelay(35);
            boomMenu.setHideDuration(150);
            boomMenu.setFrames(100);
            // BoomMenuButton setting ends

            // Set user preferences
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // Applies the fullscreen and screensleep window flags before the toolbar and web view
            // are set up.
            applyWindowPreferences(preferences);
            // Immediately call immersive fullscreen if browsing
            if (BoolPrefs.getFlag("display_entries_fullscreen", false)) {
                // the decor view is needed by setImmersiveMode before it is assigned below
                decorView = getWindow().getDecorView();
                setImmersiveMode(true);
            }

            // Set toolbar as actionbar and init. Buttons
            toolbar = (Toolbar)findViewById(R.id.toolbar);
            // Immersive mode may already have been entered above, before the action bar exists,
            // which is why setImmersiveMode checks the action bar for null.
            setSupportActionBar(toolbar);
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar();

            // Init. webview, progress bar and zoom controls
            webView = (VideoEnabledWebView)findViewById(R.id.webView);
            // A placeholder chrome client, replaced further down once videoChromeClient is built.
            webView.setWebChromeClient(new VideoChromeClient(getWindow()));
            MainApplication app = (MainApplication) getApplication();

            // Besides handling page events, this constructor stores the view into the activity's
            // webView field and, with TTS on, creates tts and registers the JavaScript bridge.
            webView.setWebViewClient(new TtsWebViewClient(webView, getWindow(), app, contentView));
            View nonVideoLayout = findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
            // Receives the normal layout, the video layout and a loading view so a fullscreen
            // video can be moved out of the page and back.
            videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
            {
                @Override
                public void onProgressChanged(WebView view, int progress)
                {
                    // Every report shows the bar and updates the title; at 100 the container is
                    // hidden again, so a sequence of 10, 60, 100 ends with the bar gone.
                    progressContainer.setVisibility(View.VISIBLE);

                    progressBar.setProgress(progress);
                    setTitle(view.getTitle());


                    if (progress == 100)
                    {
                        progressContainer.setVisibility(View.GONE);


                        setTitle(view.getTitle());
                    }
                }



            };

            videoChromeClient.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener() {
                @Override
                public void onFullscreenToggled(boolean fullscreen)
                {
                    if (fullscreen)
                    {
                        // Video fullscreen changes the window flags directly instead of calling
                        // setFullscreen, so the fullscreen field and fullscreenListener are left
                        // untouched.
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        // System UI visibility flags need API 14; on older devices only the window
                        // flags change.
                        if (android.os.Build.VERSION.SDK_INT >= 14)
                        {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    }
                    else
                    {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (android.os.Build.VERSION.SDK_INT >= 14)
                        {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }

                }
            });

            // Banner ad loaded once here; pause, resume and destroy follow the activity lifecycle
            // below.
            adView = (AdView) findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);


            //Interstitial ad starts here
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            com.google.android.gms.ads.AdRequest adRequestInterstitial = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequestInterstitial);


            // Installs the progress-reporting client built above in place of the placeholder.
            webView.setWebChromeClient(videoChromeClient);
            webView = (VideoEnabledWebView)findViewById(R.id.webView);
            webView.loadUrl(openUrl);

            // Configure webview settings
            WebSettings webSettings = webView.getSettings();
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setNeedInitialFocus(false);
            webSettings.setLoadWithOverviewMode(true);   //自适应屏幕
            webSettings.setUseWideViewPort(true);
            // Clears the cache including disk files. With LOAD_CACHE_ELSE_NETWORK set below, later
            // loads use any cached copy before the network, whatever its age.
            webView.clearCache(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false); //assets文件夾仍可通過file:///android_asset訪問

            webSettings.setDomStorageEnabled(true);
            //开启database存储api权限
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            // Required: injectScripts and the clearHighlight, readfinish and readprevious calls
            // all run as javascript: URLs.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //适应内容大小
            webSettings.setEnableSmoothTransition(true);
            // A scale of 1 percent lies below the minimum. Together with overview mode and wide
            // viewport, the page starts zoomed out to fit the width.
            webView.setInitialScale(1);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.getBlockNetworkLoads();
            webSettings.getJavaScriptCanOpenWindowsAutomatically();
            webSettings.getTextZoom();
            progressBar.setProgress(0);
            // From API 11, built-in pinch zoom stays but the on-screen buttons are hidden. Older
            // versions fetch the zoom buttons controller by reflection, and onTouchEvent hides it.
            if (Build.VERSION.SDK_INT >= 11)
            {
                webSettings.setAllowContentAccess(true);
                webSettings.setDisplayZoomControls(false);


            }
            else
            {
                try
                {
                    zoomController = (ZoomButtonsController)Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController").invoke(getApplicationContext());
                }
                catch (Exception e) {e.printStackTrace();}
            }

            // Always allow image loading
            webView.getSettings().setLoadsImagesAutomatically(true);

            webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);

            webView.setScrollbarFadingEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);


            // setenable hardware acceleration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            else{
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }


            // Show controls if enabled
            if(ControlButtonSettings.getInstance().isEnabled()){


                ProWebViewControls controls = (ProWebViewControls)findViewById(R.id.controls);
                controls.setProWebView(webView);

            }
            // Downloads are handed through ACTION_VIEW to whatever app handles the URL; no file is
            // written by this activity.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            // Detect system UI visibility change
            decorView = this.getWindow().getDecorView();
            // On KitKat and above the system UI visibility decides immersiveFullscreen, whoever
            // caused the change.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility)
                    {
                        // The bars are back, for example after the edge swipe that
                        // SYSTEM_UI_FLAG_IMMERSIVE allows. Immersive mode is left, which shows the
                        // action bar again, the flag is cleared and the exit is reported.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        {
                            if (immersiveFullscreen)
                            {
                                setImmersiveMode(false);
                                immersiveFullscreen = false;

                                if (fullscreenListener != null)
                                    fullscreenListener.onFullscreenExited();
                            }
                        }
                        else
                        {
                            // The bars are hidden while the flag is false, as right after
                            // setImmersiveMode(true). The state is recorded and reported to the
                            // listener as fullscreen but not immersive.
                            if (!immersiveFullscreen)
                            {
                                immersiveFullscreen = true;

                                if (fullscreenListener != null)
                                    fullscreenListener.onFullscreenChanged(true, false);
                            }

                        }
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets the window draw the system bar backgrounds itself on Lollipop and later.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

    }
    @TargetApi(11)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates webview_menu; its items are handled in onOptionsItemSelected.
        final MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Posted to the UI thread. The try block keeps a failure, such as tts having been set to
        // null in onInit, from interrupting teardown.
        if (TtsSettings.getInstance().isEnabled()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        tts.shutdown();
                        speechControls.hide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        // Null check covers an activity destroyed before onCreate reached the ad setup.
        if (adView != null) {
            adView.destroy();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        item.getItemId();
        //Check to see which item was being clicked and perform appropriate action
        switch (item.getItemId()) {

            // Opens the TTS settings dialog only while TTS is enabled; otherwise the item does
            // nothing.
            case R.id.action_texttospeechayar: {
                if (TtsSettings.getInstance().isEnabled()) {
                    TtsSettingsFragment fragment = new TtsSettingsFragment();

                    fragment.show(getSupportFragmentManager(), "test");
                }


                break;
            }

            case R.id.action_search: {
                showFindBar();
                break;
            }
            case R.id.action_texttospeechyardim: {
                Intent intent = new Intent(getApplicationContext(), TtsYardim.class);
                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            }
        }

        // Returns true for every item, including ones not matched above.
        return true;
    }



    @Override
    public void onPause()
    {
        super.onPause();

        // Below API 11, none of the web view pausing or cleanup in this block runs.
        if (Build.VERSION.SDK_INT >= 11)
        {
            // When finishing: speech is stopped and released, the highlight cleared, the view
            // blanked, and the Glide and Fresco caches dropped from memory and disk.
            if (isFinishing())
            {
                if (TtsSettings.getInstance().isEnabled() && tts != null) {
                    speechControls.hide();
                    tts.stop();
                    tts.shutdown();
                }
                webView.loadUrl("javascript:clearHighlight();");

                webView.loadUrl("about:blank");
                GlideBitmapPool.clearMemory();
                ImagePipeline pipeline = Fresco.getImagePipeline();
                pipeline.clearMemoryCaches();
                pipeline.clearDiskCaches();
                pipeline.clearCaches();
            }
            else
            {


                // When only going to the background, the view and the process-wide WebView timers
                // are paused; onResume restarts both.
                webView.onPause();
                webView.pauseTimers();

                webView.loadUrl("javascript:clearHighlight();");

            }
        }

        if (adView != null) {
            adView.pause();
        }
        // A finishing activity posts openMainActivity, which runs after onPause returns. The
        // mainActivityOpened guard stops a second launch if onBackPressed already posted one.
        if (isFinishing()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        openMainActivity();
                    } catch (Exception ex) {
                    }
                }
            }, 0);
        }

    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    // is called after onCreateOptionsMenu but before items:s are visible
    // used to change values dynamically
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Configure an immersive fullscreen (API19+), or a normal fullscreen on older versions, for the Activity and its WebView.
     *
     * @param fullscreen
     */
    @SuppressLint("InlinedApi")
    public void setImmersiveMode(boolean fullscreen)
    {
        // On KitKat and above this hides the action bar and sets the immersive flags, and the
        // visibility listener in onCreate then sets immersiveFullscreen. Older versions fall back
        // to window flags through setFullscreen, with immersive reported as true.
        if (fullscreen)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                if (getSupportActionBar() != null)
                    getSupportActionBar().hide();

                // The LAYOUT flags lay the content out as if the bars were already hidden, so the
                // page does not shift when they appear or vanish.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);

            }
            else
                setFullscreen(true, true);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                if (getSupportActionBar() != null)
                    getSupportActionBar().show();

                // Clearing all flags brings both bars back; the visibility listener then resets
                // immersiveFullscreen and reports the exit.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            else
                setFullscreen(false, true);
        }
    }



    /**
     * Window-flag fullscreen. Each branch sets one of FLAG_FULLSCREEN and
     * FLAG_FORCE_NOT_FULLSCREEN and clears the other so they never contradict, hides or shows the
     * action bar, records the state in fullscreen and notifies the listener.
     */
    @SuppressWarnings("deprecation")
    private void setFullscreen(boolean fullscreen, boolean immersive)
    {
        if (fullscreen)
        {
            this.fullscreen = true;

            if (getSupportActionBar() != null)
                getSupportActionBar().hide();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            // Reports false as the first argument and the caller's immersive flag second:
            // setImmersiveMode passes true, setNormalFullscreen false.
            if (this.fullscreenListener != null)
                this.fullscreenListener.onFullscreenChanged(false, immersive);
        }
        else
        {
            this.fullscreen = false;

            if (getSupportActionBar() != null)
                getSupportActionBar().show();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (this.fullscreenListener != null) {
                this.fullscreenListener.onFullscreenExited();
            }
        }
    }

    /**
     * Apply user preferences screen settings.
     *
     * @param pref
     */
    private void applyWindowPreferences(SharedPreferences pref)
    {
        // Fullscreen
        Boolean setting = pref.getBoolean("fullscreen", false);
        // Both keys default to false, so with nothing stored the fullscreen and keep-screen-on
        // flags are cleared.
        if (setting) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Screen sleep
        setting = pref.getBoolean("screensleep", false);
        if (setting) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    /**
     * Set by the first openMainActivity call. onPause and onBackPressed can both post that call,
     * and this flag makes the later one return at once.
     */
    private boolean mainActivityOpened;
    private void openMainActivity() {
        if (mainActivityOpened) {
            return;
        }
        mainActivityOpened = true;
        // Starts Main, then finishes this activity. That finish brings onPause with isFinishing
        // true, which posts another call that the guard above turns away.
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, Main.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Immersive takes precedence: if both saved flags are true, only immersive mode is
        // reapplied. Runs before the superclass restores view state.
        if (savedInstanceState.getBoolean(STATE_IS_IMMERSIVE_FULLSCREEN))
            setImmersiveMode(true);
        else if (savedInstanceState.getBoolean(STATE_IS_NORMAL_FULLSCREEN))
            setNormalFullscreen(true);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts the process-wide timers and this view, both paused in onPause.
        webView.resumeTimers();
        webView.onResume();

        // On a page where injectScripts has not run, clearHighlight is undefined and the
        // javascript: call only fails inside the page.
        webView.loadUrl("javascript:clearHighlight();");
        GlideBitmapPool.clearMemory();
        ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.clearMemoryCaches();
        pipeline.clearDiskCaches();
        // Disk caches are cleared on every resume as well, so images are fetched again afterwards.
        pipeline.clearCaches();
        if (adView != null) {
            adView.resume();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Both fullscreen flags go into the bundle before the superclass saves view state.
        outState.putBoolean(STATE_IS_NORMAL_FULLSCREEN, fullscreen);
        outState.putBoolean(STATE_IS_IMMERSIVE_FULLSCREEN, immersiveFullscreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Non-immersive window-flag fullscreen, used when a saved normal fullscreen state is restored.
     */
    public void setNormalFullscreen(boolean fullscreen) {
        setFullscreen(fullscreen, false);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Stops any speech once the activity is hidden but keeps the engine; a finishing onPause
        // or onDestroy shuts it down.
        webView.loadUrl("javascript:clearHighlight();");
        if (tts != null) {
            tts.stop();
        }
    }
    /**
     * Supplies the icons shown in AchievementContent dialogs.
     */
    private Drawable loadDrawable(int id) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDrawable(id);

        }

        return getResources().getDrawable(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Hides the legacy zoom buttons on every touch; this only applies on the pre-API 11 path
        // that sets zoomController.
        if (zoomController != null)
            zoomController.getZoomControls().setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }


    /**
     * Used only through String.valueOf as the preference key under which the back-press count is
     * stored.
     */
    int adCounterKey = 0;
    @Override
    public void onBackPressed() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored count survives restarts, and the interstitial is tried when it is a multiple
        // of 3. Presses counted 0, 3 and 6 qualify; 1, 2, 4 and 5 do not.
        int mod = sharedPref.getInt(String.valueOf(adCounterKey), 0);

        if (mod % 3 == 0) {
            showInterstitialAd(); // This is your interstitial show method invoking
        }



        // Incremented on every press, whether or not an ad was ready to show.
        sharedPref.edit().putInt(String.valueOf(adCounterKey), mod+1).apply(); //MOD BIR ARTIRILIYOR

        // Any back press silences speech and hides its controls first.
        if (TtsSettings.getInstance().isEnabled() && tts != null) {
            tts.stop();
            speechControls.hide();
        }
        if (webView != null) {
            // Back walks the page history while there is any. Only at the first page does it
            // release TTS, clear caches and leave.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (TtsSettings.getInstance().isEnabled() && tts != null) {
                    tts.stop();
                    tts.shutdown();
                    speechControls.hide();
                }

                webView.loadUrl("javascript:clearHighlight();");
                GlideBitmapPool.clearMemory();
                ImagePipeline pipeline = Fresco.getImagePipeline();
                pipeline.clearMemoryCaches();
                pipeline.clearDiskCaches();
                pipeline.clearCaches();


                // Main is started from a posted task while finish is called directly, so the
                // transition below applies to this finish; openMainActivity's guard keeps
                // onPause's own post from starting Main again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            openMainActivity();
                        } catch (Exception ex) {
                        }
                    }
                }, 0);
                finish();
                overridePendingTransition(R.anim.open_scale, R.anim.close_translate);


            }
        }
    }

    /**
     * Does nothing if the ad has not finished loading; the counter in onBackPressed still
     * advances.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }



    /**
     * WebViewClient that reads tapped page elements aloud with text-to-speech.
     *
     */
    class TtsWebViewClient extends WebViewClient implements TextToSpeech.OnInitListener  {

        /**
         * Compared against each URL in shouldOverrideUrlLoading.
         */
        String lastClickedUrl = "";

        Window window;
        MainApplication application;

        //js scripts **
        String readFinishScript = "function readfinish(event)" +
                "{preElement.style.background='';" +
                "preElement = preElement.nextElementSibling;" +
                "preElement.style.background='#FFEB3B';" +
                "android.speak(preElement.innerText);}";
        /**
         * readprevious mirrors readfinish toward the previous sibling. Both assume preElement was
         * set by an earlier click and that the sibling exists; each moves the yellow highlight and
         * calls the bridge's speak with the new element's text.
         */
        String readPreviousScript = "function readprevious(event)" +
                "{preElement.style.background='';" +
                "preElement = preElement.previousElementSibling;" +
                "preElement.style.background='#FFEB3B';" +
                "android.speak(preElement.innerText);}";
        /**
         * Body click handler. It saves the tapped element and its old background in queueEl and
         * queueBackground, highlights it yellow, makes it preElement and passes its innerText to
         * the bridge's speak.
         */
        String clickHandlerScript = "function (event)" +
                "{queueEl.push(event.srcElement);" +
                "queueBackground.push(event.srcElement.style.background);" +
                "event.srcElement.style.background='#FFEB3B';" +
                "preElement = event.srcElement;" +
                "android.speak(preElement.innerText);}";

        @SuppressLint("JavascriptInterface")
        public TtsWebViewClient(VideoEnabledWebView view, Window window, MainApplication application, ViewGroup contentView) {
            // Writes into the outer activity's field, so this client and the activity share one
            // web view.
            WebActivityOneSignal.this.webView = view;

            this.window = window;
            this.application = application;
            if(TtsSettings.getInstance().isEnabled()){
                // The touch listener only requests focus on press and returns false, leaving the
                // tap to the page's JavaScript click handler.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.requestFocus();
                        }
                        // returning false here so that javascript gets the chance handle this as well
                        return false;
                    }
                });

                // The bridge named android is registered only on API 17 and above; below that the
                // injected scripts cannot reach speak.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    webView.addJavascriptInterface(this, "android");
                // The engine starts asynchronously; onInit receives the result and sets the
                // language.
                tts = new TextToSpeech(window.getContext(), this);
            }
        }



        /**
         * Shows the floating speech controls and registers a listener that reads
         * the next element once an utterance is done.
         */
        private void initSpeechListener() {
            // Shows the widget on the UI thread, because speak calls this from the JavaScript
            // bridge thread; the position defaults to 100,100 when none is stored.
            if(TtsSettings.getInstance().isEnabled()){
                WebActivityOneSignal.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if(!speechControls.isShown()){
                                speechControls.show(preferences.getInt("position_x", 100), preferences.getInt("position_y", 100));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

                if(android.os.Build.VERSION.SDK_INT >= 15) {


                    // Registered again on every speak. onDone arrives on a speech thread, so it
                    // posts readfinish to the web view; that moves to the next sibling and speaks
                    // again, chaining through the page.
                    if(tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onDone(String utteranceId) {
                            Log.d(logTag, "SPEECH DONEEEEEEEEE " + utteranceId);
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:readfinish();");
                                }
                            });
                        }

                        @Override
                        public void onError(String utteranceId) {

                            Log.d(logTag, "progress on Error " + utteranceId);
                        }

                        @Override
                        public void onStart(String utteranceId) {


                            Log.d(logTag, "progress on Start " + utteranceId);
                        }

                    }) != TextToSpeech.SUCCESS)
                        Log.e(logTag, "failed to add utterance progress listener");
                }
                else
                    Log.e(logTag, "Build VERSION is less than API 15");
            }

        }

        void clearPage(String url){
            webView.loadUrl("");

        }


        /**
         * Runs in the page as a javascript: URL. It declares the shared globals, defines
         * clearHighlight, installs the body click handler and adds readfinish and readprevious. It
         * must run after every finished page, since a new document has none of these.
         */
        void injectScripts() {
            webView.loadUrl(("javascript:" +
                    "var preElement = '';" +
                    "var preBackground = '';" +
                    "var nextElement = '';" +
                    "var x=document.getElementsByTagName('body')[0]; " +
                    "var queueEl = [];" +
                    "var idMenu = '';" +
                    "var queueBackground = [];" +
                    "var allElements = document.getElementsByTagName('*');" +
                    "console.log('WOOOOOOOO' + allElements);" +
                    "function clearHighlight(event){" +
                    "console.log('clearHighlight');" +
                    "preElement.nextElementSibling.style.background='';}" +
                    "var array = [];" +
                    "for (var i = 0; i < allElements.length; i++) {" +
                    "if(allElements[i].tagName == 'P'){" +
                    "  var current = allElements[i];" +
                    "};" +
                    "};" +
                    "x.onclick = " + clickHandlerScript + ";" +
                    readFinishScript + ";" +
                    readPreviousScript + ";")

            );
        }

        /**
         * When tts initialization is completed set the language to read with
         *
         * @param status
         *            initialization status either SUCCESS or ERROR
         */
        @Override
        public void onInit(int status) {
            // Acts only when TTS is on and the API is 11 or above. The dialog setting picks
            // Turkish, otherwise English; on ERROR tts is set to null, so speak and the other null
            // checks skip speech.
            if(TtsSettings.getInstance().isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                if(TtsDialogSettings.getInstance().isEnabled()){
                    switch (status) {
                        case TextToSpeech.SUCCESS: {
                            tts.setLanguage(new Locale("tr","TR"));
                            break;
                        }
                        case TextToSpeech.ERROR: {
                            tts = null;
                            Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte),
                                    Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                }else{
                    switch (status) {
                        case TextToSpeech.SUCCESS: {
                            tts.setLanguage(Locale.ENGLISH);
                            break;
                        }
                        case TextToSpeech.ERROR: {
                            tts = null;
                            Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte),
                                    Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                }

            }

        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_START);

            if(TtsSettings.getInstance().isEnabled()){
                Log.d(logTag, "onPageFinished setting android interface");
                // Each finished page gets the scripts anew. Speech left over from the previous
                // page is stopped, and its controls hidden on the UI thread.
                injectScripts();

                WebActivityOneSignal.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tts.stop();
                            speechControls.hide();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_END);
            // A new navigation stops speech at once so the old page's text is not read over the
            // new one.
            if(TtsSettings.getInstance().isEnabled() && tts != null) {
                speechControls.hide();
                tts.stop();
            }


        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Reports the failure with two toasts. On KitKat and above a dialog follows whose tap
            // opens wireless settings; older versions get a third toast. Finally the bundled error
            // page is loaded from assets.
            Toast.makeText(getApplicationContext(), getString(R.string.birsorun) + description, Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), getString(R.string.internetkontrol), Toast.LENGTH_LONG).show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AchievementDialog dialog = new AchievementDialog(getApplicationContext());
                dialog.setRounded(true);
                dialog.setLarge(false);
                dialog.setTopAligned(true);
                dialog.setReadingDelay(2000);
                dialog.setDismissible(false);

                AchievementContent content = new AchievementContent();
                content.setTitle(getString(R.string.internetbasarisiz));
                content.setSubtitle(getString(R.string.internetbasarisizbaglantiayarlari));
                content.setIcon(loadDrawable(R.drawable.disconnetnet));
                content.setTextColor(Color.WHITE);
                content.setBackgroundColor(Color.parseColor("#800000"));
                content.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                });
                dialog.show(content);
            } else {

                Toast.makeText(WebActivityOneSignal.this, getString(R.string.internetbasarisiz), Toast.LENGTH_LONG).show();
            }


            webView.loadUrl("file:///android_asset/myerrorpage.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // With TTS on, the client loads the URL itself and returns true so the WebView does
            // not load it again. A URL equal to lastClickedUrl instead goes through clearPage and
            // returns false. With TTS off, false lets the WebView load normally.
            if (TtsSettings.getInstance().isEnabled()) {
                view.loadUrl(url);
                if (lastClickedUrl.equals(url)) {
                    Log.d(logTag, "lastclicked =");
                    clearPage(url);
                    return false;
                }else{
                    Log.d(logTag, "lastclicked !=");
                    return true;
                }
            }
            return false;

        }



        /**
         * Called from page JavaScript on the bridge thread with the tapped element's innerText;
         * always returns 0.
         */
        @JavascriptInterface
        public int speak(final String text) {

            Log.d(logTag, "Nailed the JS man!" + text);
            if(TtsSettings.getInstance().isEnabled() && tts != null){

                // The controls listener is replaced on each call, so play/pause always refers to
                // the text of the most recent element.
                speechControls.controller().onControlsClickListener(new AudioWidget.OnControlsClickListener() {
                    @Override
                    public void onPlaylistLongClicked() {

                    }

                    @Override
                    public void onPreviousClicked() {

                        // Previous and next run readprevious and readfinish in the page, which
                        // move the highlight and call speak with the new element.
                        webView.loadUrl("javascript:readprevious();");

                    }

                    @Override
                    public boolean onPlaylistClicked() {

                        return false;
                    }

                    @Override
                    public void onPreviousLongClicked() {

                    }

                    @Override
                    public boolean onPlayPauseClicked() {


                        // Play/pause toggles: stop while speaking, otherwise restart this
                        // element's text from the beginning with QUEUE_FLUSH. The utterance id
                        // stays the same, so onDone advances again when it ends.
                        boolean isSpeaking = tts.isSpeaking();


                            try {
                                if (isSpeaking) {
                                    tts.stop();

                                } else {
                                    HashMap<String, String> params = new HashMap();
                                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        return false;
                    }


                    @Override
                    public void onPlayPauseLongClicked() {

                    }

                    @Override
                    public void onNextLongClicked() {

                    }

                    @Override
                    public void onAlbumClicked() {

                    }

                    @Override
                    public void onAlbumLongClicked() {

                    }

                    @Override
                    public void onNextClicked() {

                        webView.loadUrl("javascript:readfinish();");
                    }
                });

                //Ayarlardan Ses PitchSpeed Ayarini Sesly Fonksiyonuna Cekmek*
                speedPrefs = MainApplication.getInstance().getSpeedPreferences();
                // Rate and pitch start from the application's values, and stored strings override
                // them when present. A stored hiz of 1.5 gives speechRate 1.5, while a missing key
                // leaves the application value; Double.valueOf throws on a non-numeric string.
                String rateSpeech = speedPrefs.getString("hiz");
                pitchPrefs = MainApplication.getInstance().getPitchPreferences();
                String pitchSpeech = pitchPrefs.getString("hizpitch");

                speechPitch = (float) application.getSpeechPitch();
                speechRate = (float) application.getSpeechRate();
                if (rateSpeech != null) {
                    speechRate = Double.valueOf(rateSpeech).doubleValue();
                }

                if (pitchSpeech != null) {
                    speechPitch = Double.valueOf(pitchSpeech).doubleValue();
                }

                Log.e("pitch", String.valueOf(speechPitch));
                // Applied before speaking so the new values govern this utterance.
                WebActivityOneSignal.this.tts.setPitch((float) speechPitch);
                WebActivityOneSignal.this.tts.setSpeechRate((float) speechRate);


                HashMap<String,String> params = new HashMap();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                        "messageID");
                // QUEUE_FLUSH drops anything playing or queued, so tapping a new element
                // interrupts the current one; the utterance id is what makes the progress
                // listener's onDone fire.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);



                // Shows the controls and attaches the completion listener after the utterance has
                // been queued.
                initSpeechListener();
            }
            return 0;
        }




    }

    /**
     * Builds the find bar in findBarLayout from a next button, a close button and a text field,
     * appended anew on each call; the close button empties findBarLayout with removeAllViews.
     */
    public void showFindBar(){
        findBarLayout = (LinearLayout) findViewById(R.id.layoutId);
        findNextButton = new Button(this);

        findNextButton.setText(getString(R.string.sonraki));
        findNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves forward to the next match of the last findAll search.
                webView.findNext(true);
            }
        });
        findBarLayout.addView(findNextButton);
        findCloseButton = new Button(this);
        findCloseButton.setText(getString(R.string.kapat));
        findCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                findBarLayout.removeAllViews();
            }
        });
        findBarLayout.addView(findCloseButton);
        findEditText = new EditText(this);
        findEditText.setMinEms(30);
        findEditText.setSingleLine(true);
        findEditText.setTextColor(Color.WHITE);
        findEditText.setHintTextColor(Color.WHITE);
        findEditText.setBackgroundColor(Color.BLACK);
        findEditText.setHint(getString(R.string.kelimebul));
        findEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent e) {
                // Enter on key down highlights all matches, and setFindIsUp is invoked by
                // reflection with any failure ignored. Returning false lets the field handle the
                // key too.
                if ((e.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    webView.findAll(findEditText.getText().toString());
                    try {
                        Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                        setFindIsUp.invoke(webView, true);
                    } catch (Exception ignored) {
                    }
                }
                return false;
            }
        });
        findBarLayout.addView(findEditText);
    }
}
