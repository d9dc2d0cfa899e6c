/*
 * Shows a news site in a video-capable WebView and, when the speech setting is on, reads page
 * elements aloud as the user taps them. onCreate builds the toolbar, boom menu, ads, swipe refresh
 * and the floating audio widget, then installs SpeechWebViewClient and a VideoChromeClient on the
 * web view. After each page load the client injects script that makes a tap on the body highlight
 * the tapped element and pass its text to speak through the JavaScript bridge. When an utterance
 * finishes, its listener runs the page's readfinish, which moves to the next sibling and calls
 * speak again, so reading continues element by element. The tts engine, floatingControls, the
 * preferences and the fullscreen flags are shared by the activity and the inner client, and
 * decorView must be assigned before setImmersiveMode runs.
 */
package com.zenranor.teknoapp.webview;

import com.glidebitmappool.GlideBitmapPool;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.ControlButtonSettings;
import app.settings.TtsSettings;
import app.settings.TtsDialogSettings;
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
import com.google.android.gms.ads.InterstitialAd;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import app.ui.effects.AudioWidget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class Webtekno extends BaseThemedActivity {






	/**
	 * Callback for fullscreen changes: toImmersive is true only when the system UI listener
	 * reports immersive mode, and planned is true only when setImmersiveMode falls back to
	 * setFullscreen.
	 */
	public interface FullscreenListener
	{
		public void onFullscreenChanged(boolean toImmersive, boolean planned);
		public void onFullscreenExit();
	}

	private Toolbar toolbar;
	private CharSequence toolbarTitle;
	/**
	 * Set to true or false by the system UI visibility listener and restored from saved state;
	 * setImmersiveMode does not change it, and boom button 0 reads it to decide which way to
	 * toggle.
	 */
	private boolean isImmersiveFullscreen;
	/**
	 * Kept in step by setFullscreen and saved in onSaveInstanceState so that a recreated activity
	 * can enter normal fullscreen again.
	 */
	private boolean isNormalFullscreen;
	private FullscreenListener fullscreenListener;
	/**
	 * setImmersiveMode dereferences this, so it must be assigned before that method runs on API 19
	 * and above.
	 */
	private View decorView;
	SharedPreferences preferences;
	private BoomMenuButton boomMenu;
	/**
	 * Floating speech controls; startSpeechListener shows them, and page start, page finish, back
	 * presses and teardown hide them.
	 */
	private AudioWidget floatingControls;
	/**
	 * Created by the SpeechWebViewClient constructor only when the speech setting is on, and set
	 * to null again when the engine reports ERROR in onInit.
	 */
	public TextToSpeech tts;
	private TtsSpeedPreferences speechRatePrefs;
	private TtsPitchPreferences pitchPrefs;

	private ProgressBar progressBar;
	private FrameLayout loadingFrame;
	private LinearLayout findLayout;
	private EditText findEditText;
	private Button nextButton;
	private Button closeButton;
	private Handler handler = null;
	ViewGroup contentView;
	/**
	 * Non-null only when the pre-Honeycomb reflective lookup succeeds; onTouchEvent checks for
	 * null before hiding its controls.
	 */
	private ZoomButtonsController zoomButtons = null;
	public static String TAG = "Talking Browser";
	private VideoChromeClient videoChromeClient;
	private VideoEnabledWebView webView;
	/**
	 * Overwritten on each speak call, first from the application's defaults and then from the
	 * stored preference string when one exists.
	 */
	public double speechRate  = 1;
	public double speechPitch  = 1;

	//REKLAM
		private AdView adView;
		private InterstitialAd interstitialAd;
		/**
		 * Shows the ad only after it has finished loading; otherwise the call does nothing, while
		 * the caller's counter still advances.
		 */
		public void showInterstitial()
		{
			if (interstitialAd.isLoaded()) 
			{
				interstitialAd.show();
			}
		}

	// TAM EKRAN İÇİN KULLANILAN KODLAR
	private void setFullscreen(final boolean enabled, boolean planned)
	{
		// Switches the action bar and the window flags together. FLAG_FORCE_NOT_FULLSCREEN
		// overrides FLAG_FULLSCREEN, so each branch adds one of the two flags and clears the
		// other.
		if (enabled)
		{
			isNormalFullscreen = true;
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().hide();
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			if (fullscreenListener != null)
			{
				fullscreenListener.onFullscreenChanged(false, planned);
			}

		}
		else
		{
			isNormalFullscreen = false;
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().show();
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (fullscreenListener != null)
			{
				fullscreenListener.onFullscreenExit();
			}

		}
	}
	/**
	 * Both keys default to false, so a missing key clears its flag. A stored "screensleep" of true
	 * keeps the screen on for as long as this window is visible.
	 */
	private void applyWindowPreferences(SharedPreferences prefs)
	{
		Boolean fullscreen = prefs.getBoolean("fullscreen", false);
		if (fullscreen)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		Boolean screensleep = prefs.getBoolean("screensleep", false);
		if (screensleep)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	/**
	 * The value returned is the one from the Resources lookup, which runs after the version branch
	 * on every API level.
	 */
	private Drawable getDrawableCompat(int resId)
	{
		Drawable drawable;

		if (Build.VERSION.SDK_INT >= 21)
		{
			drawable = this.getDrawable(resId);
		}
		drawable = this.getResources().getDrawable(resId);

		return drawable;
	}
	/**
	 * On API 19 and above this hides the bars through system UI flags on decorView; on older
	 * devices it falls back to window-flag fullscreen with planned set to true.
	 * isImmersiveFullscreen is updated later by the visibility listener, not here.
	 */
	@SuppressLint("InlinedApi")
	public void setImmersiveMode(boolean enabled)
	{
		if (enabled)
		{
			if (Build.VERSION.SDK_INT >= 19)
			{
				if (getSupportActionBar() != null)
				{
					getSupportActionBar().hide();
				}
				// With the non-sticky IMMERSIVE flag, a swipe from the screen edge brings the bars
				// back and clears these flags, which the visibility listener in onCreate turns
				// into leaving immersive mode.
				decorView.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			else
			{
				setFullscreen(true, true);
			}
		}
		else
		{
			if (Build.VERSION.SDK_INT >= 19)
			{
				if (getSupportActionBar() != null)
				{
					getSupportActionBar().show();
				}
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
			else
			{
				setFullscreen(false, true);
			}
		}
	}
	/**
	 * Passes planned as false, so a listener can tell this request apart from the fallback inside
	 * setImmersiveMode.
	 */
	public void setNormalFullscreen(boolean enabled)
	{
		setFullscreen(enabled, false);
	}

		/**
		 * Its value 0 becomes the preference key "0". onBackPressed and onPause read and write
		 * that same key, so back presses and closes advance one shared counter.
		 */
		int adCounterKey = 0;

	@Override
	public void onBackPressed()
	{
		// Show an interstitial on every fifth back press
		SharedPreferences appPreferences =
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The ad shows when the stored count is 0, 5, 10 and so on; a missing key reads as 0, so
		// the first back press after install shows it.
		int backCount = appPreferences.getInt(String.valueOf(this.adCounterKey), 0);
		if (backCount % 5 == 0)
		{
			showInterstitial();
		}
		backCount = backCount + 1;
		appPreferences.edit().putInt(String.valueOf(this.adCounterKey), backCount).apply();

		// Any speech in progress stops on every back press, whether the press navigates back in
		// history or closes the screen.
		if (TtsSettings.getInstance().isEnabled() && tts != null)
		{
			tts.stop();
			floatingControls.hide();
		}
		// With history, the press only goes back a page; with none, speech is shut down, the page
		// highlight is cleared and the image caches are emptied before the activity finishes.
		if (webView != null)
		{
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				if (TtsSettings.getInstance().isEnabled() && tts != null)
				{
					tts.stop();
					tts.shutdown();
					floatingControls.hide();
				}
				webView.loadUrl("javascript:clearHighlight();");

				// Clears the Glide bitmap pool and the Fresco memory and disk caches, so images
				// are fetched again the next time either library loads them.
				GlideBitmapPool.clearMemory();
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
				imagePipeline.clearMemoryCaches();
				imagePipeline.clearDiskCaches();
				imagePipeline.clearCaches();
				finish();
				// Called after finish so that these animations replace the default exit
				// transition.
				overridePendingTransition(R.anim.open_scale, R.anim.close_translate);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call must stay above
		// the layout inflation.
		supportRequestWindowFeature(Window.FEATURE_PROGRESS);
		Intent intent = getIntent();
		String link = intent.getStringExtra("link");

		setContentView(R.layout.activity_donanimhaber);
		// Only the immersive flag is read back here; onRestoreInstanceState reads both flags again
		// and applies them.
		if (savedInstanceState != null)
		{
			isImmersiveFullscreen = savedInstanceState.getBoolean("STATE_IS_IMMERSIVE_FULLSCREEN");
		}

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// Get a reference for the root view.
		contentView = (ViewGroup) ((ViewGroup) findViewById(
				android.R.id.content)).getChildAt(0);

		// Routes the volume keys to the music stream, which is the default output stream for
		// TextToSpeech.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		loadingFrame = (FrameLayout) findViewById(R.id.frameLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Matches the 0 to 100 range of the progress values that onProgressChanged passes in.
		progressBar.setMax(100);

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
		// Built once here and reused for every utterance; speak replaces its click listener each
		// time text is spoken.
		floatingControls = builder.build();
		boomMenu = (BoomMenuButton) findViewById(R.id.bmb);
		boomMenu.setButtonEnum(ButtonEnum.TextOutsideCircle);
		boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_1);
		boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_1);
		boomMenu.setNormalColor(Color.parseColor("#212121"));

		// Adds one builder per piece of the chosen layout, and the loop index becomes the
		// buttonIndex that onClicked switches on.
		for (int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++)
		{
			boomMenu.addBuilder(BoomMenuFactory.createSecondaryButton(i));
		}
		boomMenu.setOnBoomListener(new OnBoomListener()
		{
			@Override
			public void onBackgroundClick()
			{

			}

			@Override
			public void onBoomWillHide()
			{

			}

			@Override
			public void onBoomDidHide()
			{

			}

			@Override
			public void onBoomWillShow()
			{

			}

			@Override
			public void onClicked(int buttonIndex, BoomButton button)
			{
				// Index 0 toggles immersive mode, 1 shares the current URL, 2 opens it in another
				// app, and 3 copies it to the clipboard.
				switch (buttonIndex)
				{
					case 0:
						// The toggle depends on the state recorded by the visibility listener, so
						// it reflects what the system shows even after the user has swiped the
						// bars back in.
						if (isImmersiveFullscreen == true)
						{
							Webtekno.this.setImmersiveMode(false);
						}
						else
						{
							Webtekno.this.setImmersiveMode(true);
							Toast.makeText(Webtekno.this, getString(R.string.tamekranexit), Toast.LENGTH_LONG).show();
						}
						break;
					case 1:
						// Only the page URL goes into the shared text; the chooser lets the user
						// pick the receiving app.
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						String message = String.format("%s (%s)", Webtekno.this.getTitle(), Webtekno.this.webView.getUrl());
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.webpaylasim));
						shareIntent.putExtra(Intent.EXTRA_TEXT, Webtekno.this.webView.getUrl());

						Webtekno.this.startActivity(Intent.createChooser(shareIntent, Webtekno.this.getString(R.string.webpaylasimsimdi)));
						Webtekno.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
						break;
					case 2:
						getIntent().getStringExtra("link");
						// Points the view intent at one fixed browser package first; the catch
						// branch clears the package so that the system can resolve any app that
						// handles the URL.
						Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Webtekno.this.webView.getUrl()));
						chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						chromeIntent.setPackage("com.android.chrome");
						try
						{

							Webtekno.this.startActivity(chromeIntent);
						}
						catch (Exception ex)
						{
							// Chrome could not be started, so let the user choose instead
							chromeIntent.setPackage(null);

							Webtekno.this.startActivity(chromeIntent);
						}
						Webtekno.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
						break;
					case 3:
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText(getString(R.string.action_copy), Webtekno.this.webView.getUrl());
						clipboardManager.setPrimaryClip(clipData);
						// API 19 and above get the achievement-style banner; older devices get a
						// long toast with the same text.
						if (Build.VERSION.SDK_INT >= 19)
						{
							AchievementDialog dialog = new AchievementDialog(getApplicationContext());
							dialog.setRounded(true);
							dialog.setLarge(false);
							dialog.setTopAligned(true);
							dialog.setReadingDelay(2000);
							dialog.setDismissible(false);

							AchievementContent content = new AchievementContent();
							content.setTitle(getString(R.string.linkkopyalama));
							content.setIcon(getDrawableCompat(R.drawable.copied));
							content.setTextColor(Color.WHITE);
							content.setBackgroundColor(Color.parseColor("#800000"));
							content.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{

								}
							});
							dialog.show(content);
						}
						else
						{
							String text = getString(R.string.linkkopyalama);
							Toast toast = Toast.makeText(Webtekno.this, text, Toast.LENGTH_LONG);
							toast.show();
						}
						break;
				}
			}

			@Override
			public void onBoomDidShow()
			{

			}
		});

		boomMenu.setShowDelay(35);
		boomMenu.setShowDuration(150);
		boomMenu.setRotateDegree(1080);
		boomMenu.setHideDelay(35);
		boomMenu.setHideDuration(150);
		boomMenu.setFrames(100);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		applyWindowPreferences(preferences);
		// When the stored flag is set, the screen enters immersive mode before any page loads, so
		// decorView is fetched first.
		boolean displayFullscreen = BoolPrefs.getFlag("display_entries_fullscreen", false);
		if (displayFullscreen)
		{
			// the decor view is needed by setImmersiveMode before it is assigned below
			decorView = getWindow().getDecorView();
			setImmersiveMode(true);
		}

		// The banner is requested at once, while the interstitial is loaded here a single time and
		// shown later by showInterstitial.
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest interstitialRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(interstitialRequest);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The title set here is replaced as pages load, because onProgressChanged calls setTitle
		// with the page title.
		toolbar.setTitle(toolbarTitle);
		toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar();

		// The web view client is installed before the chrome client, and its constructor also
		// wires up the speech bridge and the tts engine.
		webView = (VideoEnabledWebView) findViewById(R.id.webView);
		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		final MainApplication application = (MainApplication) getApplication();
		// This constructor also assigns the webView field and creates tts, but only when
		// TtsSettings is enabled. Without it tts stays null, which is why every tts use
		// in this class sits behind the same check.
		webView.setWebViewClient(new SpeechWebViewClient(webView, getWindow(), application, contentView));
		// Initialize the video chrome client and set event handlers

		View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

		// Progress updates drive the loading overlay. At 40 the bar shows 40 and the frame stays
		// visible; at 100 the frame is hidden.
		videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
		{
			// Subscribe to standard events, such as onProgressChanged()...
			@Override
			public void onProgressChanged(WebView view, int progress)
			{
				loadingFrame.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				setTitle(view.getTitle());
				if (progress == 100)
				{
					loadingFrame.setVisibility(View.GONE);
					setTitle(view.getTitle());
				}
			}
		};
		// Fires when page video enters or leaves fullscreen. Leaving clears FLAG_KEEP_SCREEN_ON as
		// well, including when the "screensleep" preference had set it.
		videoChromeClient.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener()
		{
			@Override
			public void onFullscreenToggled(boolean enabled)
			{
				if (enabled)
				{
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (android.os.Build.VERSION.SDK_INT >= 14)
					{
						// LOW_PROFILE only dims the system bars, while FLAG_FULLSCREEN above hides
						// the status bar.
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
		webView.setWebChromeClient(videoChromeClient);

		// Looks up the same view again, so the field still refers to the view that the clients
		// were attached to.
		webView = (VideoEnabledWebView) findViewById(R.id.webView);
		webView.loadUrl("https://www.webtekno.com/haber");

		WebSettings settings = webView.getSettings();




		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setNeedInitialFocus(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.clearCache(true);



		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Turning off file access leaves the bundled asset pages reachable, so the error page in
		// onReceivedError can still load.
		settings.setAllowFileAccess(false);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setJavaScriptEnabled(true);

		// Points the application cache at the app's own cache directory, which is needed for the
		// cache enabled just above to be used.
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		settings.setAppCachePath(appCachePath);

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setEnableSmoothTransition(true);
		webView.setInitialScale(1);




		// A cached copy is used whenever one exists, even if it has expired, and the network is
		// used only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.getBlockNetworkLoads();
		settings.getJavaScriptCanOpenWindowsAutomatically();
		settings.getTextZoom();
		progressBar.setProgress(0);

		// From Honeycomb on, pinch zoom stays available because built-in zoom is on, while the
		// on-screen zoom buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			settings.setAllowContentAccess(true);
			settings.setDisplayZoomControls(false);
		}
		else
		{
			// Older devices fetch the zoom controller through reflection; a failure is printed and
			// zoomButtons stays null, which onTouchEvent allows for.
			try
			{
				zoomButtons = (ZoomButtonsController) Class.forName("android.webkit.WebView")
						.getMethod("getZoomButtonsController").invoke(getApplicationContext());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		webView.getSettings().setLoadsImagesAutomatically(true);

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Disable scrollbar fading
		webView.setScrollbarFadingEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// This choice overrides the hardware layer set a few lines above, so devices below API 19
		// end up with a software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		else
		{
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// The extra control strip is attached to the web view only when its setting is on.
		if (ControlButtonSettings.getInstance().isEnabled())
		{
			ProWebViewControls controls = (ProWebViewControls) findViewById(R.id.controls);
			controls.setProWebView(webView);
		}

		final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(
				R.id.senkrondonanim);
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// A pull starts a 4000 ms delay, after which the page reloads, a notice appears and the
		// spinner stops, so the spinner runs for about four seconds on every pull.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// A new Handler is made on each pull; each one posts its own delayed reload.
				handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					public void run()
					{
						webView.reload();
						if (Build.VERSION.SDK_INT >= 19)
						{
							AchievementDialog dialog = new AchievementDialog(getApplicationContext());
							dialog.setRounded(true);
							dialog.setLarge(false);
							dialog.setTopAligned(true);
							dialog.setReadingDelay(2000);
							dialog.setDismissible(false);

							AchievementContent content = new AchievementContent();
							content.setTitle(getString(R.string.sayfayenileme));
							content.setIcon(getDrawableCompat(R.drawable.refreshh));
							content.setTextColor(Color.WHITE);
							content.setBackgroundColor(Color.parseColor("#800000"));
							content.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{

								}
							});
							dialog.show(content);
						}
						else
						{
							int duration = Toast.LENGTH_LONG;
							String text = getString(R.string.sayfayenileme);
							Toast toast = Toast.makeText(Webtekno.this, text, duration);
							toast.show();
						}

						swipeRefreshLayout.setRefreshing(false);
					}
				}, 4000);
			}
		});


		// Downloads are not handled here; the URL goes to whichever app handles ACTION_VIEW for
		// it.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});

		// Assigned here for every launch, so setImmersiveMode can use it from any later call.
		decorView = getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= 19)
		{
			// Keeps isImmersiveFullscreen in step with what the system actually shows, whatever
			// changed the flags.
			decorView.setOnSystemUiVisibilityChangeListener
					(new View.OnSystemUiVisibilityChangeListener()
					{
						@Override
						public void onSystemUiVisibilityChange(int visibility)
						{
							// The status bar is shown again when the FULLSCREEN flag is cleared
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
							{
								// If the status bar comes back while the screen is marked
								// immersive, the action bar is restored through
								// setImmersiveMode(false) and the flag is cleared. Example: turn
								// immersive on from the menu, then swipe down, and this branch
								// runs.
								if (isImmersiveFullscreen == true)
								{
									Webtekno.this.setImmersiveMode(false);
									Webtekno.this.isImmersiveFullscreen = false;
									if (fullscreenListener != null)
									{
										fullscreenListener.onFullscreenExit();
									}
								}
							}
							else
							{
								// The fullscreen bit is set while the screen is not yet marked
								// immersive, as right after setImmersiveMode(true), so the flag
								// becomes true and the listener is told toImmersive is true.
								if (isImmersiveFullscreen != true)
								{
									isImmersiveFullscreen = true;
									if (fullscreenListener != null)
									{
										fullscreenListener.onFullscreenChanged(true, false);
									}

								}
							}
						}
					});
		}

		// On API 21 and above this flag lets the window draw behind the system bars and color them
		// itself.
		if (Build.VERSION.SDK_INT >= 21)
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

	}

	/**
	 * Serves as the web view's client, as the tts engine's init listener and as the page's
	 * JavaScript bridge object, so every page, speech and script event passes through one
	 * instance.
	 */
	class SpeechWebViewClient extends WebViewClient implements TextToSpeech.OnInitListener
	{

		Window window;

		String lastClickedUrl = "";

		/**
		 * Defined in the page by injectScript. It clears the current highlight, moves preElement
		 * to its next sibling, highlights that element and speaks its text, which makes each
		 * finished utterance continue with the next element.
		 */
		String readFinishScript = "function readfinish(event){" +
				"preElement.style.background='';" +
				"preElement = preElement.nextElementSibling;" +
				"preElement.style.background='#FFEB3B';" +
				"android.speak(preElement.innerText);" +
				"}";
		/**
		 * Same as readfinish but steps to the previous sibling; the widget's previous button runs
		 * it.
		 */
		String readPreviousScript = "function readprevious(event){" +
				"preElement.style.background='';" +
				"preElement = preElement.previousElementSibling;" +
				"preElement.style.background='#FFEB3B';" +
				"android.speak(preElement.innerText);" +
				"}";
		/**
		 * Becomes the body's onclick. srcElement is the innermost element tapped, so a tap inside
		 * a paragraph speaks just that element's text after saving it and its old background in
		 * the page queues.
		 */
		String clickScript =
				"function (event){" +
						"queueEl.push(event.srcElement);" +
						"queueBackground.push(event.srcElement.style.background);" +
						"event.srcElement.style.background='#FFEB3B';" +
						"preElement = event.srcElement;" +
						"android.speak(preElement.innerText);" +
						"}";
		MainApplication application;


		/**
		 * Returning false from the touch listener lets the WebView still handle each touch itself;
		 * the listener only takes focus on ACTION_DOWN.
		 */
		@SuppressLint("JavascriptInterface")
		public SpeechWebViewClient(final VideoEnabledWebView view, final Window window, MainApplication application, ViewGroup mainView)
		{
			super();

			webView = view;

			this.window = window;
			this.application = application;
			// Only set up the speech interface when it is enabled
			if (TtsSettings.getInstance().isEnabled())
			{

				webView.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
							// Make sure the web view is focused before the Javascript is executing
							v.requestFocus();
						}

						return false;
					}
				});
				// Exposes this object to page script as window.android, only from API 17 on, where
				// only methods marked @JavascriptInterface, here speak, are reachable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					webView.addJavascriptInterface(this, "android");

				// The engine starts asynchronously and reports its status through onInit on this
				// same object.
				tts = new TextToSpeech(this.window.getContext(), this);

			}
		}


		/**
		 * Runs after each speak call, from the bridge thread. The widget is shown on the UI thread
		 * at the stored position, defaulting to 100 and 100, and the progress listener registered
		 * each time replaces the one set before.
		 */
		private void startSpeechListener()
		{
			if (TtsSettings.getInstance().isEnabled())
			{


				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							if (!floatingControls.isShown())
							{

								floatingControls.show(preferences.getInt("position_x", 100), preferences.getInt("position_y", 100));
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				});

				// setOnUtteranceProgressListener exists only from API 15, so older devices speak a
				// single element and do not advance on their own.
				if (Build.VERSION.SDK_INT >= 15)
				{
					int listenerResult =
							tts.setOnUtteranceProgressListener(new UtteranceProgressListener()
							{
								@Override
								public void onDone(String utteranceId)
								{
									Log.d(TAG, "SPEECH DONEEEEEEEEE " + utteranceId);
									// onDone runs on a speech thread, while WebView calls need the
									// UI thread, so loading the next-element script is posted to
									// the view.
									webView.post(new Runnable()
									{
										@Override
										public void run()
										{
											//read the next element after the finished speaking element and highlight
											webView.loadUrl("javascript:readfinish();");
										}
									});
								}

								@Override
								public void onError(String utteranceId)
								{
									Log.d(TAG, "progress on Error " + utteranceId);
								}

								@Override
								public void onStart(String utteranceId)
								{
									Log.d(TAG, "progress on Start " + utteranceId);
								}
							});
					if (listenerResult != TextToSpeech.SUCCESS)
					{
						Log.e(TAG, "failed to add utterance progress listener");
					}

				}
				else
				{
					Log.e(TAG, "Build VERSION is less than API 15");
				}
			}

		}

		/**
		 * The url argument is ignored; the view is pointed at an empty URL.
		 */
		void clearPage(String url)
		{
			webView.loadUrl("");

		}

		/**
		 * Runs after every page finish. It defines the page globals, replaces the body's onclick
		 * with clickScript and adds readfinish and readprevious. Because each load starts a fresh
		 * document, the script is injected again on every page.
		 */
		void injectScript()
		{
			webView.loadUrl("javascript:var preElement = '';" +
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
					"" +
					"" +
					"var array = [];" +
					"for (var i = 0; i < allElements.length; i++) {" +
					"if(allElements[i].tagName == 'P'){" +
					"  var current = allElements[i];};};" +
					"x.onclick = " + clickScript + ";"
					+ readFinishScript + ";" +
					readPreviousScript + ";");
		}

		/**
		 * With TtsDialogSettings enabled the language is Turkish, otherwise English. Below
		 * Honeycomb, or with TtsSettings off, nothing is set and the engine default stays. On ERROR
		 * tts is set to null.
		 */
		@Override
		public void onInit(int status)
		{
			// Statuses other than SUCCESS and ERROR leave the engine as it is, and a null tts
			// makes the guarded speech calls elsewhere do nothing.
			if (TtsSettings.getInstance().isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{

				if (TtsDialogSettings.getInstance().isEnabled())
				{

					if (status == TextToSpeech.SUCCESS)
					{
						Locale loc = new Locale("tr", "TR");
						tts.setLanguage(loc);
					}
					else if (status == TextToSpeech.ERROR)
					{
						tts = null;
						Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte), Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					if (status == TextToSpeech.SUCCESS)
					{
						tts.setLanguage(Locale.ENGLISH);
					}
					else if (status == TextToSpeech.ERROR)
					{
						tts = null;
						Toast.makeText(getApplicationContext(), getString(R.string.sesliasistandesteklememekte), Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		/**
		 * The injected script needs a loaded document, which is why it runs here. Any previous
		 * speech is then stopped and the controls are hidden; a null tts throws inside the try and
		 * the exception is printed.
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_START);
			if (TtsSettings.getInstance().isEnabled())
			{

				Log.d(TAG, "onPageFinished setting android interface");
				injectScript();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							tts.stop();
							floatingControls.hide();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				});
			}
		}

		/**
		 * Stops speech and hides the controls as soon as navigation begins, so text from the old
		 * page is not read over the new one.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_END);
			if (TtsSettings.getInstance().isEnabled() && tts != null)
			{
				floatingControls.hide();
				tts.stop();
			}
		}

		/**
		 * Shows two short toasts, then either a banner whose tap opens the wireless settings (API
		 * 19 and above) or a long toast, and finally replaces the failed page with the bundled
		 * error page.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{

			Toast.makeText(getApplicationContext(), Webtekno.this.getString(R.string.birsorun) + description, Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(), Webtekno.this.getString(R.string.internetkontrol), Toast.LENGTH_SHORT).show();
			if (Build.VERSION.SDK_INT >= 19)
			{
				AchievementDialog dialog = new AchievementDialog(getApplicationContext());
				dialog.setRounded(true);
				dialog.setLarge(false);
				dialog.setTopAligned(true);
				dialog.setReadingDelay(2000);
				dialog.setDismissible(false);

				AchievementContent content = new AchievementContent();
				content.setTitle(getString(R.string.internetbasarisiz));
				content.setSubtitle(getString(R.string.internetbasarisizbaglantiayarlari));
				content.setIcon(getDrawableCompat(R.drawable.disconnetnet));
				content.setTextColor(Color.WHITE);
				content.setBackgroundColor(Color.parseColor("#800000"));
				content.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

						startActivity(intent);
					}
				});
				dialog.show(content);
			}
			else
			{
				int duration = Toast.LENGTH_LONG;
				String text = Webtekno.this.getString(R.string.internetbasarisiz);
				Toast toast = Toast.makeText(Webtekno.this, text, duration);
				toast.show();
			}

			webView.loadUrl("file:///android_asset/myerrorpage.html");

		}


		/**
		 * With TtsSettings on, the URL is loaded explicitly and true tells the WebView not to
		 * load it a second time. With it off, returning false lets the WebView load it
		 * normally.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url)
		{
			// The parameter shadows the activity's webView field, so this loadUrl targets the view
			// that raised the navigation.
			if (TtsSettings.getInstance().isEnabled())
			{
				webView.loadUrl(url);
				if (lastClickedUrl.equals(url))
				{
					Log.d(TAG, "lastclicked =");
					clearPage(url);
					return false;
				}
				else
				{
					Log.d(TAG, "lastclicked !=");
				}
				return true;
			}
			return false;
		}


		/**
		 * Called from page script on a bridge thread. The previous and next buttons run the page's
		 * readprevious and readfinish, and play/pause restarts the text captured by this call. The
		 * method returns 0 whatever it does.
		 */
		@JavascriptInterface
		public int speak(final String text)
		{
			Log.d(TAG, "Nailed the JS man!" + text);

			if (TtsSettings.getInstance().isEnabled() && tts != null)
			{
				// The listener is replaced on every call, so the widget always controls the most
				// recent text.
				floatingControls.controller().onControlsClickListener(new AudioWidget.OnControlsClickListener()
				{
					@Override
					public void onPlaylistLongClicked()
					{

					}

					@Override
					public void onPreviousClicked()
					{
						webView.loadUrl("javascript:readprevious();");
					}

					@Override
					public boolean onPlaylistClicked()
					{
						return false;
					}

					@Override
					public void onPreviousLongClicked()
					{

					}

					@Override
					public boolean onPlayPauseClicked()
					{
						// If speech is playing it stops; otherwise the captured text is spoken
						// again from its start, with QUEUE_FLUSH dropping anything still queued.
						boolean isTtsSpeaking = tts.isSpeaking();
						try
						{
							if (isTtsSpeaking)
							{
								tts.stop();
							}
							else
							{
								//noinspection deprecation
								HashMap<String, String> params = new HashMap<String, String>();
								params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
								tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);

							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						return false;
					}

					@Override
					public void onPlayPauseLongClicked()
					{

					}

					@Override
					public void onNextLongClicked()
					{

					}

					@Override
					public void onAlbumClicked()
					{

					}

					@Override
					public void onAlbumLongClicked()
					{

					}

					@Override
					public void onNextClicked()
					{
						//read the next element after the finished speaking element and highlight
						webView.loadUrl("javascript:readfinish();");
					}
				});
				// Rate and pitch come first from the application's values and then from the stored
				// strings when present. Example: "hiz" stored as "1.5" gives a rate of 1.5, while
				// a missing string keeps the application value; a non-numeric string makes
				// Double.valueOf throw.
				speechRatePrefs = MainApplication.getInstance().getSpeedPreferences();
				String rateSpeech = speechRatePrefs.getString("hiz");

				pitchPrefs = MainApplication.getInstance().getPitchPreferences();
				String pitchSpeech = pitchPrefs.getString("hizpitch");
				speechPitch = (float) application.getSpeechPitch();
				speechRate = (float) application.getSpeechRate();
				if (rateSpeech != null)
				{
					speechRate = Double.valueOf(rateSpeech);
				}
				if (pitchSpeech != null)
				{
					speechPitch = Double.valueOf(pitchSpeech);
				}
				Log.e("pitch", String.valueOf(speechPitch));

				tts.setPitch((float) speechPitch);
				tts.setSpeechRate((float) speechRate);

				//noinspection deprecation
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
				// Every utterance uses the same id, so onDone cannot tell utterances apart and
				// always advances to the next element.
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
				// Called after speak, so the progress listener is registered only after the first
				// utterance of the session has been queued.
				startSpeechListener();

			}
			return 0;
		}
	}


	/**
	 * The menu items here are handled in onOptionsItemSelected.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webview_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// A null tts or widget throws inside the try, and the exception is printed instead of
		// ending teardown.
		if (TtsSettings.getInstance().isEnabled())
		{
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						tts.shutdown();
						floatingControls.hide();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});
		}

		// Releases the banner; onPause and onResume pause and resume it for the rest of the
		// activity's life.
		if (adView != null)
		{
			adView.destroy();
		}
	}

	/**
	 * Returns true for every item, so no item reaches the superclass handling, including ones not
	 * listed in the switch.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (item.getItemId())
		{
			case R.id.action_texttospeechayar:

				if (TtsSettings.getInstance().isEnabled())
				{
					// The speech settings dialog opens only when speech is on; otherwise the item
					// does nothing.
					TtsSettingsFragment fragment = new TtsSettingsFragment();
					fragment.show(getSupportFragmentManager(), "test");

				}
				break;


			case R.id.action_search:
				showFindBar();
				break;


			case R.id.action_texttospeechyardim:
				startActivity(new Intent(getApplicationContext(), TtsYardim.class));
				//push animations
				Webtekno.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				break;

		}
		return true;
	}


	/**
	 * From Honeycomb on, the work depends on isFinishing: a closing screen is torn down and
	 * counted for ads, while a screen that stays alive only has the web view paused.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if (adView != null)
		{
			adView.pause();
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			// When closing, speech is shut down, the page is blanked and the image caches are
			// cleared before the close counter is updated.
			if (this.isFinishing())
			{

				if (TtsSettings.getInstance().isEnabled() && tts != null)
				{
					floatingControls.hide();
					tts.stop();
					tts.shutdown();
				}
				webView.loadUrl("javascript:clearHighlight();");
				webView.loadUrl("about:blank");

				GlideBitmapPool.clearMemory();
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
				imagePipeline.clearMemoryCaches();
				imagePipeline.clearDiskCaches();
				imagePipeline.clearCaches();
				// Show an interstitial on every tenth close
				SharedPreferences appPreferences =
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				int closeCount = appPreferences.getInt(String.valueOf(this.adCounterKey), 0);

				// Shows the ad when the shared count is 0, 10, 20 and so on. A back press that
				// closes the screen adds one here as well: from 0 the press shows the ad and
				// stores 1, then this code sees 1, shows nothing and stores 2.
				if (closeCount % 10 == 0)
				{
					showInterstitial();
				}

				closeCount = closeCount + 1;

				// Write the value
				appPreferences.edit().putInt(String.valueOf(this.adCounterKey), closeCount).apply();
			}
			else
			{
				// pauseTimers applies to every WebView in the process, which is why onResume
				// always calls resumeTimers.
				webView.onPause();
				webView.pauseTimers();
				webView.loadUrl("javascript:clearHighlight();");

			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	/**
	 * Immersive mode takes precedence; normal fullscreen is restored only when immersive was not
	 * saved. The locals shadow the fields of the same names.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		boolean isImmersiveFullscreen = savedInstanceState.getBoolean("STATE_IS_IMMERSIVE_FULLSCREEN");
		boolean isNormalFullscreen = savedInstanceState.getBoolean("STATE_IS_NORMAL_FULLSCREEN");
		if (isImmersiveFullscreen)
		{
			setImmersiveMode(true);
		}
		else
		{
			if (isNormalFullscreen)
			{
				setNormalFullscreen(true);
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Undoes the pause from onPause, and empties the image caches on every resume, including the
	 * first one after onCreate.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}

		webView.resumeTimers();
		webView.onResume();

		GlideBitmapPool.clearMemory();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		imagePipeline.clearMemoryCaches();
		imagePipeline.clearDiskCaches();
		imagePipeline.clearCaches();
	}

	/**
	 * Both flags are saved so that onCreate and onRestoreInstanceState can rebuild the fullscreen
	 * state after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean("STATE_IS_NORMAL_FULLSCREEN", isNormalFullscreen);
		outState.putBoolean("STATE_IS_IMMERSIVE_FULLSCREEN", isImmersiveFullscreen);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Removes the reading highlight from the page whenever the screen is no longer visible.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		webView.loadUrl("javascript:clearHighlight();");
	}

	/**
	 * Receives only touches that no view consumed, and hides the old zoom buttons when they were
	 * found.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent touchEvent)
	{
		if (zoomButtons != null)
		{
			zoomButtons.getZoomControls().setVisibility(View.GONE);
		}
		return super.onTouchEvent(touchEvent);
	}

	/**
	 * Each call appends a new next button, close button and search field to the layout, so calling
	 * it twice adds a second set; close removes every child of that layout.
	 */
	public void showFindBar()
	{
		findLayout = (LinearLayout) findViewById(R.id.layoutId);

		nextButton = new Button(this);
		nextButton.setText(getString(R.string.sonraki));
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// true searches forward, moving to the following match of the last findAll query.
				webView.findNext(true);
			}
		});
		findLayout.addView(nextButton);


		closeButton = new Button(this);
		closeButton.setText(getString(R.string.kapat));
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				findLayout.removeAllViews();
			}
		});
		findLayout.addView(closeButton);

		findEditText = new EditText(this);
		findEditText.setMinEms(30);
		findEditText.setSingleLine(true);
		findEditText.setTextColor(Color.WHITE);
		findEditText.setHintTextColor(Color.WHITE);
		findEditText.setBackgroundColor(Color.BLACK);
		findEditText.setHint(getString(R.string.kelimebul));
		findEditText.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int code, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if (code == KeyEvent.KEYCODE_ENTER)
					{

						// Enter highlights every match in the page. setFindIsUp is not public
						// WebView API, so it is looked up by reflection and any failure is
						// ignored.
						webView.findAll(findEditText.getText().toString());
						try
						{
							Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
							setFindIsUp.invoke(webView, true);
						}
						catch (Exception ignored)
						{
						}

					}
				}
				// Returning false lets the field handle each key normally, including Enter.
				return false;
			}
		});

		findLayout.addView(findEditText);
	}


}
