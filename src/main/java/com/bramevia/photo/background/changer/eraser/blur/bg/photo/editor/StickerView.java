package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void addSticker(Bitmap bitmap) {
        throw new UnsupportedOperationException("issue 7: the sticker view");
    }

    public void setEditMode(boolean editMode) {
        throw new UnsupportedOperationException("issue 7: the sticker view");
    }

    public void refresh() {
        throw new UnsupportedOperationException("issue 7: the sticker view");
    }
}
