/* Stand-in for Google Play Services' AdRequest: a plain stub so the app runs without the ads SDK; no ad ever loads. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
