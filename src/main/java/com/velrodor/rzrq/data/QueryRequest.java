package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Holds the query that the detail call sends under "req". It uses the same field numbers as
 * QueryParams, except that field 2 carries a nested ErrorInfo and fields 5 and 6 are named limit
 * and offset. writeTo and readFrom keep numbers 0 to 8 in step. The nested struct is written only
 * when it is present and is decoded through a prototype.
 */
public final class QueryRequest extends TafStruct {
    public String symbol = "";
    public int page = 0;
    /**
     * The nested ErrorInfo starts as null and is sent only after it has been set.
     */
    public ErrorInfo info = null;
    public int sortType = 0;
    public boolean ascending = true;
    public int limit = 0;
    public int offset = 0;
    public int category = 0;
    public int depth = 0;

    public QueryRequest() {
    }

    public QueryRequest(String symbol, int page, ErrorInfo info, int sortType, boolean ascending, int limit,
                        int offset, int category, int depth) {
        this.symbol = symbol;
        this.page = page;
        this.info = info;
        this.sortType = sortType;
        this.ascending = ascending;
        this.limit = limit;
        this.offset = offset;
        this.category = category;
        this.depth = depth;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        // The stored context goes into begin, and end follows field 8.
        oos.begin(context);
        if (symbol != null) {
            oos.writeString(symbol, 0);
        }
        oos.write(page, 1);
        // When info is null, field 2 is skipped, so the stream jumps from field 1 to field 3.
        if (info != null) {
            oos.write(info, 2);
        }
        oos.write(sortType, 3);
        // ascending is written with the boolean overload, as field 4.
        oos.write(ascending, 4);
        oos.write(limit, 5);
        oos.write(offset, 6);
        oos.write(category, 7);
        oos.write(depth, 8);
        oos.end();
    }

    // Prototype that tells the decoder the nested struct's type.
    static ErrorInfo DEFAULT_INFO = new ErrorInfo();

    static int counterA = 0;
    static int counterB = 0;

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        symbol = ois.readString(0, false);
        page = ois.read(page, 1, false);
        // DEFAULT_INFO gives readStruct the nested type, and the struct it returns replaces info.
        info = ois.readStruct(DEFAULT_INFO, 2, false);
        sortType = ois.read(sortType, 3, false);
        ascending = ois.read(ascending, 4, false);
        limit = ois.read(limit, 5, false);
        offset = ois.read(offset, 6, false);
        category = ois.read(category, 7, false);
        depth = ois.read(depth, 8, false);
        // The context from end is kept for the next writeTo.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
