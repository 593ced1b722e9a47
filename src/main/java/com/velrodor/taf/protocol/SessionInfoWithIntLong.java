/*
 * Moves a ClientContext, an int and a long through the Taf stream codec. The ClientContext is
 * written only when non-null and the two numbers are always written. readFrom reads them back in
 * the same tag order, and the context from endRead is kept for the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

/**
 * A ClientContext under tag 0, plus an int under tag 1 and a long under tag 2.
 */
public final class SessionInfoWithIntLong extends TafStruct {

    /**
     * Shared by all instances and handed to readStruct when tag 0 is read.
     */
    static ClientContext defaultInfo = new ClientContext();

    public ClientContext info = null;
    /**
     * Defaults to 3 rather than 0. So a new instance writes 3 at tag 1, and the same value is
     * passed to the read of tag 1.
     */
    public int type = 3;
    public long time = 0;

    public SessionInfoWithIntLong() {
    }

    public SessionInfoWithIntLong(ClientContext info, int type, long time) {
        this.info = info;
        this.type = type;
        this.time = time;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        if (this.info != null) {
            os.write(this.info, 0);
        }
        os.write(this.type, 1);
        os.write(this.time, 2);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.info = is.readStruct(defaultInfo, 0, false);
        this.type = is.read(this.type, 1, false);
        this.time = is.read(this.time, 2, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
