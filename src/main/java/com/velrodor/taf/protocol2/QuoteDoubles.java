/*
 * Carries twelve doubles, value1 through value12, each mapped to the tag with the same number from
 * 1 to 12. writeTo writes all twelve unconditionally because doubles cannot be null, so every
 * output contains every tag; readFrom reads them back in the same ascending order and then
 * collects extra data.
 */
package com.velrodor.taf.protocol2;

public final class QuoteDoubles extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public QuoteDoubles() {
    }

    /**
     * Arguments are positional: the nth parameter lands in value n and is written under tag n, so
     * swapping two arguments swaps their tags without any error.
     */
    public QuoteDoubles(double value1, double value2, double value3, double value4, double value5, double value6, double value7, double value8, double value9, double value10, double value11, double value12) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.value8 = value8;
        this.value9 = value9;
        this.value10 = value10;
        this.value11 = value11;
        this.value12 = value12;
    }

    public double value1 = 0.0d;
    public double value2 = 0.0d;
    public double value3 = 0.0d;
    public double value4 = 0.0d;
    public double value5 = 0.0d;
    public double value6 = 0.0d;
    public double value7 = 0.0d;
    public double value8 = 0.0d;
    public double value9 = 0.0d;
    public double value10 = 0.0d;
    public double value11 = 0.0d;
    public double value12 = 0.0d;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        // Extra data goes out before the first tagged field, while readFrom reads it only after
        // tag 12.
        out.writeExtraData(extraData);
        out.write(this.value1, 1);
        out.write(this.value2, 2);
        out.write(this.value3, 3);
        out.write(this.value4, 4);
        out.write(this.value5, 5);
        out.write(this.value6, 6);
        out.write(this.value7, 7);
        out.write(this.value8, 8);
        out.write(this.value9, 9);
        out.write(this.value10, 10);
        out.write(this.value11, 11);
        out.write(this.value12, 12);
        out.writeEnd();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        // Each read passes the field's current value along with its tag; for example, value5 is
        // read from tag 5 starting from whatever value5 held before the call.
        this.value1 = in.read(this.value1, 1, false);
        this.value2 = in.read(this.value2, 2, false);
        this.value3 = in.read(this.value3, 3, false);
        this.value4 = in.read(this.value4, 4, false);
        this.value5 = in.read(this.value5, 5, false);
        this.value6 = in.read(this.value6, 6, false);
        this.value7 = in.read(this.value7, 7, false);
        this.value8 = in.read(this.value8, 8, false);
        this.value9 = in.read(this.value9, 9, false);
        this.value10 = in.read(this.value10, 10, false);
        this.value11 = in.read(this.value11, 11, false);
        this.value12 = in.read(this.value12, 12, false);
        extraData = in.readExtraData();
    }


}
