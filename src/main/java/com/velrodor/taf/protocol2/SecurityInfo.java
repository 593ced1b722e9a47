/*
 * Describes one security at tags 0 through 9 in declaration order. It holds a name and a code as
 * strings, a type, a rank, a level byte, a float weight, and four shorts for lot limits, tick size
 * and lot size. The two strings are skipped on write when null, and every other field is a
 * primitive that is always written. readFrom reads all ten tags with the flag false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SecurityInfo
        extends TafStruct {
    public String name = "";
    public short type = 0;
    public String code = "";
    public int rank = 0;
    /**
     * level is the only byte field and goes out through writeByte at tag 4, while the shorts at
     * tags 1 and 6 to 9 use write.
     */
    public byte level = 0;
    /**
     * weight is a float, not a double, so both methods use the float overload for tag 5.
     */
    public float weight = 0.0F;
    public short minLot = 0;
    public short maxLot = 0;
    public short tickSize = 0;
    public short lotSize = 0;

    public SecurityInfo() {
    }

    public SecurityInfo(String name, short type, String code, int rank, byte level, float weight, short minLot, short maxLot, short tickSize, short lotSize) {
        this.name = name;
        this.type = type;
        this.code = code;
        this.rank = rank;
        this.level = level;
        this.weight = weight;
        this.minLot = minLot;
        this.maxLot = maxLot;
        this.tickSize = tickSize;
        this.lotSize = lotSize;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.name != null) {
            out.writeString(this.name, 0);
        }
        out.write(this.type, 1);
        if (this.code != null) {
            out.writeString(this.code, 2);
        }
        out.write(this.rank, 3);
        out.writeByte(this.level, 4);
        out.write(this.weight, 5);
        out.write(this.minLot, 6);
        out.write(this.maxLot, 7);
        out.write(this.tickSize, 8);
        out.write(this.lotSize, 9);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // The strings are set to whatever readString returns, while the primitive reads pass the
        // current value to pick the overload.
        this.name = in.readString(0, false);
        this.type = in.read(this.type, 1, false);
        this.code = in.readString(2, false);
        this.rank = in.read(this.rank, 3, false);
        this.level = in.read(this.level, 4, false);
        this.weight = in.read(this.weight, 5, false);
        this.minLot = in.read(this.minLot, 6, false);
        this.maxLot = in.read(this.maxLot, 7, false);
        this.tickSize = in.read(this.tickSize, 8, false);
        this.lotSize = in.read(this.lotSize, 9, false);
        this.unknownFields = in.endStruct();
    }
}
