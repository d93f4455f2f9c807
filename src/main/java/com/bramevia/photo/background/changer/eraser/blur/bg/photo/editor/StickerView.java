package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent overlay over the editor canvas that draws its stickers in the order they were added.
 * One finger on a sticker drags it and makes it the current one; a touch that hits no sticker is
 * not consumed, so the views beneath receive it. In edit mode the current sticker is framed.
 */
public class StickerView extends View {

    private final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
    private Sticker current;
    private Sticker dragged;
    private boolean editMode;
    private float lastX, lastY;
    private final Paint framePaint;

    public StickerView(Context context) {
        super(context);
        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    /**
     * Adds the bitmap centred in the view and makes it the current sticker.
     */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap, (getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, null);
        }
        if (editMode && current != null) {
            canvas.drawRect(current.bounds(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The topmost sticker under the finger, the last one drawn.
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).bounds().contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                if (dragged == null) {
                    return false;
                }
                current = dragged;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null && event.getPointerCount() == 1) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    private static class Sticker {
        Bitmap bitmap;
        float x, y;

        Sticker(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        RectF bounds() {
            return new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
        }
    }
}
