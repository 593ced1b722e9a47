/*
 * Wraps one change-set array as tag 0 of a TAF struct. writeTo omits the tag when the array is
 * null. readFrom reads it using a static one-element sample array before closing the struct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply data of "hisFactor": the change sets.
 */
public final class HisFactorData extends TafStruct {
    static ChangeSet[] defaultFactorList = new ChangeSet[]{new ChangeSet()};

    public ChangeSet[] factorList = null;

    public HisFactorData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.factorList != null) {
            out.write(this.factorList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.factorList = in.read(defaultFactorList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
