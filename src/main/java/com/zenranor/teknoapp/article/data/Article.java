/*
 * A plain mutable record with public fields. It is filled either field by field or from the
 * current row of a Cursor, and a subset of its fields can be copied into Intent extras for another
 * screen.
 */
package com.zenranor.teknoapp.article.data;

import android.content.Intent;
import android.database.Cursor;

/**
 * An article as the parse API returns it (JSON) and as ArticleStore keeps it.
 */
public class Article {

    public long id;
    public String url;
    public String alias;
    public String title;
    public String description;
    public String image;
    public String author;
    public String source;
    public String domain;
    public String content;
    public int duration;
    public long insertedAt;
    public boolean isArticle;
    public boolean saved;
    public long sourceId;

    public Article() {
    }

    /**
     * Reads the row the cursor points at now. Every named column must be in the projection, or
     * getColumnIndexOrThrow throws IllegalArgumentException. sourceId is never read here and stays
     * 0.
     */
    public Article(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
        author = cursor.getString(cursor.getColumnIndexOrThrow("author"));
        source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
        domain = cursor.getString(cursor.getColumnIndexOrThrow("domain"));
        duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        insertedAt = cursor.getLong(cursor.getColumnIndexOrThrow("inserted_at"));
        // Integer flag columns become booleans by a non-zero test: 1 gives true and 0 gives false.
        isArticle = cursor.getInt(cursor.getColumnIndexOrThrow("is_article")) != 0;
        saved = cursor.getInt(cursor.getColumnIndexOrThrow("saved")) != 0;
        content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
    }

    /**
     * Only id, url, title, image and saved are written. Content, description and the other fields
     * are not carried in the extras.
     */
    public void putIntoIntent(Intent intent) {
        intent.putExtra("article_id", id);
        intent.putExtra("article_url", url);
        intent.putExtra("article_title", title);
        intent.putExtra("article_image", image);
        intent.putExtra("article_saved", saved);
    }
}
