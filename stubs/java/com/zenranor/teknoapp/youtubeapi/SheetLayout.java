// Stand-in for SheetLayout of the FabTransitionActivity library (not served): the FAB turns into
// this sheet. Without the reveal animation: expandFab hides the FAB, shows the sheet and tells the
// listener at once; contractFab hides the sheet and shows the FAB again.
package com.zenranor.teknoapp.youtubeapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SheetLayout extends FrameLayout {

    public interface FabAnimationEndListener {
        void onFabAnimationEnd();
    }

    private FloatingActionButton fab;
    private FabAnimationEndListener listener;

    public SheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void setFabAnimationEndListener(FabAnimationEndListener listener) {
        this.listener = listener;
    }

    public void expandFab() {
        fab.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
        if (listener != null) listener.onFabAnimationEnd();
    }

    public void contractFab() {
        setVisibility(View.INVISIBLE);
        fab.setVisibility(View.VISIBLE);
    }
}
