/* Stand-in for Google Play Services' AdLoader: a plain stub so the app runs without the ads SDK; no native ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    // ERROR_CODE_NO_FILL in the real SDK.
    private static final int NO_FILL = 3;
    // Like a network round trip; also keeps retry-on-failure callers from spinning.
    private static final long FAILURE_DELAY_MS = 1000;

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Never loads anything: tells the listener, later on the main thread, that there was no fill. */
    public void loadAd(AdRequest request) {
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(NO_FILL);
            }
        }, FAILURE_DELAY_MS);
    }

    public static class Builder {

        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
