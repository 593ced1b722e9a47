package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Wraps a count, a message and an array of TradeRecord structs for the TAF codec, with field
 * numbers 0, 1 and 2. readFrom reads the fields back in the same order and keeps the context that
 * end returns.
 */
public final class RecordBundle extends TafStruct {
    public int total = 0;
    public String message = "";
    public TradeRecord[] records = null;

    public RecordBundle() {
    }

    public RecordBundle(int total, String message, TradeRecord[] records) {
        this.total = total;
        this.message = message;
        this.records = records;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        // The int total is written on every call, even when it is 0. The message and records are
        // written only when they are non-null.
        oos.write(total, 0);
        if (message != null) {
            oos.writeString(message, 1);
        }
        if (records != null) {
            oos.write(records, 2);
        }
        oos.end();
    }

    // Prototype element that tells the decoder the array's element type.
    static TradeRecord[] DEFAULT_RECORDS = new TradeRecord[1];

    static {
        DEFAULT_RECORDS[0] = new TradeRecord();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // The current value of total is passed in, and its type picks the int overload of read.
        total = ois.read(total, 0, false);
        message = ois.readString(1, false);
        // The prototype array picks TradeRecord as the element type, and the decoded array
        // replaces records.
        records = ois.read(DEFAULT_RECORDS, 2, false);
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
