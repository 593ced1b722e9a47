/*
 * Encodes a short status and two int indices at tags 0, 1 and 2; all three are primitives, so
 * writeTo writes each every time and readFrom reads each as optional.
 */
package com.velrodor.taf.protocol2;

public final class StatusRecord extends com.velrodor.taf.wup.codec.TafStruct {

    public short status = 0;
    public int startIndex = 0;
    public int endIndex = 0;

    public StatusRecord() {
    }

    public StatusRecord(short status, int startIndex, int endIndex) {
        this.status = status;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.begin(this.extraData);
        out.write(this.status, 0);
        out.write(this.startIndex, 1);
        out.write(this.endIndex, 2);
        out.end();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.begin();
        // status is a short, so the read overload picked by the passed value must return a type
        // assignable to short, matching the field without a cast.
        this.status = in.read(this.status, 0, false);
        this.startIndex = in.read(this.startIndex, 1, false);
        this.endIndex = in.read(this.endIndex, 2, false);
        this.extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

}
