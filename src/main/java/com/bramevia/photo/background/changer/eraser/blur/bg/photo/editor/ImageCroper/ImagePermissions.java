/*
 * Maps a permission result back to the action that needed it: request code 0 opens the gallery and
 * request code 1 saves the cropped image.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class ImagePermissions {

    private static final String[] READ_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    static void onResult(final ImageActivity activity, final int requestCode, final int[] grantResults) {
        // Each case goes ahead only if one of the two PermissionUtils checks with the activity passes
        // and the check on grantResults then passes. Any other request code is ignored.
        switch (requestCode) {
            // read permission: open the gallery
            case 0: {
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, READ_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.openGallery();
                    }
                }
                break;
            }
            // write permission: save the cropped image
            case 1: {
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, WRITE_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.saveCroppedImage();
                    }
                }
                break;
            }
        }
    }

}
