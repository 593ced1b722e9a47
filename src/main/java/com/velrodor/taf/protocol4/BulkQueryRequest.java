/*
 * Encodes four optional reference fields as tags 0–3: arrays of StockInfo, TextTriple and
 * StockDetail, then a nested GroupInfo. writeTo omits any field that is null. readFrom reads every
 * tag as optional, using static prototypes built in the static initializer. The arrays go through
 * in.read, while the single struct goes through in.readStruct.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BulkQueryRequest extends TafStruct {

    static StockInfo[] defaultStocks;

    static TextTriple[] defaultInfos;

    static StockDetail[] defaultDetails;

    static GroupInfo defaultExtra;

    public StockInfo[] stocks = null;

    public TextTriple[] infos = null;

    public StockDetail[] details = null;

    public GroupInfo extra = null;

    public BulkQueryRequest() {
    }

    public BulkQueryRequest(StockInfo[] stocks, TextTriple[] infos, StockDetail[] details, GroupInfo extra) {
        this.stocks = stocks;
        this.infos = infos;
        this.details = details;
        this.extra = extra;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // After the no-arg constructor all four fields are null, so only the struct begin and end
        // are written.
        out.beginStruct(header);
        if (this.stocks != null) {
            out.write(this.stocks, 0);
        }
        if (this.infos != null) {
            out.write(this.infos, 1);
        }
        if (this.details != null) {
            out.write(this.details, 2);
        }
        if (this.extra != null) {
            out.write(this.extra, 3);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.stocks = in.read(defaultStocks, 0, false);
        this.infos = in.read(defaultInfos, 1, false);
        this.details = in.read(defaultDetails, 2, false);
        // extra is a single struct, so it is read with readStruct and the GroupInfo prototype
        // rather than through the array form used for tags 0–2.
        this.extra = in.readStruct(defaultExtra, 3, false);
        header = in.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    static {
        defaultStocks = new StockInfo[1];
        StockInfo stock = new StockInfo();
        defaultStocks[0] = stock;
        defaultInfos = new TextTriple[1];
        TextTriple info = new TextTriple();
        defaultInfos[0] = info;
        defaultDetails = new StockDetail[1];
        StockDetail detail = new StockDetail();
        defaultDetails[0] = detail;
        defaultExtra = new GroupInfo();
    }
}
