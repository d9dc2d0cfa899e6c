/*
 * Retrofit endpoints: trending lists articles, and parse returns the server's parse of the article
 * at url.
 */
package com.zenranor.teknoapp.article.api;

import com.zenranor.teknoapp.article.data.Article;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArticleService {

    @GET("trending")
    Article[] trending();

    @GET("parse")
    Article parse(@Query("url") String url);
}
