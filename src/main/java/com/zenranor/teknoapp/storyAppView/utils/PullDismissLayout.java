/*
 * Routes each touch through track, from both onInterceptTouchEvent and onTouchEvent. On down, it
 * records the start Y and reports the press. On move, a downward pull beyond touch slop becomes a
 * drag if the listener's onLongPress returns false, and the view then follows the finger. On up or
 * cancel, it reports the release and either requests dismissal or animates back to place.
 */
package com.zenranor.teknoapp.storyAppView.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zenranor.teknoapp.storyAppView.touch.TouchListener;

/**
 * Reports each press to its TouchListener (pressed, where, released) and lets the content be
 * pulled down; a pull past a quarter of the height asks the listener to dismiss.
 */
public class PullDismissLayout extends FrameLayout {

    public interface Listener {
        void onDismissRequested();

        /** False lets the layout handle the pull. */
        boolean onLongPress();
    }

    /**
     * Minimum movement in pixels before a pull counts, taken from the platform's scaled touch
     * slop.
     */
    private final int touchSlop;
    private Listener listener;
    private TouchListener touchCallbacks;
    private float downY;
    private boolean dragging;

    public PullDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTouchCallbacks(TouchListener touchCallbacks) {
        this.touchCallbacks = touchCallbacks;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event already passed through onInterceptTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) track(ev);
        // Always claims the event, so later move and up events of the gesture keep arriving here.
        return true;
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                if (touchCallbacks != null) {
                    touchCallbacks.onPressed();
                    touchCallbacks.onDrag(ev.getRawX(), ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts. With downY 500 and a slop of 24, raw Y 530 starts
                // a drag, while 510 or any upward move does not; with no listener, no drag ever
                // starts.
                if (!dragging && ev.getRawY() - downY > touchSlop && listener != null && !listener.onLongPress()) {
                    dragging = true;
                }
                // Clamped at 0, so the content never moves above its resting place.
                if (dragging) setTranslationY(Math.max(0, ev.getRawY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCallbacks != null) touchCallbacks.onReleased();
                // With a height of 2000, a pull beyond 500 px requests dismissal and leaves the
                // translation as it is; anything shorter slides back to 0.
                if (dragging && getTranslationY() > getHeight() / 4f && listener != null) {
                    listener.onDismissRequested();
                } else {
                    animate().translationY(0);
                }
                dragging = false;
                break;
        }
        // Returns true once dragging, which makes onInterceptTouchEvent take the rest of the
        // gesture away from the children.
        return dragging;
    }
}
