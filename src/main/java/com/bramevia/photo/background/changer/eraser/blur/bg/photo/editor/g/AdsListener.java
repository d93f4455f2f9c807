package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.g;

/**
 * Told by AdsSyncer when it has written the exit, main or share list to its cache.
 */
public interface AdsListener {
    void onExitAdsUpdated();

    void onMainAdsUpdated();

    void onShareAdsUpdated();
}
