/* Stand-in for SimpleCropView's Utils: only the Uri-permission helper this app calls. */
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class Utils {
    private Utils() {
    }

    /**
     * Keeps read access to a picked document across restarts when the picker granted a persistable
     * read permission, and returns the intent's data Uri (null for a null intent).
     */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        if (intent == null) return null;
        Uri uri = intent.getData();
        int flags = intent.getFlags();
        if (uri != null && Build.VERSION.SDK_INT >= 19
                && (flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0
                && (flags & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
            try {
                context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException ignored) {
                // Not persistable for this provider: the one-off grant still covers this load.
            }
        }
        return uri;
    }
}
