/*
 * Serializable holder for a single text value, read and written through its getter and setter.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.e;

import java.io.Serializable;

public class AdNumbers implements Serializable {
    String text;
    public String getAppNumbers() {
        return text;
    }
    public void setAppNumbers(String text) {
        this.text = text;
    }
}
