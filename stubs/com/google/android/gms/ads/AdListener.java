/* Stand-in for Google Play Services' AdListener: a plain stub so the app runs without the ads SDK; no ad ever loads. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
