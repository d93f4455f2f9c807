/* Stand-in for Google Play Services' PlusOneButton (+1): a plain empty view so the app runs without the SDK; it never contacts Google+. */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

    private String url;
    private int activityRequestCode;

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only remembers the page and request code; there is no network call. */
    public void initialize(String url, int activityRequestCode) {
        this.url = url;
        this.activityRequestCode = activityRequestCode;
    }
}
