/*
 * Animates three cloud bitmaps drifting right at different speeds, each wrapping back to the left
 * once it leaves the right edge. onDraw drives it all: the first call only places the clouds using
 * the view's size and records the time. Each later call moves every cloud by the time since the
 * last frame and draws it. The view keeps requesting frames with invalidate while
 * DesertPlaceholder.animating is true.
 */
package com.zenranor.teknoapp.desertplaceholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenranor.teknoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A view displaying some clouds moving from left to right.
 */
public class CloudsView extends View {

    private final List<Cloud> clouds = new ArrayList<>();

    /**
     * -1 means no frame has been drawn yet; onDraw uses it to choose between creating the clouds
     * and moving them.
     */
    private double lastFrameTime = -1;
    private float density;
    private Paint paint;

    public CloudsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public CloudsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void drawClouds(Canvas canvas, long millis) {
        for (Cloud cloud : clouds) {
            // Seconds since the previous frame, the same for every cloud; 16 ms gives 0.016.
            // lastFrameTime is updated only after this loop.
            double delta = (millis - lastFrameTime) / 1000.0;
            moveCloud(cloud, delta);
            canvas.drawBitmap(cloud.bitmap, cloud.x, cloud.y, paint);
        }
    }

    private void initResources(Context context) {
        paint = new Paint();
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Runs only on the first onDraw, when the width and height are known; the clouds sit at the
     * top, middle and bottom, and higher clouds move more slowly.
     */
    private void createClouds() {
        int width = getWidth();
        int height = getHeight();

        Resources resources = getContext().getResources();
        Bitmap c3 = BitmapFactory.decodeResource(resources, R.drawable.cloud3);
        Bitmap c2 = BitmapFactory.decodeResource(resources, R.drawable.cloud2);
        Bitmap c1 = BitmapFactory.decodeResource(resources, R.drawable.cloud1);
        clouds.add(new Cloud(c3, 0.3f, 0));
        clouds.add(new Cloud(c2, 0.6f, height / 2 - c2.getHeight() / 2));
        clouds.add(new Cloud(c1, 0.8f, height - c1.getHeight()));

        // Staggers the start x at 10%, 35% and 60% of the width; on a 1000 px view that is 100,
        // 350 and 600.
        float x = 0.1f;
        for (Cloud cloud : clouds) {
            cloud.x = x * width;
            x += 0.25f;
        }
    }

    private void moveCloud(Cloud cloud, double delta) {
        // Speed is 20 dp per second times the cloud's factor; at density 2 with factor 0.6 that is
        // 24 px/s, about 0.38 px in a 16 ms frame.
        double deltaX = 20 * density * cloud.speed * delta;
        cloud.x += deltaX;

        int width = getWidth();

        // Once a cloud is fully past the right edge it restarts with its right edge at x 0, just
        // out of view on the left.
        if (cloud.x > width) {
            cloud.x = -cloud.bitmap.getWidth();
        }
    }

    private static class Cloud {
        final float speed;
        final Bitmap bitmap;
        final int y;
        float x;

        Cloud(Bitmap b, float speed, int y) {
            this.bitmap = b;
            this.speed = speed;
            this.y = y;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (lastFrameTime != -1) {
            drawClouds(canvas, now);
        } else {
            createClouds();
        }
        lastFrameTime = now;

        if (DesertPlaceholder.animating) {
            invalidate();
        }
    }
}
