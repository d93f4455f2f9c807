/*
 * Lets a HUD content view receive the integer maximum when the dialog initialises.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD;

/**
 * This interface defines behavior to classes which are controlled by an integer maximum.
 */
public interface MaxListener
{

    public void setMax(int max);
}
