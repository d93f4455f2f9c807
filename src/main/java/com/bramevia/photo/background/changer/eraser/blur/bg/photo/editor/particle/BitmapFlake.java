/*
 * Models one sprite particle that starts in the middle third of the canvas width and moves
 * vertically with a small sideways drift, wrapping to the other edge when it leaves the canvas.
 * The constructor shrinks the bitmap to a random size; fall moves it each frame, steer pushes it
 * away from a given point, and draw paints it with a Paint shared by every instance.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.Assets;

import java.util.Random;

public class BitmapFlake {

    private float fallSpeed;
    private float drift;
    private Bitmap bitmap;
    private float x, y;
    private float startX;
    private int scaledWidth, scaledHeight;
    private boolean finished;
    private float step;
    /**
     * Maximum y on the canvas.
     */
    private int bottom;

    float scale;
    int alpha = 255;

    /**
     * Shared across instances; each constructor sets its alpha to 255, and draw uses it instead of
     * the argument.
     */
    static Paint paint = new Paint();

    public BitmapFlake(Bitmap bitmap, int height, int width) {
        Random r = new Random();
        fallSpeed = r.nextFloat() * 5 + 1;
        float scale = (r.nextFloat() * 0.4f);

        // Scale ends up in (0.3, 0.4) or exactly 0.2; for a 100 px bitmap and scale 0.35 the size
        // is 35 px, halved to 17 px below.
        if (scale <= 0.3) scale = 0.2f;

        scaledWidth = (int) (bitmap.getWidth() * scale);
        scaledHeight = (int) (bitmap.getHeight() * scale);

        if (scaledWidth == 0 || scaledHeight == 0) {
            scaledWidth = bitmap.getWidth() / 4;
            scaledHeight = bitmap.getHeight() / 4;
        }

        this.bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth / 2, scaledHeight / 2, true);
        startX = width / 3 + (r.nextFloat() * width / 3);
        x = startX;
        y = -this.bitmap.getHeight();
        bottom = height + this.bitmap.getHeight();
        step = 8.0F;
        finished = false;
        // drift covers [-1.5, 1.5): a draw of 2.0 becomes -1.0.
        drift = r.nextFloat() * 3;

        if (drift >= 1.5) {
            drift -= 3;
        }

        paint.setAlpha(alpha);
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

        // step shrinks 10% per call; starting from 8 it drops below 1 on the 20th call and resets
        // to 8.
        step *= 0.9;
        if (step < 1) {
            step = 8.0F;
            finished = false;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // The bitmap is drawn 50 px left of x.
        canvas.drawBitmap(bitmap, x - 50, y, BitmapFlake.paint);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public float getY() {
        return y;
    }

    public void fall(boolean downward) {
        if (downward) {
            y += fallSpeed;
            x += drift;
            if (y >= bottom) {
                y = -bitmap.getHeight();
                x = startX;
            }
        } else {
            y -= fallSpeed;
            x += drift;
            if (y <= -bitmap.getHeight()) {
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

    public void resetScale() {
        scale = Assets.defaultValue;
    }
}
