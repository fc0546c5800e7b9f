package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's hit builders (no analytics SDK is served): each builds the
 * hit's fields as a map.
 */
public class HitBuilders {

    public abstract static class HitBuilder {

        /**
         * Fields are keyed here by plain names such as "hitType" and "category"; the SDK's
         * builders key them by Measurement Protocol parameters such as "&t" and "&ec".
         */
        final Map<String, String> fields = new HashMap<>();

        HitBuilder(String hitType) {
            fields.put("hitType", hitType);
        }

        // Sets one field, such as a custom "TAG"
        public HitBuilder set(String name, String value) {
            fields.put(name, value);
            return this;
        }

        // Adds every entry as a field
        public HitBuilder setAll(Map<String, String> params) {
            fields.putAll(params);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", Long.toString(value));
            return this;
        }
    }

    public static class ExceptionBuilder extends HitBuilder {

        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            fields.put("description", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            fields.put("fatal", Boolean.toString(fatal));
            return this;
        }
    }

    // The tracker adds its screen name
    public static class ScreenViewBuilder extends HitBuilder {

        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class SocialBuilder extends HitBuilder {

        public SocialBuilder() {
            super("social");
        }

        public SocialBuilder setNetwork(String network) {
            fields.put("network", network);
            return this;
        }

        public SocialBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public SocialBuilder setTarget(String target) {
            fields.put("target", target);
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder {

        /**
         * No setCategory here, though the SDK's TimingBuilder has one.
         */
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setVariable(String variable) {
            fields.put("variable", variable);
            return this;
        }

        public TimingBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public TimingBuilder setValue(long value) {
            fields.put("value", Long.toString(value));
            return this;
        }
    }
}
