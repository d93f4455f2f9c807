/* Stand-in for Google Play Services' NativeAd: a plain stub so the app runs without the ads SDK; no native ad ever loads. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
