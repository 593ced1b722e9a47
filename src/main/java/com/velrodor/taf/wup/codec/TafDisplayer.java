/*
 * Renders values as an indented text tree: each display call writes one line at this displayer's
 * level, and nested maps and structs go one level deeper into the same StringBuilder.
 */
package com.velrodor.taf.wup.codec;

import java.util.Arrays;
import java.util.Map;

/**
 * Writes one "name: value" line per field into a StringBuilder, indented by the nesting level.
 */
public final class TafDisplayer {
    private final StringBuilder sb;
    private final int level;

    public TafDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public TafDisplayer display(long n, String name) {
        line(name).append(n).append('\n');
        return this;
    }

    public TafDisplayer display(Object o, String name) {
        line(name);
        if (o instanceof byte[]) {
            this.sb.append(Arrays.toString((byte[]) o)).append('\n');
        } else if (o instanceof Map) {
            // A map prints only its size, so a 2-entry map gives "{2}" with no closing brace. Each
            // entry then gets its own line one level deeper, named by String.valueOf of its key.
            this.sb.append('{').append(((Map<?, ?>) o).size()).append("}\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                new TafDisplayer(this.sb, this.level + 1).display(e.getValue(), String.valueOf(e.getKey()));
            }
        } else if (o instanceof TafStruct) {
            this.sb.append("{\n");
            ((TafStruct) o).display(this.sb, this.level + 1);
            line(null).append("}\n");
        } else {
            this.sb.append(o).append('\n');
        }
        return this;
    }

    private StringBuilder line(String name) {
        for (int i = 0; i < this.level; i++) {
            this.sb.append("    ");
        }
        return name == null ? this.sb : this.sb.append(name).append(": ");
    }
}
