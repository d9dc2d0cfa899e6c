/*
 * Shows a blank layout with the localization slide transition, then closes itself 200 ms after
 * creation and plays the same transition on the way out.
 */
package com.zenranor.teknoapp.dil.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zenranor.teknoapp.R;

@SuppressLint("Registered")
public class BlankDummyActivity extends Activity {

    private void scheduleFinish() {
        // The Handler binds to the looper of the calling thread, which is the main thread in
        // onCreate, so finish runs on the UI thread.
        new Handler().postDelayed( () -> BlankDummyActivity.this.finish(),200 );
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition (R.anim.animation_localization_activity_transition_in, R.anim.animation_localization_activity_transition_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition (R.anim.animation_localization_activity_transition_in, R.anim.animation_localization_activity_transition_out);
        setContentView(R.layout.activity_blank_dummy);
        scheduleFinish();
    }
}
