package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

public class StampResources {
    public static int[] drawableIds;
}
