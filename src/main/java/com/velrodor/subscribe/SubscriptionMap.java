/*
 * Wraps a map from Integer keys to SubscribeItem values under tag 1 and is the body that
 * UserStockSubCall parses from the getUserStockSub reply. readFrom passes false for the map, and
 * writeTo skips it when null. The struct context from endStruct is kept for the next writeTo.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class SubscriptionMap extends TafStruct {
    // Template handed to the decoder for the map field.
    static Map<Integer, SubscribeItem> defaultSubscriptions;
    public Map<Integer, SubscribeItem> subscriptions = null;

    public SubscriptionMap() {
    }

    public SubscriptionMap(Map<Integer, SubscribeItem> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.subscriptions = (Map) input.read((Object) SubscriptionMap.defaultSubscriptions, 1, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        if(this.subscriptions != null) {
            output.write(this.subscriptions, 1);
        }

        output.endStruct();
    }

    static {
        // One sample entry, key 0 mapped to an empty SubscribeItem, is put in because an erased
        // HashMap holds no key or value types at runtime.
        SubscriptionMap.defaultSubscriptions = new HashMap();
        Integer key = Integer.valueOf(0);
        SubscribeItem item = new SubscribeItem();
        SubscriptionMap.defaultSubscriptions.put(key, item);
    }
}
