package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's social hit builder (no analytics SDK is served).
 */
public class r extends HitBuilder {

    public r() {
        super("social");
    }

    public r a(String network) {
        fields.put("network", network);
        return this;
    }

    public r b(String action) {
        fields.put("action", action);
        return this;
    }

    public r c(String target) {
        fields.put("target", target);
        return this;
    }
}
