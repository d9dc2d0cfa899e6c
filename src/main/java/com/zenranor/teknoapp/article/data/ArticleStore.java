/*
 * Keeps articles in SQLite, with each article's HTML stored in a separate content table keyed by
 * article_id. Callers must call acquire before any query or write, because that is what opens
 * database, and must call release afterwards. A counter lets concurrent users share one open
 * database and closes the helper when the count returns to zero. Lookups and inserts strip the
 * query string from URLs, so links that differ only in their query map to the same row.
 */
package com.zenranor.teknoapp.article.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenranor.teknoapp.article.ArticleFetcher;

import java.util.concurrent.atomic.AtomicInteger;

public class ArticleStore {
    /**
     * Counts acquire calls not yet matched by release; both methods are synchronized, so each
     * count change and the open or close it triggers happen together.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private ArticleDbHelper helper;
    private SQLiteDatabase database;

    private ArticleStore(Context context) {
        helper = new ArticleDbHelper(context);
    }

    public static ArticleStore create(Context context) {
        return new ArticleStore(context);
    }

    public synchronized void release() {
        // Each release must pair with one acquire; the helper closes only when the count falls
        // back to 0.
        if (openCount.decrementAndGet() == 0) {
            helper.close();
        }
    }

    public Article getArticleByUrl(String url) {
        url = ArticleFetcher.stripQuery(url);

        String[] projectionAll = {
                "a._id as _id",
                "a.alias as alias",
                "a.url as url",
                "a.title as title",
                "a.description as description",
                "a.image as image",
                "a.author as author",
                "a.source as source",
                "a.domain as domain",
                "a.duration as duration",
                "a.inserted_at as inserted_at",
                "a.is_article as is_article",
                "a.saved as saved",
                "c.content as content"};

        // The left outer join keeps articles that have no content row; their content comes back as
        // null.
        Cursor cursor = database.query(
                "article a left outer join content c on a._id = c.article_id",
                projectionAll, "url=?", new String[]{url}, null, null, null
        );

        // Only the first matching row is read, and the cursor is closed on both paths.
        if (cursor != null && cursor.moveToFirst()) {
            Article article = new Article(cursor);
            cursor.close();
            return article;
        } else {
            if (cursor != null)
                cursor.close();
            return null;
        }
    }

    public long insertArticle(Article article) {
        // Stripping here matches the stripping in getArticleByUrl, so the stored row can be found
        // again; the caller's article is changed too.
        article.url = ArticleFetcher.stripQuery(article.url);

        ContentValues values = new ContentValues(11);
        values.put("alias", article.alias);
        values.put("url", article.url);
        values.put("title", article.title);
        values.put("description", article.description);
        values.put("image", article.image);
        values.put("author", article.author);
        values.put("source", article.source);
        values.put("domain", article.domain);
        values.put("duration", article.duration);
        values.put("is_article", article.isArticle);
        values.put("saved", article.saved);
        values.put("source_id", article.sourceId);
        // An insertedAt of 0 means no timestamp was set, so the current time is used.
        values.put("inserted_at", article.insertedAt == 0L ? System.currentTimeMillis() : article.insertedAt);

        long id = database.insert("article", null, values);

        // A content row is written even when content is null, so updateContent later has a row to
        // change.
        values = new ContentValues(2);
        values.put("article_id", id);
        values.put("content", article.content);

        database.insert("content", null, values);
        return id;
    }

    public synchronized void acquire() {
        // Only the first acquirer opens the database; later ones reuse the same handle until the
        // count drops to zero.
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
    }

    public void updateContent(Article article) {
        ContentValues values = new ContentValues(1);
        values.put("content", article.content);
        // article.id must be the row id returned by insertArticle or read by getArticleByUrl.
        database.update("content", values, "article_id=?", new String[]{Long.toString(article.id)});
    }

    public int updateSaved(Article article) {
        ContentValues values = new ContentValues(1);
        values.put("saved", article.saved);
        // Returns the number of rows changed: 1 if the id exists, 0 otherwise.
        return database.update("article", values, "_id=?", new String[]{Long.toString(article.id)});
    }
}
