/* Stand-in for Google Play Services' NativeAppInstallAdView: a NativeAdView that also remembers its own asset views, so the app runs without the ads SDK. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private View iconView;
    private View priceView;
    private View starRatingView;

    public NativeAppInstallAdView(Context context) {
        this(context, null);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }
}
