package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialisation status (the SDK is not served by any registry
 * here). The code never reads it, so it has no members.
 */
public interface InitializationStatus {
}
