package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (19.x API). No request reaches a network: a load
 * made with one never fills.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignored here; Google's builder marks that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
