/*
 * Stand-in for com.alibaba.sdk.android.man.MANHitBuilders of the Alibaba mobile analytics SDK (not
 * served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {
    /** Builds a hit as a map of its fields. */
    public static class MANHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        public MANHitBuilder setProperty(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public MANHitBuilder setProperties(Map<String, String> properties) {
            fields.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class MANCustomHitBuilder extends MANHitBuilder {
        public MANCustomHitBuilder(String eventId) {
            fields.put("event", eventId);
        }

        public MANCustomHitBuilder setDurationOnEvent(long durationMs) {
            fields.put("duration", String.valueOf(durationMs));
            return this;
        }

        public MANCustomHitBuilder setEventPage(String page) {
            fields.put("page", page);
            return this;
        }
    }
}
