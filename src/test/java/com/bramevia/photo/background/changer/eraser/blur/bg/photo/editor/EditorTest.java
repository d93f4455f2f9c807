/*
 * Drives the photo editor activity end to end under Robolectric. openEditor leaves a red 100 by 80
 * cut-out where the eraser puts its result and starts MainActivity, and each test then works
 * through the static views MainActivity exposes. The helpers send one- or two-finger touches to
 * the shared image container, read a layer's image matrix, find the nth cut-out layer among the
 * container's children and render a view to a bitmap so single pixels can be checked. Every test
 * calls openEditor first, since the static fields it reads are only set once the activity has been
 * created.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing.EraserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Native graphics mode makes view.draw produce real pixels, which the getPixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Expected colour at corner pixel (5, 5) of the canvas and the saved PNG while the first
     * background shows; the centred cut-out never reaches that corner.
     */
    static final int BG1 = Color.rgb(33, 150, 243);

    /** What the eraser's Done does: the cut-out in resultBitmap, MainActivity started with no extras. */
    static MainActivity openEditor() {
        // A solid red image makes any drawn pixel of the cut-out exactly Color.RED, and its 100 by
        // 80 size feeds the centring arithmetic checked in the first test.
        Bitmap cut = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        // Set before the activity is built, so its creation finds this bitmap.
        EraserActivity.resultBitmap = cut;
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // the main-looper work those steps posted.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        // Runs posted and delayed main-looper tasks due within one second, such as layout passes
        // and list binding, so views have sizes and children before a test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static CutoutImageView layer(int n) {
        // Walks the children in drawing order, so n = 0 is the lowest cut-out layer and n = 1 the
        // next one added; the background ImageView and other views are skipped.
        for (int i = 0; i < MainActivity.imageContainer.getChildCount(); i++) {
            View child = MainActivity.imageContainer.getChildAt(i);
            // Because of the && short circuit, n is decremented only for cut-out children, once
            // per layer passed; when fewer than n + 1 layers exist the loop ends and null is
            // returned.
            if (child instanceof CutoutImageView && n-- == 0) return (CutoutImageView) child;
        }
        return null;
    }

    /** A touch on the canvas; xy holds x, y of each finger; pointer actions are for the last finger. */
    static void touch(int action, float... xy) {
        // Two values make one finger and four make two; an odd trailing value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1, ... follow the order of the pairs in xy.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Packs the acting pointer's index into the action bits; with two fingers n - 1 = 1,
            // so the second finger is the one going down or up.
            action |= (n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Every event carries down time and event time 0, so any two taps are zero time apart.
        // Dispatching to the container, not a layer, lets its own hit testing pick the child that
        // handles the touch.
        MainActivity.imageContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    static float[] matrix(ImageView view) {
        // The nine entries come out in row-major order and are indexed with Matrix.MSCALE_X,
        // MTRANS_X and the like.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    static int resId(View view) {
        // Yields the drawable resource the background was created from, which is how tests tell a
        // chosen tool button (btn_bg) from an unchosen one (transbag).
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static Bitmap drawn(View view) {
        // Uses the view's laid-out size, so the view must already have a non-zero width and height
        // or createBitmap fails.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void cutoutShowsCentredOnTheFirstBackgroundAndIsKept() {
        openEditor();
        // Both names refer to one view object, so code using either touches the same layer stack.
        assertSame(MainActivity.imageAddLayout, MainActivity.imageContainer);
        // Child 0, below every layer, is the background image.
        ImageView background = (ImageView) MainActivity.imageContainer.getChildAt(0);
        assertEquals(R.drawable.editor_bg1, shadowOf(background.getDrawable()).getCreatedFromResId());
        // setBitmap shows its copy, centred across and lifted above the middle of the screen
        CutoutImageView cutout = layer(0);
        assertEquals(Color.RED, ((BitmapDrawable) cutout.getDrawable()).getBitmap().getPixel(50, 40));
        // For the 100 by 80 cut-out the expected offsets are screenWidth / 2 - 50 across and
        // screenHeight / 2 - 80 / 2.3, about 34.8, down; the image then spans the screen centre in
        // both directions, so the centre pixel drawn below is red.
        assertEquals(MainActivity.screenWidth / 2 - 50, matrix(cutout)[Matrix.MTRANS_X], 0.01);
        assertEquals(MainActivity.screenHeight / 2 - 80 / 2.3, matrix(cutout)[Matrix.MTRANS_Y], 0.01);
        Bitmap canvas = drawn(MainActivity.imageContainer);
        assertEquals(Color.RED, canvas.getPixel(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2));
        assertEquals(BG1, canvas.getPixel(5, 5));

        // One open should leave exactly one file in the hidden .wildanimal folder on external
        // storage, and it decodes back to the red image.
        File[] kept = new File(Environment.getExternalStorageDirectory(), ".wildanimal").listFiles();
        assertEquals(1, kept.length);
        assertEquals(Color.RED, BitmapFactory.decodeFile(kept[0].getPath()).getPixel(50, 40));
    }

    @Test
    public void oneFingerMovesTheLayerTwoScaleAndRotateItAndATouchClosesTheTools() {
        openEditor();
        CutoutImageView cutout = layer(0);
        // The screen centre lies on an opaque red pixel of the cut-out; the integer division
        // happens before the float conversion.
        float x = MainActivity.screenWidth / 2, y = MainActivity.screenHeight / 2;
        float[] start = matrix(cutout);
        // a touch on a transparent pixel goes to the views below and does not move the layer
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 50, 50);
        assertEquals(start[Matrix.MTRANS_X], matrix(cutout)[Matrix.MTRANS_X], 0.01);
        // Opening a tool first lets the next layer touch show that such a touch hides both panels,
        // resets the button to transbag and gives its label the selctd colour.
        MainActivity.firstToolButton.performClick();
        touch(MotionEvent.ACTION_DOWN, x, y);
        assertEquals(View.INVISIBLE, MainActivity.firstToolPanel.getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.secondToolPanel.getVisibility());
        assertEquals(R.drawable.transbag, resId(MainActivity.firstToolButton));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.selctd),
                MainActivity.firstToolLabel.getCurrentTextColor());

        // A move of (30, 10) from the down point must shift the translation by exactly that
        // amount.
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 10);
        touch(MotionEvent.ACTION_UP, x + 30, y + 10);
        assertEquals(start[Matrix.MTRANS_X] + 30, matrix(cutout)[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 10, matrix(cutout)[Matrix.MTRANS_Y], 0.01);
        assertEquals(MainActivity.imageContainer.indexOfChild(MainActivity.stickerView) - 1,
                MainActivity.imageContainer.indexOfChild(cutout)); // still below the sticker views

        // fingers 40 px apart on a level line, then 80 px apart on an upright one: twice the size, a quarter turn
        idle();
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The second finger lands 40 px left of the first, so the starting finger vector is (-40,
        // 0).
        touch(MotionEvent.ACTION_POINTER_DOWN, x, y, x - 40, y);
        // The vector becomes (0, -80): twice as long, and turned from pointing left to pointing
        // up, a quarter turn.
        touch(MotionEvent.ACTION_MOVE, x, y, x, y - 80);
        // A scale s with rotation θ puts s·cos θ in MSCALE_X and s·sin θ in MSKEW_Y, so 0 and 2
        // mean s = 2 and θ = 90 degrees.
        assertEquals(0, matrix(cutout)[Matrix.MSCALE_X], 0.01);
        assertEquals(2, matrix(cutout)[Matrix.MSKEW_Y], 0.01);
    }

    @Test
    public void doubleTapOpensTheLayerDialogWhoseRemoveTakesTheLayerAway() {
        openEditor();
        CutoutImageView cutout = layer(0);
        float x = MainActivity.screenWidth / 2, y = MainActivity.screenHeight / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // One tap and release leaves the dialog closed; only the second tap at the same point
        // opens it.
        assertFalse(MainActivity.doubleTapDialog.isShowing());
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(MainActivity.doubleTapDialog.isShowing());
        // layer_remove both closes the dialog and takes the tapped cut-out out of the container,
        // so indexOfChild gives -1.
        MainActivity.doubleTapDialog.findViewById(R.id.layer_remove).performClick();
        assertFalse(MainActivity.doubleTapDialog.isShowing());
        assertEquals(-1, MainActivity.imageContainer.indexOfChild(cutout));
    }

    @Test
    public void eachToolButtonOpensItsRowsAndMarksItselfChosen() {
        MainActivity editor = openEditor();
        View[] buttons = {MainActivity.firstToolButton, MainActivity.secondToolButton, MainActivity.thirdToolButton,
                MainActivity.fourthToolButton, MainActivity.fifthToolButton, MainActivity.sixthToolButton};
        TextView[] labels = {MainActivity.firstToolLabel, MainActivity.secondToolLabel, MainActivity.thirdToolLabel,
                MainActivity.fourthToolLabel, MainActivity.fifthToolLabel, MainActivity.sixthToolLabel};
        // Matched by index with buttons: rows[i] is the row button i opens, which does not always
        // share its ordinal name, as with the first button and secondToolPanel.
        View[] rows = {MainActivity.secondToolPanel, MainActivity.firstOptionsBar, MainActivity.thirdToolPanel,
                MainActivity.fourthOptionsBar, MainActivity.dotsLayout, MainActivity.fifthOptionsBar};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(View.VISIBLE, MainActivity.firstToolPanel.getVisibility());
            for (int j = 0; j < buttons.length; j++) {
                // Only the clicked button's row is visible; every other row is GONE, and every
                // other button falls back to transbag and the selctd label colour.
                assertEquals(i == j ? View.VISIBLE : View.GONE, rows[j].getVisibility());
                assertEquals(i == j ? R.drawable.btn_bg : R.drawable.transbag, resId(buttons[j]));
                assertEquals(i == j ? Color.WHITE : editor.getResources().getColor(R.color.selctd),
                        labels[j].getCurrentTextColor());
            }
        }
        // Still after the sixth button's click, add_cutout starts Crop_Activity.
        editor.findViewById(R.id.add_cutout).performClick();
        assertEquals(Crop_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedBackgroundGoesBehindTheLayers() {
        openEditor();
        MainActivity.firstToolButton.performClick();
        // Idling lets the RecyclerView lay out and bind its rows so that getChildAt(2) exists.
        idle();
        RecyclerView list = (RecyclerView) MainActivity.secondToolPanel;
        // Tapping the third row's effect view swaps the image of the background view, which stays
        // child 0 and so stays behind every layer.
        list.getChildAt(2).findViewById(R.id.effect).performClick();
        ImageView background = (ImageView) MainActivity.imageContainer.getChildAt(0);
        assertEquals(R.drawable.editor_bg3, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(Color.rgb(255, 193, 7), drawn(MainActivity.imageContainer).getPixel(5, 5));
    }

    @Test
    public void theHueBarTurnsTheChosenLayersColours() {
        openEditor();
        MainActivity.secondToolButton.performClick();
        ((SeekBar) MainActivity.firstOptionsBar.findViewById(R.id.hue_seek)).setProgress(180 + 120);
        // Only layer 0 is rendered, so the pixel shows the hue change on the cut-out alone,
        // without the background.
        int pixel = drawn(layer(0)).getPixel(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2);
        assertEquals(Color.rgb(0, 113, 0), pixel); // pure red turned a third of the way round
    }

    @Test
    public void theAddButtonListsTheKeptCutoutsAndAddsTheChosenOneAsALayer() {
        MainActivity editor = openEditor();
        MainActivity.sixthToolButton.performClick();
        editor.findViewById(R.id.add_cutout).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        // Crop_Activity is built from the very intent the editor started, as the system would
        // launch it.
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, next).setup().get();
        GridView grid = crop.findViewById(R.id.gridview);
        // The grid shows one item, matching the single file openEditor kept in .wildanimal.
        assertEquals(1, grid.getAdapter().getCount());
        // Picking item 0 finishes the crop screen and adds a second cut-out, which layer(1) finds.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(crop.isFinishing());
        Bitmap added = ((BitmapDrawable) layer(1).getDrawable()).getBitmap();
        // The added layer is 50 px wide, half the 100 px original.
        assertEquals(50, added.getWidth());
        assertEquals(Color.RED, added.getPixel(25, 20));
        // Like the first layer, the new one goes directly beneath the sticker view.
        assertEquals(MainActivity.imageContainer.indexOfChild(MainActivity.stickerView) - 1,
                MainActivity.imageContainer.indexOfChild(layer(1)));
    }

    @Test
    public void saveWritesTheComposedCanvasAsPng() {
        MainActivity editor = openEditor();
        // The seventh button saves; the PNG is compared in container coordinates, so its pixels
        // must line up one to one with the canvas.
        MainActivity.seventhToolButton.performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Photo Background Changer").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(MainActivity.imageContainer.getWidth(), png.getWidth());
        assertEquals(BG1, png.getPixel(5, 5));
        assertEquals(Color.RED, png.getPixel(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2));
        assertEquals("Saved to Photo Background Changer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStrokeOnTheBackgroundReachesTheBrushAndItsEndReopensTheDotsTool() {
        MainActivity editor = openEditor();
        MainActivity.fifthToolButton.performClick();
        // dots_on sets the static dotsEnabled flag, the same flag BrushViewTest sets directly.
        editor.findViewById(R.id.dots_on).performClick();
        assertTrue(MainActivity.dotsEnabled);
        touch(MotionEvent.ACTION_DOWN, 5, 5); // the layer above closes the tools, the brush takes the stroke
        assertEquals(View.INVISIBLE, MainActivity.firstToolPanel.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 20, 20);
        // Releasing the stroke brings the tools back with the fifth tool chosen: panel, dots row
        // and btn_bg background.
        touch(MotionEvent.ACTION_UP, 20, 20);
        assertEquals(View.VISIBLE, MainActivity.firstToolPanel.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.fifthToolPanel.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.dotsLayout.getVisibility());
        assertEquals(R.drawable.btn_bg, resId(MainActivity.fifthToolButton));
    }

    @Test
    public void backLeavesTheEditor() {
        MainActivity editor = openEditor();
        // The eighth button finishes the editor.
        MainActivity.eighthToolButton.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aStickerCategoryOpensStickersGridForItsStickers() {
        MainActivity editor = openEditor();
        MainActivity.thirdToolButton.performClick();
        ViewGroup categories = editor.findViewById(R.id.sticker_categories);
        // Seventeen category views are expected; the sixth (index 5) starts Stickers_grid for a
        // result, passing its index in the "stick" extra.
        assertEquals(17, categories.getChildCount());
        categories.getChildAt(5).performClick();
        Intent next = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Stickers_grid.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("stick", -1));
        // The editor's rewardedAd field must be the same object MobileAds returns as the rewarded
        // video ad for this activity.
        assertSame(MainActivity.rewardedAd, com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(editor));
    }
}
