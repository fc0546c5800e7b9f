package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's public listener (no ad SDK is served). A failure reaches
 * onAdFailedToLoad with the error code.
 */
public abstract class AdListener extends a_2 {

    @Override
    public void a(int error) {
        onAdFailedToLoad(error);
    }

    public void onAdFailedToLoad(int error) {
    }
}
