/*
 * Carries one price tick (a sequence int, two strings and a float) and converts it to and from the
 * tagged stream, with writeTo and readFrom both walking tags 0 to 3 in the same order. The value
 * that end() returns is kept in extra and passed back to begin() on the next write.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class PriceTick extends TafStruct {
    public int seq;
    public String code;
    public String label;
    public float price;

    public PriceTick() {
        seq = 0;
        code = "";
        label = "";
        price = 0f;
    }

    public PriceTick(int seq, String code, String label, float price) {
        this.seq = 0;
        this.code = "";
        this.label = "";
        this.price = 0f;
        this.seq = seq;
        this.code = code;
        this.label = label;
        this.price = price;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.begin(extra);
        os.write(seq, 0);
        // A null code or label is skipped, so tag 1 or 2 is missing from the output; the
        // four-argument constructor can produce this because its arguments replace the
        // empty-string defaults.
        if(code != null) {
            os.writeString(code, 1);
        }
        if(label != null) {
            os.writeString(label, 2);
        }
        os.write(price, 3);
        os.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Every tag is read with the third argument false, and the primitive reads take the
        // field's current value as their first argument.
        seq = input.read(seq, 0, false);
        code = input.readString(1, false);
        label = input.readString(2, false);
        price = input.read(price, 3, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
