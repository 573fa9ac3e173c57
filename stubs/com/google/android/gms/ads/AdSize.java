package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize (19.x API): the size a banner asks for.
 */
public final class AdSize {

    private AdSize() {
    }

    /**
     * Width and context are ignored here; Google's AdSize derives the banner size from them.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
