/*
 * Carries one QuoteInfo2 array at tag 0, written only when warrantList is non-null. readFrom reads
 * it back and keeps fields not declared here in unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "hkWarrant": the warrants.
 */
public final class WarrantList extends TafStruct {
    /**
     * Its one element tells read to build QuoteInfo2 entries, each holding a market, code, name,
     * price and turnover.
     */
    static QuoteInfo2[] defaultWarrantList = new QuoteInfo2[]{new QuoteInfo2()};

    public QuoteInfo2[] warrantList = null;

    public WarrantList() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.warrantList != null) {
            out.write(this.warrantList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.warrantList = in.read(defaultWarrantList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
