/*
 * Encodes a request of an int code at tag 0, a StockInfo header at tag 1, a VersionInfo account at
 * tag 2, an array of BinaryMessage at tag 3, an ExtraInfo at tag 4 and a comment string at tag 5.
 * The first three are written without a null check and read with the flag true; the last three are
 * skipped when null and read with the flag false. Static samples for the four struct and array
 * tags are set up in the block at the end of the class, which Java runs before any readFrom.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.BinaryMessage;
import com.velrodor.taf.protocol2.ExtraInfo;
import com.velrodor.taf.protocol3.StockInfo;
import com.velrodor.taf.protocol3.VersionInfo;

public final class TradeRequest extends TafStruct {
    public int code;
    static StockInfo defaultHeader;
    public StockInfo header;
    static VersionInfo defaultAccount;
    public VersionInfo account;
    static BinaryMessage[] defaultItems;
    public BinaryMessage[] items;
    static ExtraInfo defaultExtra;
    public ExtraInfo extra;
    public String comment;

    public TradeRequest() {
        this.code = 0;
        this.header = null;
        this.account = null;
        this.items = null;
        this.extra = null;
        this.comment = "";
    }

    /**
     * References are stored as given; unlike items, extra and comment, header and account have no
     * null check in writeTo.
     */
    public TradeRequest(final int code, final StockInfo header, final VersionInfo account, final BinaryMessage[] items, final ExtraInfo extra, final String comment) {
        this.code = 0;
        this.header = null;
        this.account = null;
        this.items = null;
        this.extra = null;
        this.comment = "";
        this.code = code;
        this.header = header;
        this.account = account;
        this.items = items;
        this.extra = extra;
        this.comment = comment;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.code, 0);
        ostream.write(this.header, 1);
        ostream.write(this.account, 2);
        // Example: with items and extra null and comment "x", writeTo emits tags 0, 1, 2 and 5.
        if (this.items != null) {
            ostream.write(this.items, 3);
        }
        if (this.extra != null) {
            ostream.write(this.extra, 4);
        }
        if (this.comment != null) {
            ostream.writeString(this.comment, 5);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.code = istream.read(this.code, 0, true);
        // Both nested reads use the static samples for their types, and the returned objects
        // replace the current header and account.
        this.header = istream.readStruct(TradeRequest.defaultHeader, 1, true);
        this.account = istream.readStruct(TradeRequest.defaultAccount, 2, true);
        this.items = istream.read(TradeRequest.defaultItems, 3, false);
        this.extra = istream.readStruct(TradeRequest.defaultExtra, 4, false);
        this.comment = istream.readString(5, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }

    // Sample values that give the decoder the field types.
    static {
        TradeRequest.defaultHeader = new StockInfo();
        TradeRequest.defaultAccount = new VersionInfo();
        // The one-element array gives the decoder the BinaryMessage element type for tag 3.
        TradeRequest.defaultItems = new BinaryMessage[1];
        TradeRequest.defaultItems[0] = new BinaryMessage();
        TradeRequest.defaultExtra = new ExtraInfo();
    }
}
