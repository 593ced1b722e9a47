/*
 * Holds a price, a volume and an amount as double, long and double under tags 1 to 3. Every field
 * is primitive, so writeTo writes all three with no null checks.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PriceItem extends TafStruct {
    public double price = 0;
    public long volume = 0;
    public double amount = 0;

    public PriceItem() {
    }

    public PriceItem(double price, long volume, double amount) {
        this.price = price;
        this.volume = volume;
        this.amount = amount;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        // Each read passes the current field value and false, and the three tags must match those
        // in writeTo.
        price = input.read(price, 1, false);
        volume = input.read(volume, 2, false);
        amount = input.read(amount, 3, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        output.write(price, 1);
        output.write(volume, 2);
        output.write(amount, 3);
        output.endWrite();
    }
}
