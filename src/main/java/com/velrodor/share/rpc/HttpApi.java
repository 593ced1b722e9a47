package com.velrodor.share.rpc;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * shareStat的应答
 * <p>
 * No field of it is read or set by the app; fields sent by the other side are kept as unknown
 * fields.
 */
public final class HttpApi extends TafStruct {

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        unknownFields = in.endStruct();
    }
}
