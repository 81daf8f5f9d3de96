package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's error (the SDK is not served by any registry here). The
 * only one ever given is NO_FILL.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
