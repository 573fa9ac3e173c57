package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (19.x API). The stand-in ads never fill, so only
 * onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
