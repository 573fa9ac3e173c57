package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController (19.x API), the type of a native ad's video
 * controls; the code only fetches it.
 */
public abstract class VideoController {
}
