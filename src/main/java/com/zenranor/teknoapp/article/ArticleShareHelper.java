/*
 * Builds an ACTION_SEND plain-text intent from an Article and opens the system chooser for it.
 */
package com.zenranor.teknoapp.article;

import android.app.Activity;
import android.content.Intent;

import com.zenranor.teknoapp.article.data.Article;

/**
 * Shares the article's title and URL as plain text.
 */
final class ArticleShareHelper {

    static void share(Activity activity, Article article) {
        // A null article returns without starting anything.
        if (article == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, article.title);
        // The body puts the URL on the line after the title, and the chooser reuses the title as
        // its heading.
        intent.putExtra(Intent.EXTRA_TEXT, article.title + "\n" + article.url);
        activity.startActivity(Intent.createChooser(intent, article.title));
    }
}
