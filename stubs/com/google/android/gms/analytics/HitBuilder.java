package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in base for the analytics SDK's hit builders (no analytics SDK is served): the hit's
 * fields as a map.
 */
public abstract class HitBuilder {

    final Map<String, String> fields = new HashMap<>();

    HitBuilder(String hitType) {
        fields.put("hitType", hitType);
    }

    // Sets one field, such as a custom "TAG"
    public HitBuilder a(String name, String value) {
        fields.put(name, value);
        return this;
    }

    // Adds every entry as a field
    public HitBuilder a(Map<String, String> params) {
        fields.putAll(params);
        return this;
    }

    // Builds the hit
    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
