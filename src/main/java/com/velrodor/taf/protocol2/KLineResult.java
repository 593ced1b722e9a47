/*
 * Carries one DetailStats array at tag 0, which writeTo leaves out when klineList is null; fields
 * read but not declared here stay in unknownFields and are written back.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "kLineData": the k-line bars.
 */
public final class KLineResult extends TafStruct {
    /**
     * Its single element tells read to decode a DetailStats array rather than another element
     * type.
     */
    static DetailStats[] defaultKlineList = new DetailStats[]{new DetailStats()};

    public DetailStats[] klineList = null;

    public KLineResult() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.klineList != null) {
            out.write(this.klineList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.klineList = in.read(defaultKlineList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
