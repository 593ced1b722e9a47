package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Holds a page of StockSummary entries, together with a code, a name, a total and a page number,
 * as TAF fields 0 to 4. The summary call in MarginService decodes its "rsp" value into this type.
 */
public final class SummaryList extends TafStruct {
    public int code = 0;
    public String name = "";
    public StockSummary[] stocks = null;
    public int total = 0;
    public int page = 0;

    public SummaryList() {
    }

    public SummaryList(int code, String name, StockSummary[] stocks, int total, int page) {
        this.code = code;
        this.name = name;
        this.stocks = stocks;
        this.total = total;
        this.page = page;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        // The ints are always written, while name and stocks are written only when they are
        // non-null.
        oos.write(code, 0);
        if (name != null) {
            oos.writeString(name, 1);
        }
        // A null stocks array produces no field 2.
        if (stocks != null) {
            oos.write(stocks, 2);
        }
        oos.write(total, 3);
        oos.write(page, 4);
        oos.end();
    }

    // Prototype element that tells the decoder the array's element type.
    static StockSummary[] DEFAULT_STOCKS = new StockSummary[1];

    static {
        DEFAULT_STOCKS[0] = new StockSummary();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        code = ois.read(code, 0, false);
        name = ois.readString(1, false);
        // The prototype element sets StockSummary as the element type, and the array that read
        // returns replaces stocks.
        stocks = ois.read(DEFAULT_STOCKS, 2, false);
        total = ois.read(total, 3, false);
        page = ois.read(page, 4, false);
        // end returns the context, which is saved for a later writeTo.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
