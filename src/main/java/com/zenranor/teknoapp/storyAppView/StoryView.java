/*
 * Draws a ring of arc segments, one per story, around a circular avatar image, and opens the story
 * player when tapped. The constructor reads sizes and colors from XML attributes, with dp
 * defaults, and fixes the square size in computeBounds. setStories then sets the segment angle,
 * redraws and starts an asynchronous Glide load of the first story's image. onDraw colors each
 * segment from the shared viewed-state cache and paints the bitmap once the load listener has
 * stored it. Releasing a touch launches the player activity with the whole story list.
 */
package com.zenranor.teknoapp.storyAppView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenranor.teknoapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.settings.GeneralSettings;

import java.util.ArrayList;

public class StoryView extends View {
    private Paint paint;
    private int strokeWidth;
    private int padding;
    private int width, height;
    private int radius;
    private int unseenColor;
    private int seenColor;
    private int segmentAngle;
    /**
     * Gap between segments in degrees; the angle arithmetic uses half of it with integer division,
     * so 15 gives 7.
     */
    public int segmentGap = 15;
    private int arcOffset;
    private int storyCount;
    private Rect imageRect;
    private int rectInset;
    private Resources resources;
    private Bitmap loadedBitmap;
    private ArrayList<StoryItem> stories;
    /**
     * Static, so all StoryView instances share one pager, and each setStories call replaces it for
     * all of them.
     */
    public static ResizeableViewPager viewPager;
    StoryLoader cache;

    public StoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because dpToPx below reads resources, which init sets.
        init(context);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StoryView, 0, 0);
        try {
            radius = (int) attributes.getDimension(R.styleable.StoryView_storyImageRadius, dpToPx(36));
            strokeWidth = (int) attributes.getDimension(R.styleable.StoryView_storyItemIndicatorWidth, dpToPx(4));
            padding = (int) attributes.getDimension(R.styleable.StoryView_spaceBetweenImageAndIndicator, dpToPx(4));
            unseenColor = attributes.getColor(R.styleable.StoryView_pendingIndicatorColor, Color.parseColor("#800000"));
            seenColor = attributes.getColor(R.styleable.StoryView_visitedIndicatorColor, Color.parseColor("#33800000"));
        } finally {
            attributes.recycle();
        }
        // Runs after the attributes are read, since the bounds are derived from radius, stroke
        // width and padding.
        computeBounds();
    }

    /**
     * Her hikaye dilimi için yay açısını hesaplar.
     */
    private void setSegmentAngle(int length) {
        if (length == 1) {
            // One story is drawn as a closed ring, so this view has no gap.
            segmentGap = 0;
        }
        // length must be at least 1. For 4 stories with a gap of 15: 360/4 = 90 and 15/2 = 7, so
        // segmentAngle is 83; onDraw then sweeps 83 - 7 = 76 degrees and advances 83 + 7 = 90
        // degrees per segment. One story gives a gap of 0 and a full 360-degree ring.
        segmentAngle = (360 / length) - (segmentGap / 2);
    }


    /**
     * Uses the seen color when the story's link is marked viewed in the preferences cache,
     * otherwise the unseen color.
     */
    private int getSegmentColor(int i) {
        try {
            return (cache.isViewed(stories.get(i).link) ? seenColor : unseenColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    private void init(Context context) {
        cache = new StoryLoader(context);
        resources = context.getResources();
        stories = new ArrayList<>();
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void loadImage() {
        try {
            // When the setting is off, no request is made, loadedBitmap stays null and only the
            // ring is drawn.
            if (GeneralSettings.getInstance().isEnabled()) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.circleCrop();
                requestOptions.error(R.mipmap.teknoappicon);
                requestOptions.placeholder(R.mipmap.teknoappicon);
                requestOptions.fallback(R.mipmap.teknoappicon);

                // Binding to this view ties the request to the view's lifecycle; submit() below
                // runs it with no target, so the bitmap arrives only through the listener.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                        .asBitmap()
                        .apply(requestOptions);
                // Only the first story's image is used as the avatar.
                requestBuilder.load(stories.get(0).imageUrl);
                requestBuilder.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Storing the bitmap and invalidating makes onDraw paint it; returning
                        // false lets Glide finish its normal handling.
                        StoryView.this.loadedBitmap = resource;
                        StoryView.this.invalidate();
                        return false;
                    }
                });
                requestBuilder.submit();
            }
        } catch (Exception e) {
            Log.w(e.toString(), "Hata! Resim yüklenemedi.");
        }
    }

    private void openPlayer() {
        Intent intent = new Intent(getContext(), StoryPlayer.class);
        // The full story list travels to the player as a parcelable extra.
        intent.putParcelableArrayListExtra("storyImages", stories);
        // A new-task flag lets startActivity work even when the view's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * With the default 36dp radius, 4dp stroke and 4dp padding, the view is 2 * (4 + 4 + 36) =
     * 88dp square. The arc is inset by half the stroke so the whole stroke stays inside the view.
     * The image rect is inset by 8dp per side, leaving 72dp, which equals twice the radius.
     */
    private void computeBounds() {
        width = height = 2 * (strokeWidth + padding + radius);
        arcOffset = strokeWidth / 2;
        rectInset = padding + strokeWidth;
        imageRect = new Rect(rectInset, rectInset, width - rectInset, height - rectInset);
    }

    public void setStories(ArrayList<StoryItem> storyItem, final ResizeableViewPager viewPager, int currentItem, int position) {
        this.stories = storyItem;
        this.storyCount = stories.size();
        StoryView.viewPager = viewPager;
        setSegmentAngle(storyCount);
        invalidate();
        loadImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(unseenColor);
        paint.setStrokeWidth(strokeWidth);
        // Android measures angles clockwise from three o'clock, so 270 puts the first segment at
        // the top, shifted by half a gap.
        int currAngle = segmentGap / 2 + 270;

        for (int i = 0; i < storyCount; i++) {
            try {
                paint.setColor(getSegmentColor(i));
                canvas.drawArc(arcOffset, arcOffset, width - arcOffset, height - arcOffset, currAngle, segmentAngle - segmentGap / 2, false, paint);
                currAngle += segmentAngle + segmentGap / 2;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The bitmap stays null until the Glide listener delivers it, so early draws show only the
        // ring.
        if (this.loadedBitmap != null) {
            try {
                canvas.drawBitmap(this.loadedBitmap, null, imageRect, null);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.with(getContext()).load(R.mipmap.teknoappicon).placeholder(R.mipmap.teknoappicon);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View padding is added to the computed ring size, and resolveSizeAndState then fits that
        // to the parent's measure spec.
        int desiredWidth = getPaddingStart() + getPaddingEnd() + width;
        int desiredHeight = getPaddingTop() + getPaddingBottom() + height;

        setMeasuredDimension(
                resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
                resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event claims the gesture so that ACTION_UP is delivered; the
        // player opens only on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openPlayer();
        }
        return true;
    }
}
