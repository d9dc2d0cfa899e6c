/*
 * The builder collects the reader extras into one Intent aimed at ArticleActivity. build wraps
 * that Intent, and launchUrl sets the URL as its data and starts it.
 */
package com.zenranor.teknoapp.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Not an ad: the intent that opens a URL in the article reader (ArticleActivity), with the API
 * token, theme and text size the reader reads from its extras.
 */
public class InterstitialAd {

    private final Intent intent;

    private InterstitialAd(Intent intent) {
        this.intent = intent;
    }

    /**
     * Every call changes the same Intent. The data is replaced on each launch, and once the
     * new-task flag has been added it stays set for later launches.
     */
    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class InterstitialAdBuilder {

        private final Intent intent;

        public InterstitialAdBuilder(Context context, String apiToken) {
            intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("com.zenranor.teknoapppro.article.extra.EXTRA_API_TOKEN", apiToken);
        }

        public InterstitialAdBuilder setTheme(int theme) {
            intent.putExtra("com.zenranor.teknoapppro.article.extra.EXTRA_THEME", theme);
            return this;
        }

        public InterstitialAdBuilder setTextSize(int textSize) {
            intent.putExtra("com.zenranor.teknoapppro.article.extra.EXTRA_TEXT_SIZE", textSize);
            return this;
        }

        /**
         * The Intent is not copied, so the built object and the builder share it, and later setter
         * calls on the builder still change what launchUrl starts.
         */
        public InterstitialAd build() {
            return new InterstitialAd(intent);
        }
    }
}
