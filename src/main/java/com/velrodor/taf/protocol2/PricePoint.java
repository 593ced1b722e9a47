/*
 * Holds an x and y pair of doubles and writes them under tags 1 and 2, both always present since
 * primitives get no null check. readFrom reads the two tags back in the same order before
 * collecting extra data.
 */
package com.velrodor.taf.protocol2;

public final class PricePoint extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public PricePoint() {
    }

    public PricePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x = 0.0d;
    public double y = 0.0d;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.x, 1);
        out.write(this.y, 2);
        out.writeEnd();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        this.x = in.read(this.x, 1, false);
        this.y = in.read(this.y, 2, false);
        extraData = in.readExtraData();
    }


}
