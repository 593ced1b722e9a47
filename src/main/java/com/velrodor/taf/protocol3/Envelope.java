/*
 * Bundles a StockInfo head, a byte payload, an array of StockInfo and a DetailRecord as tags 0 to
 * 3. Only head is written without a null check and read with true; the other three are skipped on
 * write when null and read with false. The static block builds one shared instance or one-element
 * array per tag, and readFrom passes these to the reader.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class Envelope extends TafStruct {

  static StockInfo defaultHead;
    static byte[] defaultPayload;
    static StockInfo[] defaultExtras;
    static DetailRecord defaultMeta;

    public StockInfo head;
    public byte[] payload;
    public StockInfo[] extras;
    public DetailRecord meta;

    /**
     * All four fields start null, so writeTo on a fresh Envelope passes a null head to write for
     * tag 0 and skips tags 1 to 3.
     */
    public Envelope() {
        this.head = null;
        this.payload = null;
        this.extras = null;
        this.meta = null;
    }

    public Envelope(StockInfo head, byte[] payload, StockInfo[] extras, DetailRecord meta) {
        this.head = null;
        this.payload = null;
        this.extras = null;
        this.meta = null;
        this.head = head;
        this.payload = payload;
        this.extras = extras;
        this.meta = meta;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(head, 0);
        if(payload != null) {
            output.write(payload, 1);
        }
        if(extras != null) {
            output.write(extras, 2);
        }
        if(meta != null) {
            output.write(meta, 3);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        head = input.readStruct(defaultHead, 0, true);
        payload = input.read(defaultPayload, 1, false);
        extras = input.read(defaultExtras, 2, false);
        // meta goes through readStruct like head, while the two array fields, payload and extras,
        // go through read.
        meta = input.readStruct(defaultMeta, 3, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }

    static {
        Envelope.defaultHead = new StockInfo();
        // The payload default is a single zero byte; the extras default holds one fresh StockInfo.
        Envelope.defaultPayload = new byte[1];
        Envelope.defaultPayload[0] = 0;
        Envelope.defaultExtras = new StockInfo[1];
        Envelope.defaultExtras[0] = new StockInfo();
        Envelope.defaultMeta = new DetailRecord();
    }
}
