/* Stand-in for Google Play Services' AdView (banner): a plain stub so the app runs without the ads SDK; it stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No banner ever loads, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
