/*
 * Keeps all its state in public static fields, so later screens can still read it after this
 * activity finishes at the end of onCreate. The single native holder is created before the loader
 * and is filled by whichever of the two callbacks fires, and each callback also sets its own ready
 * flag. Both native loads and the interstitial complete asynchronously, so readers must check
 * those flags. The timer is only built here, never started, so timerFinished stays false until
 * other code starts it and it runs out.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: prepares the interstitial, a native ad and the interstitial timer that every
 * screen's gate reads, then opens LaunchPage.
 */
public class SplashScreenActivity extends AppCompatActivity {
    public static InterstitialAd interstitialAd;
    public static int adClosedCount;
    /**
     * True once the timer, restarted whenever an interstitial closes, has run out.
     */
    public static boolean timerFinished;
    public static CountDownTimer countDownTimer;
    public static List<NativeAdHolder> nativeAdHolders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One request is shared by the interstitial and the native loader, so both carry the
        // test-device setting.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        final NativeAdHolder holder = new NativeAdHolder();
        // The list is cleared first, so a second launch leaves one holder rather than two.
        nativeAdHolders.clear();
        nativeAdHolders.add(holder);
        new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        holder.setAppInstallAd(ad);
                        holder.setAppInstallReady(true);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        holder.setContentAd(ad);
                        holder.setContentReady(true);
                    }
                })
                .build().loadAd(adRequest);

        // Runs 60 seconds in 1-second ticks. Each tick sets the flag false again, so after a
        // restart it reads false until the full minute has passed.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerFinished = false;
            }

            @Override
            public void onFinish() {
                timerFinished = true;
            }
        };

        startActivity(new Intent(this, LaunchPage.class));
        // Finishing here keeps Back from LaunchPage from returning to this screen.
        finish();
    }
}
