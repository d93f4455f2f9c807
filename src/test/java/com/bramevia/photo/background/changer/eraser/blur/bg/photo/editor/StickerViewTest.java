/*
 * Places a StickerView over a plain View in a 200x200 FrameLayout, then checks through rendered
 * pixels how stickers are added, dragged and selected in edit mode. It also checks that touches
 * missing every sticker reach the view beneath. The shared render() and touch() helpers come from
 * BrushViewTest.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.BrushViewTest.render;
import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.BrushViewTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /**
     * A solid 40x40 square, so its position after each step can be read from single pixels.
     */
    private static Bitmap square(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void stickersAreAddedCentredFramedAndMovedAndOtherTouchesPassThrough() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout canvas = new FrameLayout(context);
        // Set by the lower view's listener only when a touch falls through StickerView to it.
        final boolean[] beneathTouched = {false};
        View beneath = new View(context);
        beneath.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                beneathTouched[0] = true;
                return true;
            }
        });
        StickerView stickers = new StickerView(context);
        canvas.addView(beneath);
        canvas.addView(stickers);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 200, 200);

        stickers.addSticker(square(Color.RED));
        // A 40-pixel square centred in 200 pixels covers columns 80 to 119, so column 80 is red
        // and column 79 is transparent.
        assertEquals(Color.RED, render(stickers).getPixel(80, 100));
        assertEquals(0, render(stickers).getPixel(79, 100));

        // One finger drags the sticker 30 px right and 10 px up.
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 130, 90);
        touch(canvas, MotionEvent.ACTION_UP, 130, 90);
        assertFalse(beneathTouched[0]);
        Bitmap drawn = render(stickers);
        // After the drag by +30, -10 the square covers columns 110 to 149 and rows 70 to 109, so
        // (149, 90) is red. (100, 125) is below the square and stays empty.
        assertEquals(Color.RED, drawn.getPixel(149, 90));
        assertEquals(0, drawn.getPixel(100, 125));

        // A second sticker becomes the current one and edit mode frames it; touching the first
        // makes that one current again.
        stickers.addSticker(square(Color.BLUE));
        stickers.setEditMode(true);
        // The new blue square is centred at columns 80 to 119, and edit mode draws a white frame
        // just outside it, at column 79.
        assertEquals(Color.WHITE, render(stickers).getPixel(79, 100));
        // (145, 90) lies in the red square but not the blue one, so the red square becomes
        // current. Its frame moves to column 109, and column 79 is cleared.
        touch(canvas, MotionEvent.ACTION_DOWN, 145, 90);
        touch(canvas, MotionEvent.ACTION_UP, 145, 90);
        drawn = render(stickers);
        assertEquals(Color.WHITE, drawn.getPixel(109, 90));
        assertEquals(0, drawn.getPixel(79, 100));

        // A touch that hits no sticker goes to the views beneath.
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(beneathTouched[0]);
    }
}
