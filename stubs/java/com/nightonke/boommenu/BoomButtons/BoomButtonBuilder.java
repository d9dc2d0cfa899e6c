/* Stand-in for BoomMenu's BoomButtonBuilder (com.nightonke:boommenu, not served). */
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder {

    int normalTextRes;
    final boolean textInside;

    BoomButtonBuilder(boolean textInside) {
        this.textInside = textInside;
    }

    public BoomButtonBuilder normalTextRes(int normalTextRes) {
        this.normalTextRes = normalTextRes;
        return this;
    }

    public BoomButton build(Context context, int color) {
        return new BoomButton(context, this, color);
    }
}
