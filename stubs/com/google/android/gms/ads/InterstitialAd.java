/* Stand-in for Google Play Services' InterstitialAd: a plain stub so the app runs without the ads SDK; no ad ever loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    // ERROR_CODE_NO_FILL in the real SDK.
    private static final int NO_FILL = 3;
    // Like a network round trip; also keeps retry-on-failure callers from spinning.
    private static final long FAILURE_DELAY_MS = 1000;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Never loads anything: tells the listener set at that time, later on the main thread, that there was no fill. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(NO_FILL);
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
