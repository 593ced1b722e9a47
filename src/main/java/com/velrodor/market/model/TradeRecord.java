package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Moves one trade entry through the TAF codec: two ints, a name, a count and a remark under
 * numbers 0 to 4. TradeRecord is also the element type that RecordBundle decodes its records array
 * into, so a change to its field numbers changes how bundles decode too.
 */
public final class TradeRecord extends TafStruct {
    public int type = 0;
    public int status = 0;
    public String name = "";
    public int count = 0;
    public String remark = "";

    public TradeRecord() {
    }

    public TradeRecord(int type, int status, String name, int count, String remark) {
        this.type = type;
        this.status = status;
        this.name = name;
        this.count = count;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        // The field numbers follow the declaration order, mixing ints and strings, and readFrom
        // repeats the same sequence.
        oos.write(type, 0);
        oos.write(status, 1);
        // A null name or remark leaves a gap in the numbering. For example, with name null the
        // stream carries fields 0, 1, 3 and 4.
        if (name != null) {
            oos.writeString(name, 2);
        }
        oos.write(count, 3);
        if (remark != null) {
            oos.writeString(remark, 4);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        type = ois.read(type, 0, false);
        status = ois.read(status, 1, false);
        name = ois.readString(2, false);
        count = ois.read(count, 3, false);
        remark = ois.readString(4, false);
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
