/*
 * Pairs a StockItem with a map of Integer keys to SubscribeItem values and a label, under tags 1
 * to 3. Every field is optional: readFrom passes false for each, and writeTo omits whichever is
 * null. SubscriptionList decodes an array of these, so this class is the element type of that
 * response body.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class StockSubItem extends TafStruct {
    // Templates handed to the decoder for the typed fields.
    static StockItem defaultItem;
    static Map<Integer, SubscribeItem> defaultSubscriptions;
    public StockItem item = null;
    public Map<Integer, SubscribeItem> subscriptions = null;
    public String label = "";

    public StockSubItem() {
    }

    public StockSubItem(StockItem item, Map<Integer, SubscribeItem> subscriptions, String label) {
        this.item = item;
        this.subscriptions = subscriptions;
        this.label = label;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.item = input.readStruct(StockSubItem.defaultItem, 1, false);
        this.subscriptions = (Map) input.read((Object) StockSubItem.defaultSubscriptions, 2, false);
        this.label = input.readString(3, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        if(this.item != null) {
            output.write(this.item, 1);
        }

        if(this.subscriptions != null) {
            output.write(this.subscriptions, 2);
        }

        if(this.label != null) {
            output.writeString(this.label, 3);
        }

        output.endStruct();
    }

    static {
        // Both templates are built once at class initialization. The map gets one sample entry,
        // key 0 mapped to an empty SubscribeItem, because an erased HashMap carries no element
        // types at runtime.
        StockSubItem.defaultItem = new StockItem();
        StockSubItem.defaultSubscriptions = new HashMap();
        Integer key = Integer.valueOf(0);
        SubscribeItem subscription = new SubscribeItem();
        StockSubItem.defaultSubscriptions.put(key, subscription);
    }
}
