package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's timing hit builder (no analytics SDK is served).
 */
public class s extends HitBuilder {

    public s() {
        super("timing");
    }

    public s a(String variable) {
        fields.put("variable", variable);
        return this;
    }

    public s b(String label) {
        fields.put("label", label);
        return this;
    }

    public s a(long value) {
        fields.put("value", Long.toString(value));
        return this;
    }
}
