/*
 * Holds the settings for a ripple effect as a set of final fields: radii, ratios, durations, alpha
 * levels, a color and six drawables, plus a Context, Random, Interpolator and callback shared with
 * the caller. Values are only set through the nested Builder, whose chained setters fill its
 * mutable fields and whose build call copies them into a new RippleConfig through the private
 * constructor. Nothing is checked or defaulted, so any value the caller never sets stays at Java's
 * default of zero, 0f or null in the built config.
 */
package app.ui.effects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import java.util.Random;

class RippleConfig {

    /**
     * Computed once when the class loads, as the system long-press timeout in milliseconds plus
     * 128, so a 500 ms timeout gives 628. Being static, it does not change with any built config.
     */
    final static long LONG_PRESS_DELAY = ViewConfiguration.getLongPressTimeout() + 128;

    /**
     * Held as a strong reference for as long as this config is reachable; the builder's Context is
     * stored, not copied.
     */
    private final Context context;

    private final Random random;

    private final Interpolator interpolator;

    private final RippleCallback callback;

    private final float startRadius;

    private final float endRadius;

    private final float radiusMultiplier;

    private final float maxRadius;

    private final float expandRatio;

    private final float hoverRatio;

    private final float exitRatio;

    private final float enterDuration;

    private final float exitDuration;

    private final int maxAlpha;

    private final int minAlpha;

    private final int hoverAlpha;

    private final int focusAlpha;

    private final int fadeDuration;

    private final int holdDuration;

    private final int frameDelay;

    private final int rippleColor;

    private final int maxRipples;

    /**
     * Drawables are shared with the builder and the caller, so changes to their state or bounds
     * show through every config built from them.
     */
    private final Drawable backgroundDrawable;

    private final Drawable hoveredDrawable;

    private final Drawable rippleDrawable;

    private final Drawable pressedDrawable;

    private final Drawable maskDrawable;

    private final Drawable focusedDrawable;

    /**
     * Private, so Builder.build is the only way to create a config. Each field is copied from the
     * builder at that moment, so later builder changes do not reach this instance, though object
     * fields still point at the same objects.
     */
    private RippleConfig(Builder builder) {
        context = builder.context;
        random = builder.random;
        startRadius = builder.startRadius;
        endRadius = builder.endRadius;
        maxAlpha = builder.maxAlpha;
        minAlpha = builder.minAlpha;
        fadeDuration = builder.fadeDuration;
        holdDuration = builder.holdDuration;
        focusedDrawable = builder.focusedDrawable;
        hoveredDrawable = builder.hoveredDrawable;
        pressedDrawable = builder.pressedDrawable;
        rippleDrawable = builder.rippleDrawable;
        maskDrawable = builder.maskDrawable;
        backgroundDrawable = builder.backgroundDrawable;
        callback = builder.callback;
        maxRipples = builder.maxRipples;
        hoverRatio = builder.hoverRatio;
        expandRatio = builder.expandRatio;
        exitRatio = builder.exitRatio;
        enterDuration = builder.enterDuration;
        exitDuration = builder.exitDuration;
        rippleColor = builder.rippleColor;
        maxRadius = builder.maxRadius;
        radiusMultiplier = builder.radiusMultiplier;
        hoverAlpha = builder.hoverAlpha;
        focusAlpha = builder.focusAlpha;
        interpolator = builder.interpolator;
        frameDelay = builder.frameDelay;
    }

    /**
     * Every getter returns its field unchanged, and a drawable or callback left unset on the
     * builder comes back as null.
     */
    float getExitRatio() {
        return exitRatio;
    }

    float getStartRadius() {
        return startRadius;
    }

    Interpolator getInterpolator() {
        return interpolator;
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    float getRadiusMultiplier() {
        return radiusMultiplier;
    }

    float getMaxRadius() {
        return maxRadius;
    }

    int getMaxRipples() {
        return maxRipples;
    }

    Context getContext() {
        return context;
    }

    int getHoverAlpha() {
        return hoverAlpha;
    }

    int getFocusAlpha() {
        return focusAlpha;
    }

    float getHoverRatio() {
        return hoverRatio;
    }

    int getMinAlpha() {
        return minAlpha;
    }

    int getHoldDuration() {
        return holdDuration;
    }

    int getMaxAlpha() {
        return maxAlpha;
    }

    Drawable getMaskDrawable() {
        return maskDrawable;
    }

    Drawable getPressedDrawable() {
        return pressedDrawable;
    }

    Drawable getHoveredDrawable() {
        return hoveredDrawable;
    }

    RippleCallback getCallback() {
        return callback;
    }

    Drawable getFocusedDrawable() {
        return focusedDrawable;
    }

    Drawable getRippleDrawable() {
        return rippleDrawable;
    }

    int getFrameDelay() {
        return frameDelay;
    }

    int getFadeDuration() {
        return fadeDuration;
    }

    float getExpandRatio() {
        return expandRatio;
    }

    float getEndRadius() {
        return endRadius;
    }

    /**
     * Returns the same Random instance given to the builder, so every config built from one
     * builder shares its sequence.
     */
    Random getRandom() {
        return random;
    }

    int getRippleColor() {
        return rippleColor;
    }

    float getEnterDuration() {
        return enterDuration;
    }

    float getExitDuration() {
        return exitDuration;
    }

    /**
     * Mutable and not reset by build, so one builder can produce several configs: call the
     * setters, build, change a few values and build again. Each result snapshots the values
     * present at its build call.
     */
    static final class Builder {

        private float startRadius;

        private float endRadius;

        private float radiusMultiplier;

        private float maxRadius;

        private float hoverRatio;

        private float expandRatio;

        private float exitRatio;

        private float enterDuration;

        private float exitDuration;

        private int maxAlpha;

        private int minAlpha;

        private int hoverAlpha;

        private int focusAlpha;

        private int fadeDuration;

        private int frameDelay;

        private int holdDuration;

        private int rippleColor;

        private int maxRipples;

        private Context context;

        private Random random;

        private Interpolator interpolator;

        private RippleCallback callback;

        private Drawable backgroundDrawable;

        private Drawable hoveredDrawable;

        private Drawable rippleDrawable;

        private Drawable pressedDrawable;

        private Drawable maskDrawable;

        private Drawable focusedDrawable;

        /**
         * Each setter stores its argument without range checks and returns this builder so calls
         * can be chained in any order; setting the same field twice keeps the last value.
         */
        Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        Builder setRadiusMultiplier(float multiplier) {
            this.radiusMultiplier = multiplier;
            return this;
        }

        Builder setMaxRadius(float maxRadius) {
            this.maxRadius = maxRadius;
            return this;
        }

        /**
         * Builds even when no setter was called; the order of earlier setter calls does not matter
         * because each only writes its own field.
         */
        RippleConfig build() {
            return new RippleConfig(this);
        }

        /**
         * Stored as given; zero, the default, and negative counts are accepted.
         */
        Builder setMaxRipples(int maxRipples) {
            this.maxRipples = maxRipples;
            return this;
        }

        Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Alpha values are plain ints and are not clamped, so 300 or -1 is stored as-is.
         */
        Builder setHoverAlpha(int hoverAlpha) {
            this.hoverAlpha = hoverAlpha;
            return this;
        }

        Builder setFocusAlpha(int focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        Builder setHoverRatio(float hoverRatio) {
            this.hoverRatio = hoverRatio;
            return this;
        }

        Builder setMinAlpha(int minAlpha) {
            this.minAlpha = minAlpha;
            return this;
        }

        Builder setHoldDuration(int holdDuration) {
            this.holdDuration = holdDuration;
            return this;
        }

        Builder setMaskDrawable(Drawable maskDrawable) {
            this.maskDrawable = maskDrawable;
            return this;
        }

        Builder setPressedDrawable(Drawable pressedDrawable) {
            this.pressedDrawable = pressedDrawable;
            return this;
        }

        Builder setMaxAlpha(int maxAlpha) {
            this.maxAlpha = maxAlpha;
            return this;
        }

        Builder setHoveredDrawable(Drawable hoveredDrawable) {
            this.hoveredDrawable = hoveredDrawable;
            return this;
        }

        Builder setCallback(RippleCallback callback) {
            this.callback = callback;
            return this;
        }

        Builder setFocusedDrawable(Drawable focusedDrawable) {
            this.focusedDrawable = focusedDrawable;
            return this;
        }

        Builder setRippleDrawable(Drawable rippleDrawable) {
            this.rippleDrawable = rippleDrawable;
            return this;
        }

        /**
         * Frame delay stays an int while the enter and exit durations are floats; each is stored
         * exactly as passed.
         */
        Builder setFrameDelay(int frameDelay) {
            this.frameDelay = frameDelay;
            return this;
        }

        Builder setFadeDuration(int fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        Builder setExpandRatio(float expandRatio) {
            this.expandRatio = expandRatio;
            return this;
        }

        Builder setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        /**
         * A null Random is accepted and passed through to the config unchanged.
         */
        Builder setRandom(Random random) {
            this.random = random;
            return this;
        }

        Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * The color is kept as a plain int with no conversion.
         */
        Builder setRippleColor(int rippleColor) {
            this.rippleColor = rippleColor;
            return this;
        }

        Builder setEnterDuration(float enterDuration) {
            this.enterDuration = enterDuration;
            return this;
        }

        Builder setExitDuration(float exitDuration) {
            this.exitDuration = exitDuration;
            return this;
        }

        Builder setExitRatio(float exitRatio) {
            this.exitRatio = exitRatio;
            return this;
        }

        /**
         * Start, end and max radius are stored independently; nothing checks that start is below
         * end or that end stays within max.
         */
        Builder setStartRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }

    }

}
