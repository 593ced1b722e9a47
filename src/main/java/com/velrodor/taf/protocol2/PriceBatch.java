/*
 * Bundles a double at tag 1, an array of QuoteData2 at tag 2 and an int total at tag 3. writeTo
 * skips the array when it is null but always writes the two numbers. readFrom reads all three tags
 * back in the same order and stores end's result in extraData.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PriceBatch extends TafStruct {
    /**
     * One-element array shared by all instances. It is used only as the argument that readFrom
     * gives to read for tag 2.
     */
    static QuoteData2[] defaultItems = new QuoteData2[1];

    static {
        defaultItems[0] = new QuoteData2();
    }

    public double price = 0.0D;
    public QuoteData2[] items = null;
    public int total = 0;

    public PriceBatch() {}

    public PriceBatch(double price, QuoteData2[] items, int total) {
        this.price = price;
        this.items = items;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(this.extraData);

        oos.write(this.price, 1);

        if (this.items != null) {
            oos.write(this.items, 2);
        }

        oos.write(this.total, 3);

        oos.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();

        this.price = ois.read(this.price, 1, false);
        this.items = ois.read(defaultItems, 2, false);
        this.total = ois.read(this.total, 3, false);
        this.extraData = ois.end();
    }
}
