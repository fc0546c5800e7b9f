package com.google.android.gms.ads;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the ad SDK's ad request (no ad SDK is served): the test devices it names.
 */
public final class d_2 {

    // Test-device id that stands for any emulator
    public static final String a = "emulator";

    final Set<String> testDevices;

    d_2(Set<String> testDevices) {
        this.testDevices = Collections.unmodifiableSet(testDevices);
    }
}
