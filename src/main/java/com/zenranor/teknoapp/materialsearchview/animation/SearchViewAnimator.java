package com.zenranor.teknoapp.materialsearchview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Starts show animations on a view and reports their progress to a ViewStateListener.
 */
public class SearchViewAnimator {
    public static int duration = 400;

    /**
     * The view change listener
     */
    public interface ViewStateListener {
        /**
         * Called when the circular reveal is cancelled.
         */
        boolean onCancel(View view);

        /**
         * Called when the view change action has started.
         *
         * @return true to skip enabling the drawing cache during the fade
         */
        boolean onStart(View view);

        /**
         * Called when the view change action has ended.
         *
         * @return true to skip disabling the drawing cache after the fade
         */
        boolean onEnd(View view);
    }

    /**
     * The fading animation
     *
     * @param view     the view
     * @param duration the animation duration
     * @param listener the listener
     */
    public static void showWithFade(final View view, int duration, final ViewStateListener listener) {
        // Made visible but fully transparent, so the fade always starts from zero alpha whatever
        // alpha the view had before.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);

        // Stays null when no listener is given, and then the drawing cache is never toggled.
        ViewPropertyAnimatorListener animatorListener = null;
        if (listener != null) {
            animatorListener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationCancel(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (!listener.onEnd(view)) {
                        view.setDrawingCacheEnabled(false);
                    }
                }

                @Override
                public void onAnimationStart(View view) {
                    if (!listener.onStart(view)) {
                        view.setDrawingCacheEnabled(true);
                    }
                }
            };
        }

        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.alpha(1f);
        animator.setDuration(duration);
        animator.setListener(animatorListener);
    }

    /**
     * The circular reveal with animation
     *
     * @param view     the view to show
     * @param listener the view state listener
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circularReveal(final View view, final ViewStateListener listener) {

        // The reveal centre sits 24dp in from the right edge, half-way down. On a 1080x168 px view
        // at density 3 that is (1008, 84).
        int centerX = view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
        int centerY = view.getHeight() / 2;
        // In that example the farthest corner is about 1012 px from the centre, so a radius of
        // 1080 covers the whole view. Before layout, width and height are 0 and so is the radius.
        float finalRadius = Math.max(view.getWidth(), view.getHeight());


        // create the animator for this view (the start radius is zero)
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, finalRadius);

        view.setVisibility(View.VISIBLE);

        // Unlike showWithFade, the listener is used here without a null check, and its return
        // values are ignored.
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after a cancel as well, so onEnd also runs.
                listener.onCancel(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart(view);
            }
        });

        // createCircularReveal exists only from API 21. @TargetApi only silences lint, so callers
        // must check the version.
        circularReveal.start();
    }
}
