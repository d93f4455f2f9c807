package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.BrushViewTest.touch;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarColorPickerTest {

    @Test
    public void pickedColourAndProgressAtTheBandEdges() {
        SeekBarColorPicker picker = new SeekBarColorPicker(RuntimeEnvironment.getApplication());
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
        // One pixel of track per progress step.
        picker.setPadding(0, 0, 0, 0);
        picker.layout(0, 0, picker.getMax(), 40);
        int[][] expected = {{256, 0xff0000ff}, {768, 0xff00ffff}, {1280, 0xffff00ff}};
        for (int[] pair : expected) {
            touch(picker, MotionEvent.ACTION_DOWN, pair[0], 20);
            touch(picker, MotionEvent.ACTION_UP, pair[0], 20);
            assertEquals(pair[1], stopped[0]);
            assertEquals(pair[0], stopped[1]);
        }
    }
}
