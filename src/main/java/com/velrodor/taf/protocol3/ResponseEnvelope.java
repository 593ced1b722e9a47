/*
 * Wraps an int code, a StockInfo, a VersionInfo, an optional BinaryMessage array, an optional
 * StringPair and an optional message string under tags 0 to 5. The first three are always written
 * and are read with the flag true. The last three are skipped on write when null and are read with
 * false. Static samples for each nested struct and for the array are built once in the static
 * block and shared by every readFrom.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ResponseEnvelope extends TafStruct {
    /**
     * Shared sample instances that readFrom passes to readStruct or read and never assigns.
     */
    static StockInfo defaultDevice;
    static VersionInfo defaultInfo;
    static BinaryMessage[] defaultItems;
    static StringPair defaultContext;
    public int code;
    public StockInfo device;
    public VersionInfo info;
    public BinaryMessage[] items;
    public StringPair context;
    public String message;

    public ResponseEnvelope() {
        this.code = 0;
        this.device = null;
        this.info = null;
        this.items = null;
        this.context = null;
        this.message = "";
    }

    /**
     * Nested structs and the array are kept by reference.
     */
    public ResponseEnvelope(int code, StockInfo device, VersionInfo info, BinaryMessage[] items, StringPair context, String message) {
        this.code = 0;
        this.device = null;
        this.info = null;
        this.items = null;
        this.context = null;
        this.message = "";
        this.code = code;
        this.device = device;
        this.info = info;
        this.items = items;
        this.context = context;
        this.message = message;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.code, 0);
        // device and info have no null guard here, though both start as null after the no-argument
        // constructor.
        out.write(this.device, 1);
        out.write(this.info, 2);
        BinaryMessage[] items = this.items;
        if (items != null) {
            out.write(items, 3);
        }
        StringPair context = this.context;
        if (context != null) {
            out.write(context, 4);
        }
        String message = this.message;
        if (message != null) {
            out.writeString(message, 5);
        }
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.read(this.code, 0, true);
        this.device = in.readStruct(defaultDevice, 1, true);
        this.info = in.readStruct(defaultInfo, 2, true);
        this.items = in.read(defaultItems, 3, false);
        // context is a nested struct like device and info, but it is read with the flag false,
        // matching the null guard in writeTo.
        this.context = in.readStruct(defaultContext, 4, false);
        this.message = in.readString(5, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultDevice = new StockInfo();
        defaultInfo = new VersionInfo();
        defaultItems = new BinaryMessage[1];
        // Building this BinaryMessage runs BinaryMessage's static block, which creates its own
        // VersionInfo and byte-array samples.
        defaultItems[0] = new BinaryMessage();
        defaultContext = new StringPair();
    }
}
