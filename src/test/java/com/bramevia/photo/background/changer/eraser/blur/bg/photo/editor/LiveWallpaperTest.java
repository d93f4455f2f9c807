/*
 * Runs the live wallpaper engine against a fake surface holder that keeps a copy of every posted
 * frame, then counts pixels of known colours to tell the picture, the snow and the rain apart.
 * start() creates the service and its engine, injects the holder into the engine by reflection and
 * sends the surface and visibility callbacks a real host would send. Settings go in through
 * default shared preferences, before or while the engine runs, and frames advance by idling the
 * main looper. Private particle lists are read by reflection so single flakes can be followed, and
 * one last test draws a fading drop by itself.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.android.internal.view.BaseSurfaceHolder;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle.FadingFlake;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle.SimpleFlake;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /**
     * count() compares colours exactly, so only pixels drawn at exactly these values are counted.
     */
    static final int SNOW = Color.rgb(227, 242, 253), RAIN = Color.rgb(144, 202, 249);

    /** The surface: each posted frame is kept as a copy. */
    static class Surface extends BaseSurfaceHolder {
        /**
         * Every frame is drawn on this one 200x300 bitmap, the size later passed to
         * onSurfaceChanged.
         */
        final Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        final List<Bitmap> frames = new ArrayList<>();
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        /**
         * The copy is needed because the next lockCanvas draws over the same bitmap.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames.add(bitmap.copy(Bitmap.Config.ARGB_8888, false)); }
        @Override public void onUpdateSurface() {}
        @Override public void onRelayoutContainer() {}
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean screenOn) {}
        /**
         * Fails with an exception if nothing has been posted yet.
         */
        Bitmap last() { return frames.get(frames.size() - 1); }
    }

    final Application app = RuntimeEnvironment.getApplication();

    WallpaperService.Engine start(Surface surface) throws Exception {
        WallpaperService service = Robolectric.setupService(Wallpaper_Service.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine's holder field is private; setting it makes the engine lock and post this
        // Surface.
        Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(engine, surface);
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 200, 300);
        engine.onVisibilityChanged(true);
        // Runs the draw work the callbacks posted.
        ShadowLooper.idleMainLooper();
        return engine;
    }

    static void frames(int n) {
        // The assertions rely on each 1 ms idle posting exactly one frame.
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) == color) n++;
        return n;
    }

    static MotionEvent touch(int action, long time, float x, float y) {
        // The caller picks the event time, so the gaps between taps are exact.
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    String redImage() throws Exception {
        File image = new File(app.getFilesDir(), "wall.png");
        // A 40x40 image gives 1600 red pixels.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) { red.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return image.getPath();
    }

    /** The engine's count is static and outlives each test's app; a fresh process starts at 25. */
    @Before
    public void countAsAtAFreshStart() {
        Wallpaper_Settings_Activity.maxCount = 25;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> particles(WallpaperService.Engine engine, String kind) throws Exception {
        // kind is the name of the engine's private list field, such as "snowflakes".
        Field f = engine.getClass().getDeclaredField(kind);
        f.setAccessible(true);
        return (List<T>) f.get(engine);
    }

    static List<SimpleFlake> snowflakes(WallpaperService.Engine engine) throws Exception {
        return particles(engine, "snowflakes");
    }

    @Test
    public void wallpaperDrawsTheImageWithFallingSnowThatTouchesPushAndDoubleTapOpensTheApp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wallimage", redImage())
                .putBoolean("double_tap", true).putInt("bubblenumber", 2).commit();
        Surface surface = new Surface();
        WallpaperService.Engine engine = start(surface);
        frames(20);

        Bitmap frame = surface.last();
        // More than 1500 of the 1600 red pixels still show when flakes cover part of the picture.
        assertTrue(count(frame, Color.RED) > 1500);
        assertTrue(count(frame, SNOW) > 0);
        assertEquals(2, snowflakes(engine).size());
        SimpleFlake flake = snowflakes(engine).get(0);
        float y = flake.getY();
        frames(1);
        // The flake moves down the screen from one frame to the next.
        assertTrue(flake.getY() > y);

        // The flake's centre comes from its bitmap size; the touch lands 10 px right of it and 10
        // px below.
        float cx = flake.getX() + flake.getBitmap().getWidth() / 2f, cy = flake.getY() + flake.getBitmap().getHeight() / 2f;
        float x = flake.getX();
        y = flake.getY();
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t, cx + 10, cy + 10));
        frames(1);
        // In that frame the touch pushes the flake exactly 8 px up and 8 px left, with no fall
        // added.
        assertEquals(x - 8, flake.getX(), 0.001f);
        assertEquals(y - 8, flake.getY(), 0.001f);

        // A single press opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        engine.onTouchEvent(touch(MotionEvent.ACTION_UP, t + 50, cx + 10, cy + 10));
        // A down, an up and a second down within 150 ms count as a double tap, which opens the
        // home screen.
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 150, cx + 10, cy + 10));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchPage.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void withoutImageItDrawsNoPictureAndLaterSettingsApplyWhileRunning() throws Exception {
        Surface surface = new Surface();
        WallpaperService.Engine engine = start(surface);
        frames(10);
        int posted = surface.frames.size();
        frames(5);
        // Frames keep coming without a picture: five idles post five frames.
        assertEquals(posted + 5, surface.frames.size());
        // With no picture set, the background at this point is black.
        assertEquals(Color.BLACK, surface.last().getPixel(20, 80));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Changed while the engine runs; a Heart_direction of "3" switches snow to rain.
        prefs.edit().putString("wallimage", redImage()).putString("Heart_direction", "3").commit();
        posted = surface.frames.size();
        frames(10);
        assertTrue(count(surface.last(), Color.RED) > 1500);
        boolean rain = false;
        // None of the ten frames has snow, and at least one has rain, since the drops need not be
        // visible in every frame.
        for (Bitmap frame : surface.frames.subList(posted, posted + 10)) {
            assertEquals(0, count(frame, SNOW));
            rain |= count(frame, RAIN) > 0;
        }
        assertTrue(rain);

        // symbolheart set to false stops particles from being drawn.
        prefs.edit().putBoolean("symbolheart", false).commit();
        frames(2);
        Bitmap frame = surface.last();
        // All 200 * 300 = 60000 pixels are black or red, so nothing else was drawn.
        assertEquals(200 * 300, count(frame, Color.BLACK) + count(frame, Color.RED));

        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t, 50, 50));
        engine.onTouchEvent(touch(MotionEvent.ACTION_UP, t + 50, 50, 50));
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 150, 50, 50));
        // The double tap is the same as before, but double_tap was never set, so nothing opens.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rainFadesAsItNearsTheBottom() {
        Bitmap solid = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        solid.eraseColor(RAIN);
        FadingFlake drop = new FadingFlake(solid, 100, 450);
        Bitmap screen = Bitmap.createBitmap(130, 450, Bitmap.Config.ARGB_8888);
        boolean full = false, faded = false;
        // Twelve falls, each drawn on its own black frame.
        for (int i = 0; i < 12; i++) {
            drop.fall(true);
            screen.eraseColor(Color.BLACK);
            drop.draw(new Canvas(screen), new Paint());
            int blue = 0;
            // The strongest blue in the frame; at full opacity a RAIN pixel has blue 249.
            for (int y = 0; y < 450; y++) for (int x = 0; x < 130; x++) blue = Math.max(blue, Color.blue(screen.getPixel(x, y)));
            full |= blue == Color.blue(RAIN);
            // faded needs a blue above 0 and below 249, which means the drop was drawn partly
            // transparent.
            faded |= blue > 0 && blue < Color.blue(RAIN);
        }
        assertTrue(full);
        assertTrue(faded);
    }
}
