/*
 * Tests the live wallpaper settings screen, opened the way the system does through the app's
 * declared WallpaperInfo, and the home-screen widget. keys() and click() find preference rows by
 * key, because the rows shift as options are toggled. findSeekBar() searches a dialog's views for
 * its bar. The settings test checks that the rows toggle with symbolheart and that the kind and
 * count dialogs write Heart_direction and bubblenumber. It also checks that a running engine picks
 * up the new count and that the share row starts the live-wallpaper change screen. The widget test
 * checks the icon and the launch on tap.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperInfo;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles first, so that a list rebuilt after a preference change is read in its new state.
     * Every adapter item is cast to Preference.
     */
    static List<String> keys(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
        return keys;
    }

    /**
     * The row is addressed by the key's current index, and the looper is idled afterwards so that
     * any dialog or preference write finishes.
     */
    static void click(ListView list, String key) {
        shadowOf(list).performItemClick(keys(list).indexOf(key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOpenedFromTheWallpaperSaveTheParticleChoicesAndApplyTheWallpaper() throws Exception {
        // Queries only this package's wallpaper service. GET_META_DATA lets WallpaperInfo read the
        // settings activity from the service's metadata, and the first match is used.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        WallpaperInfo info = new WallpaperInfo(app, services.get(0));
        Intent open = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
        Wallpaper_Settings_Activity settings = Robolectric.buildActivity(Wallpaper_Settings_Activity.class, open).setup().get();
        ListView list = settings.findViewById(android.R.id.list);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        assertEquals("[sharing, symbolheart, love_key, Heart_direction, bubblenumber, double_tap]", keys(list).toString());
        click(list, "symbolheart");
        // Each click toggles symbolheart. While it is off, Heart_direction and bubblenumber leave
        // the list, and a second click turns it back on and restores them.
        assertEquals("[sharing, symbolheart, love_key, double_tap]", keys(list).toString());
        click(list, "symbolheart");
        assertTrue(prefs.getBoolean("symbolheart", false));
        assertEquals("[sharing, symbolheart, love_key, Heart_direction, bubblenumber, double_tap]", keys(list).toString());

        click(list, "Heart_direction");
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = kinds.getListView().getAdapter();
        int[] icons = {R.drawable.snowflake0, R.drawable.loveup, R.drawable.waterbubble_2, R.drawable.rainbig};
        for (int i = 0; i < 4; i++) {
            View row = rows.getView(i, null, kinds.getListView());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            // The rows show the four kinds' icons in order, and only row 0 is checked before any
            // choice is made.
            assertEquals(i == 0, ((CheckedTextView) row.findViewById(R.id.check)).isChecked());
        }
        shadowOf(kinds.getListView()).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing row 3 stores the string "3" and dismisses the dialog.
        assertEquals("3", prefs.getString("Heart_direction", null));
        assertFalse(kinds.isShowing());

        // The engine is started before the count changes, so the test shows it picking up the new
        // value while running.
        WallpaperService.Engine engine = new LiveWallpaperTest().start(new LiveWallpaperTest.Surface());
        click(list, "bubblenumber");
        AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = findSeekBar(count.getWindow().getDecorView());
        // The count dialog opens at 25. After 7 is confirmed, 100 frames let the engine rebuild
        // its rainDrops list, kind 3 having been chosen above.
        assertEquals(25, bar.getProgress());
        bar.setProgress(7);
        count.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, prefs.getInt("bubblenumber", 0));
        LiveWallpaperTest.frames(100);
        assertEquals(7, LiveWallpaperTest.particles(engine, "rainDrops").size());
        click(list, "bubblenumber");
        assertEquals(25, findSeekBar(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).getMax());

        // Row 0 is built straight from the adapter to check its custom text and icon.
        View share = list.getAdapter().getView(0, null, list);
        assertEquals(app.getString(R.string.paper_share_to), ((TextView) share.findViewById(R.id.recommend_text)).getText().toString());
        assertEquals(R.drawable.app_icon, shadowOf(((ImageView) share.findViewById(R.id.recommend_image)).getDrawable()).getCreatedFromResId());
        click(list, "sharing");
        Intent apply = shadowOf(settings).getNextStartedActivity();
        // Tapping sharing asks the system to apply this app's Wallpaper_Service, passing its
        // component in the live-wallpaper extra.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", apply.getAction());
        assertEquals(new ComponentName(app, Wallpaper_Service.class),
                apply.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        settings.findViewById(R.id.backpress).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * A depth-first search through the view tree. It returns the first SeekBar found, or null if
     * there is none.
     */
    static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar bar = findSeekBar(group.getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    @Test
    public void widgetShowsTheIconAndATapOpensTheApp() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Robolectric creates a widget for the Widget_activity provider with the given layout, and
        // getViewFor returns its inflated view.
        int id = shadowOf(manager).createWidget(Widget_activity.class, R.layout.widget_layout);
        ImageView image = shadowOf(manager).getViewFor(id).findViewById(R.id.image);
        assertEquals(R.drawable.app_icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The click fires the widget's pending intent, which Robolectric records as an activity
        // started on the application.
        image.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchPage.class.getName(), next.getComponent().getClassName());
    }
}
