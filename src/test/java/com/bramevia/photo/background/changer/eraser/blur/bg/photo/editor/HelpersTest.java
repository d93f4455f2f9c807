/*
 * Tests three helpers under Robolectric: the network check against the shadow connectivity
 * manager, ExitDialogHelper's reactions to close-system-dialogs broadcasts, and the permission
 * check on a first run and a later one. Each test sets up shadow state, calls the helper, and
 * reads back only what Robolectric records or the listener collects: the boolean result, the list
 * of events, or the last permission request.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void networkIsConnectedOnlyWhenOneOfItsTypesIs() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every listed type is registered as disconnected, so the helper must report false;
        // turning only Wi-Fi to connected is then enough for true.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_BLUETOOTH}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(NetworkUtils.isNetworkConnected(context));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkConnected(context));
    }

    @Test
    public void exitDialogHelperTellsHomeKeyAndRecentAppsOnceRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        ExitDialogHelper helper = new ExitDialogHelper(context);
        helper.register(); // no listener yet: nothing is registered
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Broadcasts are delivered on the main looper, so it must idle before events is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());

        helper.setListener(new ExitDialogHelper.ExitListener() {
            @Override
            public void onHomeKey() {
                events.add("home");
            }

            @Override
            public void onRecentApps() {
                events.add("recent");
            }
        });
        helper.register();
        // Of the three reasons and the broadcast with no reason, only homekey and recentapps reach
        // the listener, in that order; globalactions and the missing reason add nothing.
        for (String reason : new String[]{"homekey", "recentapps", "globalactions"}) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("home", "recent"), events);

        // A new listener keeps the registered receiver, which unregister then removes.
        helper.setListener(new ExitDialogHelper.ExitListener());
        helper.unregister();
        // After unregister, a homekey broadcast leaves events at the two earlier entries.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("home", "recent"), events);
    }

    @Test
    public void checkPermissionsAsksForEveryMissingPermissionOnTheFirstRunOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.checkPermissions(activity, "App");
        // A first run asks for every listed permission in one call with request code 34.
        assertEquals(34, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_SMS, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The first run is over and nothing was denied before: no rationale, so nothing is asked.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The first-run mark left by the call above carries over to this new activity within the
        // same application.
        PermissionHelper.checkPermissions(second, "App");
        assertNull(shadowOf(second).getLastRequestedPermission());
    }
}
