/*
 * Holds two maps keyed by Integer: values maps to Double at tag 1, and indicators maps to arrays
 * of QuoteData2 at tag 2. A null map is left out on write, and each map is read with the flag
 * false. Each static default map holds one entry, under key 0, whose key and value give read the
 * map's types; both defaults are shared by every instance.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsMap extends TafStruct {

    static Map<Integer, Double> valuesDefault = new HashMap<>();

    static {
        valuesDefault.put(0, 0.0d);
    }

    public Map<Integer, Double> values = null;

    static Map<Integer, QuoteData2[]> indicatorsDefault = new HashMap<>();

    static {
        // This one-element QuoteData2 array is the value template inside the indicators default
        // map.
        QuoteData2[] quotes = new QuoteData2[1];
        quotes[0] = new QuoteData2();
        indicatorsDefault.put(0, quotes);
    }

    public Map<Integer, QuoteData2[]> indicators = null;

    public StatisticsMap() {
    }

    public StatisticsMap(Map<Integer, Double> values, Map<Integer, QuoteData2[]> indicators) {
        this.values = values;
        this.indicators = indicators;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.structId);
        if (null != this.values) {
            output.write(this.values, 1);
        }
        if (null != this.indicators) {
            output.write(this.indicators, 2);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.values = input.read(valuesDefault, 1, false);
        this.indicators = input.read(indicatorsDefault, 2, false);
        this.structId = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

}
