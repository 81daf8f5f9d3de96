package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad (the SDK is not served by any registry here). The
 * code only compares ads by identity, so it has no members.
 */
public interface Ad {
}
