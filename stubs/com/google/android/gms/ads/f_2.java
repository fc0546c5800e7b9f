package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK's ad request builder (no ad SDK is served).
 */
public final class f_2 {

    private final Set<String> testDevices = new HashSet<>();

    // Adds a test device
    public f_2 b(String device) {
        testDevices.add(device);
        return this;
    }

    // Builds the request
    public d_2 a() {
        return new d_2(new HashSet<>(testDevices));
    }
}
