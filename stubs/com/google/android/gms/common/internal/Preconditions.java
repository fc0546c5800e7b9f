package com.google.android.gms.common.internal;

/**
 * Stand-in for the Play services precondition helper (no Play services library is served).
 */
public final class Preconditions {

    private Preconditions() {
    }

    // Returns reference, or throws NullPointerException with the message
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
