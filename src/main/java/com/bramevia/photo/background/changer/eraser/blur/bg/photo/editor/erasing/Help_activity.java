package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.app.Activity;
import android.os.Bundle;

public class Help_activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("issue 5: Help_activity");
    }
}
