package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (19.x API), handed to the initialisation
 * listener.
 */
public interface InitializationStatus {
}
