/*
 * Draws a white shape whose top edge is a quadratic wave, with a round image set on that edge.
 * onBoundsChange picks the wave by mode, builds it for the new bounds, scales the bitmap, finds
 * the circle's center with a PathMeasure and sets a touch area that calls the click listener when
 * a finger lifts inside the circle. draw paints the shape, then masks the bitmap into the circle
 * in an offscreen layer. setImage swaps the bitmap and runs the bounds setup again.
 */
package app.reveal.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RevealDrawable extends Drawable {

    /**
     * 80dp in pixels, used as the curve's control point offset; a quadratic curve reaches only
     * half of that at its middle, so on a 3x screen 240px gives a 120px dip.
     */
    private int waveHeight;

    /**
     * Diameter of the circle and the length the bitmap's shorter side is scaled to.
     */
    private int imageSize;

    /**
     * Distance along the background outline, measured from its first point at the left edge, where
     * the circle's center is placed.
     */
    private int pathOffset;

    // mode 2 uses the top wave path, any other value the bottom one
    private int mode = 2;
    private Bitmap bitmap;
    private Paint backgroundPaint;
    private Paint maskPaint;
    private View view;

    private Path circlePath;
    private Path backgroundPath;
    private float[] center;

    private Region touchRegion;
    private RevealClickListener clickListener;

    private Path topPath;
    private Path bottomPath;

    public RevealDrawable(Bitmap bitmap, Context context, View view, int mode) {

        this.bitmap = bitmap;
        this.view = view;
        this.mode = mode;

        waveHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        pathOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

        backgroundPath = new Path();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);

        touchRegion = new Region();
    }

    /**
     * Shape that bows downward: its edge starts at topPosY at both sides and dips half of
     * waveHeight at the middle.
     */
    private Path buildBottomPath(Rect bounds) {

        // Built on the first call for these bounds and then cached; onBoundsChange drops it when
        // the bounds change.
        if (bottomPath == null) {
            float[] point = new float[2];

            Path topCopyPath = new Path();

            topCopyPath.moveTo(bounds.left, bounds.top);
            topCopyPath.quadTo(bounds.centerX(), bounds.top + waveHeight, bounds.right, bounds.top);
            topCopyPath.lineTo(bounds.left, bounds.top);

            PathMeasure pathMeasure = new PathMeasure();
            pathMeasure.setPath(topCopyPath, false);
            // The first argument is a distance along the curve, not an x coordinate; because the
            // curve is longer than the width, the point lands a little left of the middle.
            pathMeasure.getPosTan(bounds.centerX(), point, null);

            // The y found is a little under half of waveHeight below the top, so with top 0 the
            // baseline sits a little over half of waveHeight down.
            float topPosY = bounds.top + waveHeight + -point[1];

            Path backgroundWaveCopyPath = new Path();

            backgroundWaveCopyPath.reset();

            backgroundWaveCopyPath.moveTo(bounds.left, topPosY);
            backgroundWaveCopyPath.quadTo(bounds.centerX(), waveHeight + topPosY, bounds.right, topPosY);
            backgroundWaveCopyPath.lineTo(bounds.right, bounds.bottom);
            backgroundWaveCopyPath.lineTo(bounds.left, bounds.bottom);
            backgroundWaveCopyPath.lineTo(bounds.left, topPosY);

            bottomPath = backgroundWaveCopyPath;
        }

        return bottomPath;
    }

    /**
     * Shape that bows upward: the sides start at top + waveHeight and the control point is at y 0,
     * so with top 0 the middle rises to half of waveHeight.
     */
    private Path buildTopPath(Rect bounds) {

        // Cached like the bottom path, until the bounds change.
        if (topPath == null) {
            Path backgroundWavePath = new Path();

            backgroundWavePath.reset();
            backgroundWavePath.moveTo(bounds.left, bounds.top + waveHeight);
            backgroundWavePath.quadTo(bounds.centerX(), 0, bounds.right, bounds.top + waveHeight);
            backgroundWavePath.lineTo(bounds.right, bounds.bottom);
            backgroundWavePath.lineTo(bounds.left, bounds.bottom);
            backgroundWavePath.lineTo(bounds.left, bounds.top + waveHeight);

            topPath = backgroundWavePath;
        }

        return topPath;
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawPath(backgroundPath, backgroundPaint);

        // circlePath, maskPaint and center are set only once onBoundsChange has run with a
        // bitmap; until then the background is all there is to draw.
        if (circlePath == null) {
            return;
        }
        // The offscreen layer makes SRC_IN combine the bitmap with the circle alone; drawn
        // straight on the canvas it would also keep bitmap pixels wherever the background is
        // already painted.
        int layerCount = canvas.saveLayer(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawPath(circlePath, maskPaint);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Offsetting by half of imageSize centers the bitmap on the circle; its longer side runs
        // past the circle and is cut off by the mask.
        canvas.drawBitmap(bitmap, center[0] - imageSize / 2, center[1] - imageSize / 2, maskPaint);
        // Cleared so the next draw paints the circle as a plain mask.
        maskPaint.setXfermode(null);

        canvas.restoreToCount(layerCount);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Everything outside the wave and the circle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The cached wave paths fit the old bounds.
        topPath = null;
        bottomPath = null;
        backgroundPath = mode == 2 ? buildTopPath(bounds) : buildBottomPath(bounds);

        if (bitmap != null) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);

            // Scales so the shorter side equals imageSize: a 160x240 bitmap with imageSize 240
            // gets scale 1.5 and becomes 240x360.
            int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scale = (float) ((imageSize * 1.0) / minSize);

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            PathMeasure pathMeasure = new PathMeasure();
            pathMeasure.setPath(backgroundPath, false);

            center = new float[2];
            // Same path start as the wave, so the center lies on the curved edge.
            pathMeasure.getPosTan(pathOffset, center, null);

            circlePath = new Path();
            circlePath.addCircle(center[0], center[1], imageSize / 2, Path.Direction.CCW);

            // Clipping to the bounds keeps the region the size of the drawable.
            touchRegion.setPath(circlePath, new Region(bounds));

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && touchRegion.contains((int) event.getX(), (int) event.getY())) {
                        if (clickListener != null) {
                            clickListener.onReveal();
                        }
                    }

                    // Consuming every event, ACTION_DOWN included, is what makes the view deliver
                    // the later ACTION_UP here.
                    return true;
                }
            });
        }
    }

    /**
     * The bitmap changes, and the circle, its center and the touch area are set again for the
     * current bounds, so a drawable made without a bitmap shows the image once it comes.
     */
    public void setImage(Bitmap bitmap) {

        // bitmap must not be null, since its size is read at once.
        int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = (float) ((imageSize * 1.0) / minSize);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // This scales the bitmap a second time, but its shorter side already equals imageSize, so
        // the scale is about 1.
        onBoundsChange(getBounds());

        // Redraws with the new circle and image.
        invalidateSelf();
    }

    /**
     * In pixels, not dp.
     */
    public int getWaveHeight() {
        return waveHeight;
    }

    public void setClickListener(RevealClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called on a lift inside the circle.
     */
    public interface RevealClickListener {
        void onReveal();
    }
}
