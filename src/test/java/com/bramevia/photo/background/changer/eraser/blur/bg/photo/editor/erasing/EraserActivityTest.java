/*
 * Robolectric tests for the background eraser screen. open hands a picture over through the static
 * ImageActivity.croppedBitmap, starts EraserActivity, and waits until the EraserView is added as
 * the second child of main_rel. Tests then choose a tool by clicking its button, send synthetic
 * touches, and read back the colours the view draws. Touch and read coordinates are in picture
 * space, shifted down by top(), the gap left when the picture is centred in the view. waitFor
 * polls the main looper for results that come from background work, such as loading, undo, redo,
 * reset and a failed import.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.MainActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    /**
     * Picture colours; a read of 0 means the pixel is fully transparent, that is, erased.
     */
    private static final int BLUE = Color.BLUE, RED = Color.RED;
    private EraserActivity activity;
    private EraserView view;

    /**
     * Runs up to 300 rounds of 10 ms looper time plus 5 ms of real sleep, so background threads
     * can progress, then asserts the condition; about 3 s of looper time is the limit.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A 320x200 picture (the screen's width: kept 1:1): blue, with a red square 120..199 x 60..139. */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 320; x++)
                bitmap.setPixel(x, y, x >= 120 && x < 200 && y >= 60 && y < 140 ? RED : BLUE);
        return bitmap;
    }

    /** Opens the eraser as ImageActivity's Done does and waits for the image to load. */
    private void open(Bitmap cropped) {
        ImageActivity.croppedBitmap = cropped;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class)
                .putExtra("imagefrom", "startgallery");
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        final ViewGroup main = activity.findViewById(R.id.main_rel);
        // The view is read as child 1 of main_rel once loading has added it.
        waitFor(() -> main.getChildCount() == 2);
        view = (EraserView) main.getChildAt(1);
    }

    private int top() {
        // For a view 400 px high holding a 200 px image, picture row 0 sits at view row 100.
        return (view.getHeight() - EraserActivity.imageHeight) / 2;
    }

    private void touch(int action, float x, float y) {
        // x is not shifted because the picture is as wide as the screen.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + top(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags one finger through the points (x, y, x, y, ...) of the picture. */
    private void drag(float... points) {
        // One point gives a down and an up at the same place, which is a tap.
        touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2)
            touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    /** The colour the screen shows at (x, y) of the picture. */
    private int shown(int x, int y) {
        // Renders the whole view into a fresh bitmap each call, so every read reflects the latest
        // edits.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y + top());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eraseClearsUnderARoundOrSquareBrushAtTheOffset() {
        open(picture());
        click(R.id.erase_btn);
        // The stroke ends at x 60, yet 80,30 is also cleared, while 80,50, 20 px lower, stays
        // blue.
        drag(20, 30, 60, 30);
        assertEquals(0, shown(40, 30));
        assertEquals(0, shown(80, 30));
        assertEquals(BLUE, shown(80, 50));

        click(R.id.btn_brush);
        // With the square brush, a tap at 260,150 clears the point 20 px off on both axes but not
        // the point 27 px to the right.
        drag(260, 150);
        assertEquals(0, shown(280, 170));
        assertEquals(BLUE, shown(287, 150));

        ((SeekBar) activity.findViewById(R.id.offset_seekbar)).setProgress(190);
        // At offset 190, a tap at 40,190 erases at 40,150, 40 px above the finger, and leaves the
        // touch point itself blue.
        drag(40, 190);
        assertEquals(0, shown(40, 150));
        assertEquals(BLUE, shown(40, 190));
    }

    @Test
    public void autoRemovesTheConnectedColourWithinTheThreshold() {
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 320; x++)
                bitmap.setPixel(x, y, x < 100 ? BLUE : x >= 220 ? Color.rgb(0, 0, 175)
                        : x >= 140 && x < 180 && y >= 80 && y < 120 ? RED : Color.rgb(0, 0, 215));
        open(bitmap);
        // At the default threshold, tapping the blue band clears it but leaves the 215 band, 40
        // away in blue, untouched.
        drag(50, 100);
        assertEquals(0, shown(50, 100));
        assertEquals(Color.rgb(0, 0, 215), shown(150, 20));

        SeekBar threshold = activity.findViewById(R.id.threshold_seekbar);
        threshold.setProgress(50);
        // setProgress alone does not fire onStopTrackingTouch, so the listener is called by hand
        // to apply the new threshold.
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        // At threshold 50, tapping the 215 band also clears the joined 175 band, 40 away, while
        // the red square inside it stays.
        drag(150, 20);
        assertEquals(0, shown(150, 20));
        assertEquals(0, shown(300, 150));
        assertEquals(RED, shown(160, 100));
    }

    @Test
    public void lassoCutsTheInsideOrTheOutsideOfAClosedPath() {
        open(picture());
        click(R.id.lasso_btn_rel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.erse_und_red).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.windowBackground),
                ((TextView) activity.findViewById(R.id.lasso_btn_txt)).getCurrentTextColor());
        // A closed path round the red square cuts nothing on its own and hides the offset row
        // until a cut is chosen.
        drag(110, 50, 210, 50, 210, 150, 110, 150);
        assertEquals(View.GONE, activity.findViewById(R.id.offset_seekbar_lay).getVisibility());
        assertEquals(RED, shown(160, 100));
        // Inside cut clears the square and keeps the blue outside; outside cut on the top-left box
        // keeps 50,50 and clears 250,150.
        click(R.id.inside_cut_lay);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offset_seekbar_lay).getVisibility());
        assertEquals(0, shown(160, 100));
        assertEquals(BLUE, shown(50, 100));

        drag(0, 0, 100, 0, 100, 100, 0, 100);
        click(R.id.outside_cut_lay);
        assertEquals(BLUE, shown(50, 50));
        assertEquals(0, shown(250, 150));

        // a closed path hides the offset row; erase and restore show it again with the header
        drag(0, 0, 100, 0, 100, 100, 0, 100);
        click(R.id.erase_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headertext).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offset_seekbar_lay).getVisibility());
        click(R.id.lasso_btn_rel);
        drag(0, 0, 100, 0, 100, 100, 0, 100);
        click(R.id.restore_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headertext).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offset_seekbar_lay).getVisibility());
    }

    @Test
    public void restorePaintsTheOriginalBack() {
        open(picture());
        click(R.id.erase_btn);
        drag(20, 30, 60, 30);
        click(R.id.restore_btn);
        // The restore tap brings back 30,30 but leaves 60,30 cleared, so only the area under the
        // brush is restored.
        drag(20, 30);
        assertEquals(BLUE, shown(30, 30));
        assertEquals(0, shown(60, 30));
    }

    private static MotionEvent twoFingers(int action, float x0, float x1) {
        // Two pointers with ids 0 and 1, both at y 100; only their x values vary.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 100;
            coords[i].pressure = 1;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomMovesWithOneFingerScalesWithTwoAndKeepsTheBrushSizeOnScreen() {
        open(picture());
        click(R.id.zoom_btn);
        View main = activity.findViewById(R.id.main_rel);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 110, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 130, 110, 0));
        // A one-finger drag from 100,100 to 130,110 in zoom mode moves main_rel by 30,10 and
        // erases nothing.
        assertEquals(30, main.getTranslationX(), 0.01);
        assertEquals(10, main.getTranslationY(), 0.01);
        assertEquals(BLUE, shown(100, 100 - top())); // the touched point is not erased

        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Fingers 100 px apart (100 and 200) spread to 200 px apart (50 and 250), so the scale
        // should double.
        main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 250));
        assertEquals(2, main.getScaleX(), 0.01);

        click(R.id.erase_btn);
        // At scale 2, a tap at 60,30 clears 10 px to the right but not 18 px, whereas the unscaled
        // stroke in the first test reached 20 px past its end.
        drag(60, 30);
        assertEquals(0, shown(70, 30));
        assertEquals(BLUE, shown(78, 30));
    }

    @Test
    public void undoRedoStepThroughEditsWithCountsAndResetClearsThem() {
        open(picture());
        click(R.id.erase_btn);
        drag(30, 30);
        drag(260, 170);
        // Two strokes give an undo count of 2 with undo enabled and redo disabled.
        assertEquals("2", text(R.id.txt_undo));
        assertTrue(activity.findViewById(R.id.btn_undo).isEnabled());
        assertTrue(activity.findViewById(R.id.lay_undo).isEnabled());
        assertFalse(activity.findViewById(R.id.lay_redo).isEnabled());

        click(R.id.btn_undo);
        // Undo takes back the second stroke only; redo then reapplies it and moves the count back
        // to 2.
        waitFor(() -> text(R.id.txt_redo).equals("1"));
        assertEquals("1", text(R.id.txt_undo));
        assertEquals(BLUE, shown(260, 170));
        assertEquals(0, shown(30, 30));
        assertTrue(activity.findViewById(R.id.lay_redo).isEnabled());

        click(R.id.lay_redo);
        waitFor(() -> text(R.id.txt_redo).equals("0"));
        assertEquals("2", text(R.id.txt_undo));
        assertEquals(0, shown(260, 170));

        click(R.id.auto_btn);
        // An Auto tap on the already cleared 30,30 adds no undo step.
        drag(30, 30);
        assertEquals("2", text(R.id.txt_undo));

        click(R.id.btn_reset);
        // Reset puts the whole picture back, sets the count to 0, and disables both undo controls.
        waitFor(() -> text(R.id.txt_undo).equals("0"));
        assertEquals(BLUE, shown(30, 30));
        assertEquals(BLUE, shown(260, 170));
        assertFalse(activity.findViewById(R.id.btn_undo).isEnabled());
        assertFalse(activity.findViewById(R.id.lay_undo).isEnabled());
    }

    @Test
    public void magnifierShowsTheAreaUnderTheBrushWhileAFingerEditsWithItsBoxTicked() {
        open(picture());
        ViewGroup parent = activity.findViewById(R.id.main_rel_parent);
        // The loupe is the last child of main_rel_parent, and its centre is read 75 dp in from its
        // right edge and 75 dp down.
        View loupe = parent.getChildAt(parent.getChildCount() - 1);
        Bitmap drawn = Bitmap.createBitmap(loupe.getWidth(), loupe.getHeight(), Bitmap.Config.ARGB_8888);
        int centerX = loupe.getWidth() - BitmapUtils.dpToPx(activity, 75);
        int centerY = BitmapUtils.dpToPx(activity, 75);

        // the box starts unticked and no loupe shows; ticked, it shows after Zoom as well
        click(R.id.erase_btn);
        // With the box unticked, a touch turns no preview on.
        touch(MotionEvent.ACTION_DOWN, 300, 190);
        assertFalse(EraserView.previewEnabled);
        touch(MotionEvent.ACTION_UP, 300, 190);
        click(R.id.check);
        click(R.id.zoom_btn);
        click(R.id.auto_btn);
        // Once ticked, the loupe shows during an Auto touch even after Zoom was chosen, with the
        // red under the brush at its centre, and turns off on release.
        touch(MotionEvent.ACTION_DOWN, 160, 100);
        assertTrue(EraserView.previewEnabled);
        loupe.draw(new Canvas(drawn));
        assertEquals(RED, drawn.getPixel(centerX, centerY));
        touch(MotionEvent.ACTION_UP, 160, 100);
        assertFalse(EraserView.previewEnabled);

        click(R.id.check);
        // Unticked again, a touch shows no preview, and the loupe draws a transparent centre.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        assertFalse(EraserView.previewEnabled);
        drawn.eraseColor(0);
        loupe.draw(new Canvas(drawn));
        assertEquals(0, drawn.getPixel(centerX, centerY));
    }

    @Test
    public void helpHintsAndTheUpDownButtonWork() {
        open(picture());
        Dialog autoHint = ShadowDialog.getLatestDialog();
        assertTrue(autoHint.isShowing());
        // The hint shown on open is ticked and dismissed; Erase then shows its own hint.
        autoHint.findViewById(R.id.checkds).performClick();
        autoHint.findViewById(R.id.ok).performClick();
        click(R.id.erase_btn);
        Dialog eraseHint = ShadowDialog.getLatestDialog();
        assertTrue(eraseHint.isShowing());
        eraseHint.findViewById(R.id.ok).performClick();
        click(R.id.auto_btn);
        // Auto shows no new dialog, but a second Erase opens a fresh erase hint, whose box was
        // never ticked.
        assertEquals(eraseHint, ShadowDialog.getLatestDialog());
        click(R.id.erase_btn);
        assertTrue(ShadowDialog.getLatestDialog() != eraseHint && ShadowDialog.getLatestDialog().isShowing());

        // The upper buttons show at once; 500 ms later the lower row is invisible, and rel_down
        // reverses the swap.
        click(R.id.btn_up);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_up_btns).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rel_down_btns).getVisibility());
        click(R.id.rel_down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_up_btns).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_down_btns).getVisibility());

        click(R.id.help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Help_activity.class.getName(), help.getComponent().getClassName());
        Help_activity helpScreen = Robolectric.buildActivity(Help_activity.class, help).setup().get();
        helpScreen.findViewById(R.id.help_close).performClick();
        assertTrue(helpScreen.isFinishing());
    }

    @Test
    public void doneHandsTheTrimmedResultToTheEditorOrClosesWhenNothingIsLeft() {
        open(picture());
        // A tap at 20,20 with the starting tool clears the connected blue, leaving only the 80x80
        // red square.
        drag(20, 20);
        click(R.id.btn_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // Done trims the result to the square's bounds, so it is 80x80 with red at the bottom-left
        // pixel 0,79.
        assertEquals(80, EraserActivity.resultBitmap.getWidth());
        assertEquals(80, EraserActivity.resultBitmap.getHeight());
        assertEquals(RED, EraserActivity.resultBitmap.getPixel(0, 79));

        // Clearing the red square leaves nothing, so Done sets no result, closes its dialog and
        // finishes without starting the editor.
        drag(160, 100);
        click(R.id.btn_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(EraserActivity.resultBitmap);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anImageThatFailsToImportReturnsToTheHomeScreen() {
        // A null bitmap stands for an import that failed.
        ImageActivity.croppedBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class)
                .putExtra("imagefrom", "startgallery");
        activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        // A tool tap before any image has loaded shows the import warning.
        click(R.id.erase_btn);
        assertEquals(activity.getString(R.string.import_img_warning), ShadowToast.getTextOfLatestToast());

        // The screen then finishes by itself, shows the import error, and starts LaunchPage with
        // FLAG_ACTIVITY_NO_HISTORY.
        waitFor(() -> activity.isFinishing());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.import_error)));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchPage.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }
}
