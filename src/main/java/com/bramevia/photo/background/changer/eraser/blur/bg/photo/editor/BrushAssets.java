package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

/**
 * The file of the saved cut-out last chosen in Crop_Activity.
 */
public class BrushAssets {
    public static String selectedPath;
}
