/*
 * Hosts a web view that opens a fixed news listing page and adds a toolbar menu, a circular
 * quick-action menu, a find-in-page bar, swipe-to-refresh, banner and interstitial ads, and
 * flag-based or immersive fullscreen. When the text-to-speech setting is on, the nested
 * SpeechWebViewClient injects JavaScript after each page load. A tap on the page body highlights
 * the tapped element and calls back into Java through the "android" bridge, whose speak method
 * reads the text aloud and shows a floating audio widget. When an utterance finishes, the page's
 * readfinish script moves the highlight to the next sibling element and calls speak again, so
 * reading goes on element by element until speech is stopped or there is no next sibling.
 * Fullscreen state lives in two boolean fields that are saved with the instance state and updated
 * by the system UI visibility listener, and an ad counter in default shared preferences is shared
 * by the back and pause paths.
 */
package com.zenranor.teknoapp.webview;

import com.glidebitmappool.GlideBitmapPool;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import app.settings.TtsDialogSettings;
import app.settings.ControlButtonSettings;
import app.settings.TtsSettings;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.achievementUnlocked.AchievementContent;
import com.zenranor.teknoapp.achievementUnlocked.AchievementDialog;
import com.zenranor.teknoapp.activity.BoolPrefs;
import com.zenranor.teknoapp.activity.BoomMenuFactory;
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
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import app.ui.effects.AudioWidget;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class Donanimhaber extends BaseThemedActivity {

    /**
     * Tag for every log line written by the speech client and its utterance listener.
     */
    public static String logTag = "Talking Browser";

    /**
     * Filled from MainApplication on each speak call, so it always holds the instance fetched most
     * recently and is not read anywhere else.
     */
    private TtsSpeedPreferences speedPrefs;
    private TtsPitchPreferences pitchPrefs;

    // View used to change system UI visibility by listening for when system
    // bars are revealed
    private View decorView;

    /**
     * Saves both fullscreen flags so that onRestoreInstanceState can apply the same mode again
     * after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_IS_NORMAL_FULLSCREEN, fullscreenEnabled);
        outState
                .putBoolean(STATE_IS_IMMERSIVE_FULLSCREEN, immersiveFullscreen);
        super.onSaveInstanceState(outState);
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Immersive is checked first, so when both flags were saved as true only immersive mode is
        // applied.
        if (savedInstanceState.getBoolean(STATE_IS_IMMERSIVE_FULLSCREEN)) {
            setImmersiveMode(true);
        } else if (savedInstanceState.getBoolean(STATE_IS_NORMAL_FULLSCREEN)) {
            setNormalFullscreen(true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Flag-based fullscreen, used for normal fullscreen and as the fallback for immersive mode
     * below API 19. Entering adds FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN, and
     * leaving does the opposite, so this method never leaves both flags set. It also hides or
     * shows the action bar and tells fullscreenCallback, if one is set, about the change.
     */
    private void applyFullscreen(boolean enabled, boolean immersive) {
        if (enabled) {
            fullscreenEnabled = true;
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN and keeps the status bar
            // visible, so it must be cleared or the fullscreen flag has no effect.
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (fullscreenCallback != null) {
                fullscreenCallback.onEnterFullscreen(false, immersive);
            }
        } else {
            fullscreenEnabled = false;
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            if (fullscreenCallback != null) {
                fullscreenCallback.onExitFullscreen();
            }
        }
    }

    public static final String STATE_IS_NORMAL_FULLSCREEN = "STATE_IS_NORMAL_FULLSCREEN";
    public static final String STATE_IS_IMMERSIVE_FULLSCREEN = "STATE_IS_IMMERSIVE_FULLSCREEN";

    /**
     * Set to true or false by the system UI visibility listener from onCreate, read by menu action
     * 0 to decide which way to toggle, and saved with the instance state.
     */
    private boolean immersiveFullscreen;
    /**
     * Written only by applyFullscreen, so on API 19 and above it tracks normal fullscreen only and
     * not the immersive system UI flags.
     */
    private boolean fullscreenEnabled;

    /**
     * Supplies the icon drawables for the notice dialogs shown after a copy, a refresh or a load
     * error.
     */
    private Drawable loadDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDrawable(id);
        }
        // Whatever the API level, the drawable that is returned always comes from
        // Resources.getDrawable(id).
        return getResources().getDrawable(id);
    }

    /**
     * On API 19 and above this sets system UI flags on decorView, so decorView must already be
     * assigned when it is called. SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user
     * swipes them in. Below API 19 it falls back to applyFullscreen with immersive set to true. It
     * does not write immersiveFullscreen itself, because the visibility listener registered in
     * onCreate does that.
     */
    @SuppressLint("InlinedApi")
    public void setImmersiveMode(boolean immersive) {
        if (immersive) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide(); // hide toolbar
                }
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                // Pre-Kitkat

                applyFullscreen(true, true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                // SYSTEM_UI_FLAG_VISIBLE is zero, so this call drops every flag set in the branch
                // above and both system bars come back.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                // Pre-Kitkat
                applyFullscreen(false, true);
            }
        }
    }

    /**
     * Normal fullscreen is always flag-based, whatever the API level.
     */
    public void setNormalFullscreen(boolean fullscreen) {
        applyFullscreen(fullscreen, false);
    }

    /**
     * The value is turned into the string "0" and used as the preference key, so onBackPressed and
     * onPause read and bump the same stored counter.
     */
    int adCounterKey = 0;

    /**
     * Every back press adds one to the stored counter and first tries to show the interstitial
     * when the counter is a multiple of 5. For example, stored values 0 and 5 trigger an attempt,
     * while 1 to 4 do not. The ad only appears if it has finished loading. After that the press
     * moves back in web history, or closes the activity when there is no history left.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int counter = prefs.getInt(String.valueOf(adCounterKey),0);

        if (counter % 5 == 0) {
            showInterstitialAd();

        }
        counter++;

        prefs.edit().putInt(String.valueOf(adCounterKey), counter).apply();


        // Speech is stopped and the widget hidden before any navigation, so the old page's text is
        // not read over the next page.
        if (TtsSettings.getInstance().isEnabled() && textToSpeech != null) {
            textToSpeech.stop();
            ttsControls.hide();

        }
        if (webView != null) {
            // History comes first, so the activity only finishes once the web view has no back
            // entry left.
            if (webView.canGoBack()) {

                webView.goBack();

            } else {

                // The engine is shut down only on this final exit path. Ordinary back navigation
                // just stops it so it can be reused.
                if (TtsSettings.getInstance().isEnabled() && textToSpeech != null) {
                    textToSpeech.stop();
                    textToSpeech.shutdown();
                    ttsControls.hide();

                }


                // clearHighlight is a function that injectScripts defines in the page. It resets
                // the background of the element after the one being read.
                webView.loadUrl("javascript:clearHighlight();");
                // The image caches are cleared before finishing: the Glide bitmap pool, plus
                // Fresco's memory and disk caches.
                GlideBitmapPool.clearMemory();
                com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();

                finish();
                overridePendingTransition(R.anim.open_scale,
                        R.anim.close_translate);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;

    }

    /**
     * Banner ad. It is loaded in onCreate and is paused, resumed and destroyed together with the
     * activity lifecycle.
     */
    private AdView adView;

    /**
     * Floating text-to-speech control widget built in onCreate. setupUtteranceListener shows it at
     * the stored position, and it is hidden on page start, page finish, back, pause and destroy.
     */
    private AudioWidget ttsControls;

    ViewGroup contentView;
    private VideoChromeClient videoChromeClient;

    /**
     * Created in the SpeechWebViewClient constructor only when text-to-speech is enabled, and set
     * back to null by onInit if the engine reports ERROR. That is why most users check it for null
     * first.
     */
    public TextToSpeech textToSpeech;

    /**
     * Told about fullscreen enter and exit both by applyFullscreen and by the visibility listener.
     * Every call is guarded by a null check.
     */
    private WebActivity.FullscreenListener fullscreenCallback;
    private BoomMenuButton boomMenu;


    /**
     * Default is 1.0. The speak method overwrites it from the application's value and then from
     * the stored "hiz" string.
     */
    public double speechRate = 1;
    /**
     * Default is 1.0. The speak method overwrites it from the application's value and then from
     * the stored "hizpitch" string.
     */
    public double speechPitch = 1;
    private Toolbar toolbar;

    private CharSequence toolbarTitle;

    private FrameLayout loadingFrame;
    private ProgressBar progressBar;

    /**
     * Default shared preferences. They are read in onCreate for window flags and by
     * setupUtteranceListener for the widget position keys position_x and position_y.
     */
    SharedPreferences preferences;


    /**
     * Assigned only on the reflection path used below API 11. Once set, onTouchEvent hides its
     * on-screen zoom controls.
     */
    private ZoomButtonsController zoomButtons = null;


    private VideoEnabledWebView webView;
    private InterstitialAd interstitialAd;





    /**
     * A new Handler is created on every swipe refresh to run the delayed reload.
     */
    private Handler refreshHandler = null;
    /**
     * Setup runs in a fixed order. The layout comes first, then the audio widget and circular
     * menu, the window preferences, ads, the toolbar, the web view clients, the web settings,
     * swipe-to-refresh, downloads and finally the system UI listener. The toolbar must be
     * installed before getSupportActionBar is used, and SpeechWebViewClient must be built after
     * the web view is found because its constructor takes that view. decorView is only assigned
     * near the end, so the early fullscreen branch assigns it on its own first.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);

        getIntent().getStringExtra("link");
        setContentView(R.layout.activity_donanimhaber);

        // Only the immersive flag is restored here. onRestoreInstanceState later applies the saved
        // mode itself.
        if (savedInstanceState != null) {
            immersiveFullscreen = savedInstanceState
                    .getBoolean(STATE_IS_IMMERSIVE_FULLSCREEN);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // First child of the content frame, which is the root view of the inflated layout. It is
        // passed to the SpeechWebViewClient constructor.
        contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        // Volume keys now control the music stream, which is the default stream that TextToSpeech
        // plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        loadingFrame = (FrameLayout) findViewById(R.id.frameLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The web view reports progress from 0 to 100, so a maximum of 100 maps it directly onto
        // the bar.
        progressBar.setMax(100);
        // The audio widget is built with the application context and with the colours and
        // drawables set below, then kept in ttsControls.
        AudioWidget.Builder builder = new AudioWidget.Builder(getApplicationContext());
        builder.lightColor(Color.parseColor("#800000"));
        builder.darkColor(Color.parseColor("#800000"));
        builder.expandWidgetColor(Color.parseColor("#800000"));
        builder.crossColor(ContextCompat.getColor(this, R.color.colorAccentLightDefault));
        builder.crossOverlappedColor(ContextCompat.getColor(this, R.color.colorPrimaryLightDefault));
        builder.playlistDrawable(getResources().getDrawable(R.drawable.texttospeech));
        builder.defaultAlbumDrawable(getResources().getDrawable(R.mipmap.teknoappicon));
        builder.playDrawable(getResources().getDrawable(R.drawable.ic_pause));
        builder.pauseDrawable(getResources().getDrawable(R.drawable.ic_play));
        ttsControls = builder.build();



        boomMenu = (BoomMenuButton) findViewById(R.id.bmb);
        boomMenu.setButtonEnum(com.nightonke.boommenu.ButtonEnum.TextOutsideCircle);
        boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_1);
        boomMenu.setButtonPlaceEnum(com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum.SC_4_1);
        boomMenu.setNormalColor(Color.parseColor("#212121"));
        // One button builder is added per piece of the chosen layout, and the onClicked switch
        // below handles indices 0 to 3.
        for (int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++) {
            boomMenu.addBuilder(BoomMenuFactory.createSecondaryButton(i));
        }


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


                // Index 0 toggles immersive mode, 1 shares the URL, 2 opens the page in an
                // external browser and 3 copies the URL.
                switch (index) {


                    case 0:
                        // The direction of the toggle depends on immersiveFullscreen, which the
                        // system UI listener updates after the flags take effect, not on what was
                        // requested last.
                        if (immersiveFullscreen) {

                            setImmersiveMode(false);
                        } else {
                            setImmersiveMode(true);
                            // Shown only when entering, to tell the user how to leave immersive
                            // mode.
                            Toast.makeText(Donanimhaber.this,getString(R.string.tamekranexit), Toast.LENGTH_LONG).show();

                        }
                        break;

                    case 1:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        String body = String.format("%s (%s)",getTitle(), webView.getUrl());
                        intent.putExtra(
                                Intent.EXTRA_SUBJECT, getString(R.string.webpaylasim));
                        // Only the current URL is sent as the shared text, and a fixed string
                        // resource is used as the subject.
                        intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());

                        startActivity(Intent.createChooser(intent,
                                getString(R.string.webpaylasimsimdi)));
                        overridePendingTransition(R.anim.pull_in_right,
                                R.anim.push_out_left);
                        break;
                    case 2:

                        getIntent().getStringExtra("link");
                        Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Pinning the package sends the view intent to that one browser. If it
                        // cannot be resolved, the catch below clears the pin and the system picks
                        // a handler instead.
                        chromeIntent.setPackage("com.android.chrome");
                        try {
                            startActivity(chromeIntent);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser presumably not installed so allow user to choose instead
                            chromeIntent.setPackage(null);
                            startActivity(chromeIntent);
                        }
                        // Same slide animation as the share action.
                        overridePendingTransition(R.anim.pull_in_right,
                                R.anim.push_out_left);
                        break;
                    case 3:

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The string action_copy serves as the clip label and the current URL as
                        // its text.
                        ClipData clip = ClipData.newPlainText(getString(R.string.action_copy), webView.getUrl());
                        clipboard.setPrimaryClip(clip);

                        // From KitKat on, the notice is an AchievementDialog. Older versions get a
                        // long toast with the same text instead. The refresh and load-error
                        // notices are set up the same way.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            AchievementDialog dialog = new AchievementDialog(getApplicationContext());
                            dialog.setDismissible(true);
                            dialog.setLarge(false);
                            dialog.setRounded(true);
                            dialog.setReadingDelay(2000);
                            dialog.setTopAligned(false);

                            AchievementContent content = new AchievementContent();
                            content.setTitle(getString(R.string.linkkopyalama));
                            content.setIcon(loadDrawable(R.drawable.copied));
                            content.setTextColor(Color.WHITE);
                            content.setBackgroundColor(Color.parseColor("#800000"));
                            content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            // Set content and display dialog
                            dialog.show(content);
                        } else {
                            Toast.makeText(Donanimhaber.this, getString(R.string.linkkopyalama),Toast.LENGTH_LONG).show();
                        }






                        break;

                }
            }

            @Override
            public void onBoomDidShow() {

            }
        });


        // Show and hide use the same delay and duration, so the menu opens and closes with
        // matching timing.
        boomMenu.setShowDelay(35);
        boomMenu.setShowDuration(150);
        boomMenu.setRotateDegree(1080);
        boomMenu.setHideDelay(35);
        boomMenu.setHideDuration(150);
        boomMenu.setFrames(100);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The fullscreen and keep-screen-on preference flags are applied to the window before any
        // content is loaded.
        applyWindowPreferences(preferences);


        if (BoolPrefs.getFlag("display_entries_fullscreen", false)) {
            // the decor view is needed by setImmersiveMode before it is assigned below
            decorView = getWindow().getDecorView();
            setImmersiveMode(true);
        }



            adView  = (AdView) findViewById(R.id.adView);





        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();

        // The banner ad is requested once, at creation.
        adView.loadAd(adRequest);

        // The interstitial is built with the application context and loaded only once here.
        // showInterstitialAd shows it only after loading has finished.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        com.google.android.gms.ads.AdRequest adRequestInter = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequestInter);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // getSupportActionBar returns this toolbar only after it has been installed, so this call
        // must come before the next lines.
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbarTitle);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();


        webView = (VideoEnabledWebView) findViewById(R.id.webView);


        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        final MainApplication application = (MainApplication) getApplication();


        // Besides setting the client, the constructor assigns the webView field and, when
        // text-to-speech is on, creates the engine and adds the "android" JavaScript interface.
        webView.setWebViewClient(new SpeechWebViewClient(webView, getWindow(), application,contentView));

        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The progress override shows the loading frame on every update and hides it again only
        // when progress reaches 100. The title is refreshed each time from the page title known so
        // far.
        videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                loadingFrame.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                Donanimhaber.this.setTitle(view.getTitle());

                if (progress == 100) {
                    loadingFrame.setVisibility(View.GONE);
                    setTitle(view.getTitle());

                }
            }
        };
        // Called when page video enters or leaves fullscreen. Entering adds FLAG_FULLSCREEN and
        // FLAG_KEEP_SCREEN_ON so the screen stays awake during playback and dims the system bars.
        // Leaving clears both flags, which also removes a keep-screen-on flag that the screensleep
        // preference may have set.
        videoChromeClient.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener() {
            @Override
            public void onFullscreenToggled(boolean goFullscreen) {


                if (goFullscreen) {


                    // The window's attribute object is changed and then written back with
                    // setAttributes, because the change only takes effect once it is set on the
                    // window again.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    Donanimhaber.this.getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {

                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                    final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    Donanimhaber.this.getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {

                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(videoChromeClient);
        // Looks up the same view id again, so it is the same web view whose clients were set
        // above.
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        // The first page load is started here, before the settings below are applied.
        webView.loadUrl  ("https://m.donanimhaber.com/haberler.htm");



        WebSettings settings = webView.getSettings();
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setNeedInitialFocus(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Passing true also deletes disk files, so the cache is always empty when the activity
        // starts.
        webView.clearCache(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // JavaScript must be on for the injected reading scripts and the "android" bridge to run.
        settings.setJavaScriptEnabled(true);


        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setEnableSmoothTransition(true);
        // With the scale set to 1 percent, together with wide viewport and overview mode, the page
        // starts zoomed out to fit the screen width.
        webView.setInitialScale(1);
        // Resources that are cached are used even if they have expired, and the network is used
        // only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        boolean blockNetworkLoads =  settings.getBlockNetworkLoads();
        boolean autoOpenWindows =  settings.getJavaScriptCanOpenWindowsAutomatically();
        int textZoom = settings.getTextZoom();
        progressBar.setProgress(0);
        // From API 11 on, pinch zoom stays available while the on-screen zoom buttons are hidden.
        // Older versions try to get the zoom controller by reflection instead, and if that fails
        // the error is printed and zoomButtons stays null.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(true);
            settings.setDisplayZoomControls(false);
        }
        else { // for older Android version
            try {
                final Class webViewClass = Class.forName("android.webkit.WebView");
                final Method getZoomMethod = webViewClass.getMethod("getZoomButtonsController");
                zoomButtons = (ZoomButtonsController)getZoomMethod.invoke(getApplicationContext());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // This call runs after the one above and decides the final layer type: hardware from
        // KitKat on, software before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }



        // The optional control bar is connected to the web view only when its setting is on.
        if(ControlButtonSettings.getInstance().isEnabled()){
            ProWebViewControls controls = (ProWebViewControls) findViewById(R.id.controls);
            controls.setProWebView(webView);
        }




        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)
                findViewById(R.id.senkrondonanim);
        swipeRefreshLayout.setColorScheme(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // A swipe waits 4000 ms, then reloads, shows a refresh notice and stops the spinner, so
        // the spinner always stays visible for the full four seconds.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHandler = new Handler();
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            AchievementDialog dialog = new AchievementDialog(getApplicationContext());
                            dialog.setDismissible(true);
                            dialog.setLarge(false);
                            dialog.setRounded(true);
                            dialog.setReadingDelay(2000);
                            dialog.setTopAligned(false);

                            AchievementContent content = new AchievementContent();
                            content.setTitle(getString(R.string.sayfayenileme));

                            content.setIcon(loadDrawable(R.drawable.refreshh));
                            content.setTextColor(Color.WHITE);
                            content.setBackgroundColor(Color.parseColor("#800000"));
                            content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            // Set content and display dialog
                            dialog.show(content);
                        } else {
                            Toast.makeText(Donanimhaber.this, getString(R.string.sayfayenileme), Toast.LENGTH_LONG).show();
                        }








                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 4000);
            }
        });
        // Download links are handed to whichever app handles an ACTION_VIEW of the URL, instead of
        // being downloaded inside this activity.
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

        // Get the view used to modify the system UI visibility
        decorView = getWindow().getDecorView();

        // Keeps immersiveFullscreen in step with the system bars. When SYSTEM_UI_FLAG_FULLSCREEN
        // is cleared, which means the bars are showing, immersive mode is turned off and the
        // callback is told. When the flag is set and the field is still false, the field becomes
        // true. For example, after setImmersiveMode(true) a report with the flag set marks the
        // mode as on, and a later swipe that reveals the bars clears it.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // When status bar displayed, toggle immersive mode
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                if (immersiveFullscreen) {
                                    // Turn off immersive mode if status bar is
                                    // displayed
                                    setImmersiveMode(false);
                                    immersiveFullscreen = false;
                                    if (fullscreenCallback != null) {
                                        fullscreenCallback.onExitFullscreen();
                                    }
                                }
                                // The early return makes sure the bars-shown case never falls
                                // through into the code that marks immersive mode as on.
                                return;
                            }
                            if (!immersiveFullscreen) {
                                immersiveFullscreen = true;
                                if (fullscreenCallback != null) {
                                    fullscreenCallback.onEnterFullscreen(true,
                                            false);
                                }
                            }
                        }
                    });
        }

       // Lets the window draw behind the system bars and paint their background colours.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }






    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the search, speech settings and speech help items that onOptionsItemSelected
        // handles.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * The engine shutdown is posted to the UI thread inside a try block. If onInit had set
     * textToSpeech to null, the resulting exception is caught and printed instead of stopping the
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        if (TtsSettings.getInstance().isEnabled()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        textToSpeech.shutdown();
                        ttsControls.hide();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        if (adView != null) {
            adView.destroy();
        }


    }


    /**
     * Every item is reported as handled by returning true, including ids that have no case, and
     * the superclass is never called.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();

        switch (item.getItemId()) {

            case R.id.action_search:
                showFindBar();
                break;
            case R.id.action_texttospeechayar:
                if (TtsSettings.getInstance().isEnabled()) {
                    // The speech settings dialog opens only while text-to-speech is enabled.
                    // Otherwise the item does nothing.
                    new TtsSettingsFragment().show(getSupportFragmentManager(), "test");
                }
                break;

            case R.id.action_texttospeechyardim:
                Intent intent = new Intent(this.getApplicationContext(), TtsYardim.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);



        }



        return true;
    }

    private LinearLayout findBarLayout;
    private Button nextButton;
    private Button closeButton;
    private EditText findEditText;

    /**
     * Adds a next button, a close button and a search field to the layout with id layoutId. Close
     * removes all of that layout's children. Calling this again before closing adds another set of
     * the three views.
     */
    public void showFindBar() {
        findBarLayout = (LinearLayout) findViewById(R.id.layoutId);





        nextButton = new Button(this);
        nextButton.setText(getString(R.string.sonraki));
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true moves forward to the next match of the last findAll.
                webView.findNext(true);

            }
        });
        findBarLayout.addView(nextButton);
        closeButton = new Button(this);
        closeButton.setText(getString(R.string.kapat));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the find bar
                findBarLayout.removeAllViews();

            }
        });
        findBarLayout.addView(closeButton);
        // Create the search text field
        findEditText = new EditText(this);
        findEditText.setMinEms(30);
        findEditText.setSingleLine(true);
        findEditText.setTextColor(Color.WHITE);
        findEditText.setHintTextColor(Color.WHITE);
        findEditText.setBackgroundColor(Color.BLACK);
        findEditText.setHint(getString(R.string.kelimebul));
        findEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The search runs on Enter key-down only, so the key-up of the same press does not
                // search twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    webView.findAll(findEditText.getText().toString());
                    try {
                        // setFindIsUp is looked up by reflection. If it is missing or the call
                        // fails, the exception is swallowed and the highlights from findAll
                        // remain.
                        Method setFindIsUp = WebView.class.getMethod("setFindIsUp",
                                Boolean.TYPE);
                        setFindIsUp.invoke(webView, true);
                    } catch (Exception ignored) {
                    }
                }
                // Returning false lets the EditText handle the key itself as well.
                return false;
            }
        });
        findBarLayout.addView(findEditText);
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        return true;
    }

    /**
     * Every touch that reaches the activity hides the legacy zoom controls, if they were found.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomButtons != null)
            zoomButtons.getZoomControls().setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }



    /**
     * Handles page events for the web view and is also the speech engine's init listener and the
     * page's "android" bridge. After each page finishes it injects the reading scripts. A body tap
     * then highlights the tapped element and calls speak. When an utterance ends, readfinish moves
     * preElement to the next sibling, highlights it and speaks it, so reading continues through
     * siblings.
     */
    class SpeechWebViewClient extends WebViewClient implements TextToSpeech.OnInitListener {
        /**
         * Compared with the requested URL in shouldOverrideUrlLoading to choose between the two
         * branches there.
         */
        String lastClickedUrl = "";
        /**
         * Clears the current highlight, moves preElement to its next element sibling, paints that
         * sibling yellow and sends its innerText to speak. When there is no next sibling,
         * preElement becomes null, the script stops with an error on the style access and reading
         * ends.
         */
        String readFinishScript = "function readfinish(event){" +
                "preElement.style.background='';" +
                "preElement = preElement.nextElementSibling;" +
                "preElement.style.background='#FFEB3B';" +
                "android.speak(preElement.innerText);" +

                "}";

        /**
         * Does the same as readFinishScript but moves to the previous element sibling, so it also
         * stops at the first child.
         */
        String readPreviousScript = "function readprevious(event){" +
                "preElement.style.background='';" +
                "preElement = preElement.previousElementSibling;" +
                "preElement.style.background='#FFEB3B';" +
                "android.speak(preElement.innerText);" +

                "}";



        /**
         * Becomes the body's onclick handler. It pushes the tapped element and its original
         * background onto queueEl and queueBackground, which injectScripts declares, then paints
         * the element yellow, makes it preElement and reads its text.
         */
        String clickScript = "function (event){queueEl.push(event.srcElement);queueBackground.push(event.srcElement.style.background);" +
                "event.srcElement.style.background='#FFEB3B';" +
                "preElement = event.srcElement;" +
                "android.speak(preElement.innerText);" +

                "}";


        /**
         * The activity window, used to update the progress feature when pages start and finish.
         */
        Window window;
        MainApplication application;

        @SuppressLint("JavascriptInterface")
        public SpeechWebViewClient(VideoEnabledWebView view, Window window, MainApplication application, ViewGroup contentView) {
            Donanimhaber.this.webView = view;
            this.window = window;
            this.application = application;

            if(TtsSettings.getInstance().isEnabled()) {
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            // Requests focus on touch down. Returning false still lets the web
                            // view handle the touch normally.
                            v.requestFocus();
                        }
                        return false;
                    }
                });

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    webView.addJavascriptInterface(this, "android");
                textToSpeech = new TextToSpeech(window.getContext(), this);
            }
        }


        /**
         * Shows the widget if it is hidden, at the stored position or at 100,100 by default, and
         * registers an utterance listener on every call, replacing the previous one. The engine
         * calls onDone on a background thread, so readfinish is posted to the web view's thread.
         * Progress callbacks only arrive because speak sets an utterance id.
         */
        private void setupUtteranceListener() {
            if(TtsSettings.getInstance().isEnabled()) {

                runOnUiThread(new Runnable() {

                    public void run() {
                        try{
                            if(!ttsControls.isShown()){
                                ttsControls.show(preferences.getInt("position_x", 100), preferences.getInt("position_y", 100));

                            }
                        }

                        catch (Exception e){
                            e.printStackTrace();

                        }

                    }

                });

                if (android.os.Build.VERSION.SDK_INT >= 15) {
                    if (textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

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
                    }) != TextToSpeech.SUCCESS) {
                        Log.e(logTag, "failed to add utterance progress listener");
                    }
                } else {
                    Log.e(logTag, "Build VERSION is less than API 15");
                }
            }
        }

        /**
         * Loads an empty URL into the web view. It is called from shouldOverrideUrlLoading when
         * the URL matches lastClickedUrl.
         */
        void clearPage(String url) {

            webView.loadUrl("");
        }

        /**
         * Runs after every finished page, so the page globals preElement, queueEl and
         * queueBackground start fresh each time. It defines clearHighlight, sets the body onclick
         * to clickScript, and defines readfinish and readprevious by joining the script strings,
         * which is why those strings must be complete function declarations.
         */
        void injectScripts() {

            webView.loadUrl("javascript:var preElement = '';var preBackground = '';var nextElement = '';" +
                    "var x=document.getElementsByTagName('body')[0]; var queueEl = [];var idMenu = '';var queueBackground = [];var allElements = document.getElementsByTagName('*');" +
                    "console.log('WOOOOOOOO' + allElements);" +
                    "function clearHighlight(event){" +
                    "console.log('clearHighlight');" +
                    "preElement.nextElementSibling.style.background='';" +

                    "}" +

                    "var array = [];" +
                    "for (var i = 0; i < allElements.length; i++) {" +
                    "if(allElements[i].tagName == 'P'){" +
                    "  var current = allElements[i];" +

                    "};" +
                    "};" +

                    "x.onclick = " + clickScript +
                    ";" + readFinishScript + ";" +
                    readPreviousScript + ";");



        }

        /**
         * From API 11 on, a successful init sets Turkish when the dialog setting is on and English
         * otherwise. On ERROR the engine field is set to null, so later null checks skip speech,
         * and the user sees a not-supported toast. Any other status is ignored.
         */
        @Override
        public void onInit(int status) {
            if(TtsSettings.getInstance().isEnabled()) {

                if (android.os.Build.VERSION.SDK_INT >= 11 ) {
                    Locale language = null;
                    if (TtsDialogSettings.getInstance().isEnabled()) {
                        switch (status) {
                            case TextToSpeech.SUCCESS:
                                language = new Locale("tr", "TR");
                                textToSpeech.setLanguage(language);
                                break;
                            case TextToSpeech.ERROR:
                                textToSpeech = null;
                                Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte), Toast.LENGTH_LONG).show();

                                break;
                        }
                    } else {
                        switch (status) {
                            case TextToSpeech.SUCCESS:
                                textToSpeech.setLanguage(Locale.ENGLISH);
                                break;
                            case TextToSpeech.ERROR:
                                textToSpeech = null;
                                Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte), Toast.LENGTH_LONG).show();

                                break;
                        }

                    }

                }
            }

        }

        /**
         * Injects the reading scripts into every finished page, including the error page, and then
         * stops any speech and hides the widget. The try block covers the case where textToSpeech
         * was set to null after a failed init.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_START);

            if(TtsSettings.getInstance().isEnabled()) {

                Log.d(logTag, "onPageFinished setting android interface");
                injectScripts();

                runOnUiThread(new Runnable() {

                    public void run() {
                        try{
                            textToSpeech.stop();
                            ttsControls.hide();
                        }

                        catch (Exception e){
                            e.printStackTrace();

                        }

                    }

                });

            }


        }

        /**
         * Stops speech and hides the widget as soon as a new load begins, so text from the
         * previous page is not read over the new one.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_END);

            if(TtsSettings.getInstance().isEnabled() && textToSpeech != null) {
                ttsControls.hide();
                textToSpeech.stop();
            }


        }

        /**
         * Shows two short toasts with the error description, then a notice. On KitKat and above,
         * tapping the notice opens the wireless settings screen. Finally the bundled error page is
         * loaded in place of the failed one.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Toast.makeText(getApplicationContext(), getString(R.string.birsorun) + description, Toast.LENGTH_SHORT).show();
            Toast.makeText(getApplicationContext(), getString(R.string.internetkontrol), Toast.LENGTH_SHORT).show();


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AchievementDialog dialog = new AchievementDialog(getApplicationContext());
                dialog.setDismissible(true);
                dialog.setLarge(false);
                dialog.setRounded(true);
                dialog.setReadingDelay(2000);
                dialog.setTopAligned(false);

                com.zenranor.teknoapp.achievementUnlocked.AchievementContent content = new com.zenranor.teknoapp.achievementUnlocked.AchievementContent();
                content.setTitle(getString(R.string.internetbasarisiz));
                content.setSubtitle(getString(R.string.internetbasarisizbaglantiayarlari));
                content.setIcon(loadDrawable(R.drawable.disconnetnet));
                content.setTextColor(Color.WHITE);
                content.setBackgroundColor(Color.parseColor("#800000"));
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                });
                // Set content and display dialog
                dialog.show(content);
            } else {
                Toast.makeText(Donanimhaber.this, getString(R.string.internetbasarisiz), Toast.LENGTH_LONG).show();
            }




            // Loading the bundled page fires onPageStarted and onPageFinished again, so the
            // reading scripts are injected into it as well.
            webView.loadUrl("file:///android_asset/myerrorpage.html");


        }

        /**
         * With speech off, false lets the web view load the URL itself. With speech on, the URL is
         * always loaded explicitly first. If it differs from lastClickedUrl, true tells the web
         * view the load is already handled. If it matches, clearPage runs and false is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(TtsSettings.getInstance().isEnabled()) {

                view.loadUrl(url);

                if (lastClickedUrl.equals(url)) { // open in page
                    Log.d(logTag, "lastclicked =");

                    clearPage(url);
                    return false;

                } else {
                    Log.d(logTag, "lastclicked !=");

                    return true;

                }
            }

            return false;

        }


        /**
         * Called from the page's JavaScript on the bridge thread. Each call rebinds the widget's
         * controls to this text and applies rate and pitch. The application's values are used
         * first, then any stored "hiz" and "hizpitch" strings parsed as doubles, so a stored "1.5"
         * gives a rate of 1.5. A string that is not a number throws NumberFormatException out of
         * speak. The text is then spoken and the listener set up. The return value is always 0.
         */
        @JavascriptInterface
        public int speak(final String text) {
            Log.d(logTag, "Nailed the JS man!" + text);

            if(TtsSettings.getInstance().isEnabled() && textToSpeech != null) {

                ttsControls.controller().onControlsClickListener(new AudioWidget.OnControlsClickListener() {
                    @Override
                    public boolean onPlayPauseClicked() {

                        // Play and pause stop speech while it is speaking. Otherwise they read
                        // this text again from the start, so pausing never resumes mid-sentence.
                        boolean isSpeaking = textToSpeech.isSpeaking();
                        try {
                            if (isSpeaking) {
                                textToSpeech.stop();
                            } else {

                                HashMap<String, String> params = new HashMap<String, String>();
                                // Every utterance uses the same id, so onDone cannot tell one
                                // utterance from another.
                                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;

                    }

                    @Override
                    public boolean onPlaylistClicked() {
                        return false;
                    }

                    @Override
                    public void onAlbumClicked() {

                    }

                    @Override
                    public void onNextClicked() {
                        // Runs the page's readfinish, which moves to the next sibling and calls
                        // speak again through the bridge.
                        webView.loadUrl("javascript:readfinish();");

                    }

                    @Override
                    public void onPreviousClicked() {
                        // Runs the page's readprevious, which moves to the previous sibling and
                        // speaks it.
                        webView.loadUrl("javascript:readprevious();");

                    }

                    @Override
                    public void onNextLongClicked() {

                    }

                    @Override
                    public void onPlaylistLongClicked() {

                    }

                    @Override
                    public void onPlayPauseLongClicked() {

                    }

                    @Override
                    public void onPreviousLongClicked() {

                    }

                    @Override
                    public void onAlbumLongClicked() {

                    }

                });


                speedPrefs = MainApplication.getInstance().getSpeedPreferences();
                String hiz = speedPrefs.getString("hiz");
                pitchPrefs = MainApplication.getInstance().getPitchPreferences();
                String pitch = pitchPrefs.getString("hizpitch");

                // The values are narrowed to float first and then stored in double fields, so they
                // are float-precise even before the stored strings replace them.
                speechPitch = (float) application.getSpeechPitch();
                speechRate = (float) application.getSpeechRate();

                if (hiz != null)
                {
                    speechRate = Double.valueOf(hiz);
                }
                if (pitch != null)
                {
                    speechPitch = Double.valueOf(pitch);
                }

                Log.e("pitch", String.valueOf(speechPitch));

                textToSpeech.setPitch((float) speechPitch);
                textToSpeech.setSpeechRate((float) speechRate);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                // QUEUE_FLUSH drops any utterance that is playing or queued, so a new tap
                // interrupts the current reading at once.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
                // The widget and listener are set up after speech has been queued. The listener is
                // replaced on every call.
                setupUtteranceListener();

            }

            return 0;
        }
    }

    /**
     * When the activity is finishing, this shuts down speech, blanks the page, clears the image
     * caches and bumps the shared ad counter, trying an ad when the counter is a multiple of 10.
     * On a final back press both paths count: a stored 4 becomes 5 in onBackPressed, and then this
     * method reads 5, shows no ad and stores 6. Otherwise the web view is only paused. Before
     * Honeycomb nothing besides the ad pause happens.
     */
    @Override
    public void onPause() {
        super.onPause(); // Always call the superclass method first

        if (adView != null) {
            adView.pause();
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(isFinishing()) {
                if(TtsSettings.getInstance().isEnabled() && textToSpeech != null) {
                    ttsControls.hide();
                    textToSpeech.stop();
                    textToSpeech.shutdown();
                }
                // clearHighlight runs before the page is replaced by about:blank.
                webView.loadUrl("javascript:clearHighlight();");
                webView.loadUrl("about:blank");
                GlideBitmapPool.clearMemory();
                com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                int counter = prefs.getInt(String.valueOf(adCounterKey), 0);

                if (counter % 10 == 0) {
                    showInterstitialAd();

                }
                counter++;

                prefs.edit().putInt(String.valueOf(adCounterKey), counter).apply();

            }
            else{
                webView.onPause();
                // pauseTimers pauses JavaScript timers for every web view in the process, not just
                // this one. onResume undoes it with resumeTimers.
                webView.pauseTimers();
                webView.loadUrl("javascript:clearHighlight();");
            }
        }

    }

    /**
     * Shows the interstitial only once it has loaded. Otherwise the call does nothing.
     */
    public void showInterstitialAd(){
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first

        if (adView != null) {
            adView.resume();
        }


        // resumeTimers and onResume undo the pauseTimers and onPause calls made in onPause.
        webView.resumeTimers();
        webView.onResume();
        // Every resume clears the Glide bitmap pool and Fresco's memory and disk caches, so images
        // are fetched again afterwards.
        GlideBitmapPool.clearMemory();
        com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();


    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removes the reading highlight whenever the activity leaves the screen.
        webView.loadUrl("javascript:clearHighlight();");




    }

    /**
     * Applies preferences relating to windows management.
     *
     * @param prefs
     *            The SharedPreferences object to pull values from
     */
    private void applyWindowPreferences(SharedPreferences prefs) {

        // Toggle fullscreen
        Boolean value = prefs.getBoolean("fullscreen", false);
        // When the preference is false the flag is explicitly cleared, so a fullscreen flag left
        // on the window earlier is removed as well.
        if (value) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Toggle screen sleep
        value = prefs.getBoolean("screensleep", false);
        // When "screensleep" is true the flag keeps the screen on. Otherwise the flag is cleared.
        if (value) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
