/*
 * A RecyclerView decoration that draws nothing itself. On every draw pass of the list it looks at
 * the first visible child and recolours the toolbar, and the optional status bar view, to match.
 */
package com.zenranor.teknoapp.article;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the toolbar and status bar clear over the article picture and paints them in the primary
 * colour once the header has scrolled away.
 */
class ArticleItemDecoration extends RecyclerView.ItemDecoration {

    private final Toolbar toolbar;
    private final View statusBar;
    private final int primaryColor;

    ArticleItemDecoration(Toolbar toolbar, View statusBar, int primaryColor) {
        this.toolbar = toolbar;
        this.statusBar = statusBar;
        this.primaryColor = primaryColor;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // An empty list gives null here, which counts as scrolled past the header.
        View first = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        // The header counts as under the toolbar only while adapter item 0 is the first child and
        // its bottom edge is lower than the toolbar's height. With a 56 px toolbar, a header
        // bottom of 120 px gives transparent and a bottom of 40 px gives primaryColor.
        boolean overHeader = first != null && parent.getChildAdapterPosition(first) == 0
                && first.getBottom() > toolbar.getHeight();
        int color = overHeader ? Color.TRANSPARENT : primaryColor;
        toolbar.setBackgroundColor(color);
        // statusBar may be null; then only the toolbar is recoloured.
        if (statusBar != null) statusBar.setBackgroundColor(color);
    }
}
