/*
 * Checks the editor's sticker, text and dots tools through EditorTest's static views and touch
 * helpers, finding each drawn element by the bounding box of its exact colour. addSticker, addText
 * and dotsOn each drive one tool through its controls and return what the tests then look for;
 * addSticker also runs Stickers_grid and feeds its result back to the editor. Tests drag elements
 * and compare boxes before and after, and the last test compares the boxes on the live canvas with
 * those in the saved PNG.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.EditorTest.drawn;
import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.EditorTest.idle;
import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.EditorTest.openEditor;
import static com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.EditorTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /** The box of the pixels of one colour, empty when there are none. */
    static Rect box(Bitmap bitmap, int color) {
        // Starts inverted so that with no pixel of the colour right stays -1, which the tests read
        // as absence; the right and bottom found are the last matching column and row, inclusive.
        Rect box = new Rect(bitmap.getWidth(), bitmap.getHeight(), -1, -1);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    box.union(x, y);
                }
            }
        }
        return box;
    }

    static void drag(float x, float y, float toX, float toY) {
        // One down, one move, one up, so the whole offset arrives in a single move and a dragged
        // element's box should shift by exactly (toX - x, toY - y).
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /** Stickers: category 0, its second sticker (free), fed back as Robolectric delivers results. */
    static int addSticker(MainActivity editor) {
        MainActivity.thirdToolButton.performClick();
        ((ViewGroup) editor.findViewById(R.id.sticker_categories)).getChildAt(0).performClick();
        // Stickers_grid is built from the intent the editor started for a result.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Stickers_grid grid = Robolectric.buildActivity(Stickers_grid.class, request).setup().get();
        idle();
        ((RecyclerView) grid.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.imageee).performClick();
        // After the click, the grid's result code and intent are passed back to the editor by hand
        // through receiveResult.
        shadowOf(editor).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The expected colour is the centre pixel of Assets.animalStickers[1]; box() finds the
        // sticker on the canvas by that colour.
        Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), Assets.animalStickers[1]);
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    /** Text: "Hello", font row 13 (fn0), a colour picked on the bar, Add; returns the colour. */
    static int addText(MainActivity editor) {
        MainActivity.fourthToolButton.performClick();
        idle();
        ((EditText) editor.findViewById(R.id.text_input)).setText("Hello");
        RecyclerView fonts = (RecyclerView) MainActivity.fourthToolPanel;
        // Scrolling to row 13 and idling makes its view holder exist;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        fonts.scrollToPosition(13);
        idle();
        fonts.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.effect_text).performClick();
        SeekBarColorPicker picker = editor.findViewById(R.id.text_color);
        long now = SystemClock.uptimeMillis();
        // A press and release at a fifth of the bar's width picks a colour there; the text test
        // only requires that it is not black.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() / 5f, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, picker.getWidth() / 5f, 5, 0));
        editor.findViewById(R.id.text_add).performClick();
        // Read after Add, so the caller gets the colour the text was drawn in.
        return picker.getCurrentColor();
    }

    /**
     * Dots: the third type (blue stamps), size 60, intensity 18 (a stamp every second touch event),
     * on; then the frame that shows the brush, where it takes up the chosen type.
     */
    static void dotsOn(MainActivity editor) {
        MainActivity.fifthToolButton.performClick();
        ((ViewGroup) editor.findViewById(R.id.dot_types)).getChildAt(2).performClick();
        MainActivity.dotsSizeSeekBar.setProgress(60);
        MainActivity.dotsIntensitySeekBar.setProgress(18);
        editor.findViewById(R.id.dots_on).performClick();
        // The returned bitmap is discarded; only the draw pass matters.
        drawn(MainActivity.imageContainer);
    }

    @Test
    public void aChosenStickerShowsFramedOnTheCanvasMovesWithOneFingerAndTheBrushUnframesIt() {
        MainActivity editor = openEditor();
        int color = addSticker(editor);
        Bitmap drawn = drawn(MainActivity.imageContainer);
        Rect sticker = box(drawn, color);
        // Centred across the container within 2 px, with a white pixel just above its colour box,
        // which the comment marks as the edit mode frame.
        assertEquals(MainActivity.imageContainer.getWidth() / 2, sticker.centerX(), 2);
        assertEquals(Color.WHITE, drawn.getPixel(sticker.centerX(), sticker.top - 1)); // edit mode frame

        // Dragging from the sticker's centre by (40, -30) must move its box by the same amount.
        drag(sticker.centerX(), sticker.centerY(), sticker.centerX() + 40, sticker.centerY() - 30);
        Rect moved = box(drawn(MainActivity.imageContainer), color);
        assertEquals(sticker.left + 40, moved.left);
        assertEquals(sticker.top - 30, moved.top);

        dotsOn(editor);
        drawn = drawn(MainActivity.imageContainer);
        // After dots are on, the pixel above the moved sticker is no longer white.
        assertNotEquals(Color.WHITE, drawn.getPixel(moved.centerX(), moved.top - 1));
    }

    @Test
    public void theTypedTextShowsInTheRowsFontAndPickedColourAndMoves() {
        MainActivity editor = openEditor();
        int color = addText(editor);
        assertNotEquals(Color.BLACK, color);
        // The text is looked for on textStickerView alone, not on the container.
        Rect text = box(drawn(MainActivity.textStickerView), color);
        Paint fn0 = new Paint();
        fn0.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/fn0.ttf"));
        fn0.setTextSize(48 * editor.getResources().getDisplayMetrics().density);
        Rect glyphs = new Rect();
        fn0.getTextBounds("Hello", 0, 5, glyphs);
        // The box counts only pixels of exactly the picked colour, so blended edge pixels fall
        // out, about one per side; hence width + 2 with 1 px of tolerance.
        assertEquals(glyphs.width(), text.width() + 2, 1); // fn0's glyphs but their blended edges

        // A drag by (-50, +20) from the text's centre must move its box by the same amount.
        drag(text.centerX(), text.centerY(), text.centerX() - 50, text.centerY() + 20);
        Rect moved = box(drawn(MainActivity.textStickerView), color);
        assertEquals(text.left - 50, moved.left);
        assertEquals(text.top + 20, moved.top);
    }

    @Test
    public void aStrokeStampsTheChosenDotsAtTheBarsSizeAndIntensityAndClearTakesThemAway() {
        MainActivity editor = openEditor();
        dotsOn(editor);
        drag(30, 30, 150, 100);
        assertEquals(View.VISIBLE, MainActivity.firstToolPanel.getVisibility()); // onBrushReleased
        // one stamp, on the move: a 60 px square from 10 px up and left of the finger, its dot
        // centred in it (none on the down at 30, 30); the cursor ring is gone
        Rect stamp = box(drawn(MainActivity.imageContainer), Color.BLUE);
        // The move lands at (150, 100), so the 60 px square starts at (140, 90), spans 140 to 200
        // and 90 to 150, and has its centre at (170, 120).
        assertEquals(170, stamp.exactCenterX(), 0.5);
        assertEquals(120, stamp.exactCenterY(), 0.5);
        // (130, 100) is 20 px left of the last finger point, where the cursor ring was drawn while
        // the finger was down.
        assertNotEquals(Color.GREEN, drawn(MainActivity.imageContainer).getPixel(130, 100));
        editor.findViewById(R.id.dots_clear).performClick();
        // dots_clear removes every stamp: no blue pixel is left, so right is -1.
        assertEquals(-1, box(drawn(MainActivity.imageContainer), Color.BLUE).right);
        // This stroke stamps the old editor, so the check below shows that the new editor does not
        // take its stamps.
        drag(30, 30, 150, 100);
        dotsOn(openEditor()); // a new editor, as the eraser's Done opens one, has no dots yet
        assertEquals(-1, box(drawn(MainActivity.imageContainer), Color.BLUE).right);
    }

    @Test
    public void theSavedPngHoldsStickersTextAndStamps() {
        MainActivity editor = openEditor();
        int stickerColor = addSticker(editor);
        int textColor = addText(editor);
        dotsOn(editor);
        drag(30, 30, 150, 100);
        Bitmap canvas = drawn(MainActivity.imageContainer);
        MainActivity.seventhToolButton.performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Photo Background Changer").listFiles();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // Each of sticker, text and stamp must be on the rendered canvas (right is not -1) and
        // fill the same pixel box in the decoded PNG, so the save draws them at the same places
        // and sizes.
        for (int color : new int[]{stickerColor, textColor, Color.BLUE}) {
            assertNotEquals(-1, box(canvas, color).right);
            assertEquals(box(canvas, color), box(png, color));
        }
    }
}
