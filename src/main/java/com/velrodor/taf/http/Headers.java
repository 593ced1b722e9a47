/*
 * Stores header values under their lowercased name, in the order names first arrive. For example,
 * add("Set-Cookie", "a") then add("set-cookie", "b") make get return "a" and getAll return both
 * values.
 */
package com.velrodor.taf.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP header fields; names are matched ignoring case.
 */
final class Headers {

    private final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();

    void add(String name, String value) {
        String key = name.toLowerCase();
        List<String> values = this.fields.get(key);
        // A list is created only when its first value arrives, so no stored list is ever empty.
        if (values == null) {
            values = new ArrayList<String>();
            this.fields.put(key, values);
        }
        values.add(value);
    }

    /** The first value of the field, or null. */
    String get(String name) {
        List<String> values = this.fields.get(name.toLowerCase());
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    List<String> getAll(String name) {
        List<String> values = this.fields.get(name.toLowerCase());
        // The returned list cannot be modified, and a name that was never added gives an empty
        // list, not null.
        return values == null ? Collections.<String>emptyList() : Collections.unmodifiableList(values);
    }

    /** Each field with its first value. */
    Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> e : this.fields.entrySet()) {
            // Index 0 always exists because add never stores an empty list.
            map.put(e.getKey(), e.getValue().get(0));
        }
        return map;
    }
}
