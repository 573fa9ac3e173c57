package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' MobileAds (19.x API): the stand-in ads have nothing to
 * initialise.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Never calls the listener, unlike Google's MobileAds, which calls it when initialisation
     * completes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
