/*
 * Wraps a ClientContext under tag 0, an int flag under tag 1 and a long under tag 2. The
 * ClientContext is written only when non-null and is read through readStruct with a shared
 * template. The int and the long are always written, and the context from endRead is reused by the
 * next beginWrite.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol2.ClientContext;

public final class SessionInfoWithFlagLong extends TafStruct {

    static ClientContext defaultInfo = new ClientContext();

    public ClientContext info = null;
    /**
     * Starts at 1, so a new instance writes 1 at tag 1, and readFrom passes 1 as the current value
     * for that tag.
     */
    public int flag = 1;
    public long time = 0;

    public SessionInfoWithFlagLong() {
    }

    public SessionInfoWithFlagLong(ClientContext info, int flag, long time) {
        this.info = info;
        this.flag = flag;
        this.time = time;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        if (this.info != null) {
            os.write(this.info, 0);
        }
        os.write(this.flag, 1);
        os.write(this.time, 2);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.info = is.readStruct(defaultInfo, 0, false);
        this.flag = is.read(this.flag, 1, false);
        this.time = is.read(this.time, 2, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
