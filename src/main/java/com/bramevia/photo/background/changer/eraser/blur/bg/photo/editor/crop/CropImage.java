package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.crop;

import android.app.Activity;
import android.os.Bundle;

public class CropImage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("issue 4: crop.CropImage");
    }
}
