/*
 * Hosts a page in a video-capable WebView that can read page text aloud. onCreate sets up the ad
 * view, progress bar, floating audio widget, boom menu and window modes, then loads the page
 * passed in the "link" intent extra. After each page load, the inner SpeechWebViewClient injects
 * scripts that highlight a clicked element and pass its text to speak through the "android"
 * JavaScript bridge. Each finished utterance posts readfinish back to the page, which highlights
 * and speaks the next sibling, forming a read-aloud loop. The activity and the client share the
 * webView, tts and ttsMediaController fields.
 */
package com.zenranor.teknoapp.webview;

import com.glidebitmappool.GlideBitmapPool;
import app.settings.TtsDialogSettings;
import app.settings.ControlButtonSettings;
import app.settings.SwipeBackSettings;
import app.settings.TtsSettings;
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
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hannesdorfmann.swipeback.Position;
import com.hannesdorfmann.swipeback.SwipeBack;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;

import app.ui.effects.AudioWidget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

/**
 * JavaScript is switched on in onCreate because the injected highlight and read-aloud scripts
 * depend on it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseThemedActivity {
    /**
     * Assigned in onCreate and again by the SpeechWebViewClient constructor, both pointing at the
     * layout's R.id.webView. Most lifecycle methods use it without a null check, so onCreate must
     * have completed first.
     */
    private VideoEnabledWebView webView;
    SharedPreferences prefs, appPrefs;
    /**
     * Created by the SpeechWebViewClient constructor only when TtsSettings is enabled. onInit sets
     * it back to null when the engine reports ERROR, which is why most callers test it for null
     * before speaking.
     */
    public TextToSpeech tts;
    public String logTag = "Talking Browser";
    /**
     * Set by setFullscreenMode and saved as STATE_IS_NORMAL_FULLSCREEN, so onRestoreInstanceState
     * can reapply the non-immersive fullscreen.
     */
    private boolean normalFullscreen;
    /**
     * Recomputed on every speak call from the application defaults and the stored overrides, then
     * handed to the engine as floats. 1.0 holds only until the first call.
     */
    public double speechRate = 1.0;
    public double speechPitch = 1.0;
    private Toolbar toolbar;
    private CharSequence toolbarTitle;
    private FrameLayout frameLayout;
    private View decorView;
    private BoomMenuButton boomMenu;
    private AdView adView;
    private FullscreenListener fullscreenListener;
    private VideoChromeClient videoChromeClient;
    /**
     * Read from the pref_switch_key preference with a default of true. setupSpeechListener shows
     * the audio widget while it is true and then clears it, so that path shows the widget at most
     * once per activity instance.
     */
    boolean speakingEnabled;
    /**
     * Stays null unless the pre-Honeycomb reflection branch in onCreate obtains a controller;
     * onTouchEvent checks for null before hiding it.
     */
    private ZoomButtonsController zoomController = null;
    private ProgressBar progressBar;
    ViewGroup contentView;
    private Button closeButton, nextButton;
    private LinearLayout findBarLayout;
    private EditText searchInput;
    /**
     * Built in onCreate before the web client is created, because the SpeechWebViewClient
     * constructor registers a position listener on it straight away.
     */
    private AudioWidget ttsMediaController;
    /**
     * On API 19 and later this follows the system UI: the visibility listener in onCreate sets it
     * when the fullscreen bit appears and clears it when the bit disappears. It is also saved and
     * restored under STATE_IS_IMMERSIVE_FULLSCREEN.
     */
    private boolean immersiveFullscreen;
    /**
     * Fetched from MainApplication on each speak call. Their "hiz" and "hizpitch" strings, when
     * present, override the application's default rate and pitch.
     */
    private TtsSpeedPreferences speechRateStore;
    private TtsPitchPreferences speechPitchStore;

    /**
     * Every back press first silences speech and hides the widget. It then steps back in the page
     * history, or, when there is none, shuts the engine down, empties the image caches and
     * finishes with a custom transition.
     */
    @Override
    public void onBackPressed() {
        if ((TtsSettings.getInstance().isEnabled()) && tts != null) {
            tts.stop();
            ttsMediaController.hide();
        }
        if (webView!=null){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                if ((TtsSettings.getInstance().isEnabled()) && tts != null) {
                    tts.stop();
                    tts.shutdown();
                    ttsMediaController.hide();
                }
                // Calls the clearHighlight function that injectScripts adds to the page. That
                // function resets the background of the element following preElement.
                webView.loadUrl("javascript:clearHighlight();");
                // Empties the bitmap pool and the image pipeline's memory and disk caches before
                // finishing, so images decoded for this screen are released.
                GlideBitmapPool.clearMemory();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                finish();
                overridePendingTransition(R.anim.open_scale, R.anim.close_translate);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The progress window feature has to be requested before setContentView, which is why it
        // comes first. The page client later drives it through setFeatureInt.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);
        Intent intent = getIntent();
        // The page to open. The translate entries of the boom menu wrap this original link, not
        // the page currently shown.
        final String link = intent.getStringExtra("link");
        setContentView(R.layout.web_activity);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // A recreated activity restores the immersive flag here; onRestoreInstanceState later
        // reapplies the matching window mode.
        if (savedInstanceState != null) {
            immersiveFullscreen = savedInstanceState.getBoolean("STATE_IS_IMMERSIVE_FULLSCREEN");
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The first child of the content frame, which is the root inflated from web_activity. It
        // is passed to SpeechWebViewClient.
        contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Hardware volume keys then adjust the music stream, which the speech engine plays on by
        // default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // onProgressChanged reports percentages, so 100 fills the bar.
        progressBar.setMax(100);

        // The widget is built with the application context and stays hidden until
        // setupSpeechListener shows it at the saved position.
        AudioWidget.Builder controllerBuilder = new AudioWidget.Builder(getApplicationContext());
        controllerBuilder.lightColor(Color.parseColor("#800000"));
        controllerBuilder.darkColor(Color.parseColor("#800000"));
        controllerBuilder.expandWidgetColor(Color.parseColor("#800000"));
        controllerBuilder.crossColor(ContextCompat.getColor(this, R.color.colorAccentLightDefault));
        controllerBuilder.crossOverlappedColor(ContextCompat.getColor(this, R.color.colorPrimaryLightDefault));
        controllerBuilder.playlistDrawable(getResources().getDrawable(R.drawable.texttospeech));
        controllerBuilder.defaultAlbumDrawable(getResources().getDrawable(R.mipmap.teknoappicon));
        controllerBuilder.playDrawable(getResources().getDrawable(R.drawable.ic_pause));
        controllerBuilder.pauseDrawable(getResources().getDrawable(R.drawable.ic_play));
        ttsMediaController = controllerBuilder.build();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        speakingEnabled = prefs.getBoolean(getString(R.string.pref_switch_key), true);

        // Swipe-from-left-edge back navigation is attached only when SwipeBackSettings enables it;
        // the swipeback_default layout is drawn as the revealed view.
        if (SwipeBackSettings.getInstance().isEnabled()) {
            SwipeBack swipeBack = SwipeBack.attach(this, Position.LEFT);
            swipeBack.setDrawOverlay(true);
            swipeBack.setDividerEnabled(true);
            swipeBack.setSwipeBackTransformer(new com.hannesdorfmann.swipeback.transformer.SlideSwipeBackTransformer());
            swipeBack.setSwipeBackView(R.layout.swipeback_default);
        }


        boomMenu = (BoomMenuButton)findViewById(R.id.bmb);
        boomMenu.setButtonEnum(ButtonEnum.TextInsideCircle);
        boomMenu.setPiecePlaceEnum(com.nightonke.boommenu.Piece.PiecePlaceEnum.DOT_7_3);
        boomMenu.setButtonPlaceEnum(com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum.SC_7_3);
        boomMenu.setNormalColor(Color.parseColor("#212121"));
        // Adds one button builder per piece that the DOT_7_3 place enum reports. The index passed
        // to onClicked is the builder's position; the switch below handles 0 to 6 and ignores any
        // other index.
        for (int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++) {
            boomMenu.addBuilder(BoomMenuFactory.createMainButton(i));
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
                // 0 and 1 reopen the original link through a translation page with target language
                // en or tr. 2 reloads, 3 toggles immersive mode, 4 opens the link in another app,
                // 5 copies the current URL and 6 shares it.
                switch (index) {
                    case 0:
                        // Uri.encode percent-escapes the whole link, so its own ? and & characters
                        // stay inside the u parameter instead of splitting the translation URL.
                        webView.loadUrl("https://translate.google.com/translate?sl=auto&tl=en&js=y&prev=_t&hl=tr&ie=UTF-8&u=" + Uri.encode(link));
                        return;
                    case 1:
                        webView.loadUrl("https://translate.google.com/translate?sl=auto&tl=tr&js=y&prev=_t&hl=tr&ie=UTF-8&u=" + Uri.encode(link));
                        return;
                    case 2:
                        webView.reload();
                        // From API 19 the message appears as a dialog card; older devices get a
                        // plain Toast with the same text.
                        if (Build.VERSION.SDK_INT >= 19) {
                            AchievementDialog achievementDialog = new AchievementDialog(getApplicationContext());
                            achievementDialog.setDismissible(true);
                            achievementDialog.setLarge(false);
                            achievementDialog.setTopAligned(true);
                            achievementDialog.setReadingDelay(2000);
                            achievementDialog.setRounded(false);

                            AchievementContent achievementContent = new AchievementContent();
                            achievementContent.setTitle(getString(R.string.sayfayenileme));
                            achievementContent.setIcon(getDrawableCompat(R.drawable.refreshh));
                            achievementContent.setTextColor(Color.WHITE);
                            achievementContent.setBackgroundColor(Color.parseColor("#800000"));
                            achievementContent.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }
                            );
                            achievementDialog.show(achievementContent);
                        } else {
                            Toast.makeText(WebActivity.this, getString(R.string.sayfayenileme), Toast.LENGTH_LONG).show();
                        }
                        return;
                    case 3:
                        // The choice follows the flag, not the live window state. On API 19 and
                        // later the flag changes only when the visibility listener sees the system
                        // bars change.
                        if (!immersiveFullscreen) {
                            setImmersiveMode(true);
                            Toast.makeText(WebActivity.this, getString(R.string.tamekranexit), Toast.LENGTH_LONG).show();
                        } else {
                            setImmersiveMode(false);
                        }
                        return;
                    case 4:
                        // Re-reads the link extra, so the other app receives the page that opened
                        // this activity, not the page currently shown.
                        String url = getIntent().getStringExtra("link");
                        Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // First tries the package named here. If starting that fails, the package
                        // restriction is dropped and any app that handles ACTION_VIEW for the URL
                        // is used instead.
                        chromeIntent.setPackage("com.android.chrome");
                        try {
                            startActivity(chromeIntent);
                        } catch (Exception e) {
                            chromeIntent.setPackage(null);
                            startActivity(chromeIntent);
                        }
                        overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        break;
                    case 5:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies webView.getUrl(), the page currently shown, using the action_copy
                        // string as the clip label.
                        ClipData clip = ClipData.newPlainText(getString(R.string.action_copy), webView.getUrl());
                        clipboard.setPrimaryClip(clip);
                        if (Build.VERSION.SDK_INT >= 19) {
                            AchievementDialog achievementDialog = new AchievementDialog(getApplicationContext());
                            achievementDialog.setDismissible(true);
                            achievementDialog.setLarge(false);
                            achievementDialog.setTopAligned(true);
                            achievementDialog.setReadingDelay(2000);
                            achievementDialog.setRounded(false);

                            AchievementContent achievementContent = new AchievementContent();
                            achievementContent.setTitle(getString(R.string.linkkopyalama));
                            achievementContent.setIcon(getDrawableCompat(R.drawable.copied));
                            achievementContent.setTextColor(Color.WHITE);
                            achievementContent.setBackgroundColor(Color.parseColor("#800000"));
                            achievementContent.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }
                            );
                            achievementDialog.show(achievementContent);
                        } else {
                            Toast.makeText(WebActivity.this, getString(R.string.linkkopyalama), Toast.LENGTH_LONG).show();
                        }
                        return;
                    case 6:
                        // Sends the current URL as EXTRA_TEXT. The chooser lets the user pick a
                        // target app each time.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String subject = String.format("%s (%s)", getTitle(), webView.getUrl());
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.webpaylasim));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.webpaylasimsimdi)));
                        overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                        break;
                    default:
                        return;
                }
            }

            @Override
            public void onBoomDidShow() {
            }
        });
        // Animation timings for showing and hiding the menu. A rotation of 1080 degrees is three
        // full turns.
        boomMenu.setShowDelay(35);
        boomMenu.setShowDuration(150);
        boomMenu.setRotateDegree(1080);
        boomMenu.setHideDelay(35);
        boomMenu.setHideDuration(150);
        boomMenu.setFrames(100);

        appPrefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()
        );
        // Adds or clears the fullscreen and keep-screen-on window flags from the default
        // preferences before the page loads.
        applyFullscreenPrefs(appPrefs);

        // When display_entries_fullscreen is set, the page opens in immersive mode right away.
        if(BoolPrefs.getFlag("display_entries_fullscreen", false)) {
            // the decor view is needed by setImmersiveMode before it is assigned below
            decorView = getWindow().getDecorView();
            setImmersiveMode(true);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The menu is put on the toolbar here, and once more through onCreateOptionsMenu after the
        // toolbar becomes the action bar.
        toolbar.inflateMenu(R.menu.webview_menu);
        toolbar.setTitle(toolbarTitle);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        // This first chrome client is replaced by the later setWebChromeClient call. Only the
        // video-aware client with the progress override stays attached.
        VideoChromeClient chromeClient = new VideoChromeClient(getWindow());
        webView.setWebChromeClient(chromeClient);
        MainApplication mainApplication = (MainApplication) getApplication();
        // The constructor also creates the speech engine and registers the bridge, so it must run
        // after ttsMediaController and prefs exist.
        SpeechWebViewClient webViewClient = new SpeechWebViewClient(webView, getWindow(), mainApplication, contentView);
        webView.setWebViewClient(webViewClient);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        final View loadingVideoView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // Each progress change shows frameLayout and moves the bar; at 100 the frame is hidden
        // again. For example, 40 shows the bar at 40 percent, and 100 hides it.
        videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingVideoView, webView) {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                frameLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                setTitle(view.getTitle());
                if (progress == 100) {
                    frameLayout.setVisibility(View.GONE);
                    setTitle(view.getTitle());
                }
            }

        };
        // When a video enters fullscreen, the window gains the fullscreen and keep-screen-on flags
        // and dims the system bars. On exit both flags are removed and the bars return. The edited
        // attributes are written back with setAttributes so the window applies them.
        videoChromeClient.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener() {
            @Override
            public void onFullscreenToggled(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        webView.setWebChromeClient(videoChromeClient);
        new ArrayList<>();
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        // Loading starts before the settings below are applied.
        webView.loadUrl(link);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setNeedInitialFocus(false);
        // Builds a mobile browser user agent from the device's release, model and build id. The
        // later setUserAgentString call appends another suffix to this same value.
        webView.getSettings()
                .setUserAgentString("Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                        + " Build/" + Build.ID + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.158 Mobile Safari/537.36"
                        +   " OPR/47.1.2249.129326");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.clearCache(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setDatabasePath("data/data/com.xxx/databases");
        // This later call overrides the setSupportZoom(true) above, so zoom support ends up off
        // while the built-in controls flag stays true.
        settings.setSupportZoom(false);
        settings.setUserAgentString(settings.getUserAgentString() + " (XY ClientApp)");
        // Overrides the setSavePassword(true) above; the final value is false.
        settings.setSavePassword(false);        // Disable multiple windows.
        settings.setSupportMultipleWindows(false);        // Restrict the cache size to 5MB.
        settings.setAppCacheMaxSize(0x500000);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setEnableSmoothTransition(true);
        webView.setInitialScale(1);

        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        boolean blockNetworkLoads = settings.getBlockNetworkLoads();
        boolean autoOpenWindows = settings.getJavaScriptCanOpenWindowsAutomatically();
        int textZoom = settings.getTextZoom();
        progressBar.setProgress(0);
        // From Honeycomb the on-screen zoom buttons are hidden through setDisplayZoomControls.
        // Older versions try to reach the controller by reflection so onTouchEvent can hide it;
        // any exception is printed and zoomController stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
            settings.setDisplayZoomControls(false);
        } else {
            try {
                Class<?> webViewClass = Class.forName("android.webkit.WebView");
                Method getZoomMethod = webViewClass.getMethod("getZoomButtonsController");
                zoomController = (ZoomButtonsController) getZoomMethod.invoke(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webView.getSettings()
                .setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollbarFadingEnabled(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // This check decides the final layer type, replacing the earlier setLayerType call:
        // hardware from API 19, software before that.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The page control buttons are bound to this WebView only when ControlButtonSettings
        // enables them.
        if(ControlButtonSettings.getInstance().isEnabled()) {

            ((ProWebViewControls) findViewById(R.id.controls)).setProWebView(webView);
        }

        // Downloads are not handled in the app. The URL goes to whichever app claims ACTION_VIEW
        // for it; if no app does, startActivity throws ActivityNotFoundException.
        webView.setDownloadListener(new DownloadListener() {
                                        @Override
                                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                        }
                                    });

        // Assigned for the visibility listener and later setImmersiveMode calls. When
        // display_entries_fullscreen was off, this is the first assignment.
        decorView = getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= 19) {
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A zero fullscreen bit means the system bars are visible again, for example
                    // after the user swipes from an edge. That ends immersive mode, shows the
                    // action bar and notifies any listener. A set bit, such as after
                    // setImmersiveMode(true), marks immersive mode as entered.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        if (immersiveFullscreen) {
                            setImmersiveMode(false);
                            immersiveFullscreen = false;
                            if (fullscreenListener != null)
                                fullscreenListener.onExitFullscreen();
                        }
                    } else {
                        if (!immersiveFullscreen) {
                            immersiveFullscreen = true;
                            if (fullscreenListener != null)
                                fullscreenListener.onEnterFullscreen(true, false);
                        }
                    }
                }
            });
        }
        // Lets the window draw the background behind the system bars on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        SharedPreferences previous_startedwebview = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // The flag is written before the tutorial starts, so the tutorial is offered only once
        // even if showing it fails.
        if (!previous_startedwebview.getBoolean("previous_startedwebview", false)) {
            SharedPreferences.Editor edit = previous_startedwebview.edit();

            edit.putBoolean("previous_startedwebview", true);

            edit.apply();

            showTutorial();
        }
    }

    /**
     * Shows three tap-target prompts in order: the boom menu, the speech settings item and the
     * page controls. Any exception while building or showing them is caught and reported with a
     * toast instead of propagating.
     */
    private void showTutorial() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                PromptOptions<MaterialTapTargetPrompt.Builder> ttsSettingsPrompt = new MaterialTapTargetPrompt.Builder(this)
                        .setPrimaryText(R.string.texttospeech)
                        .setSecondaryText(R.string.texttospeechaciklama)
                        .setAnimationInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                        .setMaxTextWidth(R.dimen.max_prompt_width)
                        .setIcon(R.drawable.texttospeech)
                        .setTarget(R.id.action_texttospeechayar)
                        .setClipToView(findViewById(R.id.edit_area))
                        .setCaptureTouchEventOutsidePrompt(false)
                        .setBackgroundColour(Color.parseColor("#800000"))
                        .setBackButtonDismissEnabled(true);
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                // Assumes the menu view is the toolbar's third child. If it is not an
                // ActionMenuView, the prompt keeps its target of R.id.action_texttospeechayar.
                final View menuView = toolbar.getChildAt(2);
                if (menuView instanceof ActionMenuView) {
                    ActionMenuView actionMenuView = (ActionMenuView) menuView;

                    // last child is overflow menu in ActionMenuView (3 dots)
                    View overflow = actionMenuView.getChildAt(actionMenuView.getChildCount() - 1);

                    // Retargets the prompt from the menu item id to the overflow view found above.
                    ttsSettingsPrompt.setTarget(overflow);
                }

                uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence tutorialSequence = new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence();
                tutorialSequence.addPrompt(new MaterialTapTargetPrompt.Builder(this)
                        .setPrimaryText(R.string.webviewboommenu)
                        .setSecondaryText(R.string.webviewboommenuaciklama)
                        .setAnimationInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                        .setMaxTextWidth(R.dimen.max_prompt_width)
                        .setTarget(R.id.bmb)
                        .setClipToView(findViewById(R.id.edit_area))
                        .setBackgroundColour(Color.parseColor("#800000"))
                        .setBackButtonDismissEnabled(true)
                        .setCaptureTouchEventOutsidePrompt(false)
                        .create());
                // Added second, between the boom menu prompt and the controls prompt.
                tutorialSequence.addPrompt(ttsSettingsPrompt);
                tutorialSequence.addPrompt(new MaterialTapTargetPrompt.Builder(this)
                        .setPrimaryText(R.string.webpagecontrol)
                        .setSecondaryText(R.string.webpagecontrolaciklama)
                        .setAnimationInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                        .setPromptBackground(new uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground())
                        .setCaptureTouchEventOutsidePrompt(false)
                        .setMaxTextWidth(R.dimen.max_prompt_width)
                        .setIcon(R.drawable.ic_vertical_align_top_grey_600_24dp)
                        .setTarget(R.id.controls)
                        .setClipToView(findViewById(R.id.edit_area))
                        .setBackgroundColour(Color.parseColor("#800000"))
                        .setBackButtonDismissEnabled(true)
                        .create());
                tutorialSequence.show();
            }
        } catch (Exception ex) {
            Toast.makeText(MainApplication.getAppContext(), getString(R.string.webviewogreticison), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    @TargetApi(11)
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same webview_menu that onCreate already placed on the toolbar.
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Engine shutdown is posted through runOnUiThread after the superclass teardown. If tts is
     * null, the NullPointerException is caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((TtsSettings.getInstance().isEnabled())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        tts.shutdown();
                        ttsMediaController.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Releases the ad view after the speech cleanup has been posted.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Returns true for every item, including ids the switch does not list, so no item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        switch ((item.getItemId())) {
            case R.id.action_search:
                showFindBar();
                break;
            case R.id.action_texttospeechayar:
                // The speech settings dialog opens only while TtsSettings is enabled; otherwise
                // the item does nothing.
                if ((TtsSettings.getInstance().isEnabled())) {
                    final TtsSettingsFragment fragment = new TtsSettingsFragment();
                    fragment.show(getSupportFragmentManager(), "test");
                }
                break;
            case R.id.action_texttospeechyardim:

                startActivity(new Intent(getApplicationContext(), TtsYardim.class));
                overridePendingTransition(R.anim.open_translate, R.anim.close_scale);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Below API 11 only the ad is paused. When finishing, speech is shut down, the page is blanked
     * and the image caches are emptied. Otherwise the WebView and its timers are paused;
     * pauseTimers affects every WebView in the process, and onResume restarts both.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        if (Build.VERSION.SDK_INT >= 11) {
            if (isFinishing()) {
                if ((TtsSettings.getInstance().isEnabled()) && tts != null) {
                    ttsMediaController.hide();
                    tts.stop();
                    tts.shutdown();
                }

                webView.loadUrl("javascript:clearHighlight();");
                // Replacing the page with about:blank stops its scripts and media before the
                // activity goes away.
                webView.loadUrl("about:blank");
                GlideBitmapPool.clearMemory();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
            } else {
                webView.onPause();
                webView.pauseTimers();
                webView.loadUrl("javascript:clearHighlight();");
            }

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Return true to display menu, false otherwise.
        return true;
    }

    /**
     * Immersive mode takes precedence: normal fullscreen is reapplied only when the immersive flag
     * was not saved as true.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState.getBoolean("STATE_IS_IMMERSIVE_FULLSCREEN")) {
            setImmersiveMode(true);
        }
        else if (savedInstanceState.getBoolean("STATE_IS_NORMAL_FULLSCREEN")) {
            setNormalFullscreen(true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Restarts the timers paused in onPause, then empties the image caches on every resume,
     * including the first one right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        webView.resumeTimers();
        webView.onResume();
        webView.loadUrl("javascript:clearHighlight();");

        GlideBitmapPool.clearMemory();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)  {
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        savedInstanceState.putBoolean("STATE_IS_NORMAL_FULLSCREEN", normalFullscreen);
        savedInstanceState.putBoolean("STATE_IS_IMMERSIVE_FULLSCREEN", immersiveFullscreen);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Resets the injected highlight whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();

        webView.loadUrl("javascript:clearHighlight();");
    }

    /**
     * Any touch that reaches the activity hides the old zoom buttons when a controller was
     * obtained.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomController != null) {
            zoomController.getZoomControls().setVisibility(View.GONE);
        }
        return super.onTouchEvent(ev);

    }

    /**
     * Each call appends a new next button, close button and search field to layoutId without
     * removing earlier ones. The close button removes every child of that layout, including pieces
     * added by earlier calls.
     */
    public void showFindBar() {
        findBarLayout = (LinearLayout) findViewById(R.id.layoutId);
        nextButton = new Button(this);
        nextButton.setText(getString(R.string.sonraki));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.findNext(true);
            }
        });
        findBarLayout.addView(nextButton);
        closeButton = new Button(this);
        closeButton.setText(getString(R.string.kapat));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findBarLayout.removeAllViews();
            }
        });
        findBarLayout.addView(closeButton);
        searchInput = new EditText(this);
        searchInput.setMinEms(30);
        searchInput.setSingleLine(true);
        searchInput.setTextColor(Color.WHITE);
        searchInput.setHintTextColor(Color.WHITE);
        searchInput.setBackgroundColor(Color.BLACK);
        searchInput.setHint(getString(R.string.kelimebul));
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter's key-down starts a search, so the matching key-up does not search
                // twice. Returning false leaves the key to the EditText's own handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // findAll marks every match of the typed text; the next button then steps
                    // forward through them with findNext(true).
                    webView.findAll(searchInput.getText().toString());
                    try {
                        // Looked up by reflection; when the method is missing, the exception is
                        // swallowed and findAll's results still stand.
                        Method setFindIsUp = WebView.class.getMethod("setFindIsUp", boolean.class);
                        setFindIsUp.invoke(webView, true);
                    } catch (Exception e) {
                    }

                }
                return false;
            }
        });
        findBarLayout.addView(searchInput);
    }

    /**
     * Each flag is added when its preference is true and cleared otherwise, so a later call with
     * changed preferences also undoes an earlier setting. Both keys default to false.
     */
    @SuppressWarnings("deprecation")
    private void applyFullscreenPrefs(SharedPreferences sharedPrefs)
    {
         boolean fullscreen = sharedPrefs.getBoolean("fullscreen", false);

       if(   Boolean.valueOf(fullscreen) == true)
       {
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
       }
       else
       {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
       }
         boolean screensleep = sharedPrefs.getBoolean("screensleep", false);

       if(   Boolean.valueOf(screensleep) == true)
       {

           getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       }
       else
       {
           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       }
    }

    private Drawable getDrawableCompat(int id) {
        if (Build.VERSION.SDK_INT >= 21) {
            getDrawable(id);
        }
        return getResources().getDrawable(id);
    }


    /**
     * Receives fullscreen changes. setFullscreenMode reports entry with immersive false and the
     * requested immersive flag. The API 19 visibility listener reports entry with immersive true
     * and immersiveRequested false.
     */
    public interface FullscreenListener {
        void onEnterFullscreen(boolean immersive, boolean immersiveRequested);
        void onExitFullscreen();
    }

    /**
     * Window-flag fullscreen, used by setNormalFullscreen and as the pre-API-19 fallback of
     * setImmersiveMode. It hides or shows the action bar, toggles the window flags and records
     * normalFullscreen.
     */
    private void setFullscreenMode(boolean fullscreen, boolean immersive) {
        if (fullscreen) {
            normalFullscreen = true;
            if(getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared on entry and set
            // again on exit.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (fullscreenListener != null) fullscreenListener.onEnterFullscreen(false, immersive);
        }
        else {
            normalFullscreen = false;
            if(getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (fullscreenListener != null) fullscreenListener.onExitFullscreen();
        }
    }

    /**
     * On API 19 and later decorView must already be assigned, which is why onCreate sets it before
     * its early call. The flags hide both bars and lay content out behind them.
     * SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until an edge swipe clears the fullscreen
     * bit, and the visibility listener then ends the mode.
     */
    @SuppressLint("InlinedApi")
    public void setImmersiveMode(boolean immersive) {
        if (immersive) {
            if(Build.VERSION.SDK_INT >= 19) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
            }
            else {
                setFullscreenMode(true, true);
            }
        }
        else {
            if(Build.VERSION.SDK_INT >= 19) {
                if(getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                // Passing 0 clears every system UI flag, bringing both bars back.
                decorView.setSystemUiVisibility(0);
            }
            else {
                setFullscreenMode(false, true);
            }
        }
    }

    public void setNormalFullscreen(boolean enabled) {
        setFullscreenMode(enabled, false);
    }

    /**
     * Page client, speech-init listener and JavaScript bridge in one. Page start stops speech,
     * page finish injects the scripts, and speak is the entry point the page scripts call with
     * each element's text.
     */
    class SpeechWebViewClient extends WebViewClient implements TextToSpeech.OnInitListener {
        String lastUrl = "";
        /**
         * Defines readfinish, which onDone and the widget's next button trigger. It resets the
         * current background, moves preElement to its next sibling, highlights it and speaks its
         * text, so each finished utterance advances one element. At the last sibling
         * nextElementSibling is null, and the function throws before speaking, which ends the
         * chain.
         */
        String readFinishScript = "function readfinish(event){"
                + "preElement.style.background='';" // clear the previous highlight
                + "preElement = preElement.nextElementSibling;" // take this element as current
                + "preElement.style.background='#FFEB3B';" // set current color to yellow
                + "android.speak(preElement.innerText);" // speak from current element
                + "}";
        /**
         * Mirror of readfinish for the widget's previous button: it steps to the previous sibling,
         * and at the first sibling the chain stops in the same way.
         */
        String readPreviousScript = "function readprevious(event){"
                + "preElement.style.background='';" // clear the previous highlight
                + "preElement = preElement.previousElementSibling;" // take this element as current
                + "preElement.style.background='#FFEB3B';" // set current color to yellow
                + "android.speak(preElement.innerText);" // speak from current element
                + "}";
        /**
         * Becomes body.onclick in injectScripts, so any click that bubbles to the body selects
         * event.srcElement. The element and its original background are pushed to queueEl and
         * queueBackground before it is highlighted and spoken.
         */
        String clickHandlerScript = "function (event){"
                + "queueEl.push(event.srcElement);" // clicked element
                + "queueBackground.push(event.srcElement.style.background);" // original bg color
                + "event.srcElement.style.background='#FFEB3B';" // set highlighted color
                + "preElement = event.srcElement;" // current element
                + "android.speak(preElement.innerText);"
                + "}";
        Window window;
        MainApplication mainApplication;

        @SuppressLint("JavascriptInterface")
        public SpeechWebViewClient(VideoEnabledWebView webview, Window window, MainApplication mainApplication, ViewGroup contentView) {
            // Assigns the outer activity's webView field, not a field of this class, so the
            // activity and the client share one reference.
            webView = webview;
            this.window = window;
            this.mainApplication = mainApplication;
            // When TtsSettings is off, none of the touch listener, position listener, bridge or
            // engine is set up, and tts stays null.
            if ((TtsSettings.getInstance().isEnabled())) {
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent me) {
                        if (me.getAction() == MotionEvent.ACTION_DOWN) {
                            // Grab the focus on the view to avoid having edittext removing the focus.
                            v.requestFocus();
                        }
                        // Returning false lets the WebView handle the touch normally after taking
                        // focus.
                        return false;
                    }
                });


                ttsMediaController.controller().onWidgetStateChangedListener(new AudioWidget.OnWidgetStateChangedListener() {

                    @Override
                    public void onWidgetStateChanged(AudioWidget.State event) {

                    }

                    @Override
                    public void onWidgetPositionChanged(int x, int y) {
                        // Saves the widget position under position_x and position_y, which
                        // setupSpeechListener reads back when it shows the widget.
                        prefs.edit()
                                .putInt("position_x", x)
                                .putInt("position_y", y)
                                .apply();
                    }
                });
                // The bridge is exposed as the page's android object, the name the injected
                // scripts call. Below API 17 it is not added, so page scripts have no android
                // object to call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    webView.addJavascriptInterface(this, "android");
                // Passing this as the listener routes the engine's initialization result to
                // onInit, which picks the language or drops tts.
                tts = new TextToSpeech(this.window.getContext(), this);
            }
        }

        // Setup speech listener
        @SuppressLint("NewApi")
        private void setupSpeechListener() {
            // Runs after each speak call. On the UI thread it shows the paused widget at the saved
            // position (default 100, 100) while speakingEnabled is true. It then registers the
            // utterance listener whose onDone drives the read-aloud loop.
            if ((TtsSettings.getInstance().isEnabled())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (speakingEnabled) {
                                if (!(ttsMediaController.isShown())) {
                                    ttsMediaController.controller().pause();
                                    ttsMediaController.show(prefs.getInt("position_x", 100), prefs.getInt("position_y", 100));
                                    speakingEnabled = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // setOnUtteranceProgressListener exists from API 15. On older versions it only
                // logs, so readfinish is never triggered and reading stops after one element.
                if (Build.VERSION.SDK_INT >= 15) {
                    int listenerResult =
                            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                // Callbacks arrive on a thread of the speech engine, not the UI
                                // thread. WebView calls must happen on the UI thread, which is why
                                // onDone posts to the view.
                                @Override
                                public void onDone(String utteranceId) {
                                    Log.d(logTag, "SPEECH DONEEEEEEEEE " + utteranceId);
                                    // post to the UI thread to read the next element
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
                            });
                    if (listenerResult != TextToSpeech.SUCCESS) {
                        Log.e(logTag, "failed to add utterance progress listener");
                    }
                } else {
                    Log.e(logTag, "Build VERSION is less than API 15");
                }
            }
        }

        /**
         * Loads an empty page.
         */
        void clearPage(String url) {
            webView.loadUrl("");
        }

        /**
         * Injects the highlight and read-aloud scripts into the page.
         */
        void injectScripts() {
            // Defines, in one javascript: URL, the globals and functions the read-aloud loop
            // needs. preElement is the element being spoken, queueEl and queueBackground record
            // clicked elements and their original backgrounds, and clearHighlight resets the
            // background after preElement. body.onclick, readfinish and readprevious come from the
            // script strings above. Each new page drops these definitions, so onPageFinished runs
            // this again.
            webView.loadUrl("javascript:var preElement = '';"
                    + "var preBackground = '';"
                    + "var nextElement = '';"
                    + "var x=document.getElementsByTagName('body')[0]; "
                    + "var queueEl = [];"
                    + "var idMenu = '';"
                    + "var queueBackground = [];"
                    + "var allElements = document.getElementsByTagName('*');"
                    + "console.log('WOOOOOOOO' + allElements);"
                    + "function clearHighlight(event){console.log('clearHighlight');preElement.nextElementSibling.style.background='';}"
                    + "var array = [];"
                    + "for (var i = 0; i < allElements.length; i++) {"
                    + "if(allElements[i].tagName == 'P'){"
                    + "  var current = allElements[i];"
                    + "};"
                    + "};"
                    + "x.onclick = " + clickHandlerScript + ";" // pass the method
                    + readFinishScript + ";" // pass the method
                    + readPreviousScript + ";"); // pass the method

        }

        /**
         * With TtsDialogSettings enabled the engine uses the tr_TR locale, otherwise English. On
         * ERROR tts becomes null, so later speak calls are skipped, and a toast reports it. Other
         * statuses leave tts as it is.
         */
        @Override
        public void onInit(int status) {

            if ((TtsSettings.getInstance().isEnabled())) {

                if (Build.VERSION.SDK_INT >= 11) {
                    if (TtsDialogSettings.getInstance().isEnabled()) {
                        if (status == TextToSpeech.SUCCESS) {

                            Locale locale = new Locale("tr", "TR");
                            tts.setLanguage(locale);
                        } else if (status == TextToSpeech.ERROR) {
                            tts = null;
                            Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (status == TextToSpeech.SUCCESS) {
                            tts.setLanguage(Locale.ENGLISH);
                        } else if (status == TextToSpeech.ERROR) {
                            tts = null;
                            Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }

        /**
         * Fired when page is loaded
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // The scripts are injected after every finished load. Any speech still running from
            // the previous page is stopped and the widget hidden on the UI thread, and exceptions
            // such as a null tts are printed.
            super.onPageFinished(view, url);
            window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_START);
            if ((TtsSettings.getInstance().isEnabled())) {
                Log.d(logTag, "onPageFinished setting android interface");
                injectScripts();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tts.stop();
                            ttsMediaController.hide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        }

        /**
         * Fired when page starts
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new navigation cuts off speech and hides the widget before the next page arrives.
            super.onPageStarted(view, url, favicon);
            window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_END);
            if ((TtsSettings.getInstance().isEnabled()) && tts != null) {
                ttsMediaController.hide();
                tts.stop();
            }
        }

        /**
         * Fired when web request error occurs.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Reports the failure with two toasts and, from API 19, a dialog card that opens the
            // wireless settings when clicked. It then replaces the failed page with the bundled
            // myerrorpage.html asset.
            Toast.makeText(getApplicationContext(), getString(R.string.birsorun) + description, Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), getString(R.string.internetkontrol), Toast.LENGTH_LONG).show();
            if (Build.VERSION.SDK_INT >= 19) {
                AchievementDialog achievementDialog = new AchievementDialog(getApplicationContext());
                achievementDialog.setDismissible(true);
                achievementDialog.setLarge(false);
                achievementDialog.setTopAligned(true);
                achievementDialog.setReadingDelay(2000);
                achievementDialog.setRounded(false);

                AchievementContent achievementContent = new AchievementContent();
                achievementContent.setTitle(getString(R.string.internetbasarisiz));
                achievementContent.setSubtitle(getString(R.string.internetbasarisizbaglantiayarlari));
                achievementContent.setIcon(getDrawableCompat(R.drawable.disconnetnet));
                achievementContent.setTextColor(Color.WHITE);
                achievementContent.setBackgroundColor(Color.parseColor("#800000"));
                achievementContent.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }
                        }
                );
                achievementDialog.show(achievementContent);
            } else {
                Toast.makeText(WebActivity.this, getString(R.string.internetbasarisiz), Toast.LENGTH_LONG).show();
            }

            webView.loadUrl("file:///android_asset/myerrorpage.html");
        }

        /**
         * Handle URL overriding
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With TTS enabled, the client loads the URL itself and returns true, so the WebView
            // does not load it a second time. When the URL equals lastUrl, it calls clearPage and
            // returns false instead. Without TTS it returns false, and the WebView follows the
            // link on its own.
            if ((TtsSettings.getInstance().isEnabled())) {
                view.loadUrl(url);
                if (lastUrl.equals(url)) {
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
         * Called by page JavaScript on the WebView's bridge thread, not the UI thread. It does
         * nothing unless TtsSettings is enabled and tts exists, and it returns 0 in every case.
         */
        @JavascriptInterface
        public int speak(final String speech) {
            Log.d(logTag, "Nailed the JS man!" + speech);
            if ((TtsSettings.getInstance().isEnabled()) && tts != null) {
                // Re-registers the widget's control listener on each call, so play/pause works on
                // this call's text. Previous and next run readprevious and readfinish in the page.
                ttsMediaController.controller().onControlsClickListener(new AudioWidget.OnControlsClickListener() {
                    @Override
                    public void onPlaylistLongClicked() {

                    }

                    @Override
                    public void onPreviousClicked() {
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
                        // Toggles playback: while speaking it stops; otherwise it speaks this
                        // call's text again from its start.
                        boolean isSpeaking = tts.isSpeaking();
                        try {
                            if (isSpeaking) {
                                tts.stop();
                            } else {
                                final HashMap<String, String> params = new HashMap<String, String>();
                                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                                tts.speak(speech, TextToSpeech.QUEUE_FLUSH, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

                // Defaults come from MainApplication, and a stored string replaces them. For
                // example, a "hiz" value of "1.5" makes speechRate 1.5 and the engine rate 1.5f. A
                // non-numeric stored string makes Double.valueOf throw NumberFormatException out
                // of speak.
                speechRateStore = MainApplication.getInstance().getSpeedPreferences();

                String rateSpeech = speechRateStore.getString("hiz");
                speechPitchStore = MainApplication.getInstance().getPitchPreferences();

                String pitchSpeech = speechPitchStore.getString("hizpitch");
                speechPitch = (float) mainApplication.getSpeechPitch();
                speechRate = (float) mainApplication.getSpeechRate();
                if(rateSpeech != null) {
                    speechRate = Double.valueOf(rateSpeech);
                }
                if(pitchSpeech != null) {
                    speechPitch = Double.valueOf(pitchSpeech);
                }
                Log.e("pitch",String.valueOf(speechPitch));
                tts.setPitch((float) speechPitch);

                tts.setSpeechRate((float) speechRate);
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                // QUEUE_FLUSH drops anything still queued, so a new click interrupts the current
                // element. The fixed utterance id "messageID" is the one onDone receives.
                tts.speak(speech, TextToSpeech.QUEUE_FLUSH, params);
                // Registering the progress listener replaces the one set by the previous speak
                // call.
                setupSpeechListener();
            }
            return 0;
        }
    }
}
