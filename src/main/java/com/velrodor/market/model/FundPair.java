/*
 * A string key-value pair at tags 0 and 1, used as the record type in FundRecordRsp's list. Both
 * methods must keep key on tag 0 and value on tag 1.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

// 键-值对
public final class FundPair extends TafStruct {
    public String key = "";  // 键
    public String value = "";  // 值

    public FundPair() {
    }

    public FundPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // A null key or value is left out; a pair with key set and value null writes only tag 0.
        out.beginStruct(this.unknownFields);
        if (this.key != null) {
            out.writeString(this.key, 0);
        }
        if (this.value != null) {
            out.writeString(this.value, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.key = in.readString(0, false);
        this.value = in.readString(1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
