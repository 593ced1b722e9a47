/*
 * Carries an optional map from integer id to Detail at tag 1 of a TAF struct. writeTo skips the
 * tag when the map is null, and readFrom decodes it as optional, using a static one-entry map
 * shared by all instances as the sample for key and value types.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.protocol.Detail;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class DetailMapHolder extends TafStruct {
    static Map<Integer, Detail> cacheItemsById = new HashMap();
    public Map<Integer, Detail> itemsById = null;

    static {
        // Seeds one entry so the sample map holds an Integer key and a Detail value for the
        // reader.
        cacheItemsById.put(Integer.valueOf(0), new Detail());
    }

    public DetailMapHolder() {
    }

    public DetailMapHolder(Map<Integer, Detail> itemsById) {
        this.itemsById = itemsById;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.itemsById != null) {
            writer.write(this.itemsById, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.itemsById = reader.read(cacheItemsById, 1, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
