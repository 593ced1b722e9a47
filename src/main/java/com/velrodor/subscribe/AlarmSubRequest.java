/*
 * Carries an alarm subscription request as a tagged struct. readFrom decodes tags 0 to 5 into the
 * public fields, and writeTo encodes them under the same tags in the same order. The context that
 * endStruct returns on a read is kept in streamContext and handed to beginStruct on the next
 * write.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class AlarmSubRequest extends TafStruct {
    // Templates handed to the decoder for the typed fields.
    static UserAccount defaultAccount = new UserAccount();
    static Map<Integer, SubscribeItem> defaultSubscriptions;
    static int cache_limit = 0;
    public UserAccount account = null;
    public String name = "";
    public short type = 0;
    public String tag = "";
    public Map<Integer, SubscribeItem> subscriptions = null;
    public int limit = 100;

    public AlarmSubRequest() {
    }

    public AlarmSubRequest(UserAccount account, String name, short type, String tag, Map<Integer, SubscribeItem> subscriptions, int limit) {
        this.account = account;
        this.name = name;
        this.type = type;
        this.tag = tag;
        this.subscriptions = subscriptions;
        this.limit = limit;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // Tag 0 is read with the flag false, tags 1 to 4 with true, and tag 5 goes back to false.
        this.account = input.readStruct(AlarmSubRequest.defaultAccount, 0, false);
        this.name = input.readString(1, true);
        this.type = input.read(this.type, 2, true);
        this.tag = input.readString(3, true);
        this.subscriptions = (Map) input.read((Object) AlarmSubRequest.defaultSubscriptions, 4, true);
        this.limit = input.read(this.limit, 5, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        // Only the account gets a null check; name, tag and subscriptions are passed to the writer
        // as they are.
        if(this.account != null) {
            output.write(this.account, 0);
        }

        output.writeString(this.name, 1);
        output.write(this.type, 2);
        output.writeString(this.tag, 3);
        output.write(this.subscriptions, 4);
        output.write(this.limit, 5);
        output.endStruct();
    }

    static {
        // The template holds one sample entry, key 0 mapped to an empty SubscribeItem, because an
        // erased HashMap carries no key or value types at runtime.
        AlarmSubRequest.defaultSubscriptions = new HashMap();
        Integer key = Integer.valueOf(0);
        SubscribeItem item = new SubscribeItem();
        AlarmSubRequest.defaultSubscriptions.put(key, item);
    }
}
