/* Stand-in for SimpleCropView's SaveCallback: told when CropImageView.startCrop has written the crop. */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError(Throwable e);
}
