/*
 * Five double prices (minimum, maximum, average, open and close) are written and read at tags 1
 * through 5 in that order, and tag 0 is not used. Every field is a primitive, so writeTo emits all
 * five with no null checks. readFrom passes each current value, so the double read overload is
 * chosen. Nothing here checks that minPrice is at most maxPrice or that avgPrice lies between
 * them.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PriceSummary
        extends TafStruct {
    public double minPrice = 0.0D;
    public double maxPrice = 0.0D;
    public double avgPrice = 0.0D;
    public double openPrice = 0.0D;
    public double closePrice = 0.0D;

    public PriceSummary() {
    }

    public PriceSummary(double minPrice, double maxPrice, double avgPrice, double openPrice, double closePrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.avgPrice = avgPrice;
        this.openPrice = openPrice;
        this.closePrice = closePrice;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.minPrice, 1);
        out.write(this.maxPrice, 2);
        out.write(this.avgPrice, 3);
        out.write(this.openPrice, 4);
        out.write(this.closePrice, 5);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // On a fresh instance every field starts at 0.0 before these reads.
        this.minPrice = in.read(this.minPrice, 1, false);
        this.maxPrice = in.read(this.maxPrice, 2, false);
        this.avgPrice = in.read(this.avgPrice, 3, false);
        this.openPrice = in.read(this.openPrice, 4, false);
        this.closePrice = in.read(this.closePrice, 5, false);
        this.unknownFields = in.endStruct();
    }
}
