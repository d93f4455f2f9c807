/*
 * Models one sprite particle that starts anywhere across the canvas width and moves vertically
 * with a random speed and sideways drift, wrapping to the opposite edge and its start x when it
 * leaves the canvas. The constructor shrinks the bitmap to a random size; fall moves it each frame
 * in the given direction, steer pushes it away from a given point with a decaying step, and draw
 * paints it with the caller's Paint.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.Assets;

import java.util.Random;

public class SimpleFlake {

    private float fallSpeed;
    private float drift;
    private Bitmap bitmap;
    private float x, y;
    private float startX;
    private int scaledWidth, scaledHeight;
    private boolean finished;
    float alpha;
    private float step;


    /**
     * Maximum y on the canvas.
     */
    private int bottom;

    public SimpleFlake(Bitmap bitmap, int height, int width) {
        Random r = new Random();
        fallSpeed = r.nextFloat() * 5 + 1;
        float scale = (r.nextFloat() * 0.4f);

        // Scale ends up in (0.3, 0.4) or exactly 0.2.
        if (scale <= 0.3) scale = 0.2f;

        scaledWidth = (int) (bitmap.getWidth() * scale);
        scaledHeight = (int) (bitmap.getHeight() * scale);

        if (scaledWidth == 0 || scaledHeight == 0) {
            scaledWidth = bitmap.getWidth() / 4;
            scaledHeight = bitmap.getHeight() / 4;
        }

        this.bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        startX = r.nextFloat() * width;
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

    /**
     * Moves away from the target on both axes: when the sprite's center is left of or level with
     * targetX it steps left, and when it is at or above targetY it steps up.
     */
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

        step *= 0.9;
        if (step < 1) {
            step = 8.0F;
            finished = false;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // getWidth() / 2 is integer division; the bitmap's top-left lands half its size right of
        // and below (x, y).
        float cx = x + bitmap.getWidth() / 2;
        float cy = y + bitmap.getHeight() / 2;
        canvas.drawBitmap(bitmap, cx, cy, paint);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public float getY() {
        return y;
    }

    public void fall(boolean downward) {
        if (downward){
            y += fallSpeed;
            x += drift;
            if (y >= bottom) {
                y = -bitmap.getHeight();
                x = startX;
            }
        } else {
            y -= fallSpeed;
            x += drift;
            if(y <= -bitmap.getHeight()) {
                y = bottom;
                x = startX;
            }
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
