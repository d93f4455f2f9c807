/*
 * Drives one Robolectric pass across the screens: tour reaches each screen through the intent the
 * previous one started, so its steps must run in the order written. open builds and sets up an
 * activity from such an intent after checking its target class, click presses a view and hands
 * back the next started intent, frames lets the main looper and background loaders run, and shot
 * renders the window through frame into a PNG file.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations.ImageViewPager;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations.New_Gallery;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing.EraserActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.exit_adds.ExitAddsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Walks the app from its launcher along the intents it sends and saves each screen in target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280 px, the size of the shots
public class AppTour {

    /** Draws the window as a frame of now. */
    static Bitmap frame(Activity activity) {
        // Everything in the window, including the decor around the content, is drawn from this
        // root.
        View root = activity.getWindow().getDecorView();
        // With no surface the drawing time stays put, and so would layout animations (drawer rows).
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // Exact specs force the pixel size: 360dp and 640dp at xhdpi's density of 2 give 720 and
        // 1280, so the shot matches the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // A fresh bitmap on every call, so an earlier frame never bleeds into a later shot.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void shot(Activity activity, String name) throws IOException {
        new File("target/screens").mkdirs();
        // The stream is closed even when rendering or compressing throws.
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            frame(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A second of frames, for animations and loaders (Glide, threads). */
    static void frames(Activity activity) throws InterruptedException {
        // Ten steps of 100 ms give one second of main-looper time; each step also draws a frame so
        // the drawing time moves, and the short real sleep lets worker threads finish.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame(activity);
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // Fails early when navigation went to another screen; a null intent, or one without a
        // component, throws instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        frames(activity);
        return activity;
    }

    static Intent click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        frames(activity); // the press animation
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Saved creation n, of one colour; the higher n, the older. */
    static void creation(File dir, int n, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File file = new File(dir, "creation" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ages the file by n minutes: creation1 is one minute old and creation2 two, which fixes
        // their order by time.
        file.setLastModified(System.currentTimeMillis() - n * 60_000);
    }

    @Test
    public void tour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front and no active network is set, so the run sees
        // no connection.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity.adClosedCount = 0; // the ad gate as on a fresh start
        SplashScreenActivity.timerFinished = false;

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The intent the splash screen started leads to the home screen.
        LaunchPage home = open(LaunchPage.class, shadowOf(splash).getNextStartedActivity());
        shot(home, "01-home");

        home.findViewById(R.id.nav_drawer).performClick();
        frames(home);
        shot(home, "02-drawer");
        home.onBackPressed(); // closes the drawer
        frames(home);

        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Background Changer");
        // The folder is made on the test's external storage before the two creations are written
        // into it.
        dir.mkdirs();
        creation(dir, 1, Color.BLUE);
        creation(dir, 2, Color.rgb(255, 152, 0));
        New_Gallery gallery = open(New_Gallery.class, click(home, R.id.savedpics));
        shot(gallery, "03-creations");

        // The first row's view holder is there only because frames already let the list lay out;
        // clicking its item view starts the viewer.
        gallery.<RecyclerView>findViewById(R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        shot(open(ImageViewPager.class, shadowOf(gallery).getNextStartedActivity()), "04-viewer");

        Intent pick = click(home, R.id.frames); // the gallery pick
        File photo = PickPhotoTest.photo("picked.jpg", 800, 600);
        // The pick's result is delivered as if a photo had been chosen, carrying the file as a
        // file URI; handling it starts the crop screen opened next.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageActivity crop = open(ImageActivity.class, shadowOf(home).getNextStartedActivity());
        shot(crop, "05-crop");

        EraserActivity eraser = open(EraserActivity.class, click(crop, R.id.buttonDone));
        assertEquals(2, eraser.<ViewGroup>findViewById(R.id.main_rel).getChildCount()); // the picture has loaded
        shot(eraser, "06-eraser");

        MainActivity editor = open(MainActivity.class, click(eraser, R.id.btn_done));
        shot(editor, "07-editor");

        // The editor's static tool button is pressed, then the first sticker category, which
        // starts the sticker grid.
        MainActivity.thirdToolButton.performClick();
        ((ViewGroup) editor.findViewById(R.id.sticker_categories)).getChildAt(0).performClick();
        shot(open(Stickers_grid.class, shadowOf(editor).getNextStartedActivity()), "08-stickers");

        // Back on the home screen starts the exit screen instead of closing it.
        home.onBackPressed();
        shot(open(ExitAddsActivity.class, shadowOf(home).getNextStartedActivity()), "09-exit");

        Intent settings = new Intent(app, Wallpaper_Settings_Activity.class); // as the live-wallpaper picker opens it
        // The explicit component passes open's class check even though no click led here.
        shot(open(Wallpaper_Settings_Activity.class, settings), "10-wallpaper-settings");
    }
}
