/*
 * Encodes and decodes the reply, which holds one optional Relation. Each struct writes its fields
 * by numeric tag and keeps any tags it does not read in unknownFields. Those tags are then handed
 * to beginStruct on the next writeTo, so they are written back out.
 */
package com.velrodor.share.rpc;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * getUserInviteUserCount的应答
 */
public final class InviteCountData extends TafStruct {
    /** 用户关系; 可为null */
    public Relation relation = null;

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        // A null relation writes no tag 0 field at all, rather than an empty struct.
        if (relation != null) {
            out.write(relation, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // A fresh Relation is passed as the target for tag 0 on every read.
        relation = in.readStruct(new Relation(), 0, false);
        unknownFields = in.endStruct();
    }

    /**
     * 用户关系
     */
    public static final class Relation extends TafStruct {
        /** 关系级别 */
        public int level = 0;

        @Override
        public void writeTo(TafOutputStream out) {
            out.beginStruct(unknownFields);
            out.write(level, 0);
            out.endStruct();
        }

        @Override
        public void readFrom(TafInputStream in) {
            in.beginStruct();
            level = in.read(level, 0, false);
            unknownFields = in.endStruct();
        }
    }
}
