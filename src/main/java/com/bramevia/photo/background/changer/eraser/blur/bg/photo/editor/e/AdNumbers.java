/*
 * Serializable holder for a single text value, read and written through its getter and setter.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.e;

import java.io.Serializable;

public class AdNumbers implements Serializable {
    String text;
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
