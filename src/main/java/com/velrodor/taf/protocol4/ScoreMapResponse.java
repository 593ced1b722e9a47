/*
 * Carries a two-level map from Integer to (String to MarketSnapshot) under tag 0. Reading uses a
 * one-entry template map built in the static block to supply the nested key and value types.
 */
package com.velrodor.taf.protocol4;

import java.util.HashMap;
import java.util.Map;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ScoreMapResponse extends TafStruct {
    /**
     * Template holding 0 mapped to ("" to new MarketSnapshot()). Its only use is as the first
     * argument to readObject for tag 0.
     */
    static Map<Integer, Map<String, MarketSnapshot>> defaultMap;

    static {
        defaultMap = new HashMap<Integer, Map<String, MarketSnapshot>>();
        Integer _key0 = 0;
        Map<String, MarketSnapshot> _value0 = new HashMap<String, MarketSnapshot>();
        String _key1 = "";
        _value0.put(_key1, new MarketSnapshot());
        defaultMap.put(_key0, _value0);
    }

    /**
     * 得分情况
     */
    public Map<Integer, Map<String, MarketSnapshot>> scores;

    public ScoreMapResponse() {
        scores = null;
    }

    public ScoreMapResponse(Map<Integer, Map<String, MarketSnapshot>> scores) {
        this.scores = scores;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        // A null scores map is not written, so the struct then has no tag 0.
        if (null != scores) {
            oos.writeMap(scores, 0);
        }

        oos.endStruct();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // The unchecked suppression covers this assignment from readObject to the generic map
        // type.
        scores = ios.readObject(defaultMap, 0, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
