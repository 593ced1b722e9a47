/*
 * Holds a quote record of an int id, two strings, an int market and six doubles, written and read
 * as tags 1 through 10 of a TAF struct. StringKeyMapWrapper stores these as its map values.
 * writeTo and readFrom walk the tags in the same ascending order. The numbering starts at 1, not
 * at 0 as in BlockItem, so the two types are not interchangeable on the wire.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteDataItem extends TafStruct {

    public int id;
    public String code;
    public String name;
    public int market;
    public double open;
    public double high;
    public double low;
    public double close;
    public double preClose;
    public double turnover;

    public QuoteDataItem() {
        id = 0;
        code = "";
        name = "";
        market = 0;
        open = 0.0D;
        high = 0.0D;
        low = 0.0D;
        close = 0.0D;
        preClose = 0.0D;
        turnover = 0.0D;
    }

    public QuoteDataItem(int id, String code, String name, int market, double open, double high, double low,
                         double close, double preClose, double turnover) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.market = market;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.preClose = preClose;
        this.turnover = turnover;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        stream.write(id, 1);
        // Tags 2 and 3 are omitted when their strings are null. The numeric tags are always
        // written, zeros included.
        if (code != null) {
            stream.writeString(code, 2);
        }
        if (name != null) {
            stream.writeString(name, 3);
        }
        stream.write(market, 4);
        stream.write(open, 5);
        stream.write(high, 6);
        stream.write(low, 7);
        stream.write(close, 8);
        stream.write(preClose, 9);
        stream.write(turnover, 10);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        // Tag order and numbers here must stay in step with writeTo, so that a written item reads
        // back field for field.
        stream.beginStruct();
        id = stream.read(id, 1, false);
        code = stream.readString(2, false);
        name = stream.readString(3, false);
        market = stream.read(market, 4, false);
        open = stream.read(open, 5, false);
        high = stream.read(high, 6, false);
        low = stream.read(low, 7, false);
        close = stream.read(close, 8, false);
        preClose = stream.read(preClose, 9, false);
        turnover = stream.read(turnover, 10, false);
        extra = stream.endStruct();
    }
}
