/*
 * Draws the theme's list divider between RecyclerView items and reserves room for it. The
 * constructor reads the divider drawable once. getItemOffsets adds the divider's height below each
 * item in a vertical list, or its width to the right of each item in a horizontal one. onDraw then
 * paints the divider into that gap for every child currently laid out.
 */
package com.zenranor.teknoapp.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so the divider sits at index 0 of the styled attributes.
     */
    private static final int[] ATTRS =
            new int[]{
                    android.R.attr.listDivider
            };
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // A TypedArray must be recycled after use; only the drawable taken from it is kept in the
        // field.
        styledAttributes.recycle();
        // Goes through setOrientation, so any value other than HORIZONTAL or VERTICAL throws here.
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            int dividerWidth = divider.getIntrinsicWidth();
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // A HORIZONTAL list gets upright bars to the right of each child; any other value gets
        // horizontal lines under each child.
        if (orientation == RecyclerView.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Lines span the parent's inner width, between its left and right padding, whatever each
        // child's own width is.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Child bottom 200, margin 8, height 2 gives 208..210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Bars span the inner height: with height 500 and padding 10 at top and bottom, they run
        // from 10 to 490.
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child right edge of 300, margin 4 and divider width 2 gives a bar from 304 to 306.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
