package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: the callbacks
 * of an ad. The stand-in never loads an ad, so none of them is called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
