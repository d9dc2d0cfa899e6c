/*
 * Animates a tumbleweed that rolls right along the bottom of the view, spinning and bouncing, with
 * a shadow that shrinks as it rises. The first onDraw only sets the ground line and the start
 * position. Each later frame measures the elapsed time. updateMotion then nudges the speed and
 * advances the bounce, drawShadow scales the shadow from the current height, and drawTumbleweed
 * spins the bitmap and draws it. Like CloudsView, it keeps redrawing while
 * DesertPlaceholder.animating is true.
 */
package com.zenranor.teknoapp.desertplaceholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenranor.teknoapp.R;

import java.util.Random;

/**
 * A view displaying a tumbleweed and its shadow moving from left to right over ground (bottom) of
 * the view.
 * <p/>
 * The view bounces like crazy.
 */
public class TumbleweedView extends View {
    private final Matrix matrix = new Matrix();

    private double lastFrameTime = -1;
    private float density;
    private float tumbleweedHeight;

    private float x;
    private float y;
    private float rotation;
    private float speed = 50f;
    private float groundY;
    private float minY;
    private float bounceSpeed;
    private Bitmap tumbleweed;
    private Bitmap shadow;
    private Paint paint;
    private Random random;

    public TumbleweedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public TumbleweedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void randomizeBounce() {
        // Upward launch speed of 0.2 to 1.0 bitmap heights per second, scaled by density; a 100 px
        // bitmap at density 2 gives 40 to 200 px/s.
        bounceSpeed = randomBetween(0.2f, 1.0f) * tumbleweedHeight * density;
    }

    private void drawShadow(Canvas canvas) {
        // dampingFactor is 0 on the ground and nears 1 close to minY, so the shadow shrinks from
        // full size toward 30%; with groundY 500, minY 2 and y 251 it is 0.5, giving a scale of
        // 0.65.
        float distanceToGround = groundY - y;
        float heightRange = groundY - minY;
        float dampingFactor = distanceToGround / heightRange;
        float scaleFactor = 1.0f - 0.7f * dampingFactor;

        Bitmap shadowBitmap;
        // On the ground the original bitmap is drawn as is; otherwise a new scaled copy is made
        // for this frame.
        if (scaleFactor == 1) {
            shadowBitmap = shadow;
        } else {
            int width = Math.round(shadow.getWidth() * scaleFactor);
            int height = Math.round(shadow.getHeight() * scaleFactor);
            // createScaledBitmap rejects a zero size, so when the scale rounds down to zero no
            // shadow is drawn this frame.
            if (width == 0 || height == 0) {
                return;
            }
            shadowBitmap = Bitmap.createScaledBitmap(shadow, width, height, true);
        }
        // Anchored to the bottom edge by the unscaled shadow height, at the tumbleweed's x.
        canvas.drawBitmap(shadowBitmap, x, getHeight() - shadow.getHeight(), paint);
    }

    private void drawTumbleweed(Canvas canvas, double delta) {
        updateRotation(delta);
        matrix.setTranslate(x, y);
        // Rotates about the bitmap's centre after the translation, so it spins in place at (x, y).
        matrix.postRotate(rotation, x + tumbleweed.getWidth() / 2, y + tumbleweed.getHeight() / 2);
        canvas.drawBitmap(tumbleweed, matrix, paint);
    }

    // Returns random float between m and M
    private float randomBetween(float m, float M) {
        // Shift offset to 0 on the number line:
        float n = random.nextFloat() * (M - m);
        // put it back to where it was:
        return n + m;
    }

    private void initResources(Context context) {
        Resources r = context.getResources();
        paint = new Paint();
        tumbleweed = BitmapFactory.decodeResource(r, R.drawable.tumbleweed);
        shadow = BitmapFactory.decodeResource(r, R.drawable.shadow_tumbleweed);
        density = context.getResources().getDisplayMetrics().density;
        random = new Random();

        tumbleweedHeight = tumbleweed.getHeight();
    }

    /**
     * Random walk: each frame adds up to ±2.5 to speed, then clamps it to about 40–60;
     * updateMotion multiplies it by density.
     */
    private void updateSpeed() {
        speed = speed + randomBetween(-2.5f, 2.5f);
        float minSpeed = 40;
        if (speed < minSpeed) {
            speed = minSpeed;
        }
        float maxSpeed = 60.000004f;
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
    }

    private void updateRotation(double delta) {
        // One full turn per second, 360 degrees times the elapsed seconds, kept below 360 by the
        // modulo.
        rotation = (float) (rotation + 360 * delta);
        rotation = rotation % 360;
    }

    private void updateMotion(double deltaTime) {
        updateSpeed();

        double deltaX = density * speed * deltaTime;
        x += deltaX;

        // Reposition the tumbleweed once it goes too far.
        int width = getWidth();
        // It travels five bitmap widths past the right edge before reappearing just off the left
        // side, which leaves a pause before it comes back.
        if (x > width + tumbleweed.getWidth() * 5) {
            x = -tumbleweed.getWidth();
        }

        // y grows downward. On the ground with no upward speed, a new bounce is picked and takes
        // effect on the next frame. After a landing, bounceSpeed is left negative, so this branch
        // fires again.
        if (y == groundY && !(bounceSpeed > 0.0f)) {
            randomizeBounce();
        } else {
            // Gravity takes 3.71 bitmap heights per second from the upward speed every second;
            // with a 100 px bitmap that is 371 px/s². A fall below groundY is clamped back to the
            // ground.
            bounceSpeed -= 3.71f * deltaTime * tumbleweedHeight;
            y = (float) (y - deltaTime * bounceSpeed);
            if (y > groundY) {
                y = groundY;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long currentFrameTime = System.currentTimeMillis();
        // The first frame has no elapsed time, so it only positions the tumbleweed from the size
        // now known and draws nothing.
        if (lastFrameTime != -1) {
            // How long (in seconds) has it been since the last frame was drawn?
            double deltaT = (currentFrameTime - lastFrameTime) / 1000.0;

            updateMotion(deltaT);
            drawShadow(canvas);
            drawTumbleweed(canvas, deltaT);
        } else {
            // Reset position:
            groundY = getHeight() - this.tumbleweed.getHeight();
            // minY only bounds the shadow's height range in drawShadow; y is never clamped to it.
            minY = density * 1.0f;
            // Starts 30% across, on the ground; bounceSpeed is still 0, so the first motion frame
            // launches a bounce.
            x = getWidth() * 0.3f;
            y = groundY;
        }
        lastFrameTime = currentFrameTime;

        if (DesertPlaceholder.animating) {
            invalidate();
        }
    }
}
