/*
 * Shows the crash screen. It reads the crash library's CaocConfig from the launching intent and
 * wires the single button to either close or restart the application.
 */
package com.zenranor.teknoapp.appCrash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.theme.BaseThemedActivity;

public class CustomErrorActivity extends BaseThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain restart_button, or findViewById returns null and setting the
        // listener fails.
        setContentView(R.layout.activity_custom_error);

        /////////////////////////
        // INITIALISING BUTTON //
        /////////////////////////
        Button restart_button = findViewById(R.id.restart_button);

        // Get the caught config and set it to restart button
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Restart only if it is enabled and a restart activity is set; otherwise close the app.
        if (!config.isShowRestartButton() || config.getRestartActivityClass() == null) {
            restart_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config);
                }
            });
        } else {
            restart_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config);
                }
            });
            // The label is changed only in the restart branch, so in the close branch the button
            // keeps the text from the layout.
            restart_button.setText(R.string.restart_app);
        }
    }
}
