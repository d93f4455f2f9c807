/*
 * Scatters small stamp images along the finger's path and draws a green ring at the touch point
 * while a finger is down. onTouchEvent records each touch position and, while
 * MainActivity.dotsEnabled is set and the intensity seek bar exists, appends a Stamp on every Nth
 * counted event, with N taken from that bar. It then invalidates the view, so onDraw runs, draws
 * the ring and calls drawStamps. drawStamps picks a random stamp type for the next touch from
 * MainActivity.dotType, then repaints the stored stamps at the size set by the size seek bar,
 * decoding and scaling each one's drawable from StampResources.drawableIds on every draw. State is
 * shared through MainActivity static fields and the static showCursor flag, and turning dots off
 * makes both the touch path and the draw path empty the stamp list.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * A custom View whose whole picture is rebuilt in onDraw from three things: the last touch point,
 * the showCursor flag and the stamps list. Nothing is kept in an offscreen bitmap, so anything not
 * in that list disappears at the next redraw.
 */
public class BrushView extends View {
    /**
     * Static, so it is one flag shared by every BrushView instance: a touch on any instance turns
     * the ring on, and a release on any instance turns it off for all of them. It starts false, so
     * no ring is drawn before the first touch.
     */
    static boolean showCursor;
    /**
     * This view's stamps, so a new editor starts with none. clearStamps and the dots-disabled
     * paths empty it.
     */
    ArrayList<Stamp> stamps = new ArrayList<Stamp>();
    /**
     * Written in drawStamps on every draw and read in onTouchEvent when a stamp is added. A stamp
     * therefore gets the type picked at the draw before its touch; before the first draw it is 0.
     * Each Stamp copies the value, so later picks never change stamps already stored.
     */
    int stampType;
    /**
     * Set up in the constructor as a green, anti-aliased, 3-pixel outline with no fill, so the
     * cursor shows as a ring rather than a filled disc.
     */
    Paint cursorPaint;
    /**
     * Set up with anti-aliasing only. It is passed to drawBitmap, where the bitmap supplies the
     * colours, so no colour is set on it.
     */
    Paint stampPaint;
    Context context;
    /**
     * The last touch point in view pixels. The constructor seeds it with the centre of the given
     * size, so a ring drawn before any touch sits in the middle. Each touch event then overwrites
     * it, including ACTION_UP.
     */
    private float touchX, touchY;
    /**
     * Side length in pixels of every drawn stamp. It is refreshed from the size seek bar on each
     * draw and floored at 20. It starts at 0, and while the bar is null it keeps whatever value it
     * last had.
     */
    private int stampSize;
    /**
     * Number of counted touch events between added stamps, computed as 20 minus the intensity
     * bar's progress, with 0 raised to 1. It stays at its default 0 until the bar exists, which is
     * why onTouchEvent only uses it for the remainder test inside a non-null check on that bar.
     */
    private int stampInterval;
    /**
     * Counts touch events (down, move and up alike) only while dots are enabled. It is never reset
     * in this class, so the stamp rhythm carries on across strokes instead of restarting at each
     * new finger-down.
     */
    private int touchCount = 0;

    /**
     * w and h give the area whose centre becomes the initial touch point. They are only used for
     * that; the view's real size comes from layout.
     */
    public BrushView(Context context, int w, int h) {

        super(context);
        this.context = context;

        // Integer division happens before the widening to float, so an odd size loses its half
        // pixel: w = 101 gives 50, stored as 50.0f rather than 50.5f.
        touchX = w / 2;
        touchY = h / 2;

        // The paints are built once here instead of in onDraw, so each redraw reuses them rather
        // than allocating new Paint objects.
        cursorPaint = new Paint();
        cursorPaint.setColor(Color.GREEN);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        stampPaint = new Paint();
        stampPaint.setAntiAlias(true);
    }

    /**
     * Picks the stamp type for the next touch, then paints every stored stamp when dots are on.
     * When dots are off, it empties the list instead.
     */
    private void drawStamps(Canvas canvas) {
        // Copied once so the range chosen below depends on a single read of MainActivity.dotType
        // for this draw.
        int dotTypeFlag = MainActivity.dotType;
        // These calls run on every draw of this view, and each sticker view is skipped when its
        // static reference is null, so this view can draw before those views exist.
        if (MainActivity.stickerView != null) {
            MainActivity.stickerView.setEditMode(false);
            MainActivity.stickerView.refresh();
        }
        if (MainActivity.textStickerView != null) {
            MainActivity.textStickerView.setEditMode(false);
            MainActivity.textStickerView.refresh();
        }

        // Pick a random stamp image from the range belonging to the selected dot type;
        // an unknown dot type keeps the previous stamp type
        Random r = new Random();
        // Dot type to stamp index ranges: 0 gives 0 to 3, 1 gives 4 to 6, 2 gives 7 to 10, 3 gives
        // 11 to 14, 5 gives 15 to 17, 4 gives 18 to 23, 6 gives 24 to 29, 7 gives 30 to 34, 8 gives
        // 35 to 40, 9 gives 41 to 47, 10 gives 48 to 50, 11 gives 51 to 53, 12 gives 54 and 55, 13
        // gives 56 to 61, 14 gives only 62, and 15 gives only 63. Each nextInt(n) + base covers base
        // through base + n - 1. Indices 64 and 65 are never picked here, but the drawing chain
        // still handles them.
        if (dotTypeFlag == 0) {
            stampType = r.nextInt(4) + 0;
        } else if (dotTypeFlag == 1) {
            stampType = r.nextInt(3) + 4;
        } else if (dotTypeFlag == 2) {
            stampType = r.nextInt(4) + 7;
        } else if (dotTypeFlag == 3) {
            stampType = r.nextInt(4) + 11;
        } else if (dotTypeFlag == 4) {
            stampType = r.nextInt(6) + 18;
        } else if (dotTypeFlag == 5) {
            stampType = r.nextInt(3) + 15;
        } else if (dotTypeFlag == 6) {
            stampType = r.nextInt(6) + 24;
        } else if (dotTypeFlag == 7) {
            stampType = r.nextInt(5) + 30;
        } else if (dotTypeFlag == 8) {
            stampType = r.nextInt(6) + 35;
        } else if (dotTypeFlag == 9) {
            stampType = r.nextInt(7) + 41;
        } else if (dotTypeFlag == 10) {
            stampType = r.nextInt(3) + 48;
        } else if (dotTypeFlag == 11) {
            stampType = r.nextInt(3) + 51;
        } else if (dotTypeFlag == 12) {
            stampType = r.nextInt(2) + 54;
        } else if (dotTypeFlag == 13) {
            stampType = r.nextInt(6) + 56;
        } else if (dotTypeFlag == 14) {
            // Types 14 and 15 map to a single image each, so no random number is drawn for them.
            stampType = 62;
        } else if (dotTypeFlag == 15) {
            stampType = 63;
        }

        // The list is only painted while dots are enabled. When they are off, the else branch
        // below empties it, so stamps drawn earlier do not come back if dots are turned on again.
        if (MainActivity.dotsEnabled) {
            // The try covers the whole loop. An exception on one stamp, for example from a decode
            // or scale, ends painting for the rest of the list in this frame, and the next draw
            // starts over from the first stamp.
            try {
                // Stamps are painted in the order they were added, so newer stamps cover older
                // ones where they overlap.
                for (int i = 0; i < stamps.size(); i++) {
                    Stamp thisStamp = stamps.get(i);
                    // The size is read inside the loop, so every stamp in a frame uses the current
                    // bar value. Moving the size bar therefore resizes stamps already placed, not
                    // only new ones.
                    if (MainActivity.dotsSizeSeekBar != null) {
                        stampSize = MainActivity.dotsSizeSeekBar.getProgress();
                        // Values at or below 20 become 20: a progress of 5 draws 20×20 stamps,
                        // while a progress of 35 draws 35×35.
                        if (stampSize <= 20) {
                            stampSize = 20;
                        }
                    }

                    // Each branch of this chain maps stamp type n to StampResources.drawableIds[n]
                    // and differs only in that index. Types 0 to 65 each have a branch; any other
                    // value, negative ones included, falls to the final else. Nothing is cached,
                    // so every stamp's resource is decoded and scaled again on every draw: 40
                    // stamps mean 40 decodes per frame.
                    if (thisStamp.type == 0) {
                        // The last argument turns off bilinear filtering in createScaledBitmap, so
                        // the scaled image uses nearest-neighbour sampling and keeps hard pixel
                        // edges.
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[0]),
                                stampSize, stampSize, false);
                        // The bitmap's top-left corner goes 10 pixels up and left of the touch
                        // point, so the point lies 10 pixels inside the corner, not at the centre
                        // unless the size is 20. At size 60 and position (100, 100) the stamp
                        // covers 90 to 150 on both axes.
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 1) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[1]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 2) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[2]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 3) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[3]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 4) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[4]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 5) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[5]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 6) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[6]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 7) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[7]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 8) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[8]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 9) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[9]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 10) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[10]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 11) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[11]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 12) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[12]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 13) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[13]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 14) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[14]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 15) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[15]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 16) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[16]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 17) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[17]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 18) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[18]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 19) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[19]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 20) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[20]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 21) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[21]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 22) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[22]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 23) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[23]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 24) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[24]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 25) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[25]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 26) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[26]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 27) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[27]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 28) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[28]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 29) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[29]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 30) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[30]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 31) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[31]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 32) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[32]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 33) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[33]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 34) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[34]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 35) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[35]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 36) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[36]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 37) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[37]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 38) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[38]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 39) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[39]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 40) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[40]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 41) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[41]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 42) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[42]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 43) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[43]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 44) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[44]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 45) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[45]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 46) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[46]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 47) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[47]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 48) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[48]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 49) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[49]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 50) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[50]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 51) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[51]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 52) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[52]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 53) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[53]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 54) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[54]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 55) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[55]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 56) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[56]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 57) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[57]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 58) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[58]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 59) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[59]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 60) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[60]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 61) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[61]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 62) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[62]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 63) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[63]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 64) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[64]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else if (thisStamp.type == 65) {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[65]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    } else {
                        Bitmap stamp = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(
                                        this.getResources(), StampResources.drawableIds[0]),
                                stampSize, stampSize, false);
                        canvas.drawBitmap(stamp, thisStamp.posX - 10,
                                thisStamp.posY - 10, stampPaint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (stamps.size() > 0) {
            // Passing the list to its own removeAll removes every element, which leaves the same
            // empty result as clear().
            stamps.removeAll(stamps);
            // System.gc only asks the runtime to collect; the decoded bitmaps are not referenced
            // by the list, so this is a request, not a guaranteed free.
            System.gc();
        }
    }

    /**
     * Clears this view's stamps and requests a redraw.
     */
    public void clearStamps() {
        // Unlike the dots-disabled paths, this also calls invalidate, so the emptied list shows at
        // once without waiting for another touch.
        stamps.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base View draws its background first, so the ring and stamps below paint on top of
        // it.
        super.onDraw(canvas);

        // Draw the cursor ring
        if (showCursor) {
            // Radius 20 around the last touch point. Before any touch that point is the
            // constructor's centre, but showCursor is still false then.
            canvas.drawCircle(touchX, touchY, 20, cursorPaint);
        }
        // Stamps are drawn after the ring, so a stamp can cover it. This call is also what picks
        // the stamp type used by the next touch.
        drawStamps(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler runs for its own processing, but its return value is ignored; this
        // method always returns true below.
        super.onTouchEvent(event);

        // getX and getY are in this view's own pixel space, the same space onDraw uses, so the
        // ring and stamps land under the finger without conversion.
        touchX = event.getX();
        touchY = event.getY();

        // The interval is recalculated on every event from the intensity bar: progress 0 gives 20,
        // progress 15 gives 5 and progress 19 gives 1. Higher progress means stamps are added more
        // often.
        if (MainActivity.dotsIntensitySeekBar != null) {
            stampInterval = 20 - MainActivity.dotsIntensitySeekBar.getProgress();
            // Progress 20 would give 0, and a remainder by zero throws ArithmeticException, so 0
            // is raised to 1, which adds a stamp on every counted event.
            if (stampInterval == 0) {
                stampInterval = 1;
            }
        }

        // Only enabled dots advance the counter. Events while dots are off neither add stamps nor
        // move the rhythm.
        if (MainActivity.dotsEnabled) {
            touchCount++;
            // Without the intensity bar no stamps are added. This check also keeps the remainder
            // test away from stampInterval's default of 0.
            if (MainActivity.dotsIntensitySeekBar != null) {
                // With an interval of 5, counted events 5, 10, 15 and so on each add one stamp.
                // The counter is not reset at ACTION_DOWN, so the first stamp of a new stroke can
                // come sooner than 5 events.
                if (touchCount % stampInterval == 0) {
                    // The float coordinates are cast to int, which truncates toward zero: 12.7
                    // becomes 12. The type is whatever drawStamps picked at the previous draw.
                    stamps.add(new Stamp((int) event.getX(), (int) event.getY(), stampType));
                }
            }
        } else {
            // With dots off, stored stamps are dropped here as well as in drawStamps, so the list
            // empties even before the next redraw.
            try {
                if (stamps.size() > 0) {
                    stamps.removeAll(stamps);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The ring shows while the finger is down; it is cleared on release, so it disappears at
        // the next draw.
        showCursor = true;
        // getAction is compared without masking, so multi-touch pointer actions, whose values
        // carry a pointer index, match none of these cases and only update the ring and stamps.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                showCursor = false;
                // The static MainActivity callback runs before the dots layout is made visible,
                // since the fall-through reaches that line after it.
                MainActivity.onBrushReleased();
                // falls through: the dots layout is shown on release as well
            case MotionEvent.ACTION_DOWN:
                // dotsLayout is made visible on both finger-down and release. Move events leave
                // its visibility as it is.
                MainActivity.dotsLayout.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // Every event requests a redraw, so the ring follows the finger and newly added stamps
        // appear. Each redraw also picks a new random stamp type for the next stamp.
        invalidate();
        // Returning true, including for ACTION_DOWN, tells Android this view handles the gesture,
        // so it keeps receiving the move and up events for it.
        return true;
    }

    /**
     * A non-static inner class, so each Stamp also holds a reference to its BrushView. It stores
     * one placed stamp: where it was touched and which image index it uses.
     */
    class Stamp {

        /**
         * The touch point in view pixels, truncated to int. drawStamps draws the image 10 pixels
         * up and left of it.
         */
        int posX;
        int posY;
        /**
         * Index into StampResources.drawableIds, fixed at creation. Values outside 0 to 65 are
         * drawn with the image at index 0.
         */
        int type;
        /**
         * Position is set through setPosition, so the assignment of both coordinates lives in one
         * place.
         */
        Stamp(int posX, int posY, int type) {
            setPosition(posX, posY);
            this.type = type;
        }

        /**
         * Replaces both coordinates together. A stamp moved this way is drawn at the new point on
         * the next redraw.
         */
        void setPosition(int x, int y) {
            posX = x;
            posY = y;
        }
    }

}
