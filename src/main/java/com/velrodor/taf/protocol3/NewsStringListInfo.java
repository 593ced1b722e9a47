/*
 * Serializes a String array with a size, an enabled flag and a limit under tags 0 to 3. The array
 * is written unconditionally and read as required, while the three scalars are optional on read.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsStringListInfo extends TafStruct {
    public String items[] = null;

    public int size = 0;

    public boolean enabled = false;

    public int limit = 0;

    public NewsStringListInfo() {
    }

    public NewsStringListInfo(String items[], int size, boolean enabled, int limit) {
        this.items = items;
        this.size = size;
        this.enabled = enabled;
        this.limit = limit;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // The array is written with no null check, in line with its required read at tag 0.
        _os.write(items, 0);
        _os.write(size, 1);
        _os.write(enabled, 2);
        _os.write(limit, 3);
        _os.end();
    }

    static String defaultItems[] = new String[1];

    static {
        // The slot is filled so the String[] prototype has a non-null element to take its type
        // from.
        defaultItems[0] = "";
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        items = _is.read(defaultItems, 0, true);
        size = _is.read(size, 1, false);
        // The boolean read also uses the current value as its fallback, so a missing tag 2 leaves
        // enabled false on a new instance.
        enabled = _is.read(enabled, 2, false);
        limit = _is.read(limit, 3, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
