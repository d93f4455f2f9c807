/*
 * Models one sprite particle that rises from below the canvas with a random speed and sideways
 * drift, wrapping back to the bottom and its start x when it passes the top. The constructor sizes
 * the bitmap from scaleIndex and picks a start x in the middle third of the width; fall moves it
 * each frame, steer pushes it away from a given point, and draw paints it with the caller's Paint.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.Assets;

import java.util.Random;

public class DriftingFlake {

    private float fallSpeed;
    private Bitmap bitmap;
    private float x, y;
    private float startX;
    private int scaledWidth, scaledHeight;
    private boolean finished;
    float alpha;
    private float step;
    private float drift;
    float scale;
    /**
     * Maximum y on the canvas.
     */
    private int bottom;

    public DriftingFlake(Bitmap bitmap, int height, int width, int scaleIndex) {
        Random r = new Random();
        fallSpeed = r.nextFloat() * 10 + 1;

        // Index 0 picks a random scale and 1 to 3 pick fixed scales; any other index leaves scale
        // at 0, so the size falls back to a quarter of the source.
        if (scaleIndex == 0) {
            scale = (r.nextFloat() * 0.4f);

            if (scale <= 0.01) scale = 0.2f;
        } else if (scaleIndex == 3) {
            scale = 0.3f;
        } else if (scaleIndex == 2) {
            scale = 0.2f;
        } else if (scaleIndex == 1) {
            scale = 0.1f;
        }

        scaledWidth = (int) (bitmap.getWidth() * scale);
        scaledHeight = (int) (bitmap.getHeight() * scale);

        if (scaledWidth == 0 || scaledHeight == 0) {
            scaledWidth = bitmap.getWidth() / 4;
            scaledHeight = bitmap.getHeight() / 4;
        }

        this.bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        // With width 900 this picks a start x in [300, 600).
        startX = width / 3 + (r.nextFloat() * width / 3);
        x = startX;
        y = -this.bitmap.getHeight();
        bottom = height + this.bitmap.getHeight();
        step = 8.0F;
        finished = false;
        drift = r.nextFloat() * 3;

        if (drift >= 1.5) {
            drift -= 3;
        }
    }

    public float getX() {
        return x;
    }

    public void steer(float targetX, float targetY) {
        float x1 = x + bitmap.getWidth() / 2f;
        float y1 = y + bitmap.getHeight() / 2f;

        if (x1 <= targetX) {
            x -= step;
            if (y1 <= targetY) y -= step;
            else y += step;
        } else {
            x += step;
            if (y1 <= targetY) y -= step;
            else y += step;
        }

        // step shrinks 10% per call; from 8 it drops below 1 on the 20th call and resets to 8.
        step *= 0.9;
        if (step < 1) {
            step = 8.0F;
            finished = false;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public float getY() {
        return y;
    }

    public void fall(boolean downward) {
        // The downward argument is not read: the flake always rises by fallSpeed, which lies in
        // [1, 11) px per call.
        y -= fallSpeed;
        x += drift;
        if (y <= -bitmap.getHeight()) {
            y = bottom;
            x = startX;
        }
    }

    public boolean getFinished() {
        return finished;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void resetAlpha() {
        alpha = Assets.defaultValue;
    }
}
