/*
 * Encodes a reply: an int code at tag 0, a message at tag 1, and then OrderList, DetailList,
 * PositionList, TradeList and QuoteList records at tags 2 to 6. writeTo always writes code and
 * skips the message and any list that is null, and readFrom reads all seven tags back in the same
 * order. The five list templates are static and built when the class loads.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Response extends TafStruct {
    static OrderList orderListTemplate;
    static DetailList detailListTemplate;
    static PositionList positionListTemplate;
    static TradeList tradeListTemplate;
    static QuoteList resultTemplate;
    public int code;
    public String message;
    public OrderList orders;
    public DetailList details;
    public PositionList positions;
    public TradeList trades;
    public QuoteList result;

    public Response() {
        this.code = 0;
        this.message = "";
        this.orders = null;
        this.details = null;
        this.positions = null;
        this.trades = null;
        this.result = null;
    }

    /**
     * Fields are reset and then assigned, so any list passed as null stays null and its tag is not
     * written.
     */
    public Response(int code, String message, OrderList orders, DetailList details, PositionList positions, TradeList trades, QuoteList result) {
        this.code = 0;
        this.message = "";
        this.orders = null;
        this.details = null;
        this.positions = null;
        this.trades = null;
        this.result = null;
        this.code = code;
        this.message = message;
        this.orders = orders;
        this.details = details;
        this.positions = positions;
        this.trades = trades;
        this.result = result;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        output.write(this.code, 0);
        if (this.message != null) {
            output.writeString(this.message, 1);
        }
        if (this.orders != null) {
            output.write(this.orders, 2);
        }
        if (this.details != null) {
            output.write(this.details, 3);
        }
        if (this.positions != null) {
            output.write(this.positions, 4);
        }
        if (this.trades != null) {
            output.write(this.trades, 5);
        }
        if (this.result != null) {
            output.write(this.result, 6);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.code = input.read(this.code, 0, false);
        this.message = input.readString(1, false);
        // Each list tag is read with its own static template; tag 6 fills the result field from
        // resultTemplate, a QuoteList.
        this.orders = input.readStruct(orderListTemplate, 2, false);
        this.details = input.readStruct(detailListTemplate, 3, false);
        this.positions = input.readStruct(positionListTemplate, 4, false);
        this.trades = input.readStruct(tradeListTemplate, 5, false);
        this.result = input.readStruct(resultTemplate, 6, false);
        // The return of endStruct is stored and handed back to beginStruct on the next writeTo.
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        // new OrderList() loads OrderList, whose static block builds a default Order, so the whole
        // chain of templates exists before any read.
        orderListTemplate = new OrderList();
        detailListTemplate = new DetailList();
        positionListTemplate = new PositionList();
        tradeListTemplate = new TradeList();
        resultTemplate = new QuoteList();
    }
}
