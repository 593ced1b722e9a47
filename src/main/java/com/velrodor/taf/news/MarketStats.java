/*
 * Price and trading figures carried inside StockInfo at tag 16: nine doubles and one long, encoded
 * by writeTo and decoded by readFrom at tags 1 through 10. No field uses tag 0, so the numbering
 * starts at one on both sides. Every field is a primitive, so writeTo has no null checks and all
 * ten values are written even when zero.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketStats extends TafStruct {
    public double priceOpen = 0.0;
    public double priceHigh = 0.0;
    public double priceLow = 0.0;
    public double priceClose = 0.0;
    public double priceAverage = 0.0;
    /**
     * The only long field, at tag 6. Its read and write go through the long overloads because the
     * field's type selects them.
     */
    public long volume = 0;
    public double amount = 0.0;
    public double ratio = 0.0;
    public double turnover = 0.0;
    public double peRatio = 0.0;

    public MarketStats() {
    }

    public MarketStats(double priceOpen, double priceHigh, double priceLow, double priceClose, double priceAverage, long volume, double amount, double ratio, double turnover, double peRatio) {
        this.priceOpen = priceOpen;
        this.priceHigh = priceHigh;
        this.priceLow = priceLow;
        this.priceClose = priceClose;
        this.priceAverage = priceAverage;
        this.volume = volume;
        this.amount = amount;
        this.ratio = ratio;
        this.turnover = turnover;
        this.peRatio = peRatio;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.startStruct(unknownFields);
        // These tags must stay paired with those in readFrom. Shifting one number would put each
        // value into the wrong field on the other side.
        output.write(priceOpen, 1);
        output.write(priceHigh, 2);
        output.write(priceLow, 3);
        output.write(priceClose, 4);
        output.write(priceAverage, 5);
        output.write(volume, 6);
        output.write(amount, 7);
        output.write(ratio, 8);
        output.write(turnover, 9);
        output.write(peRatio, 10);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startStruct();
        this.priceOpen = input.read(priceOpen, 1, false);
        this.priceHigh = input.read(priceHigh, 2, false);
        this.priceLow = input.read(priceLow, 3, false);
        this.priceClose = input.read(priceClose, 4, false);
        this.priceAverage = input.read(priceAverage, 5, false);
        this.volume = input.read(volume, 6, false);
        this.amount = input.read(amount, 7, false);
        this.ratio = input.read(ratio, 8, false);
        this.turnover = input.read(turnover, 9, false);
        this.peRatio = input.read(peRatio, 10, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }
}
