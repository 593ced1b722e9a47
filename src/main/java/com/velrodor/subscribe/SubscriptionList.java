/*
 * Wraps an array of StockSubItem under tag 1 and is the body that UserSubCall parses from the
 * getUserSub reply. The array is optional: readFrom passes false and writeTo omits it when null.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SubscriptionList extends TafStruct {
    // Template handed to the decoder for the array field.
    static StockSubItem[] defaultSubs;
    public StockSubItem[] subs = null;

    public SubscriptionList() {
    }

    public SubscriptionList(StockSubItem[] subs) {
        this.subs = subs;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.subs = input.read(SubscriptionList.defaultSubs, 1, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        if(this.subs != null) {
            output.write(this.subs, 1);
        }

        output.endStruct();
    }

    static {
        // The template array holds one StockSubItem instance, built at class initialization before
        // any readFrom runs.
        SubscriptionList.defaultSubs = new StockSubItem[1];
        SubscriptionList.defaultSubs[0] = new StockSubItem();
    }
}
