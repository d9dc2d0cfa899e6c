package app.reveal.anim;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Creates circular reveal animators for views whose parent is a {@link RevealViewGroup}.
 * It takes the same params as {@link ViewAnimationUtils#createCircularReveal(android.view.View, int, int, float, float)}.
 */
public final class RevealAnimUtils {

    /**
     * Whether the platform circular reveal is available, which is on api level 21 and above.
     */
    private static final boolean SUPPORTS_CIRCULAR_REVEAL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Same as {@link #createRevealWithLayer(View, int, int, float, float, int)} with
     * {@link View#LAYER_TYPE_SOFTWARE} as layer type.
     *
     * @param view View to be revealed
     * @param centerX X coordinate for the center of the circular reveal
     * @param centerY Y coordinate for the center of the circular reveal
     * @param startRadius Starting radius as pixels
     * @param endRadius Ending radius as pixels
     *
     * @return Animator object which performs the reveal
     */
    public static Animator createReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        // Uses a software layer unless the caller picks another type.
        return createRevealWithLayer(view, centerX, centerY, startRadius, endRadius, View.LAYER_TYPE_SOFTWARE);
    }

    /**
     * Returns {@link ViewAnimationUtils#createCircularReveal(android.view.View, int, int, float, float)} when the
     * parent's {@link RevealViewManager} does not override it and the api level supports it. Otherwise the manager
     * creates the animator, and a listener is added when the given layer type differs from the view's current one.
     *
     * @param view View to be revealed
     * @param centerX X coordinate for the center of the circular reveal
     * @param centerY Y coordinate for the center of the circular reveal
     * @param startRadius Starting radius as pixels
     * @param endRadius Ending radius as pixels
     * @param layerType Layer type such as {@link View#LAYER_TYPE_HARDWARE} or {@link View#LAYER_TYPE_SOFTWARE}.
     *
     * @return Animator object which performs the reveal
     * @throws IllegalArgumentException if the view's parent is not a {@link RevealViewGroup}
     */
    public static Animator createRevealWithLayer(View view, int centerX, int centerY, float startRadius, float endRadius, int layerType) {
        // Checked first because the manager is taken from the parent.
        if (!(view.getParent() instanceof RevealViewGroup)) {
            throw new IllegalArgumentException("Parent must be instance of RevealViewGroup");
        }

        RevealViewManager revealViewManager = ((RevealViewGroup) view.getParent()).getViewRevealManager();

        // In this branch the platform animator is returned and layerType is ignored.
        if (!revealViewManager.overridesNativeReveal() && SUPPORTS_CIRCULAR_REVEAL) {
            return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        }

        // These are the params the manager animates, and the listener receives the same instance.
        RevealViewManager.RevealParams params = new RevealViewManager.RevealParams(view, centerX, centerY, startRadius, endRadius);
        Animator animator = revealViewManager.createAnimator(params);

        // The listener is added only when the requested layer type differs from the view's current
        // one. Otherwise no layer change is attached.
        if (layerType != view.getLayerType()) {
            animator.addListener(new RevealViewManager.RevealListener(params, layerType));
        }

        return animator;
    }
}
