/*
 * Names the three editor tabs that adapters receive as their category.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.adapter;

public class EditorTabs {
    public enum Tab {
        BACKGROUNDS,
        SHADERS,
        TEXTS
    }
}
