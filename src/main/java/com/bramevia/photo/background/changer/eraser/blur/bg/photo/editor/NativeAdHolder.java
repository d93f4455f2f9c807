/*
 * Holds two objects, appInstallAd of type NativeAppInstallAd and contentAd of type NativeContentAd, each with its own readiness
 * flag; setting an object does not set its flag, so callers set and read the objects and flags
 * separately.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeAdHolder {
    NativeAppInstallAd appInstallAd;
    NativeContentAd contentAd;
    /**
     * Both flags start false and change only through their setters.
     */
    boolean appInstallReady;
    boolean contentReady;
    public void setAppInstallAd(NativeAppInstallAd appInstallAd) {
        this.appInstallAd = appInstallAd;
    }
    public void setContentAd(NativeContentAd contentAd) {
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
    public NativeAppInstallAd getAppInstallAd() {
        return appInstallAd;
    }
    public NativeContentAd getContentAd() {
        return contentAd;
    }

}
