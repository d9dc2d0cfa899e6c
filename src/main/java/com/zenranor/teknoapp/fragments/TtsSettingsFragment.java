/*
 * Builds a dialog with sliders for speech speed, speech pitch and music-stream volume; it is built
 * only while TtsSettings is enabled, otherwise onCreateDialog returns null. The speed and pitch
 * bars span 0 to Integer.MAX_VALUE and map onto 0–4.0 and 0–2.0. Moving them writes to
 * TtsSpeedPreferences and TtsPitchPreferences at once, and releasing them passes the value to
 * MainApplication. The save button copies MainApplication's rate and pitch into the "hiz" and
 * "hizpitch" strings and then saves the current bar fractions. The volume bar sets the stream
 * volume directly.
 */
package com.zenranor.teknoapp.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import app.settings.TtsSettings;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.activity.MainApplication;
import com.zenranor.teknoapp.activity.TtsPitchPreferences;
import com.zenranor.teknoapp.activity.TtsSpeedPreferences;

import java.text.NumberFormat;

@SuppressLint("ValidFragment")
public class TtsSettingsFragment extends DialogFragment {

    public SeekBar speedSeekBar;
    public SeekBar pitchSeekBar;
    public SeekBar volumeSeekBar;
    private TextView speedLabel;
    private TextView pitchLabel;
    private TextView volumeLabel;

    /**
     * Keep 1 until a bar moves; onStopTrackingTouch passes these values to MainApplication.
     */
    public double speedValue = 1;
    public double pitchValue = 1;
    public AudioManager audioManager;
    private TtsSpeedPreferences speedPrefs;
    private TtsPitchPreferences pitchPrefs;

    private NumberFormat percentFormat;

    /**
     * Progress at half the max gives about 1.0, normal pitch; the maximum gives 2.0.
     */
    private float getPitchFraction() {
        // seekbar range is 0 - max
        // pitch range is 0.0 - 2.0
        return 2.0f * pitchSeekBar.getProgress() / pitchSeekBar.getMax();
    }

    /**
     * Progress at a quarter of the max gives about 1.0, normal speed; the maximum gives 4.0.
     */
    private float getSpeedFraction() {
        // seekbar range is 0 - max
        // speed range is 0.0 - 4.0
        return 4.0f * speedSeekBar.getProgress() / speedSeekBar.getMax();
    }

    /**
     * Stores the fractions the bars show at save time, after the string values.
     */
    private void saveSettings() {
        // saving user configuration changes
        speedPrefs.setSpeed(getSpeedFraction());
        pitchPrefs.setPitch(getPitchFraction());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (TtsSettings.getInstance().isEnabled()) {
            speedPrefs = MainApplication.getInstance().getSpeedPreferences();
            pitchPrefs = MainApplication.getInstance().getPitchPreferences();

            // A missing "hiz" leaves 100.0; a value that is not a number makes Double.valueOf
            // throw NumberFormatException.
            String hiz = speedPrefs.getString( "hiz" ); //no i18n
            double savedSpeed = 100.0;
            if ( hiz != null ) {
                savedSpeed = Double.valueOf(hiz);
            }

            String pitch = pitchPrefs.getString("hizpitch");
            double savedPitch = 100.0;
            if (pitch != null)
            {
                savedPitch = Double.valueOf(pitch);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.fragment_tts, null);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


            if (percentFormat == null) {
                percentFormat = NumberFormat.getPercentInstance();
                percentFormat.setMaximumFractionDigits(0);
            }

            builder.setView(layout);
            builder.setMessage(getString(R.string.asistansesayari));
            builder.setPositiveButton(getString(R.string.asistansesayarikaydet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saves the application's speech rate and pitch values, which
                    // onStopTrackingTouch fills with the last speed and pitch.
                    speedPrefs.setString("hiz", String.valueOf(((MainApplication) getActivity().getApplication()).getSpeechRate()));
                    pitchPrefs.setString("hizpitch", String.valueOf(((MainApplication) getActivity().getApplication()).getSpeechPitch()));
                    saveSettings();
                }
            });

            speedLabel =  layout.findViewById(R.id.textViewttsspeed);
            pitchLabel =  layout.findViewById(R.id.textViewttspitch);
            volumeLabel =  layout.findViewById(R.id.textViewttsvolume);

            speedSeekBar = layout.findViewById(R.id.seek_bar_speed);
            speedSeekBar.setMax(Integer.MAX_VALUE);
            // Set before the listener exists, so no callback runs; the setProgress after the
            // listener overrides it with the stored speed.
            speedSeekBar.setProgress((int) savedSpeed);

            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows the speed fraction as a whole percent in the default locale,
                    // so 1.0 is shown as 100%.
                    speedLabel.setText(percentFormat.format(getSpeedFraction()));
                    // Same mapping as getSpeedFraction, e.g. a progress of a quarter of the max
                    // gives 1.0, and it is written to speedPrefs on every change, including
                    // programmatic ones.
                    speedValue = progress / (seekBar.getMax() / 4.0f);
                    speedPrefs.setSpeed( (float) speedValue);
                    Log.v("progress Barrrr" , String.valueOf( speedValue ) );
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    ((MainApplication) getActivity().getApplication()).setSpeechRate(speedValue);

                }
            });
            // Runs after the listener is attached, so a change fires onProgressChanged and syncs
            // the label and speedPrefs. A stored 1.0 puts the bar near a quarter of
            // Integer.MAX_VALUE, which the listener maps back to 1.0.
            speedSeekBar.setProgress(
                    (int) (speedSeekBar.getMax() * speedPrefs.getSpeed() / 4.0f));


            pitchSeekBar = layout.findViewById(R.id.seek_bar_pitch);
            pitchSeekBar.setMax(Integer.MAX_VALUE);
            pitchSeekBar.setProgress((int) savedPitch);
            pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run()
                        {
                            pitchLabel.setText(percentFormat.format(getPitchFraction()));
                            // Half the max maps to 1.0 and the max to 2.0, in step with
                            // getPitchFraction.
                            pitchValue = progress / (seekBar.getMax() / 2.0f);
                            pitchPrefs.setPitch((float) pitchValue);
                            Log.v("progress Barrrr" , String.valueOf( pitchValue ) );
                        }
                    } );

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    getActivity().runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            ((MainApplication) getActivity().getApplication()).setSpeechPitch(pitchValue);
                        }
                    } );
                }
            });
            // Like the speed bar, this is set after the listener so the label and pitchPrefs
            // follow the stored pitch, e.g. 1.0 lands near the middle.
            pitchSeekBar.setProgress(
                    (int) (pitchSeekBar.getMax() * pitchPrefs.getPitch() / 2.0f));



            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar = (SeekBar) layout.findViewById( R.id.seek_bar_volume);
            // The bar's range equals the stream's volume steps, and its start position is the
            // current volume.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            if (volumeSeekBar != null && audioManager != null) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress(volume);
            }

            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change the stream, so setting the start position never
                    // alters the volume; the label shows progress over max, e.g. 7 of 15 shows as
                    // 47%.
                    if (fromUser) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        volumeLabel.setText(percentFormat.format((progress * 1.0) / seekBar.getMax()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            return builder.create();
        }

        // With TTS settings disabled no dialog is built.
        return null;
    }
}
