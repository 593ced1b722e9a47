/*
 * Wraps one double amount, written under TAF tag 0 after the extension and read back from tag 0
 * before the extension is read.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MoneyValue extends TafStruct {
    public double amount = 0.0;

    public MoneyValue() {
    }

    public MoneyValue(double amount) {
        this.amount = amount;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeExtension(extension);
        os.write(this.amount, 0);
        os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginStruct();
        // The current amount, 0.0 on a new instance, is what the read call receives.
        this.amount = is.read(this.amount, 0, false);
        this.extension = is.readExtension();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
