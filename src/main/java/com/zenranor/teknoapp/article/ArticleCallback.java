/*
 * Single-method callback that hands a loaded Article to whoever is waiting for it.
 */
package com.zenranor.teknoapp.article;

import com.zenranor.teknoapp.article.data.Article;

interface ArticleCallback {
    void onArticleLoaded(Article article);
}
