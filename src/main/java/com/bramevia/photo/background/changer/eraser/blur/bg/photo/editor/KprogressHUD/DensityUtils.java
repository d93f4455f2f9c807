/*
 * Converts dp to whole pixels, using a screen density cached in a static field on first use.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD;

import android.content.Context;

/**
 * Helper class for converting density-independent pixels to raw pixels.
 */
class DensityUtils
{
    private static float density = 0;


    /**
     * Convert density-independent pixels to raw pixels, according to the current screen
     * density. The density is read once and then cached.
     * 
     * @param dp Density-independent pixels.
     * @param c Context to get display metrics.
     * @return Raw pixels, truncated to an int.
     */
    public static int toPixels(float dp, Context c)
    {
        // 0 marks the density as not yet read; after the first read, the Context argument is no
        // longer consulted.
        if (density == 0)
        {
            density = c.getResources().getDisplayMetrics().density;
        }
        float px = dp * density;
        // Truncates toward zero: 10 dp at density 2.625 is 26.25, returned as 26.
        return (int) px;
    }
}
