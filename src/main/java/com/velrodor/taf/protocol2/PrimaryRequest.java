/*
 * Carries three optional MarketSummary structs at tags 1, 2 and 3, plus an int mode at tag 4. Each
 * summary is left out of the output when null and read back with readStruct, using its own static
 * default instance and the flag false. Swapping two tag numbers in one method but not the other
 * would mix up the summaries on a round trip.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PrimaryRequest extends TafStruct {

    /**
     * Each of the three summaries has its own default, though all are the same type; each default
     * is shared by every PrimaryRequest.
     */
    static MarketSummary primaryDefault = new MarketSummary();

    public MarketSummary primary = null;

    static MarketSummary secondaryDefault = new MarketSummary();

    public MarketSummary secondary = null;

    static MarketSummary tertiaryDefault = new MarketSummary();

    public MarketSummary tertiary = null;

    public int mode = 0;

    public PrimaryRequest() {
    }

    public PrimaryRequest(MarketSummary primary, MarketSummary secondary, MarketSummary tertiary, int mode) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.mode = mode;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.primary) {
            output.write(this.primary, 1);
        }
        if (null != this.secondary) {
            output.write(this.secondary, 2);
        }
        if (null != this.tertiary) {
            output.write(this.tertiary, 3);
        }
        // mode is always written, even when all three summaries are null.
        output.write(this.mode, 4);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.primary = input.readStruct(primaryDefault, 1, false);
        this.secondary = input.readStruct(secondaryDefault, 2, false);
        this.tertiary = input.readStruct(tertiaryDefault, 3, false);
        this.mode = input.read(this.mode, 4, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
