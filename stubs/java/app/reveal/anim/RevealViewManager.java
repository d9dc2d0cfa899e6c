// Stand-in for CircularReveal's ViewRevealManager (io.codetail, not served).
package app.reveal.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for CircularReveal's ViewRevealManager (library not served): animates the radius of a
 * reveal and invalidates the revealed view so its RevealViewGroup parent redraws the clip.
 */
public class RevealViewManager {

    public boolean overridesNativeReveal() {
        return false;
    }

    public Animator createAnimator(final RevealParams params) {
        ValueAnimator animator = ValueAnimator.ofFloat(params.startRadius, params.endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.radius = (Float) animation.getAnimatedValue();
                params.view.invalidate();
            }
        });
        return animator;
    }

    public static class RevealParams {
        final View view;
        final int centerX;
        final int centerY;
        final float startRadius;
        final float endRadius;
        float radius;

        public RevealParams(View view, int centerX, int centerY, float startRadius, float endRadius) {
            this.view = view;
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.radius = startRadius;
        }
    }

    /** Puts the view on the given layer type while the reveal runs, then back on its own. */
    public static class RevealListener extends AnimatorListenerAdapter {
        private final RevealParams params;
        private final int layerType;
        private int originalLayerType;

        public RevealListener(RevealParams params, int layerType) {
            this.params = params;
            this.layerType = layerType;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            originalLayerType = params.view.getLayerType();
            params.view.setLayerType(layerType, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            params.view.setLayerType(originalLayerType, null);
        }
    }
}
