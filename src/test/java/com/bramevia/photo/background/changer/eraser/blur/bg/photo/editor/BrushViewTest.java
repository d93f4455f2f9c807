package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushViewTest {

    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @After
    public void tearDown() {
        MainActivity.dotsEnabled = false;
        MainActivity.dotsSizeSeekBar = MainActivity.dotsIntensitySeekBar = null;
        MainActivity.dotsLayout = null;
        MainActivity.stickerView = null;
    }

    @Test
    public void dotsBrushStampsTheChosenDotsAtTheBarsSizeAndIntensity() {
        Context context = RuntimeEnvironment.getApplication();
        // The editor's dots settings, as MainActivity sets them: dot type 1 (stamps 4 to 6), size
        // 40, intensity 18 (a stamp every second touch event).
        MainActivity.dotsEnabled = true;
        MainActivity.dotType = 1;
        MainActivity.dotsSizeSeekBar = new SeekBar(context);
        MainActivity.dotsSizeSeekBar.setProgress(40);
        MainActivity.dotsIntensitySeekBar = new SeekBar(context);
        MainActivity.dotsIntensitySeekBar.setProgress(18);
        MainActivity.dotsLayout = new View(context);
        MainActivity.dotsLayout.setVisibility(View.GONE);
        StickerView stickers = new StickerView(context);
        stickers.layout(0, 0, 200, 200);
        stickers.addSticker(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        stickers.setEditMode(true);
        MainActivity.stickerView = stickers;

        BrushView brush = new BrushView(context, 200, 200);
        brush.layout(0, 0, 200, 200);
        brush.clearStamps();
        render(brush);
        // The brush takes the sticker view out of edit mode: no frame left around the sticker.
        assertEquals(0, render(stickers).getPixel(79, 100));

        touch(brush, MotionEvent.ACTION_DOWN, 50, 50);
        touch(brush, MotionEvent.ACTION_MOVE, 120, 120);
        assertEquals(View.VISIBLE, MainActivity.dotsLayout.getVisibility());
        Bitmap drawn = render(brush);
        int dot = Color.rgb(0, 200, 100);
        // One stamp, at the move: 40 px from 10 px up and left of the finger.
        assertEquals(dot, drawn.getPixel(130, 130));
        assertEquals(dot, drawn.getPixel(130, 145));
        assertEquals(0, drawn.getPixel(130, 153));
        assertEquals(0, drawn.getPixel(60, 60));
        // The cursor ring around the finger while it is down.
        assertEquals(Color.GREEN, drawn.getPixel(100, 120));

        // The release (ring gone, onBrushReleased) needs the editor: EditorToolsTest.

        brush.clearStamps();
        assertEquals(0, render(brush).getPixel(130, 130));
    }
}
