/* Stand-in for Google Play Services' RewardedVideoAd: a plain stub so the app runs without the ads SDK; no video ever loads and no reward is ever granted. */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    // ERROR_CODE_NO_FILL in the real SDK.
    private static final int NO_FILL = 3;
    // Like a network round trip; also keeps retry-on-failure callers from spinning.
    private static final long FAILURE_DELAY_MS = 1000;

    private RewardedVideoAdListener listener;

    /** Use MobileAds.getRewardedVideoAdInstance(Context). */
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Never loads anything: tells the listener set at that time, later on the main thread, that there was no fill. */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(NO_FILL);
                }
            }
        }, FAILURE_DELAY_MS);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
