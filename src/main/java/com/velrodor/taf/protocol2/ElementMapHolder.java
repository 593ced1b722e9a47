/*
 * Carries an optional map from integer id to Element at tag 1 of a TAF struct; a null map is left
 * out on write, and on read the tag is optional and decoded against a static sample map.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class ElementMapHolder extends TafStruct {
    static Map<Integer, Element> cacheItemsById = new HashMap();
    public Map<Integer, Element> itemsById = null;

    static {
        // The single seeded entry gives the sample map an Integer key and an Element value.
        cacheItemsById.put(Integer.valueOf(0), new Element());
    }

    public ElementMapHolder() {
    }

    public ElementMapHolder(Map<Integer, Element> itemsById) {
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
