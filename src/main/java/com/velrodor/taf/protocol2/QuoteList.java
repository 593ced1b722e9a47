/*
 * Holds an array of QuoteData2 at tag 1, followed by a double scale at tag 2 and an int count at
 * tag 3.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class QuoteList extends TafStruct {
    /**
     * The static block stores one default QuoteData2 here, giving readArray a template element;
     * the array is shared by all instances.
     */
    static QuoteData2[] defaultItems = new QuoteData2[1];

    public QuoteData2[] items = null;
    public double scale = 0.0;
    public int count = 0;

    static {
        defaultItems[0] = new QuoteData2();
    }

    public QuoteList () {
    }

    public QuoteList (QuoteData2[] items, double scale, int count) {
        this.items = items;
        this.scale = scale;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.writeExtraFields(this.extraFields);
        // Only the array is null-guarded, while scale and count are primitives and are always
        // written.
        if (this.items != null) {
            writer.writeArray(this.items, 1);
        }
        writer.write(this.scale, 2);
        writer.write(this.count, 3);
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.items = reader.readArray(defaultItems, 1, false);
        this.scale = reader.read(this.scale, 2, false);
        this.count = reader.read(this.count, 3, false);
        this.extraFields = reader.readExtraFields();
    }

    @Override
    public void display(StringBuilder output, int level) {
    }
}
