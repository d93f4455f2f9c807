/*
 * Builds colour filters that rotate hue: createHueFilter starts from an identity ColorMatrix, lets
 * applyHueRotation append the rotation, and wraps the result in a ColorMatrixColorFilter.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueColorFilter
{
    /**
     * Limits value to the range from -limit to limit; with limit 180, 250 becomes 180 and -300
     * becomes -180.
     */
    protected static float clamp(float value, float limit)
    {
        return Math.min(limit, Math.max(-limit, value));
    }

    public static ColorFilter createHueFilter(float degrees)
    {
        ColorMatrix colorMatrix = new ColorMatrix();
        applyHueRotation(colorMatrix, degrees);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void applyHueRotation(ColorMatrix colorMatrix, float degrees){
        // Degrees are clamped and then turned into radians, so 90 gives about 1.5708, where cos is
        // 0 and sin is 1.
        float clampAngle = clamp(degrees, 180) / 180 * 3.1415927f;
        // A zero angle leaves the passed matrix untouched, so createHueFilter(0) yields an
        // identity filter.
        if (clampAngle == 0.0f)
            return;
        float cosVal = (float)Math.cos(clampAngle);
        float sinVal = (float)Math.sin(clampAngle);
        // Rows one to three mix red, green and blue into each output channel, with weights set by
        // cos and sin; the alpha row passes alpha through, and every offset column is zero.
        ColorMatrix hueRotationColorMatrix = new ColorMatrix(new float[] { 0.213f + cosVal * 0.787f + sinVal * -0.213f, 0.715f + cosVal * -0.715f + sinVal * -0.715f, 0.072f + cosVal * -0.072f + sinVal * 0.928f,0.0f, 0.0f, 0.213f + cosVal * -0.213f + sinVal * 0.143f, 0.715f + cosVal * 0.28500003f + sinVal * 0.14f, 0.072f + cosVal * -0.072f + sinVal * -0.283f,0.0f, 0.0f, 0.213f + cosVal * -0.213f + sinVal * -0.787f, 0.715f + cosVal * -0.715f + sinVal * 0.715f, 0.072f + cosVal * 0.928f + sinVal * 0.072f,0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,0.0f, 0.0f, 0.0f, 0.0f, 0.0f,1.0f });
        // postConcat makes the rotation act after whatever the matrix already did to the colour.
        colorMatrix.postConcat(hueRotationColorMatrix);
    }
}
