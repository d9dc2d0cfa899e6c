/*
 * Blends two colors: the setters convert each to HSV once, and interpolate mixes the channels
 * linearly per call into an opaque color.
 */
package app.ui.effects;

import android.graphics.Color;

class ColorInterpolator {

    private final float[] startHsv = new float[3];
    private final float[] endHsv = new float[3];
    private final float[] tempHsv = new float[3];

    ColorInterpolator setStartColor(int startColor) {
        Color.colorToHSV(startColor, startHsv);
        return this;
    }

    /**
     * Hue is not wrapped, so hues 350 and 10 at factor 0.5 give 180.
     */
    int interpolate(float factor) {
        for (int i = 0, length = tempHsv.length; i < length; i++) {
            tempHsv[i] = startHsv[i] + (endHsv[i] - startHsv[i]) * factor;
        }
        return Color.HSVToColor(tempHsv);
    }

    ColorInterpolator setEndColor(int endColor) {
        Color.colorToHSV(endColor, endHsv);
        return this;
    }

}
