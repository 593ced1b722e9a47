/*
 * Serializes a composite record: a required ResultBundle header, then an optional StringPair, an
 * array of ResultBundle, an array of DetailRecord and a raw byte array, under tags 0 to 4. Write
 * and read use the same tag numbers. The extraData value returned by end() on read is what begin()
 * receives on write.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NewsBundle extends TafStruct {
    public ResultBundle header = null;

    public StringPair query = null;

    public ResultBundle ids[] = null;

    public DetailRecord columns[] = null;

    public byte data[] = null;

    public NewsBundle() {
    }

    public NewsBundle(ResultBundle header, StringPair query, ResultBundle ids[], DetailRecord columns[], byte data[]) {
        this.header = header;
        this.query = query;
        this.ids = ids;
        this.columns = columns;
        this.data = data;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        // The header is written with no null check, which matches readFrom reading tag 0 as
        // required; the other four fields are omitted when null.
        _os.write(header, 0);
        if (null != query) {
            _os.write(query, 1);
        }
        if (null != ids) {
            _os.write(ids, 2);
        }
        if (null != columns) {
            _os.write(columns, 3);
        }
        if (null != data) {
            _os.write(data, 4);
        }
        _os.end();
    }

    static ResultBundle defaultHeader = new ResultBundle();
    static StringPair defaultQuery = new StringPair();
    /**
     * Prototype arrays: the static block fills each with one element, so the reader has a concrete
     * element type for tags 2 and 3.
     */
    static ResultBundle defaultIds[] = new ResultBundle[1];
    static DetailRecord defaultColumns[] = new DetailRecord[1];
    static byte defaultData[];

    static {
        defaultIds[0] = new ResultBundle();
        defaultColumns[0] = new DetailRecord();
        // The one-byte array is only a type prototype for the byte-array read at tag 4.
        defaultData = new byte[1];
        defaultData[0] = 0;
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Only the header is read as required, so a packet without tag 0 fails to decode, while
        // tags 1 to 4 may be absent.
        header = _is.readStruct(defaultHeader, 0, true);
        query = _is.readStruct(defaultQuery, 1, false);
        ids = _is.read(defaultIds, 2, false);
        columns = _is.read(defaultColumns, 3, false);
        data = _is.read(defaultData, 4, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
