/*
 * Carries two CodeValue arrays, marketList at tag 0 and statusList at tag 1. writeTo writes each
 * only when it is non-null, and readFrom reads both in that order and stores leftover fields in
 * unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "regStatus": the markets and their states.
 */
public final class StatusPacket extends TafStruct {
    /**
     * Two separate one-element prototypes, one per tag, both telling read to decode CodeValue
     * arrays.
     */
    static CodeValue[] defaultMarketList = new CodeValue[]{new CodeValue()};
    static CodeValue[] defaultStatusList = new CodeValue[]{new CodeValue()};

    public CodeValue[] marketList = null;
    public CodeValue[] statusList = null;

    public StatusPacket() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.marketList != null) {
            out.write(this.marketList, 0);
        }
        // The two arrays are encoded independently, so nothing here keeps their lengths equal.
        if (this.statusList != null) {
            out.write(this.statusList, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.marketList = in.read(defaultMarketList, 0, false);
        this.statusList = in.read(defaultStatusList, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
