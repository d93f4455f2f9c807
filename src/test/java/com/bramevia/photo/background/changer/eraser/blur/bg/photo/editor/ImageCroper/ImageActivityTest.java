/*
 * Drives the crop screen under Robolectric with native graphics, so real pixels can be read back.
 * Each test opens the screen through open(), which plants a 300x100 striped picture in
 * LaunchPage's static slot. It then clicks buttons or feeds touches, permission answers and
 * activity results, and checks the static croppedBitmap, the started intents or the file written
 * to the cache. Because the picture is red, green and blue stripes, a few sampled pixels show
 * which part of it any crop holds. awaitCropView waits for the crop view's own threads to finish
 * before a test asserts.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing.EraserActivity;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Native graphics mode gives bitmaps real pixels, so getPixel returns the colours that were drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {

    /** Three 100-pixel stripes, red, green and blue, from left to right. */
    static Bitmap stripes(int h) {
        Bitmap bm = Bitmap.createBitmap(300, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            // Only the column picks the colour: x 0-99 is red, 100-199 green and 200-299 blue, the
            // same in every row.
            for (int y = 0; y < h; y++) bm.setPixel(x, y, x < 100 ? Color.RED : x < 200 ? Color.GREEN : Color.BLUE);
        }
        return bm;
    }

    /** The crop screen as LaunchPage opens it after a pick. */
    static ImageActivity open() {
        // The picture goes into the static field before the activity is built, because setup()
        // runs create, start and resume in one call.
        LaunchPage.pickedBitmap = stripes(100);
        // The "datafrom" value comes back as "imagefrom" on the eraser intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("datafrom", "startgallery");
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling a second of main-looper time runs what the click posted, delayed tasks included,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Bitmap shown(CropImageView view) {
        // The cast assumes the crop view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void buttonsRotateSwitchTheFrameFinishAndLeave() {
        ImageActivity screen = open();
        CropImageView view = screen.findViewById(R.id.cropImageView);
        // Turning right makes the 300x100 picture 100x300, with the red left stripe on top and
        // blue at the bottom.
        press(screen, R.id.buttonRotateRight);
        assertEquals(100, shown(view).getWidth());
        assertEquals(Color.RED, shown(view).getPixel(50, 10));
        assertEquals(Color.BLUE, shown(view).getPixel(50, 290));

        press(screen, R.id.buttonsquare);
        press(screen, R.id.buttonDone);
        // The centred 100x100 square (green), padded by half into 150x150.
        assertEquals(150, ImageActivity.croppedBitmap.getWidth());
        assertEquals(150, ImageActivity.croppedBitmap.getHeight());
        assertEquals(Color.GREEN, ImageActivity.croppedBitmap.getPixel(75, 75));
        // (10,10) lies in the transparent border, which is (150 - 100) / 2 = 25 px wide on each
        // side.
        assertEquals(Color.TRANSPARENT, ImageActivity.croppedBitmap.getPixel(10, 10));
        Intent eraser = shadowOf(screen).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        // The screen passes its "datafrom" value on to the eraser.
        assertEquals("startgallery", eraser.getStringExtra("imagefrom"));

        // Free: a new picture (rotated again) is framed whole, not as a square.
        press(screen, R.id.buttonFree);
        press(screen, R.id.buttonRotateRight);
        press(screen, R.id.buttonDone);
        // The whole 300x100 picture padded by half: 300 * 1.5 = 450 by 100 * 1.5 = 150.
        assertEquals(450, ImageActivity.croppedBitmap.getWidth());
        assertEquals(150, ImageActivity.croppedBitmap.getHeight());

        ImageActivity cancelled = open();
        press(cancelled, R.id.buttonCancle);
        assertTrue(cancelled.isFinishing());
        ImageActivity back = open();
        // The back arrow finishes the screen within the click, so no idling is needed.
        back.findViewById(R.id.btn_back).performClick();
        assertTrue(back.isFinishing());
    }

    static void touch(CropImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last 0 is the meta state; recycle returns
        // the event to the pool after the view has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheFrameChangesWhatDoneHandsOn() {
        ImageActivity screen = open();
        CropImageView view = screen.findViewById(R.id.cropImageView);
        press(screen, R.id.buttonsquare);
        // 300x100 inside 16 px of padding: the picture is drawn 1:1, its green square at x 116-216.
        view.measure(View.MeasureSpec.makeMeasureSpec(332, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(132, View.MeasureSpec.EXACTLY));
        // The fixed 332x132 size leaves exactly 300x100 inside the padding, so view coordinates
        // map to picture pixels 1:1.
        view.layout(0, 0, 332, 132);
        // Pressing at the frame's centre, (116 + 50, 16 + 50), grabs the whole frame rather than a
        // corner.
        touch(view, MotionEvent.ACTION_DOWN, 166, 66);
        touch(view, MotionEvent.ACTION_MOVE, 140, 70);
        // Releasing at x 116 ends a 50 px drag to the left, so the frame now covers picture x
        // 50-150.
        touch(view, MotionEvent.ACTION_UP, 116, 66);
        press(screen, R.id.buttonDone);
        // Moved 50 px left: half red, half green.
        assertEquals(150, ImageActivity.croppedBitmap.getWidth());
        // With the 25 px padding, cropped x 50 is picture x 75 (red) and cropped x 100 is picture
        // x 125 (green).
        assertEquals(Color.RED, ImageActivity.croppedBitmap.getPixel(50, 75));
        assertEquals(Color.GREEN, ImageActivity.croppedBitmap.getPixel(100, 75));
    }

    /** Lets the crop view's worker thread finish and runs what it posted. */
    public static void awaitCropView() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // getAllStackTraces gives a snapshot of the live threads; the crop view's workers are
            // found by their name prefix and each is joined for up to 5 s.
            if (thread.getName().startsWith("CropImageView-")) thread.join(5000);
        }
        // Runs on the main thread the callbacks that the worker posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryAndSavePathsLoadAndWriteThroughTheCropView() throws Exception {
        ImageActivity screen = open();
        CropImageView view = screen.findViewById(R.id.cropImageView);
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300x50 picture, so its height tells the newly loaded image apart from the 100-high
            // one that open() set.
            stripes(50).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denied read permission starts no picker.
        screen.onRequestPermissionsResult(0, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        screen.onRequestPermissionsResult(0, read, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        assertEquals(10012, gallery.requestCode);
        // The file URI plays the part of the document the user picked; the crop view loads it on a
        // worker thread.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        awaitCropView();
        assertEquals(50, shown(view).getHeight());

        press(screen, R.id.buttonsquare);
        // A granted write permission under request code 1 starts saving the current square frame.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        awaitCropView();
        byte[] png = Files.readAllBytes(new File(screen.getCacheDir(), "cropped").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved crop is the centred 50x50 square of the 300x50 picture, all green and without
        // the 1.5x padding that Done adds.
        assertEquals(50, saved.getWidth());
        assertEquals(50, saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(25, 25));

        // A cancelled gallery pick leaves the crop screen.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
