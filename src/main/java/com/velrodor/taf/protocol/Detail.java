/*
 * Wraps a LoginResponse under tag 0 with two booleans under tags 1 and 2, an int under tag 3 and
 * three doubles under tags 4 to 6. Only the LoginResponse is skipped when null; the primitives are
 * always written. readFrom reads tags 0 to 6 in the same order and saves end()'s result in
 * unknownFields, which writeTo passes back to begin. DetailList holds arrays of it.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// LoginResponse with two flags, a level and three double values
public final class Detail extends TafStruct {
    /**
     * Template handed to readStruct for tag 0; one instance serves every Detail.
     */
    static LoginResponse defaultEntry = new LoginResponse();
    public LoginResponse entry = null;
    public boolean enabled = false;
    public boolean visible = false;
    public int level = 0;
    public double price = 0.0;
    public double high = 0.0;
    public double low = 0.0;

    public Detail() {
    }

    public Detail(LoginResponse entry, boolean enabled, boolean visible, int level, double price, double high, double low) {
        this.entry = entry;
        this.enabled = enabled;
        this.visible = visible;
        this.level = level;
        this.price = price;
        this.high = high;
        this.low = low;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (entry != null) {
            output.write(entry, 0);
        }
        // The booleans are written even when false, so a default Detail still emits tags 1 to 6.
        output.write(enabled, 1);
        output.write(visible, 2);
        output.write(level, 3);
        output.write(price, 4);
        output.write(high, 5);
        output.write(low, 6);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        entry = input.readStruct(defaultEntry, 0, false);
        enabled = input.read(enabled, 1, false);
        visible = input.read(visible, 2, false);
        level = input.read(level, 3, false);
        price = input.read(price, 4, false);
        high = input.read(high, 5, false);
        low = input.read(low, 6, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
