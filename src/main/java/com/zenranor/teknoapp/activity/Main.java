package com.zenranor.teknoapp.activity;

import androidx.appcompat.app.AppCompatActivity;

public class Main extends AppCompatActivity {

    public static int allNewsSelections = 0;
    public static int localNewsSelections = 0;
    public static int requestCount = 0;

    public static void showInterstitialAd() {
    }
}
