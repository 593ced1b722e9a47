/*
 * Encodes and decodes the request's two strings, key at tag 0 and source at tag 1. Tags it does
 * not read are kept in unknownFields and written back on the next writeTo.
 */
package com.velrodor.share.rpc;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * getUserInviteUserCount的请求
 */
public final class InviteCountRequest extends TafStruct {
    /** 邀请key */
    public String key = "";
    /** 来源 */
    public String source = "";

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        // A field set to null is left out of the output rather than written as an empty string.
        if (key != null) {
            out.writeString(key, 0);
        }
        if (source != null) {
            out.writeString(source, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        key = in.readString(0, false);
        source = in.readString(1, false);
        unknownFields = in.endStruct();
    }
}
