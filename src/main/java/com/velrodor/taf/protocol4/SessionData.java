/*
 * Encodes a nested AttributeRecord, a map from string keys to MarketTrendVecData, and start and
 * count ints at tags 0–3. writeTo omits a null context or map and always writes both ints.
 * readFrom reads every tag as optional, using static prototypes for the struct and the map.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.protocol.MarketTrendVecData;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.AttributeRecord;
import java.util.HashMap;
import java.util.Map;

public final class SessionData extends TafStruct {

    static AttributeRecord defaultContext;

    /**
     * Prototype map for tag 1, holding a single entry whose value is a fresh MarketTrendVecData.
     * It is built once and shared by all instances, so it must stay unmodified.
     */
    static Map<String, MarketTrendVecData> defaultValueMap;

    public AttributeRecord context = null;

    public Map<String, MarketTrendVecData> valueMap = null;

    public int start = 0;

    public int count = 0;

    public SessionData() {
    }

    public SessionData(AttributeRecord context, Map<String, MarketTrendVecData> valueMap, int start, int count) {
        this.context = context;
        this.valueMap = valueMap;
        this.start = start;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(header);
        if (this.context != null) {
            out.write(this.context, 0);
        }
        if (this.valueMap != null) {
            out.write(this.valueMap, 1);
        }
        out.write(this.start, 2);
        out.write(this.count, 3);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.context = in.readStruct(defaultContext, 0, false);
        // The map is read through in.read with the map prototype, while context at tag 0 uses
        // readStruct.
        this.valueMap = in.read(defaultValueMap, 1, false);
        this.start = in.read(this.start, 2, false);
        this.count = in.read(this.count, 3, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultContext = new AttributeRecord();
        defaultValueMap = new HashMap();
        MarketTrendVecData value = new MarketTrendVecData();
        defaultValueMap.put("", value);
    }
}
