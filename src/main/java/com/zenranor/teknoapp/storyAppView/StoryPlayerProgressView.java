/*
 * Draws a row of equal progress bars and drives story timing with one ValueAnimator at a time.
 * startProgress cancels any running bar, records the index, notifies the listener and starts a
 * fresh animator whose end event chains to the next index. cancelProgress clears the animator
 * field before cancelling, which breaks that chain. onDraw fills bars before current, leaves later
 * ones empty, and fills the current bar by the animator's fraction.
 */
package com.zenranor.teknoapp.storyAppView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar per story. startProgress(i) fills bar i over the display time, reports the story and then
 * goes on to the next; past the last story it asks the listener to close the player.
 */
public class StoryPlayerProgressView extends View {

    public interface ProgressListener {
        void onStoryChanged(int index);

        void closePlayer();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressListener listener;
    private int count;
    private int current;
    private int displayTime = 5000;
    private ValueAnimator animator;

    public StoryPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStoryPlayerListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressBarsCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSingleStoryDisplayTime(int ms) {
        displayTime = ms;
    }

    public void startProgress(int index) {
        cancelProgress();
        // An index at or past count closes the player instead of animating; when count is 0, this
        // applies to every index.
        if (index >= count) {
            if (listener != null) listener.closePlayer();
            return;
        }
        current = index;
        final ValueAnimator bar = ValueAnimator.ofFloat(0f, 1f).setDuration(displayTime);
        bar.addUpdateListener(a -> invalidate());
        bar.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also fires onAnimationEnd. The identity check lets a cancelled or
                // replaced animator end without advancing to the next story.
                if (animator == bar) startProgress(current + 1);
            }
        });
        animator = bar;
        if (listener != null) listener.onStoryChanged(index);
        bar.start();
    }

    public void cancelProgress() {
        ValueAnimator bar = animator;
        animator = null;
        if (bar != null) bar.cancel();
    }

    public void pauseProgress() {
        if (animator != null) animator.pause();
    }

    public void resumeProgress() {
        if (animator != null) animator.resume();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        // With a width of 1080 and 3 bars, each bar is (1080 - 8) / 3 ≈ 357.3 px wide, with left
        // edges at 0, 361.3 and 722.7.
        float gap = 4, width = (getWidth() - gap * (count - 1)) / count;
        for (int i = 0; i < count; i++) {
            float left = i * (width + gap);
            paint.setColor(Color.GRAY);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
            // After cancelProgress, the current bar draws empty because animator is null.
            float done = i < current ? 1 : i > current || animator == null ? 0 : animator.getAnimatedFraction();
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, 0, left + width * done, getHeight(), paint);
        }
    }
}
