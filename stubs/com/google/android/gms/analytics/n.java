package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's event hit builder (no analytics SDK is served).
 */
public class n extends HitBuilder {

    public n() {
        super("event");
    }

    public n a(String category) {
        fields.put("category", category);
        return this;
    }

    public n b(String action) {
        fields.put("action", action);
        return this;
    }

    public n c(String label) {
        fields.put("label", label);
        return this;
    }

    public n a(long value) {
        fields.put("value", Long.toString(value));
        return this;
    }
}
