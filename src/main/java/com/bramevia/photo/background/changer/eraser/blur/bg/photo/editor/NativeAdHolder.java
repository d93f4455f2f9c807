/*
 * Holds two objects, appInstallAd of type g and contentAd of type h, each with its own readiness
 * flag; setting an object does not set its flag, so callers set and read the objects and flags
 * separately.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.formats.h;

public class NativeAdHolder {
    g appInstallAd;
    h contentAd;
    /**
     * Both flags start false and change only through their setters.
     */
    boolean appInstallReady;
    boolean contentReady;
    public void setAppInstallAd(g appInstallAd) {
        this.appInstallAd = appInstallAd;
    }
    public void setContentAd(h contentAd) {
        this.contentAd = contentAd;
    }
    public void setAppInstallReady(boolean appInstallReady) {
        this.appInstallReady = appInstallReady;
    }
    public boolean isAppInstallReady() {
        return appInstallReady;
    }
    public void setContentReady(boolean contentReady) {
        this.contentReady = contentReady;
    }
    public boolean isContentReady() {
        return contentReady;
    }
    public g getAppInstallAd() {
        return appInstallAd;
    }
    public h getContentAd() {
        return contentAd;
    }

}
