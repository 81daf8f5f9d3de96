package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (the SDK is not served by any registry here). It
 * carries nothing, since no request ever reaches a network.
 */
public class AdRequest {

    /** Error code for "the request succeeded but no ad was returned". */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
