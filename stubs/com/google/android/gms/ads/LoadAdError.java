package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error (the SDK is not served by any registry here). The
 * only one ever given is NO_FILL.
 */
public class LoadAdError extends AdError {

    public static final LoadAdError NO_FILL = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
