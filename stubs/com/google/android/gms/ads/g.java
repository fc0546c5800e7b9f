package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad size (no ad SDK is served). g.g is the smart banner size: full
 * width, height of the ad.
 */
public final class g {

    public static final g g = new g();

    private g() {
    }
}
