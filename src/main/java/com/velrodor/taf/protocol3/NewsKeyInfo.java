/*
 * Serializes a key string and an optional SyncResponse under tags 0 and 1. Both are skipped on
 * write when null and read as not required.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsKeyInfo extends TafStruct {
    public String key = "";

    public SyncResponse info = null;

    public NewsKeyInfo() {
    }

    public NewsKeyInfo(String key, SyncResponse info) {
        this.key = key;
        this.info = info;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        if (null != key) {
            _os.writeString(key, 0);
        }
        if (null != info) {
            _os.write(info, 1);
        }
        _os.end();
    }

    /**
     * Prototype instance that fixes the struct type read at tag 1.
     */
    static SyncResponse defaultInfo = new SyncResponse();

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // The key is replaced by the readString result even when tag 0 is absent.
        key = _is.readString(0, false);
        info = _is.readStruct(defaultInfo, 1, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
