/*
 * A FrameLayout that draws its children and then erases a triangle along its bottom, giving the
 * lower edge a diagonal cut. The left edge loses 48dp of height and the bottom-right corner keeps
 * full height.
 */
package com.zenranor.teknoapp.article.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class CutLayout extends FrameLayout {
    public CutLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public CutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Path cutPath = new Path();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // special logic to clear
        int layer = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Children are drawn into the offscreen layer saved just above, so the CLEAR draw below
        // makes only this layer transparent instead of wiping what lies behind the view.
        super.dispatchDraw(canvas);
        paint.setXfermode(clearMode);

        // draw the triangle
        cutPath.reset();
        // 48 dp converted to pixels for the screen; at density 2 the cut starts 96 px above the
        // bottom on the left edge.
        cutPath.moveTo(0, getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        cutPath.lineTo(getWidth(), getHeight());
        cutPath.lineTo(0, getHeight());
        cutPath.close();
        canvas.drawPath(cutPath, paint);

        // Compositing the layer back shows the children with the triangle removed.
        canvas.restoreToCount(layer);
        // Resets the reused paint so clear mode does not carry into later draws.
        paint.setXfermode(null);
    }
}
