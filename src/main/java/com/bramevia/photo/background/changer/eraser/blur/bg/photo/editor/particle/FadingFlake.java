/*
 * Models one sprite particle that moves vertically at a fast random speed and fades out as it
 * nears the end of its path, wrapping to the other edge when it leaves the canvas. fall moves it
 * and records the direction; updateAlpha then maps the current y to an alpha on the static Paint,
 * with a separate table for each direction. steer pushes the sprite away from a given point and
 * refreshes the alpha. draw paints with that shared Paint, so the alpha in effect is the one set
 * most recently by any instance.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.Assets;

import java.util.Random;

public class FadingFlake {

    int minSpeed = 60;
    int maxSpeed = 150;
    private float speed;
    private Bitmap bitmap;
    private float x, y;
    private float startX;
    private int scaledWidth, scaledHeight;
    private boolean finished,downward;
    float alpha;
    private float step;
    private float drift;

    /**
     * Maximum y on the canvas.
     */
    private int bottom;

    /**
     * Static, so every flake writes the same alpha; draw uses this paint.
     */
    static Paint paint = new Paint();
    /**
     * Takes width before height, the reverse of the other flake constructors. speed is nextInt(91)
     * + 61, so it lies in [61, 151] px per call.
     */
    public FadingFlake(Bitmap bitmap, int width, int height) {
        Random r = new Random ();
        speed = r.nextInt ( maxSpeed - minSpeed + 1 ) + 1 + minSpeed;
        float scale = (r.nextFloat() * 0.5f);

        // Scale is kept in [0.1, 0.5).
        if (scale <= 0.1) scale = 0.1f;

        scaledWidth = (int) (bitmap.getWidth() * scale);
        scaledHeight = (int) (bitmap.getHeight() * scale);

        if (scaledWidth == 0 || scaledHeight == 0) {
            scaledWidth = bitmap.getWidth() / 4;
            scaledHeight = bitmap.getHeight() / 4;
        }

        this.bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

        // Start x lies in [1, width + 1).
        startX = r.nextFloat () * width + 1;
        x = startX;
        y = -this.bitmap.getHeight();
        bottom = height + this.bitmap.getHeight();
        step = 8.0F;
        finished = false;
        drift = r.nextFloat() * 3;
        if (drift >= 1.5) {
            drift -= 3;
        }
        paint.setAlpha ( 255 );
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
        // Alpha is recomputed from the current y and the last direction given to fall.
        updateAlpha ();
        step *= 0.9;
        if (step < 1) {
            step = 8.0F;
            finished = false;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, FadingFlake.paint);
    }

    /**
     * Wrapping resets only y; x keeps whatever position steer left it at.
     */
    public void fall(boolean downward) {
        this.downward = downward;
        if (downward){
            y += speed;
            updateAlpha ();
            if (y >= bottom) {
                y = -bitmap.getHeight();
            }
        } else {
            y -= speed;
            updateAlpha ();
            if(y <= -bitmap.getHeight()) {
                y = bottom;
            }
        }
    }

    public boolean getFinished() {
        return finished;
    }

    /**
     * Thresholds use integer division on bottom. With bottom 1000, moving down at y 600 gives 190
     * (above 500, at most 666), and moving up at y 300 gives 170 (below 333, at least 250). Until
     * fall is first called downward is false, so the upward table applies.
     */
    public void updateAlpha() {
        if (downward){
            if (y <= bottom/2){
                paint.setAlpha (255);
            } else  if (y > bottom/2 && y <= bottom * 2/3) {
                paint.setAlpha (190);
            } else if (y > bottom * 2/3 && y <= bottom * 3/4) {
                paint.setAlpha (150);
            } else if (y > bottom * 3/4 && y <= bottom * 4/5) {
                paint.setAlpha (125);
            } else if (y > bottom * 4/5 && y <= bottom * 5/6) {
                paint.setAlpha (100);
            } else if (y > bottom * 5/6 && y <= bottom * 6/7) {
                paint.setAlpha (75);
            } else if (y > bottom * 6/7 && y <= bottom * 7/8) {
                paint.setAlpha (50);
            } else if (y > bottom * 7/8 && y <= bottom * 8/9) {
                paint.setAlpha (25);
            }else {
                paint.setAlpha (0);
            }
        } else {
            if (y >= bottom/2){
                paint.setAlpha (255);
            } else  if (y < bottom/2 && y >= bottom/3) {
                paint.setAlpha (190);
            } else if (y < bottom/3 && y >= bottom/4) {
                paint.setAlpha (170);
            } else if (y < bottom/4 && y >= bottom/5) {
                paint.setAlpha (150);
            } else if (y < bottom/5 && y >= bottom/6) {
                paint.setAlpha (125);
            } else if (y < bottom/6 && y >= bottom/7) {
                paint.setAlpha (100);
            } else if (y < bottom/7 && y >= bottom/8) {
                paint.setAlpha (75);
            } else if (y < bottom/8 && y >= bottom/9) {
                paint.setAlpha (50);
            } else if (y < bottom/9 && y >= bottom/10) {
                paint.setAlpha (25);
            }else {
                paint.setAlpha (0);
            }
        }
    }
    public void resetAlpha() {
        alpha = Assets.defaultValue;
    }
}
