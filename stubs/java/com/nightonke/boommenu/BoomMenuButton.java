/*
 * Stand-in for BoomMenu's BoomMenuButton (com.nightonke:boommenu, not served): a round "Menü"
 * button; a tap lays the added buttons over the activity, a tap on one reports its index to the
 * OnBoomListener and closes them. Only the members the app calls.
 */
package com.nightonke.boommenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout {

    private final List<BoomButtonBuilder> builders = new ArrayList<>();
    private final GradientDrawable face = new GradientDrawable();
    private ButtonEnum buttonEnum;
    private PiecePlaceEnum piecePlaceEnum;
    private ButtonPlaceEnum buttonPlaceEnum;
    private int normalColor = Color.DKGRAY;
    private OnBoomListener onBoomListener;
    private long showDelay;
    private long showDuration;
    private long hideDelay;
    private long hideDuration;
    private int rotateDegree;
    private int frames;
    private FrameLayout overlay;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The face shows a fixed text label, while BoomMenu draws one small piece per button on
        // it.
        TextView label = new TextView(context);
        label.setText("Menü");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        face.setShape(GradientDrawable.OVAL);
        face.setColor(normalColor);
        setBackground(face);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    /**
     * The button kind and both place values are only stored and never read here, so boom always
     * lays the buttons out three to a row, while BoomMenu uses these values to shape and place the
     * buttons.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        face.setColor(normalColor);
    }

    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public void setShowDelay(long showDelay) {
        this.showDelay = showDelay;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public void setHideDelay(long hideDelay) {
        this.hideDelay = hideDelay;
    }

    public void setHideDuration(long hideDuration) {
        this.hideDuration = hideDuration;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    /**
     * Kept but never read here, whereas BoomMenu uses it for the number of frames in its
     * animations.
     */
    public void setFrames(int frames) {
        this.frames = frames;
    }

    /** Shows the buttons over the activity, three a row, on a dimmed background. */
    public void boom() {
        if (overlay != null) {
            return;
        }
        Context context = getContext();
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoomListener != null) onBoomListener.onBackgroundClick();
                reboom();
            }
        });
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < builders.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                rows.addView(row);
            }
            final int index = i;
            final BoomButton button = builders.get(i).build(context, normalColor);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBoomListener != null) onBoomListener.onClicked(index, button);
                    reboom();
                }
            });
            int margin = (int) (8 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            row.addView(button, params);
        }
        overlay.addView(rows, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (onBoomListener != null) onBoomListener.onBoomWillShow();
        root.addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setStartDelay(showDelay).setDuration(showDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onBoomListener != null) onBoomListener.onBoomDidShow();
            }
        });
        animate().rotationBy(rotateDegree).setDuration(showDuration);
    }

    /** Hides the buttons again. */
    public void reboom() {
        if (overlay == null) {
            return;
        }
        final View shown = overlay;
        overlay = null;
        if (onBoomListener != null) onBoomListener.onBoomWillHide();
        shown.animate().alpha(0f).setStartDelay(hideDelay).setDuration(hideDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) shown.getParent()).removeView(shown);
                if (onBoomListener != null) onBoomListener.onBoomDidHide();
            }
        });
    }
}
