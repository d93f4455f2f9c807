/*
 * Robolectric tests, run with native graphics, that drive two photo-picking routes from the home
 * screen and check the resulting bitmaps pixel by pixel. photo() writes a JPEG that is red on its
 * left half and blue on its right, so reddish() and bluish() can show where each side ended up
 * after scaling, rotation or cropping. home() takes the network offline and grants storage
 * permissions before it builds LaunchPage, which every test starts from. The first test follows
 * the frames card through a gallery pick to ImageActivity. The other two run CropImage on a copied
 * file and on a hand-built intent, then read back the file it overwrote.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivityTest;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.crop.CropImage;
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
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

/** Picking a photo from the home screen's frames card, and the crop.CropImage path (requests 3, 4). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {

    /** A JPEG on external storage, red on the left half and blue on the right, with green noise. */
    static File photo(String name, int w, int h) throws IOException {
        // Column i % w decides the side: with w = 1600, index 799 is column 799 (red) and index
        // 800 is column 800 (blue). The seed 1 gives the same green noise on every run, and green
        // stays below 40.
        int[] pixels = new int[w * h];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            boolean left = i % w < w / 2;
            pixels[i] = Color.rgb(left ? 255 : 0, random.nextInt(40), left ? 0 : 255);
        }
        Bitmap bm = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // Sits in the root of external storage under the given name, so calling again with the
        // same name overwrites the file.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG loss small, so pixels away from the halves' border stay
            // within the thresholds used by reddish() and bluish().
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * The thresholds (over 200 on one channel, under 60 on the other) leave room for JPEG loss and
     * ignore green, which carries only the noise.
     */
    static boolean reddish(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    static boolean bluish(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 60;
    }

    /**
     * The connectivity and permission state is set before setup(), so it is already in place when
     * the activity is created and resumed.
     */
    static LaunchPage home() {
        // Offline, so the home screen's promo sync does not reach for the promo server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(LaunchPage.class).setup().get();
    }

    @Test
    public void framesPicksAPhotoAndOpensTheCropScreen() throws Exception {
        // Compressing and saving the bitmap writes no orientation, so the EXIF rotate-90 tag is
        // added afterwards and saveAttributes() rewrites the file with it.
        File file = photo("picked.jpg", 1600, 800);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        LaunchPage home = home();
        home.findViewById(R.id.frames).performClick();
        // Runs main-looper work that the click posted, including work delayed by up to a second,
        // before the pick intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        // Clearing the recorded starts means any later getNextStartedActivity() sees only what the
        // pick results start.
        shadowOf(home).clearNextStartedActivities();

        // pickedBitmap is static, so it is reset here; otherwise a value left by an earlier test
        // could pass the null check below.
        LaunchPage.pickedBitmap = null;
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(LaunchPage.pickedBitmap);
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Bitmap picked = LaunchPage.pickedBitmap;
        // Halved (1600 > 1024), then turned 90° clockwise: the left half is now on top.
        assertEquals(400, picked.getWidth());
        assertEquals(800, picked.getHeight());
        // Trace: 1600x800 is halved to 800x400, and turning it clockwise gives 400x800. Row 100
        // lies in the top half, which came from the red left side, and row 700 lies in the bottom
        // half, which came from the blue right side.
        assertTrue(reddish(picked.getPixel(200, 100)));
        assertTrue(bluish(picked.getPixel(200, 700)));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("startgallery", crop.getStringExtra("datafrom"));
        // The activity is built from the intent that was actually started, so it reads the
        // "datafrom" extra. assertSame then shows that the crop view holds the very Bitmap object
        // stored in pickedBitmap.
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, crop).setup().get();
        CropImageView view = screen.findViewById(R.id.cropImageView);
        assertSame(picked, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void cropImageCropsTheCopiedFileInPlaceForTheEraser() throws Exception {
        File source = photo("source.jpg", 1200, 800);
        // Ensures that the byte-for-byte comparison below covers a file larger than 8192 bytes.
        assertTrue(source.length() > 8192);
        LaunchPage home = home();
        // Calls the result handler directly with request code 3 and the source URI, which skips
        // the pick step.
        home.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        ShadowActivity.IntentForResult cropper = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), cropper.intent.getComponent().getClassName());
        assertEquals(4, cropper.requestCode);
        // The "image-path" extra names a new file that must be an exact copy of the source.
        // CropImage later crops this file in place.
        File temp = new File(cropper.intent.getStringExtra("image-path"));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(temp.toPath()));

        CropImage crop = Robolectric.buildActivity(CropImage.class, cropper.intent).setup().get();
        // Waits for the crop view to be ready, because tapping Done earlier would have no cropped
        // image to save.
        ImageActivityTest.awaitCropView();
        crop.findViewById(R.id.buttonDone).performClick();
        assertTrue(crop.isFinishing());
        // Free frame (the whole 3:2 picture) scaled to cover 720x720: its middle part.
        Bitmap saved = BitmapFactory.decodeFile(temp.getPath());
        assertEquals(720, saved.getWidth());
        assertEquals(720, saved.getHeight());
        // Trace: the scale is 720 / 800 = 0.9, so 1200x800 becomes 1080x720, and its centred 720
        // columns start at 180. Column 100 maps to 280, left of the red/blue border at 540, and
        // column 620 maps to 800, right of it.
        assertTrue(reddish(saved.getPixel(100, 360)));
        assertTrue(bluish(saved.getPixel(620, 360)));

        ShadowActivity answer = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, answer.getResultCode());
        // Hands CropImage's result back to the home screen, which should then start EraserActivity
        // and leave the 720-wide crop in the static ImageActivity.croppedBitmap.
        shadowOf(home).receiveResult(cropper.intent, answer.getResultCode(), answer.getResultIntent());
        assertEquals(EraserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(720, ImageActivity.croppedBitmap.getWidth());
    }

    @Test
    public void cropImageKeepsItsAspectUnscaledAndCancels() throws Exception {
        // A 300x200 source, with scaling off, a 1:1 aspect and a 250x100 output. The image file is
        // overwritten in place.
        File file = photo("aspect.jpg", 300, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", file.getPath()).putExtra("scale", false)
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 250).putExtra("outputY", 100);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        ImageActivityTest.awaitCropView();
        crop.findViewById(R.id.buttonDone).performClick();
        // The centred 200x200 square, centred unscaled in 250x100: 25 px of fill left and right.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(250, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(10, 50)) < 40 && Color.blue(saved.getPixel(10, 50)) < 40);
        // Trace: the square spans source columns 50 to 249 and sits at output x 25. Output x 35 is
        // source column 60, left of the border at 150, so it is red. Output x 215 is source column
        // 240, so it is blue. Output x 10 is fill, so it is neither.
        assertTrue(reddish(saved.getPixel(35, 50)));
        assertTrue(bluish(saved.getPixel(215, 50)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // A fresh activity with the same intent. Cancel needs no crop view, so nothing is awaited,
        // and the activity finishes with RESULT_CANCELED.
        crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        crop.findViewById(R.id.buttonCancle).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
