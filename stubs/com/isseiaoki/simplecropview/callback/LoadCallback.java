/* Stand-in for SimpleCropView's LoadCallback: told when CropImageView.startLoad finishes. */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
