/*
 * Single-method callback that receives the jsoup Elements produced by content parsing.
 */
package com.zenranor.teknoapp.article;

import org.jsoup.select.Elements;

interface ContentCallback {
    void onContentParsed(Elements elements);
}
