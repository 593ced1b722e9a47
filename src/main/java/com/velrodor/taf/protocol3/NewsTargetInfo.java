/*
 * Serializes a pair of a key string and an optional QuoteRecord under tags 0 and 1.
 * NewsBatchRequest carries arrays of these pairs. Both fields are skipped on write when null and
 * read as not required.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsTargetInfo extends TafStruct {
    public String key = "";

    public QuoteRecord value = null;

    public NewsTargetInfo() {
    }

    public NewsTargetInfo(String key, QuoteRecord value) {
        this.key = key;
        this.value = value;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // Each null field is left out of the encoding; readFrom accepts its absence.
        if (null != key) {
            _os.writeString(key, 0);
        }
        if (null != value) {
            _os.write(value, 1);
        }
        _os.end();
    }

    /**
     * Prototype instance fixing the struct type read at tag 1.
     */
    static QuoteRecord defaultValue = new QuoteRecord();

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        key = _is.readString(0, false);
        value = _is.readStruct(defaultValue, 1, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
