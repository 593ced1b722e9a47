/*
 * Serializes the request that AnalyCall sends as a tagged struct: a ReportHeader at tag 0, int
 * flags at tag 1 and a DataPacket at tag 2. A null header or payload is left out on write.
 * readFrom reads back the same tags, so the tag numbers in both methods must stay in step.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class AnalyRequest extends TafStruct {

    /**
     * This and DEFAULT_ITEM are shared static instances passed to readStruct for tags 0 and 2.
     */
    static ReportHeader DEFAULT_HEADER = new ReportHeader();
    static int DEFAULT_FLAGS = 0;
    static DataPacket DEFAULT_ITEM = new DataPacket();

    public ReportHeader header = null;
    public int flags = 0;
    public DataPacket payload = null;

    public AnalyRequest() {
    }

    public AnalyRequest(ReportHeader header, int flags, DataPacket payload) {
        this.header = header;
        this.flags = flags;
        this.payload = payload;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        if (this.header != null) {
            out.writeStruct(this.header, 0);
        }
        out.writeInt(this.flags, 1);
        if (this.payload != null) {
            out.writeStruct(this.payload, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.header = in.readStruct(DEFAULT_HEADER, 0, false);
        this.flags = in.readInt(this.flags, 1, false);
        this.payload = in.readStruct(DEFAULT_ITEM, 2, false);
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
