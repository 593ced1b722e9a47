package com.velrodor.taf.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every (type, key) pair its own integer id: the first pair seen gets 1, the next new pair
 * 2, and a pair seen before gets its old id again. One lookup is filled with setType and setKey,
 * then run with execute; reset clears it for the next pair. Not thread-safe.
 */
public final class IdLookup {
    private final Map<String, Integer> ids = new HashMap<>();
    private int type;
    private String key;
    private int id;

    private IdLookup() {
    }

    public static IdLookup create() {
        return new IdLookup();
    }

    /**
     * Clears only the current pair and id; the map of ids assigned so far is kept.
     */
    public IdLookup reset() {
        this.type = 0;
        this.key = null;
        this.id = 0;
        return this;
    }

    public IdLookup setType(int type) {
        this.type = type;
        return this;
    }

    public IdLookup setKey(String key) {
        this.key = key;
        return this;
    }

    public IdLookup execute() {
        // type is an int, so the text before the first ":" is always the whole type. Two different
        // types can never produce the same string.
        String pair = type + ":" + key;
        Integer found = ids.get(pair);
        if (found == null) {
            // Ids follow the map size, so 1, 2, 3 and so on. Entries are never removed, so an id
            // is never given to a second pair.
            found = ids.size() + 1;
            ids.put(pair, found);
        }
        this.id = found;
        return this;
    }

    /**
     * 0 after reset and before execute; every id that execute assigns is 1 or more.
     */
    public int getId() {
        return id;
    }
}
