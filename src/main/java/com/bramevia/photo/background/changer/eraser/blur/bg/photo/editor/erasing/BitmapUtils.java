package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        throw new UnsupportedOperationException("issue 5: BitmapUtils");
    }

    public static int dpToPx(Context context, int dp) {
        throw new UnsupportedOperationException("issue 5: BitmapUtils");
    }

    public static Bitmap loadBitmapResource(Context context, int resId) {
        throw new UnsupportedOperationException("issue 5: BitmapUtils");
    }
}
