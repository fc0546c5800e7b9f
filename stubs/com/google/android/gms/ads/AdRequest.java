package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request and its builder (no ad SDK is served). No ad is fetched
 * here, so the request carries nothing.
 */
public final class AdRequest {

    // Test-device id that stands for any emulator
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {

        /**
         * The id is ignored here; the SDK would serve test ads to that device.
         */
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
