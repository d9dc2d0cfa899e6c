package com.zenranor.teknoapp.article.api;

import com.zenranor.teknoapp.article.data.Article;

import p.a0.d_2;
import p.a0.p_2;

public interface ArticleService {

    @d_2("trending")
    Article[] trending();

    @d_2("parse")
    Article parse(@p_2("url") String url);
}
