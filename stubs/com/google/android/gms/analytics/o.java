package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's exception hit builder (no analytics SDK is served).
 */
public class o extends HitBuilder {

    public o() {
        super("exception");
    }

    public o a(String description) {
        fields.put("description", description);
        return this;
    }

    public o a(boolean fatal) {
        fields.put("fatal", Boolean.toString(fatal));
        return this;
    }
}
