package com.zenranor.teknoapp.achievementUnlocked;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What an {@link AchievementDialog} shows: title, optional subtitle, icon, colours and what a tap
 * on the notice does.
 */
public class AchievementContent {

    String title;
    String subtitle;
    Drawable icon;
    int textColor = Color.WHITE;
    int backgroundColor = Color.DKGRAY;
    View.OnClickListener onClickListener;

    public AchievementContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public AchievementContent setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AchievementContent setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public AchievementContent setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public AchievementContent setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AchievementContent setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
