package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "hkWarrant": the warrants.
 */
public final class WarrantList extends TafStruct {
    static CodeValue[] defaultWarrantList = new CodeValue[]{new CodeValue()};

    public CodeValue[] warrantList = null;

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
        this.warrantList = (CodeValue[]) in.read(defaultWarrantList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
