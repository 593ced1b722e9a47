/*
 * Describes one subscription entry under tags 1 to 7: a price, a market, a start and end time, a
 * symbol, a status and a volume. readFrom passes false and the field's current value for every
 * tag. writeTo writes each field and skips only a null symbol. The struct context from readFrom is
 * reused by the next writeTo, and instances serve as map values in the request and response
 * structs.
 */
package com.velrodor.subscribe;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SubscribeItem extends TafStruct {
    static int cache_quota;
    static int cache_flag;
    public double price = 0;
    public int market = 0;
    public long startTime = 0;
    public long endTime = 0;
    public String symbol = "";
    /**
     * Starts at 1, while the other numeric fields start at 0.
     */
    public int status = 1;
    public long volume = 0;

    public SubscribeItem() {
    }

    public SubscribeItem(double price, int market, long startTime, long endTime, String symbol, int status, long volume) {
        this.price = price;
        this.market = market;
        this.startTime = startTime;
        this.endTime = endTime;
        this.symbol = symbol;
        this.status = status;
        this.volume = volume;
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.price = input.read(this.price, 1, false);
        this.market = input.read(this.market, 2, false);
        this.startTime = input.read(this.startTime, 3, false);
        this.endTime = input.read(this.endTime, 4, false);
        this.symbol = input.readString(5, false);
        // The current value, 1 on a fresh instance, is passed to read along with tag 6.
        this.status = input.read(this.status, 6, false);
        this.volume = input.read(this.volume, 7, false);
        this.streamContext = input.endStruct();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.streamContext);
        output.write(this.price, 1);
        output.write(this.market, 2);
        output.write(this.startTime, 3);
        output.write(this.endTime, 4);
        if(this.symbol != null) {
            output.writeString(this.symbol, 5);
        }

        output.write(this.status, 6);
        output.write(this.volume, 7);
        output.endStruct();
    }
}
