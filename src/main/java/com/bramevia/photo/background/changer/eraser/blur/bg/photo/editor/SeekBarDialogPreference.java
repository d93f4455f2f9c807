package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class SeekBarDialogPreference extends DialogPreference {
    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
