package com.google.android.gms.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK's ad request and its builder (no ad SDK is served): the test devices
 * it names.
 */
public final class AdRequest {

    // Test-device id that stands for any emulator
    public static final String DEVICE_ID_EMULATOR = "emulator";

    final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        this.testDevices = Collections.unmodifiableSet(testDevices);
    }

    public static final class Builder {

        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String device) {
            testDevices.add(device);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashSet<>(testDevices));
        }
    }
}
