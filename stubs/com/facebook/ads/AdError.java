package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError (6.x API): why an ad did not load.
 */
public class AdError {
    /**
     * This stub has no error code, unlike Audience Network's AdError.
     */
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
