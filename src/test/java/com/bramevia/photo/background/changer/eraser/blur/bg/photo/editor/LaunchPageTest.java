/*
 * Tests the app's home screen, side drawer, promotion grid, exit screen and start-up permission
 * request, always entering through the splash screen so LaunchPage receives the intent it gets at
 * a real launch. @Before puts the device offline and resets the static ad and timer state on
 * SplashScreenActivity and LaunchPage, because statics outlive each test's application. Most tests
 * tap views, idle the main looper and read the intents the activity started. The promo tests
 * instead run a loopback HTTP server, wait for the page's adsSyncer thread, and poll the .AdCache
 * files it writes before checking the grids.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations.New_Gallery;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.exit_adds.ExitAddsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class LaunchPageTest {
    /**
     * Both storage permissions, granted or denied together.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;
    ConnectivityManager cm;

    @Before
    public void offlineAndNoAdsClosedYet() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the page sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // These statics keep their values across tests in the same JVM, so each test starts from
        // zero.
        SplashScreenActivity.adClosedCount = 0;
        SplashScreenActivity.timerFinished = false;
        LaunchPage.adLoaded = false;
    }

    /** Starts the app from its launcher, as a user does, and returns the home screen. */
    LaunchPage home() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash's started intent is replayed to LaunchPage, so the home screen gets exactly
        // what the splash passes on.
        return Robolectric.buildActivity(LaunchPage.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static void idle(long ms) {
        // idleFor also runs delayed tasks that come due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles and draws the window like the screen's frames do; DrawerLayout slides in computeScroll. */
    static void frames(Activity activity) {
        // The canvas size is only a drawing target; the window is drawn into it and the result is
        // thrown away.
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // Six rounds of 100 ms give the drawer's slide 600 ms to settle.
        for (int i = 0; i < 6; i++) {
            idle(100);
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
    }

    static String title(AdapterView<?> grid, int position) {
        // A null convertView makes the adapter build a fresh row, so the text comes from that
        // position's data and not from a reused view.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_text)).getText().toString();
    }

    static Intent tapCard(LaunchPage home, int id) {
        home.findViewById(id).performClick();
        idle(1000);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void cardsOpenStoreShareSearchGalleryAndCreations() {
        shadowOf(app).grantPermissions(STORAGE);
        LaunchPage home = home();
        // The rate card opens the store page of this very package.
        assertEquals("market://details?id=" + app.getPackageName(), tapCard(home, R.id.messages).getDataString());
        Intent chooser = tapCard(home, R.id.reminder);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is built from two string resources and contains a download link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Get it free: https://"));
        assertEquals(home.getString(R.string.share_text_prefix) + home.getString(R.string.share_text_content),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://search?q=pub:BrameVia&hl=en", tapCard(home, R.id.moreapps).getDataString());

        home.findViewById(R.id.frames).performClick();
        idle(1000);
        // With storage granted, the frames card starts the gallery pick for a result, with request
        // code 2, instead of asking for permission.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        assertEquals(New_Gallery.class.getName(), tapCard(home, R.id.savedpics).getComponent().getClassName());

        LaunchPage other = home();
        // Permissions are denied only after this second home screen has started, so it asked for
        // nothing at start; tapping the frames card then asks, with code 1.
        shadowOf(app).denyPermissions(STORAGE);
        assertNull(shadowOf(other).getLastRequestedPermission());
        tapCard(other, R.id.frames);
        assertEquals(1, shadowOf(other).getLastRequestedPermission().requestCode);
    }

    @Test
    @Config(qualifiers = "+land") // short enough to scroll the drawer
    public void drawerItemsDoTheirJobsAndTheHeaderKeepsTheSelection() {
        shadowOf(app).grantPermissions(STORAGE);
        LaunchPage home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ListView list = home.findViewById(R.id.left_drawer);
        // The menu button opens the drawer, and frames() lets it slide fully open.
        home.findViewById(R.id.nav_drawer).performClick();
        frames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Twelve rows: a header at position 0 plus 11 items.
        assertEquals(12, list.getAdapter().getCount());
        // scrolled to the end and back, each row shows its own title; the separator (position 7)
        // is of its own view type, so no other row is handed its view
        assertNotEquals(list.getAdapter().getItemViewType(1), list.getAdapter().getItemViewType(7));
        // Indexed by position minus 1, because position 0 is the header; the null entry is the
        // separator, whose row has no name text.
        String[] titles = {"Home", "Rate Us", "Share App", "Like Us", "+1 Us", "More Apps", null,
                "Name Art Photo Editor", "Photo Video Maker", "Birthday Greeting Cards Maker", "Exit"};
        for (int step : new int[]{10, -10}) {
            // Sixty scrolls of 10 px move 600 px down and then the same distance back up.
            for (int i = 0; i < 60; i++) list.scrollListBy(step);
            frames(home);
            // After scrolling down, the first visible row is past position 1; after scrolling
            // back, it is at position 1 or above.
            assertEquals(step > 0, list.getFirstVisiblePosition() > 1);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name);
                // Rows before position 1 map to a negative item and are skipped as the header.
                int item = list.getFirstVisiblePosition() + i - 1;
                if (item >= 0) assertEquals(titles[item], name == null ? null : name.getText().toString());
            }
        }

        // Expected data URI for each position. A null marks rows that start nothing (Home, +1 Us,
        // the separator) and also the share row, which is checked separately.
        String[] links = {null, null, "market://details?id=" + app.getPackageName(), null,
                "https://www.facebook.com/ExamplePage", null, "market://search?q=pub:BrameVia&hl=en", null,
                "market://details?id=com.bramevia.name.photo.art.creation.photos.editor",
                "market://details?id=com.bramevia.photovideomakerwithmusic.photo.video.maker.music.slideshow.editor",
                "market://details?id=s.hd_live_wallpaper.birthday_greeting_cards_maker"};
        // Exit, at position 11, is left out here because it goes to the device home screen; it is
        // tested below.
        for (int position = 1; position < links.length; position++) {
            list.performItemClick(null, position, position);
            idle(100);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (links[position] != null) assertEquals(links[position], started.getDataString());
            else if (position == 3) assertEquals(home.getString(R.string.share_text_prefix) + home.getString(R.string.share_text_content),
                    ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            else assertNull(started);
        }
        // The item clicks have closed the drawer, and the frames let it slide shut.
        frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // +1 Us starts no activity but shows a dialog, which its OK button dismisses.
        list.performItemClick(null, 5, 5);
        Dialog plusOne = ShadowDialog.getLatestDialog();
        assertTrue(plusOne.isShowing());
        plusOne.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(plusOne.isShowing());

        list.performItemClick(null, 11, 11);
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, exit.getAction());
        assertTrue(exit.hasCategory(Intent.CATEGORY_HOME));
        // Tapping the header leaves the selection alone: the checked row stays at 11, the last
        // item clicked.
        list.performItemClick(null, 0, 0);
        assertEquals(11, list.getCheckedItemPosition());
    }

    @Test
    public void promoGridShowsTheBuiltInAppsWithoutACacheAndATapOpensTheStore() {
        shadowOf(app).grantPermissions(STORAGE);
        LaunchPage home = home();
        GridView grid = home.findViewById(R.id.gridView);
        // Offline and with no cache written, the grid falls back to six built-in apps.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Caller Name Announcer", title(grid, 0));
        assertEquals("Cell Phone Location Tracker", title(grid, 5));
        grid.performItemClick(null, 2, 2);
        assertEquals("market://details?id=com.bramevia.name.photo.art.creation.photos.editor",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** The promo server's selectedapps.txt; null serves the stand-in file. */
    String selected;

    /** Serves stubs/promo on loopback, points LaunchPage at it and goes online with storage access. */
    HttpServer promoServer() throws Exception {
        // Port 0 asks for any free port, and a backlog of 0 leaves the queue length to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request path maps onto the stubs/promo directory; only selectedapps.txt can be
            // replaced, through the field.
            byte[] body = selected != null && path.endsWith("selectedapps.txt") ? selected.getBytes()
                    : Files.readAllBytes(new File("stubs/promo", path).toPath());
            // The body length is known up front, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These static URLs point the page at this server's port for every home screen the test
        // starts.
        LaunchPage.allAppsUrl = base + "allapps.txt";
        LaunchPage.selectedAppsUrl = base + "selectedapps.txt";
        // A connected Wi-Fi network, so the page sees a connection and syncs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(STORAGE);
        return server;
    }

    static LaunchPage synced(LaunchPage home) throws InterruptedException {
        // Waits up to 30 s for the sync thread, then fails if it is still running.
        home.adsSyncer.join(30000);
        assertFalse("the sync hangs (the icon download has no timeout)", home.adsSyncer.isAlive());
        return home;
    }

    @Test
    public void promoSyncWritesTheCacheAndFillsTheGridAndTheExitScreen() throws Exception {
        HttpServer server = promoServer();
        try {
            LaunchPage home = synced(home());
            // The cache sits in a hidden folder on external storage, which needs the granted
            // storage permissions.
            File cache = new File(Environment.getExternalStorageDirectory(), ".AdCache");
            String main = written(new File(cache, "mainAds.txt"), null);
            // In the written main list Collage comes before Sticker, the same order the grid shows
            // below.
            assertTrue(main.indexOf("Promo Collage Studio") < main.indexOf("Promo Sticker Book"));
            assertTrue(written(new File(cache, "exitAds.txt"), null).contains("Promo Clock Wallpaper"));
            // appsnumbers.txt holds the first line of the served selectedapps.txt, unchanged.
            assertEquals(Files.readAllLines(new File("stubs/promo/selectedapps.txt").toPath()).get(0),
                    written(new File(cache, "appsnumbers.txt"), null));
            // Idling lets the page read the new files and refill its grid on the main thread.
            idle(1000);

            GridView grid = home.findViewById(R.id.gridView);
            // Four apps from the served list replace the six built-in ones.
            assertEquals(4, grid.getAdapter().getCount());
            assertEquals("Promo Collage Studio", title(grid, 0));
            assertEquals("Promo Neon Frames", title(grid, 3));
            grid.performItemClick(null, 1, 1);
            assertEquals("market://details?id=com.example.promo.stickers", shadowOf(home).getNextStartedActivity().getDataString());

            // Once the ads have loaded, back opens an exit screen that lists the synced exit apps.
            assertTrue(LaunchPage.isAdLoaded());
            home.onBackPressed();
            ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            GridView exitGrid = exit.findViewById(R.id.gridView);
            // The exit grid shows the three apps written to exitAds.txt.
            assertEquals(3, exitGrid.getAdapter().getCount());
            assertEquals("Promo Clock Wallpaper", title(exitGrid, 0));
            assertEquals("Promo Sketch Maker", title(exitGrid, 2));
            exit.findViewById(R.id.btnno).performClick();
        } finally {
            // finally stops the server without delay even when an assertion fails, so the port is
            // released.
            server.stop(0);
        }
    }

    /** Waits for a cache file, which AdsSyncer writes on threads of its own, to be complete (and without absent). */
    static String written(File file, String absent) throws Exception {
        // 100 tries at 50 ms each give a file about 5 s to appear.
        for (int i = 0; i < 100; i++) {
            String text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
            // A file counts as complete once it ends with the closing brace of its JSON; absent
            // lets a caller wait until an older version has been replaced.
            if (text.endsWith("}") && (absent == null || !text.contains(absent))) return text;
            Thread.sleep(50);
        }
        throw new AssertionError("not written: " + file);
    }

    @Test
    public void aShorterMainListFromTheServerReplacesTheCachedOneThoughTheIconsAreKept() throws Exception {
        HttpServer server = promoServer();
        try {
            synced(home());
            File cache = new File(Environment.getExternalStorageDirectory(), ".AdCache");
            // Waits until the first sync has written its files.
            written(new File(cache, "appsnumbers.txt"), null);
            File icons = new File(cache, "apps");
            icons.mkdirs();
            // One empty icon file per app number, 1.webp to 5.webp, so the second sync finds every
            // icon already on disk.
            for (int n = 1; n <= 5; n++) {
                new File(icons, n + ".webp").createNewFile(); // as an earlier download would have left them
            }
            // The served main list now names just two apps, 2 and 4.
            selected = "{\"exit_ads\":{\"app_numbers\":\"5,3,1\"},\"main_ads\":{\"app_numbers\":\"2,4\"},\"share_ads\":{\"app_numbers\":\"4,5\"}}";
            LaunchPage home = synced(home());
            // Right after the second start, the grid still shows the four cached apps.
            assertEquals(4, home.<GridView>findViewById(R.id.gridView).getAdapter().getCount());
            // Waits until mainAds.txt has been rewritten without the app that the new list drops.
            written(new File(cache, "mainAds.txt"), "Promo Sketch Maker");
            idle(1000);
            GridView grid = home.findViewById(R.id.gridView);
            // After idling, the grid shows only the two apps in the new list.
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals("Promo Sticker Book", title(grid, 1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backClosesTheDrawerThenOpensTheExitScreenWhoseYesLeavesAndNoStays() {
        shadowOf(app).grantPermissions(STORAGE);
        LaunchPage home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.nav_drawer).performClick();
        frames(home);
        // With the drawer open, back only closes it and starts nothing.
        home.onBackPressed();
        frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second back asks for the exit screen with request code 10 and does not finish home
        // itself.
        home.onBackPressed();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10, asked.requestCode);
        assertFalse(home.isFinishing());
        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class, asked.intent).setup().get();
        GridView grid = exit.findViewById(R.id.gridView);
        // Offline, the exit screen lists nine built-in apps.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("All Photo Frames", title(grid, 0));
        grid.performItemClick(null, 8, 8);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals("market://details?id=com.example.sample.app09", store.getDataString());
        // Store links from the exit screen carry the browsable category.
        assertTrue(store.hasCategory(Intent.CATEGORY_BROWSABLE));
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        // The exit screen's result code is passed back by hand; after No, home keeps running.
        shadowOf(home).receiveResult(asked.intent, shadowOf(exit).getResultCode(), null);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        asked = shadowOf(home).getNextStartedActivityForResult();
        exit = Robolectric.buildActivity(ExitAddsActivity.class, asked.intent).setup().get();
        // Yes sets RESULT_OK, and home finishes once it receives that result.
        exit.findViewById(R.id.btnyes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        shadowOf(home).receiveResult(asked.intent, shadowOf(exit).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theExitScreenStopsPollingForTheAdsFileWhenDestroyedWithoutAButton() throws Exception {
        LaunchPage home = home();
        home.onBackPressed();
        ActivityController<ExitAddsActivity> exit = Robolectric.buildActivity(ExitAddsActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        exit.destroy(); // as on rotation
        // The executor is a private field, read by reflection; its being shut down shows that
        // destroying the screen stopped the polling.
        Field poll = ExitAddsActivity.class.getDeclaredField("refreshExecutor");
        poll.setAccessible(true);
        assertTrue(((ExecutorService) poll.get(exit.get())).isShutdown());
    }

    @Test
    public void storagePermissionIsAskedAtStartWithCode1AndItsAnswerToasted() {
        // Nothing has been granted, so the home screen asks at start.
        LaunchPage home = home();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The same code 1 is answered both ways, and each answer produces its own toast.
        home.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Storage Permission granted.", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAdAndTheGateClosedTheNextScreenStartsOnce() {
        shadowOf(app).grantPermissions(STORAGE);
        LaunchPage home = home();
        // No loaded interstitial and one counted close; each action below must start its screen
        // exactly once.
        SplashScreenActivity.interstitialAd = null;
        SplashScreenActivity.adClosedCount = 1;

        assertEquals(New_Gallery.class.getName(), tapCard(home, R.id.savedpics).getComponent().getClassName());
        // The second read finds nothing, so no screen was started twice.
        assertNull(shadowOf(home).getNextStartedActivity());

        home = home();
        SplashScreenActivity.interstitialAd = null;
        home.onBackPressed();
        assertEquals(ExitAddsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.frames).performClick();
        idle(1000);
        // The pick started for a result also shows up as a started activity.
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "none.jpg"))));
        assertEquals(ImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
