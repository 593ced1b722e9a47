/*
 * Holds a request made of a nested ClientContext header, a key string, a version number, an int
 * array, a boolean, an int of flags and an int-to-int map, carried under tags 0 to 6. readFrom
 * fills each field from its tag with the flag false. writeTo emits the same tags in the same order
 * and skips the four reference fields when they are null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class ConfigRequest extends TafStruct {
    /**
     * 会话信息
     */
    public ClientContext header = null;
    /**
     * 唯一键
     */
    public String key = "";
    /**
     * 版本号
     */
    public int version = 7;
    public int[] ids = null;
    /**
     * 状态
     */
    public boolean enabled = true;
    /**
     * 标志
     */
    public int flags = 0;
    public Map<Integer, Integer> extras = null;

    public ConfigRequest() {
    }

    public ConfigRequest(ClientContext header, String key, int version, int[] ids, boolean enabled,
            int flags, Map<Integer, Integer> extras) {
        this.header = header;
        this.key = key;
        this.version = version;
        this.ids = ids;
        this.enabled = enabled;
        this.flags = flags;
        this.extras = extras;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        // The header, ids and extras reads are handed the static templates declared at the bottom
        // rather than the instance fields. Every instance therefore shares those templates, and
        // nothing should modify them.
        header = input.readStruct(defaultHeader, 0, false);
        key = input.readString(1, false);
        version = input.read(version, 2, false);
        ids = input.read(defaultIds, 3, false);
        enabled = input.read(enabled, 4, false);
        flags = input.read(flags, 5, false);
        extras = input.read(defaultExtras, 6, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        if (header != null) {
            output.write(header, 0);
        }
        if (key != null) {
            output.writeString(key, 1);
        }
        // version, enabled and flags are primitives, so they are always written, even when they
        // still hold their initial values.
        output.write(version, 2);
        if (ids != null) {
            output.write(ids, 3);
        }
        output.write(enabled, 4);
        output.write(flags, 5);
        if (extras != null) {
            output.write(extras, 6);
        }
        output.endWrite();
    }

    /**
     * These templates are built once at class load; the static block below gives the array and the
     * map one element each.
     */
    static ClientContext defaultHeader = new ClientContext();
    static int[] defaultIds = new int[1];
    static int defaultEnumValue;
    static Map<Integer, Integer> defaultExtras;

    static {
        defaultIds[0] = 0;
        defaultEnumValue = 0;
        defaultExtras = new HashMap<>();
        defaultExtras.put(0, 0);
    }
}
