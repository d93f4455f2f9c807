/*
 * Lays out a SeekBarColorPicker so that each progress step is one pixel of track, then taps four
 * progress values. For each one it checks the colour and progress reported when tracking stops,
 * and the colour drawn in the progress drawable under that point, comparing blue, green and red
 * within 3 each.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.BrushViewTest.touch;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeekBarColorPickerTest {

    @Test
    public void pickedColourAndProgressAtTheBandEdges() {
        SeekBarColorPicker picker = new SeekBarColorPicker(RuntimeEnvironment.getApplication());
        // Slot 0 holds the colour and slot 1 the progress from the last onColorTrackingStopped
        // call. The other callbacks are ignored.
        final int[] stopped = new int[2];
        picker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.OnColorChangedListener() {
            public void onColorTrackingStarted(int color, int progress) {
            }

            public void onColorChanged(int color, int progress) {
            }

            public void onColorTrackingStopped(int color, int progress) {
                stopped[0] = color;
                stopped[1] = progress;
            }
        });
        // One pixel of track per progress step, between paddings of 10.
        picker.setPadding(10, 0, 10, 0);
        // Width is getMax() + 20: after the 10-pixel paddings on each side, the track is exactly
        // getMax() pixels wide.
        picker.layout(0, 0, picker.getMax() + 20, 40);
        Bitmap bar = Bitmap.createBitmap(picker.getWidth(), 40, Bitmap.Config.ARGB_8888);
        picker.getProgressDrawable().draw(new Canvas(bar));
        // The band colour is read on the drawable's middle row, away from any edge shading.
        int middle = picker.getProgressDrawable().getBounds().centerY();
        // Each pair holds a progress value and the opaque ARGB colour expected there.
        int[][] expected = {{256, 0xff0000ff}, {768, 0xff00ffff}, {1280, 0xffff00ff}, {1535, 0xffffff00}};
        for (int[] pair : expected) {
            // Adding 10 turns a progress value into a view x coordinate past the left padding. For
            // example, progress 256 is touched at x 266.
            touch(picker, MotionEvent.ACTION_DOWN, pair[0] + 10, 20);
            touch(picker, MotionEvent.ACTION_UP, pair[0] + 10, 20);
            assertEquals(pair[1], stopped[0]);
            assertEquals(pair[0], stopped[1]);
            // the bar under the thumb shows the picked colour
            for (int shift = 0; shift < 24; shift += 8)
                assertEquals(pair[1] >> shift & 0xff, bar.getPixel(pair[0], middle) >> shift & 0xff, 3);
        }
    }
}
