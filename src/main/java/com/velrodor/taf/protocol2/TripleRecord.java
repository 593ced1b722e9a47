/*
 * Holds an int kind and three MoneyValue structs under TAF tags 0 to 3. writeTo always writes the
 * kind and skips any null MoneyValue. readFrom reads the four tags in order, using shared
 * prototypes for the nested structs.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TripleRecord extends TafStruct {
    public int kind = 0;
    public MoneyValue first = null;
    public MoneyValue second = null;
    public MoneyValue third = null;

    /**
     * Three prototypes shared across all instances, one per nested tag, passed to readStruct for
     * tags 1, 2 and 3.
     */
    static MoneyValue defaultFirst = new MoneyValue();
    static MoneyValue defaultSecond = new MoneyValue();
    static MoneyValue defaultThird = new MoneyValue();

    public TripleRecord() {
    }

    /**
     * The MoneyValue references are stored as passed, not copied.
     */
    public TripleRecord(int kind, MoneyValue first, MoneyValue second, MoneyValue third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        os.write(this.kind, 0);
        if (this.first != null) os.write(this.first, 1);
        if (this.second != null) os.write(this.second, 2);
        if (this.third != null) os.write(this.third, 3);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        this.kind = is.read(this.kind, 0, false);
        this.first = is.readStruct(defaultFirst, 1, false);
        this.second = is.readStruct(defaultSecond, 2, false);
        this.third = is.readStruct(defaultThird, 3, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
