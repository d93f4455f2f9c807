/*
 * Robolectric tests for the saved-images screens: the gallery list, the single-image viewer with
 * its option bar, multi-select action mode and the slideshow. Each test uses save to write
 * solid-colour PNGs into a folder on emulated external storage, builds New_Gallery, and then
 * builds each next activity from the intent the previous screen started. Time moves only when idle
 * or runOneTask drives the paused main looper. Tests that must see a progress dialog while
 * AsyncTask work is pending capture that work into tasks first. setUp resets the static ad-gate
 * fields and the FileProvider cache so each test starts from the same state.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.SplashScreenActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.Wallpaper_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Native graphics gives real pixel values, which the colour reads and the spinner frame comparison
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w820dp-h1180dp") // room for all three action-mode items
public class CreationsTest {
    /**
     * Package name, used to check the FileProvider authority on shared URIs.
     */
    private static final String PKG = "com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor";
    /**
     * The folder the gallery is expected to list; setUp creates and empties it before every test.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Photo Background Changer");
    /**
     * Runnables caught by ShadowPausedAsyncTask.overrideExecutor, so a test can inspect the dialog
     * shown while the work is pending and then run the work itself.
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots per authority; each test has another external storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Grants both storage permissions up front so the screens' permission checks pass without
        // a runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No interstitial, no closed ads and an open timer gate; tests that set timerFinished to
        // true would otherwise leak that into later tests.
        SplashScreenActivity.interstitialAd = null;
        SplashScreenActivity.adClosedCount = 0;
        SplashScreenActivity.timerFinished = false;
        dir.mkdirs();
        // Removes files left by an earlier test; listFiles is read after mkdirs, so the folder
        // exists.
        for (File f : dir.listFiles()) f.delete();
    }

    /** Image i is a solid colour of its own; higher i is older. */
    private File[] save(int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(color(i));
            files[i] = new File(dir, "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each index is one minute older than the one before, so img0 is the newest and should
            // appear first; img2 is 120000 ms older than img0.
            files[i].setLastModified(1_600_000_000_000L - i * 60_000L);
        }
        return files;
    }

    private static int color(int i) {
        // Red rises and green falls by 5 per index, so every index up to 51 gets its own colour;
        // color(36) is rgb(180, 75, 128).
        return Color.rgb(5 * i, 255 - 5 * i, 128);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static New_Gallery gallery() {
        New_Gallery g = Robolectric.buildActivity(New_Gallery.class).setup().get();
        // One short idle lets the list lay out its rows before a test reads them.
        idle(10);
        return g;
    }

    private static View row(New_Gallery g, int position) {
        RecyclerView rv = g.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled first; positions are adapter positions and
        // count ad rows.
        rv.scrollToPosition(position);
        idle(10);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the image at adapter position 0 and opens the viewer from the intent the tap sent. */
    private ImageViewPager viewer() {
        New_Gallery g = gallery();
        row(g, 0).performClick();
        ImageViewPager v = Robolectric.buildActivity(ImageViewPager.class, shadowOf(g).getNextStartedActivity()).setup().get();
        // A full second covers the option bar's delayed fill (not yet done at 450 ms) and its 400
        // ms slide, so option() can find the items.
        idle(1000);
        return v;
    }

    private static void option(ImageViewPager v, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Matches the item by its visible text and clicks the text view's parent, the view that
        // holds the item.
        v.findViewById(R.id.left_drawer).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    private static void actionItem(Activity a, String title) {
        idle(10); // the action-mode bar shows on the next frame
        ArrayList<View> found = new ArrayList<>();
        // Action-mode items are matched by content description, not by text.
        a.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private static Bitmap draw(View view) {
        // Renders the view at its current size; the spinner test compares two such renders.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    @Test
    public void savedPicsListsImagesNewestFirstWithTheirDates() throws Exception {
        File[] files = save(2);
        Calendar c = Calendar.getInstance();
        c.set(2021, Calendar.MARCH, 5, 15, 20);
        files[1].setLastModified(c.getTimeInMillis());
        c.set(2022, Calendar.JUNE, 7, 9, 5);
        files[0].setLastModified(c.getTimeInMillis());

        // Positions 0 and 1 should show img0 and img1, because img0 was given the later date.
        LaunchPage.allAppsUrl = LaunchPage.selectedAppsUrl = "http://127.0.0.1:9/"; // promo sync: nothing there
        LaunchPage home = Robolectric.buildActivity(LaunchPage.class).setup().get();
        home.findViewById(R.id.savedpics).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(New_Gallery.class.getName(), next.getComponent().getClassName());
        New_Gallery g = Robolectric.buildActivity(New_Gallery.class, next).setup().get();
        idle(10);
        assertEquals("Jun 7 09:05 AM", ((TextView) row(g, 0).findViewById(R.id.textViewgallewryt)).getText().toString());
        assertEquals("Mar 5 03:20 PM", ((TextView) row(g, 1).findViewById(R.id.textViewgallewryt)).getText().toString());
        // With images present, the empty-folder message stays invisible; after every file is
        // deleted, a fresh gallery swaps the message and the list.
        assertEquals(View.INVISIBLE, g.findViewById(R.id.textempty).getVisibility());

        for (File f : files) f.delete();
        New_Gallery empty = gallery();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textempty).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void tapBehindAdRowsOpensTheViewerOnceOnThatImage() throws Exception {
        save(37); // ad rows at 12 and 25 and 38, the last image after the third
        SplashScreenActivity.timerFinished = true; // gate closed, no interstitial: straight in
        New_Gallery g = gallery();
        // With ad rows at 12, 25 and 38, adapter position 39 maps to image 39 - 3 = 36, so the
        // intent should carry position 36 and the viewer should show color(36).
        row(g, 39).performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        // A second started intent would mean the tap opened the viewer twice.
        assertNull(shadowOf(g).getNextStartedActivity());
        assertEquals(36, next.getIntExtra("position", -1));
        ImageViewPager v = Robolectric.buildActivity(ImageViewPager.class, next).setup().get();
        ImageView shown = v.findViewById(R.id.share_imageview);
        assertEquals(color(36), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void viewerOptionBarSlidesInAndShareSendsTheImageWhileTheHudSpins() throws Exception {
        File[] files = save(2);
        New_Gallery g = gallery();
        row(g, 0).performClick();
        ImageViewPager v = Robolectric.buildActivity(ImageViewPager.class, shadowOf(g).getNextStartedActivity()).setup().get();
        LinearLayout bar = v.findViewById(R.id.left_drawer);
        // The bar is still empty at 450 ms; the loop then runs tasks one at a time until the three
        // items appear, and the first item's slide must still be running until 400 ms more have
        // passed.
        assertEquals(0, bar.getChildCount());
        idle(450);
        assertEquals(0, bar.getChildCount());
        while (bar.getChildCount() == 0) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(3, bar.getChildCount());
        Animation slide = bar.getChildAt(0).getAnimation();
        assertTrue(slide instanceof TranslateAnimation);
        assertFalse(slide.hasEnded());
        idle(400);
        assertTrue(slide.hasEnded());

        // From here, AsyncTask work is held in tasks, so the HUD can be checked while the share is
        // still pending.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        option(v, "Share");
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        idle(10);
        // The spinner is the container's first child; two renders 100 ms apart must differ, which
        // proves it is animating.
        View spinner = ((FrameLayout) hud.findViewById(R.id.container)).getChildAt(0);
        Bitmap before = draw(spinner);
        idle(100);
        assertFalse(before.sameAs(draw(spinner)));

        // Runs the captured share work; after one more idle the HUD is gone and a chooser wraps an
        // ACTION_SEND whose stream is a content URI for img0.
        tasks.get(0).run();
        idle(10);
        assertFalse(hud.isShowing());
        Intent chooser = shadowOf(v).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(PKG + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Photo Background Changer/" + files[0].getName()));
    }

    @Test
    public void viewerDeleteAsksDeletesAndReturnsToTheList() throws Exception {
        File[] files = save(2);
        ImageViewPager v = viewer();
        option(v, "Delete");
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel must leave the file in place and start nothing; the second Delete then confirms.
        ask.findViewById(R.id.negative_button).performClick();
        assertTrue(files[0].exists());
        assertNull(shadowOf(v).getNextStartedActivity());

        option(v, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Only the shown image, img0, is removed; the viewer restarts the list and finishes
        // itself.
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(New_Gallery.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        assertTrue(v.isFinishing());
    }

    @Test
    public void viewerPreviewSnapshotIsDrawnOnTheMainThread() throws Exception {
        save(1);
        ImageViewPager v = viewer();
        List<Thread> drawnOn = new CopyOnWriteArrayList<>();
        ((ImageView) v.findViewById(R.id.share_imageview)).setImageDrawable(new ColorDrawable(Color.RED) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        });
        ((BitmapFragment) v.getSupportFragmentManager().findFragmentById(R.id.content_frame)).renderPreview();
        // A real sleep gives any background thread time to draw, and idle runs anything posted
        // back; every recorded draw must have happened on the main thread.
        Thread.sleep(500);
        idle(10);
        assertFalse(drawnOn.isEmpty());
        for (Thread t : drawnOn) assertEquals(Looper.getMainLooper().getThread(), t);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // decodeFile on a file path needs java.io opened in NATIVE mode
    public void viewerSetwallStoresThePathAndOpensTheLiveWallpaperChooser() throws Exception {
        File[] files = save(1);
        ImageViewPager v = viewer();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        option(v, "Setwall");
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        tasks.get(0).run();
        idle(10);
        assertFalse(hud.isShowing());
        // Setwall is expected to store the image's absolute path under "wallimage" in the default
        // preferences and then ask for this app's Wallpaper_Service as the live wallpaper.
        assertEquals(files[0].getAbsolutePath(),
                PreferenceManager.getDefaultSharedPreferences(v).getString("wallimage", null));
        Intent intent = shadowOf(v).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(v, Wallpaper_Service.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void viewerBackReturnsToTheListOnce() throws Exception {
        save(1);
        ImageViewPager v = viewer();
        SplashScreenActivity.timerFinished = true; // gate closed, no interstitial
        v.onBackPressed();
        assertEquals(New_Gallery.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        // Back must start exactly one New_Gallery.
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedFiles() throws Exception {
        File[] files = save(3);
        New_Gallery g = gallery();
        // A long press on row 0 starts selection; row 2 is then added, and row 1 is tapped twice
        // so it ends unselected, leaving 2 images.
        row(g, 0).performLongClick();
        row(g, 2).performClick();
        row(g, 1).performClick();
        row(g, 1).performClick(); // toggled off again
        actionItem(g, "Delete");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this 2 images?",
                ((TextView) ask.findViewById(R.id.message)).getText().toString().trim());
        ask.findViewById(R.id.positive_button).performClick();
        // Only img0 and img2 go, and the list restarts itself.
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertFalse(files[2].exists());
        assertEquals(New_Gallery.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectionBehindAdRowsMarksTheRightCellsAndShareSendsThemAll() throws Exception {
        // With the ad row at 12, adapter row 13 is image 12 and row 11 is image 11, so the
        // selection is images 0 and 12.
        File[] files = save(14); // an ad row at 12
        New_Gallery g = gallery();
        row(g, 13).performLongClick();
        row(g, 0).performClick();
        // A background on R.id.hello marks a selected cell; row 11, just before the ad row, must
        // stay unmarked.
        assertNotNull(row(g, 13).findViewById(R.id.hello).getBackground());
        assertNull(row(g, 11).findViewById(R.id.hello).getBackground());
        assertNotNull(row(g, 0).findViewById(R.id.hello).getBackground());

        actionItem(g, "Share");
        Intent send = shadowOf(g).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Share sends both selected files, recognised by their last path segments img0 and img12.
        assertEquals(2, uris.size());
        List<String> names = new ArrayList<>();
        for (Uri u : uris) {
            assertEquals(PKG + ".fileprovider", u.getAuthority());
            names.add(u.getLastPathSegment());
        }
        assertTrue(names.contains(files[0].getName()));
        assertTrue(names.contains(files[12].getName()));
    }

    @Test
    public void slideshowFlipsThroughTheSelection() throws Exception {
        save(3);
        New_Gallery g = gallery();
        row(g, 1).performLongClick();
        row(g, 2).performClick();
        actionItem(g, "Slideshow");
        Intent next = shadowOf(g).getNextStartedActivity();
        // Rows 1 and 2 selected give two paths, and the flipper gets one child per path.
        assertEquals(2, next.getStringArrayListExtra("stock_list").size());
        Slide_show show = Robolectric.buildActivity(Slide_show.class, next).setup().get();
        ViewFlipper flipper = show.findViewById(R.id.myflipper);
        assertEquals(2, flipper.getChildCount());
        assertEquals(0, flipper.getDisplayedChild());
        // The flipper has moved to child 1 by 2100 ms and wraps back to child 0 by 4100 ms.
        idle(2100);
        assertEquals(1, flipper.getDisplayedChild());
        idle(2000);
        assertEquals(0, flipper.getDisplayedChild());
    }
}
