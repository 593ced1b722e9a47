/*
 * Pairs an int id with a string-to-string map under tags 1 and 2. The id is always written, and
 * the map only when it is not null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class MapEntry extends TafStruct {
    /**
     * 标识
     */
    public int id = 0;
    /**
     * 数据项
     */
    public Map<String, String> map = null;

    public MapEntry() {
    }

    public MapEntry(int id, Map<String, String> map) {
        this.id = id;
        this.map = map;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        id = input.read(id, 1, false);
        // defaultMap is a static template shared by all instances, seeded once with a single entry
        // that maps an empty key to an empty value.
        map = input.read(defaultMap, 2, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        output.write(id, 1);
        if (map != null) {
            output.write(map, 2);
        }
        output.endWrite();
    }

    static Map<String, String> defaultMap = new HashMap<>();

    static {
        defaultMap.put("", "");
    }
}
