/*
 * Holds a batch delete request as a tagged struct: an account, a name and an array of StockItem
 * under tags 0 to 2. All three fields are optional in both directions, since readFrom passes false
 * for each and writeTo skips any field that is null. The context from endStruct is kept for the
 * next writeTo.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BatchDelRequest extends TafStruct {
    // Templates handed to the decoder for the typed fields.
    static UserAccount defaultAccount = new UserAccount();
    static StockItem[] defaultItems = new StockItem[1];
    public UserAccount account = null;
    public String name = "";
    public StockItem[] items = null;

    static {
        // Fills the single slot of the array template so the decoder has a sample StockItem; this
        // static block runs when the class initializes, before any readFrom.
        StockItem item = new StockItem();
        defaultItems[0] = item;
    }

    public BatchDelRequest() {
    }

    public BatchDelRequest(UserAccount account, String name, StockItem[] items) {
        this.account = account;
        this.name = name;
        this.items = items;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.account = input.readStruct(BatchDelRequest.defaultAccount, 0, false);
        this.name = input.readString(1, false);
        this.items = input.read(BatchDelRequest.defaultItems, 2, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        if(this.account != null) {
            output.write(this.account, 0);
        }

        if(this.name != null) {
            output.writeString(this.name, 1);
        }

        if(this.items != null) {
            output.write(this.items, 2);
        }

        output.endStruct();
    }
}
