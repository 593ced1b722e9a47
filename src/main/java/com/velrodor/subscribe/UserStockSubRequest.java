/*
 * Asks for one stock's subscriptions with an account at tag 0, a group name at tag 1 and a
 * StockItem at tag 2. Only the account is read with false and skipped on write when null. The
 * group name and stock are read with true and passed to the writer without a null check.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class UserStockSubRequest extends TafStruct {
    // Templates handed to the decoder for the typed fields.
    static UserAccount defaultAccount = new UserAccount();
    static StockItem defaultStock = new StockItem();
    public UserAccount account = null;
    public String groupName = "";
    public StockItem stock = null;

    public UserStockSubRequest() {
    }

    public UserStockSubRequest(UserAccount account, String groupName, StockItem stock) {
        this.account = account;
        this.groupName = groupName;
        this.stock = stock;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.account = input.readStruct(UserStockSubRequest.defaultAccount, 0, false);
        this.groupName = input.readString(1, true);
        // The static StockItem template is shared by all instances and is only handed to
        // readStruct; the decoded stock comes from its return value.
        this.stock = input.readStruct(UserStockSubRequest.defaultStock, 2, true);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        if(this.account != null) {
            output.write(this.account, 0);
        }

        output.writeString(this.groupName, 1);
        output.write(this.stock, 2);
        output.endStruct();
    }
}
