/*
 * Pairs a KeyedRecord with a double through the tagged codec: writeTo emits the record under tag 0
 * only when it is non-null and the amount under tag 1 every time, and readFrom reads the same tags
 * in the same order. Whatever input.end() returns is kept in unknownFields and handed back to
 * output.begin on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// KeyedRecord with an amount
public final class AmountItem extends TafStruct {
    /**
     * Shared by every AmountItem and passed to readStruct as the template for tag 0.
     */
    static KeyedRecord defaultItem = new KeyedRecord();
    public KeyedRecord item = null;
    public double amount = 0.0;

    public AmountItem() {
    }

    public AmountItem(KeyedRecord item, double amount) {
        this.item = item;
        this.amount = amount;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (item != null) {
            output.write(item, 0);
        }
        output.write(amount, 1);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        item = input.readStruct(defaultItem, 0, false);
        amount = input.read(amount, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
