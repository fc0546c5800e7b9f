package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad size (no ad SDK is served). SMART_BANNER is full width, height of
 * the ad.
 */
public final class AdSize {

    /**
     * Holds no width or height here, unlike the SDK's sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
