/*
 * Serializes a reply with an int code, a required array of ReportRequest, optional arrays of
 * NamedEntry and ResultBundle, a message string, a long timestamp, and two maps keyed by Integer,
 * one to String arrays and one to StringPair2 arrays, under tags 0 to 7. Every field's tag must
 * match between writeTo and readFrom. extraData carries the value from the end() of a read into
 * the begin() of the next write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class NewsDataResponse extends TafStruct {
    public int ret = 0;

    public ReportRequest items[] = null;

    public NamedEntry extras[] = null;

    public String message = "";

    public ResultBundle tags[] = null;

    public long timestamp = 0L;

    public Map<Integer, String[]> stringMap = null;

    public Map<Integer, StringPair2[]> listMap = null;

    public NewsDataResponse() {
    }

    public NewsDataResponse(int ret, ReportRequest items[], NamedEntry extras[], String message, ResultBundle tags[], long timestamp, Map<Integer, String[]> stringMap, Map<Integer, StringPair2[]> listMap) {
        this.ret = ret;
        this.items = items;
        this.extras = extras;
        this.message = message;
        this.tags = tags;
        this.timestamp = timestamp;
        this.stringMap = stringMap;
        this.listMap = listMap;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        _os.write(ret, 0);
        // items is written without a null check, matching its required read at tag 1; extras,
        // message, tags and both maps are skipped when null.
        _os.write(items, 1);
        if (null != extras) {
            _os.write(extras, 2);
        }
        if (null != message) {
            _os.writeString(message, 3);
        }
        if (null != tags) {
            _os.write(tags, 4);
        }
        // The timestamp is a long and is always written, even when it is 0.
        _os.write(timestamp, 5);
        if (null != stringMap) {
            _os.write(stringMap, 6);
        }
        if (null != listMap) {
            _os.write(listMap, 7);
        }
        _os.end();
    }

    static ReportRequest defaultItems[] = new ReportRequest[1];
    static NamedEntry defaultExtras[] = new NamedEntry[1];
    static ResultBundle defaultTags[] = new ResultBundle[1];
    /**
     * The map prototypes each hold one entry under key 0. The entry gives the reader the Integer
     * key type and the array value type for tags 6 and 7.
     */
    static Map<Integer, String[]> defaultStringMap = new HashMap<>();
    static Map<Integer, StringPair2[]> defaultListMap = new HashMap<>();

    static {
        defaultItems[0] = new ReportRequest();
        defaultExtras[0] = new NamedEntry();
        defaultTags[0] = new ResultBundle();
        // A one-element String array whose element is set, so the String[] value prototype has a
        // non-null element.
        String[] tmpResults = new String[1];
        tmpResults[0] = "";
        defaultStringMap.put(0, tmpResults);
        StringPair2[] tmpListResults = new StringPair2[1];
        tmpListResults[0] = new StringPair2();
        defaultListMap.put(0, tmpListResults);
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // ret and items are the required fields; ret falls back to its current value only in the
        // sense of the call signature, and a missing tag 0 or 1 fails the decode.
        ret = _is.read(ret, 0, true);
        items = _is.read(defaultItems, 1, true);
        extras = _is.read(defaultExtras, 2, false);
        message = _is.readString(3, false);
        tags = _is.read(defaultTags, 4, false);
        timestamp = _is.read(timestamp, 5, false);
        stringMap = _is.read(defaultStringMap, 6, false);
        listMap = _is.read(defaultListMap, 7, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
