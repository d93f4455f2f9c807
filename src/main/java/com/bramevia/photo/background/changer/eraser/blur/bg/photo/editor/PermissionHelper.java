/*
 * Asks an activity, on API 23 and later, for a fixed set of runtime permissions in one system
 * request. checkPermissions first records the app name and rebuilds the message texts. It then
 * tests each permission in turn and queues its PermissionType when it is not granted and either
 * this is the first run or the system says a rationale should be shown. requestPermissions maps
 * the queue to manifest names and issues the request with code 34, after which the first-run flag
 * is stored as false. All state is static, so each call replaces the previous one's.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionHelper {

    private static boolean marshmallowOrAbove;
    private static String appName;
    /**
     * Rebuilt empty on each checkPermissions call; its order is the order of the checks, which
     * becomes the order of the request array.
     */
    private static ArrayList<PermissionType> pendingPermissions;


    /**
     * Each constant maps to one manifest permission in requestPermissions; READ and WRITE are the
     * storage pair.
     */
    public enum PermissionType{
        READ,
        WRITE,
        CAMERA,
        CALENDAR,
        PHONESTATE,
        WRITESETTINGS,
        AUDIO,
        CONTACTS,
        SMS
    }

    /**
     * Field initialisers run when the class loads, before checkPermissions sets appName;
     * buildMessages replaces these texts with ones holding the given name.
     */
    static private String storageMessage="To Use this feature, please allow "+appName+" to Access Storage";
    static private String cameraMessage="To use this feature please allow "+appName+" to use your camera";
    static private String calendarMessage="To use this feature please allow "+appName+" to use your calendar";
    static private String phoneStateMessage="To use this feature please allow "+appName+" to use your phone state";
    static private String phoneSettingsMessage="To use this feature please allow "+appName+" to use your phone settings";
    static private String microphoneMessage="To use this feature please allow "+appName+" to use your phone micro phone";
    static private String contactsMessage="To use this feature please allow "+appName+" to use your contacts";
    static private String smsMessage="To use this feature please allow "+appName+" to read your sms";

    /**
     * Reassigns every message field from the current appName, so the texts follow the latest
     * checkPermissions call.
     */
    private static void buildMessages(){
        storageMessage="To use this feature, please allow "+appName+" to Access storage";
        cameraMessage="To use this feature please allow "+appName+" to use your camera";
        calendarMessage="To use this feature please allow "+appName+" to use your calendar";
        phoneStateMessage="To use this feature please allow "+appName+" to use your phone state";
        phoneSettingsMessage="To use this feature please allow "+appName+" to use your phone settings";
        microphoneMessage="To use this feature please allow "+appName+" to use your phone micro phone";
        contactsMessage="To use this feature please allow "+appName+" to use your phone contacts";
        smsMessage="To use this feature please allow "+appName+" to read your messages";
    }

    public static void checkPermissions(Activity context,String name){
        appName=name;
        buildMessages();

        // Below API 23, permissions are granted at install, so the method returns with the list
        // empty.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
            marshmallowOrAbove=true;
        else
            marshmallowOrAbove=false;
        pendingPermissions=new ArrayList<>();

        if(!marshmallowOrAbove)
            return;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as true, so the first call ever counts as the first run.
        boolean firstTime =preferences.getBoolean("first_time", true);


        // Rationale is false for a permission never asked, which is why the first-run flag also
        // admits it. A camera permission denied once gives not granted, first run false and
        // rationale true, so it is queued; one denied with the do-not-ask-again option gives
        // rationale false and is left out.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)))
            pendingPermissions.add(PermissionType.CAMERA);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_CALENDAR)))
            pendingPermissions.add(PermissionType.CALENDAR);
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_PHONE_STATE)))
            pendingPermissions.add(PermissionType.PHONESTATE);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_SETTINGS)))
            pendingPermissions.add(PermissionType.WRITESETTINGS);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)))
            pendingPermissions.add(PermissionType.AUDIO);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_CONTACTS)))
            pendingPermissions.add(PermissionType.CONTACTS);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_SMS)))
            pendingPermissions.add(PermissionType.SMS);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE)))
            pendingPermissions.add(PermissionType.READ);

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
            pendingPermissions.add(PermissionType.WRITE);


        if(pendingPermissions.size()>0)
            requestPermissions(context,pendingPermissions);
        // The flag is cleared after the request is issued; apply saves it in the background, while
        // later reads see false at once.
        if(firstTime)
            preferences.edit().putBoolean("first_time", false).apply();
    }


    /**
     * Fills a string array index by index from the queue; for example [CAMERA, READ] becomes
     * CAMERA and READ_EXTERNAL_STORAGE in that order.
     */
    private static void requestPermissions(Activity context,ArrayList<PermissionType> permissions){
        // The size check repeats the caller's guard, so an empty list never reaches
        // ActivityCompat.
        if(permissions.size()>0){
            String[] requestedPermissions=new String[permissions.size()];
            for(int i=0;i<requestedPermissions.length;i++){
                PermissionType permissionType=permissions.get(i);
                if(permissionType==PermissionType.READ)
                    requestedPermissions[i]=android.Manifest.permission.READ_EXTERNAL_STORAGE;
                else if(permissionType==PermissionType.WRITE)
                    requestedPermissions[i]=Manifest.permission.WRITE_EXTERNAL_STORAGE;
                else if(permissionType==PermissionType.CAMERA)
                    requestedPermissions[i]=Manifest.permission.CAMERA;
                else if(permissionType==PermissionType.CALENDAR)
                    requestedPermissions[i]=Manifest.permission.READ_CALENDAR;
                else if(permissionType==PermissionType.PHONESTATE)
                    requestedPermissions[i]=Manifest.permission.READ_PHONE_STATE;
                else if(permissionType==PermissionType.WRITESETTINGS)
                    requestedPermissions[i]=Manifest.permission.WRITE_SETTINGS;
                else if(permissionType==PermissionType.AUDIO)
                    requestedPermissions[i]=Manifest.permission.RECORD_AUDIO;
                else if(permissionType==PermissionType.CONTACTS)
                    requestedPermissions[i]=Manifest.permission.READ_CONTACTS;
                else if(permissionType==PermissionType.SMS)
                    requestedPermissions[i]=Manifest.permission.READ_SMS;
            }
            // The results come back to the activity's onRequestPermissionsResult with request code
            // 34, so that handler has to match on it.
            ActivityCompat.requestPermissions(context, requestedPermissions, 34);
        }
    }

    /**
     * Asks for the storage pair with request code 1, the code LaunchPage's
     * onRequestPermissionsResult handles.
     */
    public static void requestStoragePermission(Activity context) {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
