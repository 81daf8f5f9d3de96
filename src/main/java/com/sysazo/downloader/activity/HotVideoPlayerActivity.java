/*
 * Plays video through the inherited player. On finish, it shows any interstitial ad held in
 * AdHolder and then closes the activity after a 200 ms delay.
 */
package com.sysazo.downloader.activity;

import android.os.Bundle;

import b.d.ads.AdHolder;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysazo.videoplayer.activity.VideoPlayerActivity;

public class HotVideoPlayerActivity extends VideoPlayerActivity {

    @Override
    public void finish() {

        // The interstitial shows only if AdHolder already holds one.
        InterstitialAd interstitialAd = AdHolder.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        getWindow().getDecorView().postDelayed(() -> {
            // Skips the real finish if the activity was already finished during the 200 ms wait.
            if (!isFinishing()) {
                HotVideoPlayerActivity.super.finish();
            }
        }, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
