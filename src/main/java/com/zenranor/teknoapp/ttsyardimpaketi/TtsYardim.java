/*
 * Activity whose only work is inflating the activity_tts_yardim layout when it is created; it has
 * no other logic.
 */
package com.zenranor.teknoapp.ttsyardimpaketi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenranor.teknoapp.R;

/** Help screen for reading pages aloud in the browsers. */
public class TtsYardim extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_yardim);
    }
}
