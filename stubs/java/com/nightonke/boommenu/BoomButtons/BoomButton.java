/* Stand-in for BoomMenu's BoomButton (com.nightonke:boommenu, not served): one round button of the menu with its text. */
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoomButton extends LinearLayout {

    BoomButton(Context context, BoomButtonBuilder builder, int color) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        TextView circle = new TextView(context);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        circle.setBackground(oval);
        circle.setGravity(Gravity.CENTER);
        circle.setTextColor(Color.WHITE);
        circle.setTextSize(11);
        addView(circle, new LayoutParams(size, size));
        TextView label = builder.textInside ? circle : new TextView(context);
        label.setText(builder.normalTextRes);
        if (!builder.textInside) {
            label.setTextColor(Color.WHITE);
            addView(label);
        }
    }
}
