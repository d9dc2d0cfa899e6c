package com.zenranor.teknoapp.article;

import android.net.Uri;
import android.os.Handler;

import com.zenranor.teknoapp.article.data.Article;
import com.zenranor.teknoapp.article.data.ArticleStore;

/**
 * Loads articles from the local store or the network and filters parsed HTML elements for display.
 */
public final class ArticleFetcher {

    private ApiClient api;

    public ArticleFetcher(String api) {
        this.api = new ApiClient(api);
    }

    /**
     * <p>
     * Returns first valid image url from comma-separated list of url.
     * </p>
     * <p>
     * If no image url is found, returns the given string unchanged. If it is null, returns empty string.
     * </p>
     *
     * @param image image url list
     * @return valid image url or the given string or an empty string
     */
    static String pickImageUrl(String image) {
        if (image == null)
            return "";

        // Only the first list entry is kept, and only up to its first space. For example, "a.jpg
        // 1x,b.png 2x" becomes "a.jpg". Decoding runs before the space split, so "%20" also ends
        // the URL.
        String first = Uri.decode(image.split(",")[0]).split(" ")[0];

        return isImageUrl(first) ? first : image;
    }

    /**
     * Checks if url may be an image url.
     *
     * @param url not null
     * @return true, if may be an image. false, otherwise
     */
    static boolean isImageUrl(String url) {
        // This matches the text anywhere in the URL, not only the extension, so "?fmt=png" also
        // passes.
        return url.contains("jpg") || url.contains("png") || url.contains("gif");
    }

    /**
     * Retrieve and parse the HTML content of article from network or database.
     */
    private Article loadArticle(
            String url,
            ArticleStore store,
            ArticleCallback callback,
            Handler handler) {

        // The first acquire opens the database, and every store call below needs it. Release must
        // balance this call.
        store.acquire();

        Article article = store.getArticleByUrl(url);
        // Goes to the network both when no row exists and when a row exists without content.
        if (article == null || article.content == null) {
            Article parsed = api.getService().parse(url);

            if (parsed != null) {
                // The result is keyed by the requested URL, not by anything parse returned. The
                // store strips its query.
                parsed.url = url;

                long id;

                // The else branch keeps the existing row and its id, adding content instead of
                // inserting a duplicate article.
                if (article == null || article.content != null) {
                    // new article
                    id = store.insertArticle(parsed);
                } else {
                    // existing article with null content
                    article.content = parsed.content;
                    store.updateContent(article);
                    id = article.id;
                }

                parsed.id = id;
            }

            // If parse returns null, the result and the callback value are null, even when a row
            // without content existed.
            article = parsed;
        }

        store.release();

        // The callback runs on the handler's thread, and only when both the callback and the
        // handler are given.
        if (callback != null && handler != null) {
            final Article finalArticle = article;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onArticleLoaded(finalArticle);
                }
            });
        }

        return article;
    }

    /**
     * The following changes are applied:
     * <ul>
     * <li>Unwanted elements are removed</li>
     * <li>Trailing elements other than paragraphs and images are removed</li>
     * <li>Nullified if less than 7 elements with less than 100 characters of text remain</li>
     * </ul>
     * <p>Rules for removing elements:</p>
     * <ul>
     * <li>The first element is kept only if it is a paragraph that doesn't contain the article title</li>
     * <li>Images without an image URL, or with the same URL as the article image, are removed</li>
     * <li>Empty text elements are removed</li>
     * <li>Text elements equal to the previous element's text are removed</li>
     * <li>Elements with the text "Advertisement" or "Sponsored" are removed</li>
     * </ul>
     *
     * @param elements from HTML content
     * @return filtered elements or null
     */
    private org.jsoup.select.Elements filterElements(org.jsoup.select.Elements elements, Article article) {
        // After a removal, i is decremented so the element that shifted into this slot is still
        // checked.
        for (int i = 0; i < elements.size(); i++) {
            int flag = 0;
            org.jsoup.nodes.Element element = elements.get(i);

            // Remove the first element unless it is a paragraph that doesn't contain the article title
            if (i == 0 && (!element.tagName().equals("p")
                    || element.text() == null
                    || article.title == null
                    || element.text().contains(article.title)))
                flag |= 1;

            if (flag == 0) {
                if (element.tagName().equals("img")) {
                    String src = element.attr("src");
                    if (src == null || src.length() == 0 || !isImageUrl(src))
                        flag |= 3;
                    else if (src.equals(article.image)) {
                        flag |= 4;
                    }
                } else {
                    String text = element.text().trim();
                    if (text.length() == 0
                            || text.equals("Advertisement")
                            || text.equals("Sponsored")
                            || (i > 0 && text.equals(elements.get(i - 1).text().trim())))
                        flag |= 6;
                }
            }

            // Any non-zero flag removes the element. The individual bit values are never read.
            if (flag != 0) {
                elements.remove(i--);
            }
        }

        if (elements.size() > 0) {
            // Remove trailing elements that is without text or image
            while (true) {
                String tagName = elements.last().tagName();

                if (tagName.equals("p") || tagName.equals("img"))
                    break;
                else
                    elements.remove(elements.size() - 1);
            }

            // Null only when both limits fail. For example, 6 elements with 80 trimmed characters
            // give null, while 6 elements with 150 characters are kept.
            if (elements.size() < 7 && elements.text().trim().length() < 100)
                elements = null;
        }

        return elements;
    }

    /**
     * Removes the first '?' and everything after it from the URL.
     *
     * @param url for a resource
     * @return modified URL
     */
    public static String stripQuery(String url) {
        if (url == null)
            return null;

        // For example, "a/b?x=1?y" becomes "a/b", and "?x" becomes "".
        return url.split("\\?")[0];
    }

    void fetchInBackground(final String url, final ArticleStore store, final ArticleCallback callback) {
        // The Handler binds to the calling thread's Looper, so this must be called from a Looper
        // thread. The callback later runs there.
        final Handler handler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadArticle(url, store, callback, handler);
            }
        }).start();
    }

    /**
     * Parses the HTML content in background and posts the result to handler.
     *
     * @param article  that stores the data
     * @param handler  receives the result; nothing is posted if null
     * @param callback implementation of the typed interface
     */
    void parseContentAsync(final Article article, final Handler handler, final ContentCallback callback) {
        // With no content, nothing is parsed and the callback is never called.
        if (article.content == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(article.content);
                final org.jsoup.select.Elements elements = filterElements(doc.select("p, h1, h2, h3, h4, h5, h6, img, blockquote, pre, li"), article);
                if (callback != null && handler != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onContentParsed(elements);
                        }
                    });
            }
        }).start();
    }

    /**
     * Parses the HTML content.
     *
     * @param article  that stores the data
     * @param callback implementation of the typed interface
     */
    void parseContent(Article article, ContentCallback callback) {
        // Results are delivered on the caller's thread, which must have a Looper.
        parseContentAsync(article, new Handler(), callback);
    }
}
