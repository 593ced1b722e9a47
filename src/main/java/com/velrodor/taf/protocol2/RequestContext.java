/*
 * Serializes a request made of an optional ClientContext, an optional int array and a count.
 * writeTo skips tag 0 or 1 for a null reference. readFrom reads tags 0, 1 and 2 in order, using
 * static samples for the struct and the array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Request wrapper. Tag 0 holds a ClientContext, tag 1 an int array and tag 2 a count. The count is
 * encoded on its own and is never checked against the array length.
 */
public final class RequestContext extends TafStruct {
    static ClientContext cache_identity;
    /**
     * One-element int array holding 0, which read receives as the expected array type for tag 1.
     */
    static int[] cache_ids;
    static int cache_count;

    public ClientContext identity = null;
    public int[] ids = null;
    public int count = 0;

    public RequestContext() {
    }

    public RequestContext(ClientContext identity, int[] ids, int count) {
        this.identity = identity;
        this.ids = ids;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (identity != null) {
            _os.write(identity, 0);
        }
        // With ids null and count 5, the output has tag 2 holding 5 and no tag 1.
        if (ids != null) {
            _os.write(ids, 1);
        }
        _os.write(count, 2);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        identity = _is.readStruct(cache_identity, 0, false);
        ids = _is.read(cache_ids, 1, false);
        count = _is.read(count, 2, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_identity = new ClientContext();
    }

    static {
        cache_ids = new int[1];
        cache_ids[0] = 0;
    }

    static {
        cache_count = 0;
    }
}
