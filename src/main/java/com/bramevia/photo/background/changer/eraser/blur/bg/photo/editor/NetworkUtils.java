/*
 * Reports whether a mobile, Wi-Fi or Bluetooth network is currently in the CONNECTED state, by
 * asking the system ConnectivityManager about each of the three types in turn.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context mContext) {
        boolean connected = false;
        // The manager is looked up on each call, so any Context that can reach system services
        // will do.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo bluetoothInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        // A network type the device does not support yields null
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)
                || (bluetoothInfo != null && bluetoothInfo.getState() == NetworkInfo.State.CONNECTED)) {
            // One connected type of the three is enough to return true; other network types are
            // not asked about, so a device on only another kind of link gets false.
            connected = true;
        } else {
            connected = false;
        }
        return connected;
    }
}
