/*
 * Lets a HUD content view receive the progress value; SpinnerView uses it to set its frame delay.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD;

/**
 * This interface defines behavior to classes which are controlled by a floating-point
 * progress value, such as SpinnerView.
 */
public interface ProgressListener
{

    public void setProgress(float progress);
}
