/* Stand-in for SimpleCropView's CropCallback: receives the bitmap cut out by CropImageView.startCrop. */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
