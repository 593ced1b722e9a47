package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Holds the query that the summary call sends under "req": a symbol, paging values, a sort type, a
 * direction flag, a value range, a category and a depth, as fields 0 to 8. writeTo and readFrom
 * use the same numbers in the same order. Field 2 is the page size here but a nested ErrorInfo in
 * QueryRequest, so the two query types cannot stand in for each other.
 */
public final class QueryParams extends TafStruct {
    public String symbol = "";
    public int page = 0;
    public int pageSize = 0;
    public int sortType = 0;
    /**
     * Ascending order is true by default, while every other number starts at 0.
     */
    public boolean ascending = true;
    public int minValue = 0;
    public int maxValue = 0;
    public int category = 0;
    public int depth = 0;

    public QueryParams() {
    }

    public QueryParams(String symbol, int page, int pageSize, int sortType, boolean ascending, int minValue,
                       int maxValue, int category, int depth) {
        this.symbol = symbol;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.ascending = ascending;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.category = category;
        this.depth = depth;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        // begin takes the context kept from readFrom, and end closes the struct after field 8.
        oos.begin(context);
        // Only the symbol can be missing from the stream. The other fields are primitives and are
        // always written.
        if (symbol != null) {
            oos.writeString(symbol, 0);
        }
        oos.write(page, 1);
        oos.write(pageSize, 2);
        oos.write(sortType, 3);
        // The boolean overload of write is used for field 4.
        oos.write(ascending, 4);
        oos.write(minValue, 5);
        oos.write(maxValue, 6);
        oos.write(category, 7);
        oos.write(depth, 8);
        oos.end();
    }

    static int counterA = 0;
    static int counterB = 0;

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // The fields are read in number order, 0 through 8.
        symbol = ois.readString(0, false);
        page = ois.read(page, 1, false);
        pageSize = ois.read(pageSize, 2, false);
        sortType = ois.read(sortType, 3, false);
        ascending = ois.read(ascending, 4, false);
        minValue = ois.read(minValue, 5, false);
        maxValue = ois.read(maxValue, 6, false);
        category = ois.read(category, 7, false);
        depth = ois.read(depth, 8, false);
        // The context from end is stored in the inherited field.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
