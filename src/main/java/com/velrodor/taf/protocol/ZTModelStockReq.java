/*
 * Encodes a request of a client header at tag 0 and an int at tag 1, and decodes the same tags in
 * order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of "ZTModelStock": client header and type.
 */
public final class ZTModelStockReq extends TafStruct {
    /**
     * Static sample header for the reader at tag 0.
     */
    static ClientContext defaultInfo = new ClientContext();

    public ClientContext info = null;
    public int type = 0;

    public ZTModelStockReq() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.info != null) {
            out.write(this.info, 0);
        }
        // type is always written; with info null and type 3, the struct holds only tag 1 with the
        // value 3.
        out.write(this.type, 1);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.info = in.read(defaultInfo, 0, false);
        this.type = in.read(this.type, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
