package com.zenranor.teknoapp.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.zenranor.teknoapp.appCrash.CustomErrorActivity;
import com.zenranor.teknoapp.webview.WebActivityOneSignal;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import app.settings.ControlButtonSettings;
import app.settings.GeneralSettings;
import app.settings.SwipeBackSettings;
import app.settings.TtsDialogSettings;
import app.settings.TtsSettings;

public class MainApplication extends Application {

    private static MainApplication instance;

    private TtsSpeedPreferences speedPreferences;
    private TtsPitchPreferences pitchPreferences;
    private double speechRate = 1.0;
    private double speechPitch = 1.0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CaocConfig.Builder.create().errorActivity(CustomErrorActivity.class).restartActivity(Main.class).apply();
        CustomActivityOnCrash.install(this);
        Fresco.initialize(this);
        io.realm.Realm.init(this);
        GeneralSettings.getInstance().load();
        TtsSettings.getInstance().load();
        TtsDialogSettings.getInstance().load();
        SwipeBackSettings.getInstance().load();
        ControlButtonSettings.getInstance().load();
        speedPreferences = new TtsSpeedPreferences(this);
        pitchPreferences = new TtsPitchPreferences(this);
        // A tapped push notification opens its launch URL in the in-app browser.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        Intent intent = new Intent(getApplicationContext(), WebActivityOneSignal.class);
                        intent.putExtra("openURL", result.notification.payload.launchURL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .init();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public TtsSpeedPreferences getSpeedPreferences() {
        return speedPreferences;
    }

    public TtsPitchPreferences getPitchPreferences() {
        return pitchPreferences;
    }

    /** The current speech rate. */
    public double getSpeechRate() {
        return speechRate;
    }

    public void setSpeechRate(double speechRate) {
        this.speechRate = speechRate;
    }

    /** The current speech pitch. */
    public double getSpeechPitch() {
        return speechPitch;
    }

    public void setSpeechPitch(double speechPitch) {
        this.speechPitch = speechPitch;
    }
}
