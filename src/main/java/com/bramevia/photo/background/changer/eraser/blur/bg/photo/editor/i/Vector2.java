package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.i;

import android.graphics.PointF;

/**
 * A 2D vector between two touch points; PointF gives it set(float, float) and set(PointF).
 */
public class Vector2 extends PointF {

    /**
     * The angle in degrees that turns direction a into direction b; with y pointing down, a
     * clockwise turn on screen is positive, as in View.setRotation.
     */
    public static float angleBetween(Vector2 a, Vector2 b) {
        return (float) Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
    }
}
