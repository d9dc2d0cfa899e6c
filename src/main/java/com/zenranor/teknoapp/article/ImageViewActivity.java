/*
 * Full-screen, drag-to-dismiss image viewer. It takes the image address from the intent data,
 * passes it through ArticleFetcher.pickImageUrl and loads the result with Glide.
 */
package com.zenranor.teknoapp.article;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenranor.teknoapp.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import xyz.klinker.android.drag_dismiss.activity.DragDismissActivity;

@SuppressLint("Registered")
public final class ImageViewActivity extends DragDismissActivity {

    @Override
    public View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the window asks for wide color gamut rendering.
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        View view = inflater.inflate(R.layout.article_activity_image_view, container, false);
        ImageView imageView = view.findViewById(R.id.article_image_view);
        // The status bar view is looked up on the activity, not on the inflated view, because it
        // belongs to the drag-dismiss container.
        View statusBg = findViewById(R.id.dragdismiss_status_bar);

        // The raw intent URL is passed through pickImageUrl before it is loaded into the view.
        String imageUrl = ArticleFetcher.pickImageUrl(getIntent().getDataString());
        com.bumptech.glide.Glide
                .with(this)
                .load(imageUrl)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);

        statusBg.setBackgroundColor(Color.BLACK);
        return view;
    }
}
