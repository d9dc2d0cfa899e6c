/*
 * Stand-in for SwipeBack (com.hannesdorfmann:swipeback, not served): a drag from the left edge of
 * the activity's content closes the activity. Only the members the app calls.
 */
package com.hannesdorfmann.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hannesdorfmann.swipeback.transformer.SlideSwipeBackTransformer;
import com.hannesdorfmann.swipeback.transformer.SwipeBackTransformer;
import com.zenranor.teknoapp.R;

public class SwipeBack {

    private final Activity activity;
    private final ViewGroup content;
    private final FrameLayout edge;
    private boolean drawOverlay;
    private SwipeBackTransformer transformer = new SlideSwipeBackTransformer();
    private View swipeBackView;
    private float downX;

    private SwipeBack(Activity activity) {
        this.activity = activity;
        content = activity.findViewById(android.R.id.content);
        int width = (int) (24 * activity.getResources().getDisplayMetrics().density);
        edge = new FrameLayout(activity);
        edge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onEdgeTouch(event);
            }
        });
        content.addView(edge, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public static SwipeBack attach(Activity activity, Position position) {
        // The position is ignored and the edge is always on the left, while SwipeBack puts it on
        // the given side.
        return new SwipeBack(activity);
    }

    public SwipeBack setDrawOverlay(boolean drawOverlay) {
        this.drawOverlay = drawOverlay;
        return this;
    }

    public SwipeBack setDividerEnabled(boolean dividerEnabled) {
        edge.setBackgroundColor(dividerEnabled ? Color.argb(40, 0, 0, 0) : Color.TRANSPARENT);
        return this;
    }

    public SwipeBack setSwipeBackTransformer(SwipeBackTransformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public SwipeBack setSwipeBackView(int layoutId) {
        swipeBackView = activity.getLayoutInflater().inflate(layoutId, edge, false);
        swipeBackView.setAlpha(0f);
        edge.addView(swipeBackView);
        return this;
    }

    private boolean onEdgeTouch(MotionEvent event) {
        int offset = (int) Math.max(0, event.getRawX() - downX);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                move(offset);
                return true;
            case MotionEvent.ACTION_UP:
                if (offset > content.getWidth() / 3) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.swipeback_slide_left_in, R.anim.swipeback_slide_right_out);
                } else {
                    move(0);
                }
                return true;
            default:
                move(0);
                return true;
        }
    }

    private void move(int offset) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child != edge) {
                transformer.onSwiping(child, swipeBackView, offset);
                if (drawOverlay) {
                    child.setAlpha(1f - 0.5f * Math.min(1f, offset / (float) Math.max(1, content.getWidth())));
                }
            }
        }
    }
}
