/*
 * A RecyclerView subclass that adds no behaviour. Its three constructors mirror RecyclerView's, so
 * it can be created in code or inflated from XML with or without a default style attribute.
 */
package shivam.developer.featuredrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view of the feeds and favourites screens (used from layouts).
 */
public class FeaturedRecyclerView extends RecyclerView {

    public FeaturedRecyclerView(Context context) {
        super(context);
    }

    public FeaturedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeaturedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
